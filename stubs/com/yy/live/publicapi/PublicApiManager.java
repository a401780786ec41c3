// Stand-in for the live SDK's public API holder: shared live-room state that modules read and set.
package com.yy.live.publicapi;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yymobile.core.ICoreManagerBase;

public class PublicApiManager {
    /** The look of the gift icon (plain gift, PK support, first charge, arena red/blue). */
    public static IGiftServiceApi.GiftIconState giftIconState = IGiftServiceApi.GiftIconState.gift;
    /** Whether the room has a running activity (set by the revenue module). */
    public static boolean hasActivity = false;

    /** The uid gifts go to: the top mic, else the channel's owner. */
    public static long getToUid() {
        long topMic = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if (topMic > 0) {
            return topMic;
        }
        return ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().sitOwner;
    }
}
