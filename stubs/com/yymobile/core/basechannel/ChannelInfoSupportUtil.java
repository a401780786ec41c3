// Stand-in for the host app's helper telling whether the channel service sends channel type / business id.
package com.yymobile.core.basechannel;

public class ChannelInfoSupportUtil {
    private static volatile boolean supportBusinessId;
    private static volatile boolean supportChannelTypeAndBusinessId;

    public static boolean isSupportBusinessId() {
        return supportBusinessId;
    }

    public static void setSupportBusinessId(boolean support) {
        supportBusinessId = support;
    }

    public static boolean isSupportChannelTypeAndBusinessId() {
        return supportChannelTypeAndBusinessId;
    }

    public static void setSupportChannelTypeAndBusinessId(boolean support) {
        supportChannelTypeAndBusinessId = support;
    }
}
