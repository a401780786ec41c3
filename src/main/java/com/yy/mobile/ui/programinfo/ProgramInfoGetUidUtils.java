/*
 * Picks the anchor uid for the game template's program info bar: the channel owner's uid when the
 * current channel is on the game white list, else the current top-mic uid.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

/**
 * 游戏模板节目信息条显示的主播 uid: 白名单房间取频道 OW, 其他取当前频道的首麦.
 */
public class ProgramInfoGetUidUtils {

    public static long getGameTemplateProgramInfoUid() {
        if (isGameWhiteListRoom()) {
            return ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
        }
        return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }

    private static boolean isGameWhiteListRoom() {
        ChannelInfo currentChannelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // With no current channel info the room counts as not white-listed.
        if (currentChannelInfo == null) {
            return false;
        }
        // Prefers topASid and falls back to topSid when it is 0; the id goes to the check as a
        // decimal string.
        long channelId = currentChannelInfo.topASid != 0 ? currentChannelInfo.topASid : currentChannelInfo.topSid;
        ILiveFilterCore core = ICoreManagerBase.getCore(ILiveFilterCore.class);
        return (core != null) && core.isGameWhiteListRoom(String.valueOf(channelId));
    }
}
