// Stand-in for the host app's home-page item (a live entry of a list).
package com.yymobile.core.live.livedata;

public class HomeItemInfo {
    public int type;
}
