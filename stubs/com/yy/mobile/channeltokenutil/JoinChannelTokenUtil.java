// Stand-in for the host's join-channel token holder.
package com.yy.mobile.channeltokenutil;

import java.util.UUID;

public class JoinChannelTokenUtil {
    private static volatile String token;

    /** Keeps the given token, or makes a new one when it is null; returns the kept token. */
    public static String createOrSetJoinChannelToken(String newToken) {
        token = newToken != null ? newToken : UUID.randomUUID().toString();
        return token;
    }

    public static String getJoinChannelToken() {
        return token;
    }
}
