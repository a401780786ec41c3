// Stand-in for the host HTTP layer's retry policy.
package com.yy.mobile.http;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getMaxRetries();
}
