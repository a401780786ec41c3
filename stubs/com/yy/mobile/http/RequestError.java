// Stand-in for the host HTTP layer's request failure.
package com.yy.mobile.http;

public class RequestError extends Exception {
    public RequestError() {
    }

    public RequestError(String message) {
        super(message);
    }

    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
