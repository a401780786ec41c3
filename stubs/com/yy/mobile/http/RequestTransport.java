// Stand-in for the network under the host HTTP layer: whoever answers submitted requests.
package com.yy.mobile.http;

public interface RequestTransport {
    /** Answers the request through request.deliverResponse / deliverError. */
    void handle(Request<?> request);
}
