// Stand-in for the host app's HTTP request manager.
package com.yy.mobile.http;

import android.net.Uri;

import java.util.Map;

// It never reaches the network: every request goes to a replaceable RequestTransport; the default one
// answers with a RequestError.
public class RequestManager {
    public static final RequestTransport NO_NETWORK = new RequestTransport() {
        @Override
        public void handle(Request<?> request) {
            request.deliverError(new RequestError("no network in this build: " + request.getUrl()));
        }
    };

    private static final RequestManager INSTANCE = new RequestManager();

    private final Cache cache = new Cache();
    private volatile RequestTransport transport = NO_NETWORK;

    public static RequestManager instance() {
        return INSTANCE;
    }

    public static String getUrlWithQueryString(String url, RequestParam param) {
        if (url == null || param == null || param.getParams().isEmpty()) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : param.getParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return builder.build().toString();
    }

    public void setTransport(RequestTransport transport) {
        this.transport = transport == null ? NO_NETWORK : transport;
    }

    public RequestTransport getTransport() {
        return transport;
    }

    public Cache getCache() {
        return cache;
    }

    public void submitRequest(Request<?> request) {
        transport.handle(request);
    }

    public void submitStringQueryRequest(String url, RequestParam param, ResponseListener<String> listener,
                                         ResponseErrorListener errorListener) {
        submitStringQueryRequest(url, param, listener, errorListener, false);
    }

    public void submitStringQueryRequest(String url, RequestParam param, ResponseListener<String> listener,
                                         ResponseErrorListener errorListener, boolean useCache) {
        submitRequest(new StringQueryRequest(url, param, listener, errorListener));
    }

    public void submitDownloadRequest(String url, String downloadFilePath, ResponseListener<String> listener,
                                      ResponseErrorListener errorListener, ProgressListener progressListener,
                                      boolean useContinueDownload, boolean runOnUIThread) {
        DownloadRequest request = new DownloadRequest(url, downloadFilePath, listener, errorListener, progressListener);
        request.setRunOnUIThread(runOnUIThread);
        submitRequest(request);
    }
}
