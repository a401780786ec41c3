// Stand-in for the host app's audience (viewer) entry of a channel list.
package com.yymobile.core.channel.audience;

public class AudienceInfo {
    public static final int USER_TYPE_ANCHOR = 1;

    public long uid;
    public String portraitUrl;
    public boolean isSubscribe;
    public int userType;

    public boolean isAnchor() {
        return userType == USER_TYPE_ANCHOR;
    }
}
