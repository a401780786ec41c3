// Stand-in for the host HTTP layer's request: what to fetch and whom to answer.
package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

public class Request<T> {
    private final String url;
    private final RequestParam param;
    private final ResponseListener<T> listener;
    private final ResponseErrorListener errorListener;
    private ProgressListener progressListener;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 1f);
    private boolean runOnUIThread;

    public Request(String url, RequestParam param, ResponseListener<T> listener, ResponseErrorListener errorListener) {
        this.url = url;
        this.param = param;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public RequestParam getParam() {
        return param;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public boolean isRunOnUIThread() {
        return runOnUIThread;
    }

    public void setRunOnUIThread(boolean runOnUIThread) {
        this.runOnUIThread = runOnUIThread;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void deliverResponse(final T response) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onResponse(response);
            }
        });
    }

    public void deliverError(final RequestError error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) errorListener.onErrorResponse(error);
            }
        });
    }

    public void deliverProgress(final ProgressInfo info) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) progressListener.onProgress(info);
            }
        });
    }

    private void deliver(Runnable r) {
        if (runOnUIThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }
}
