// Stand-in for the host app's filter deciding whether a broadcast is meant for this client.
package com.yymobile.core.channel;

import java.util.Map;

public class ProtocolFilterUtils {
    /** Key of the comma separated platforms a broadcast is meant for; absent means "all". */
    public static final String KEY_PLATFORMS = "platforms";
    public static final String PLATFORM = "android";

    /** Returns true when the broadcast names target platforms and this client is not among them. */
    public static boolean isInterceptProtocolDefaultNoIntercept(Map<String, String> data) {
        if (data == null) {
            return false;
        }
        String platforms = data.get(KEY_PLATFORMS);
        if (platforms == null || platforms.trim().isEmpty()) {
            return false;
        }
        for (String p : platforms.split(",")) {
            if (PLATFORM.equalsIgnoreCase(p.trim())) {
                return false;
            }
        }
        return true;
    }
}
