/*
 * Answers two permission questions about the logged-in user in the current channel. Each reads the
 * channel link core's power info and passes it the current top and sub channel ids. Both checks
 * fetch the core and the channel info again on every call.
 */
package com.yy.mobile.ui.chatemotion.uicore;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;

public class IChatEmotionCoreImpl {

    /**
     * 当前用户是否当前频道的总管（及以上）
     */
    public static boolean isMobileChannelManager() {
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        return currentPowerInfo(core).isChannelMA(core.getCurrentChannelInfo().topSid, core.getCurrentChannelInfo().subSid);
    }

    /**
     * 当前用户是否当前频道的管理（子频道管理及以上）
     */
    public static boolean isMobileChannelAdmin() {
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        return currentPowerInfo(core).isChannelAdmin(core.getCurrentChannelInfo().topSid, core.getCurrentChannelInfo().subSid);
    }

    /**
     * The single place that reads the power info; both checks use it.
     */
    private static ChannelLoginUserPowerInfo currentPowerInfo(IChannelLinkCore core) {
        return core.getCurrentChannelLoginUserPowerInfo();
    }
}
