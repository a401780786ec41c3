// Stand-in for the host app's error value carried by core results and events.
package com.yymobile.core;

public class CoreError {
    public enum Domain {
        Channel,
        User
    }

    public final Domain domain;
    public final int code;
    public final String message;

    public CoreError(Domain domain, int code) {
        this(domain, code, null);
    }

    public CoreError(Domain domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CoreError{domain=" + domain + ", code=" + code + ", message=" + message + "}";
    }
}
