// Stand-in for the host app's channel (room) info data class.
package com.yymobile.core.channel;

import java.io.Serializable;
import java.util.List;

public class ChannelInfo implements Serializable {
    public long topSid;
    public long subSid;
    public long topASid;
    /** Uid of the user holding the channel's anchor seat (0 when none). */
    public long sitOwner;
    public String channelName;
    public String channelLogo;
    public String templateid;
    public ChannelType channelType = ChannelType.NULL_TYPE;
    public ChannelMode channelMode;
    public int onlineCount;
    public List<ChannelInfo> subChannelList;
    public boolean hasPassWord;
    public boolean isDisableMic;
    public boolean isControlMic;
    public boolean isGuestLimited;
    public boolean guestJoinMaixu;
    public boolean forbidGuestVoice;
    public boolean forbidGuestSendUrl;
    public boolean forbidMemberSendUrl;
    public boolean disableAllText;
    /** Minutes a guest has to wait after entering before chatting. */
    public int guestWaitingTime;
    /** Max text length for a guest. */
    public int guestMaxLength;
    /** Seconds since epoch when the user entered the channel. */
    public long enterChannelTime;

    public enum ChannelMode {
        Free_Mode,
        ADMIN_Mode,
        MicQueue_Mode
    }

    public enum ChannelType {
        NULL_TYPE,
        FRIEND
    }

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + ", channelMode=" + channelMode
                + ", channelType=" + channelType + "}";
    }
}
