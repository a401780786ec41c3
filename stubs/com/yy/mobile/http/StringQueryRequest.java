// Stand-in for the host HTTP layer's GET request answered with a string body.
package com.yy.mobile.http;

public class StringQueryRequest extends Request<String> {
    private final Cache cache;

    public StringQueryRequest(Cache cache, String url, ResponseListener<String> listener, ResponseErrorListener errorListener) {
        super(url, null, listener, errorListener);
        this.cache = cache;
    }

    public StringQueryRequest(String url, RequestParam param, ResponseListener<String> listener, ResponseErrorListener errorListener) {
        super(url, param, listener, errorListener);
        this.cache = null;
    }

    public Cache getCache() {
        return cache;
    }
}
