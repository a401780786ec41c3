// Stand-in for the host app's filter of paid-gift broadcasts.
package com.yy.mobile.liveapi.gift;

public interface IGiftPaidBroadcastFilter {
}
