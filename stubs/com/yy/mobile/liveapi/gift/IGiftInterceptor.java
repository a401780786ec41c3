// Stand-in for the host app's interceptor of gift sending.
package com.yy.mobile.liveapi.gift;

public interface IGiftInterceptor {
}
