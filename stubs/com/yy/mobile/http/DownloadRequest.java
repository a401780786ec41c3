// Stand-in for the host HTTP layer's file download request.
package com.yy.mobile.http;

public class DownloadRequest extends Request<String> {
    private final String downloadFilePath;

    public DownloadRequest(String url, String downloadFilePath, ResponseListener<String> listener,
                           ResponseErrorListener errorListener, ProgressListener progressListener) {
        super(url, null, listener, errorListener);
        this.downloadFilePath = downloadFilePath;
        setProgressListener(progressListener);
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }
}
