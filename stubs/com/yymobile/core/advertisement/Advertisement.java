// Stand-in for the host app's advertisement data of a channel.
package com.yymobile.core.advertisement;

public class Advertisement {
    public String adIcon;
}
