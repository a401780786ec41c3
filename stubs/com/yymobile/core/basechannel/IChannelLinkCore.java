// Stand-in for the host app's channel (room) core interface.
package com.yymobile.core.basechannel;

import android.util.LongSparseArray;

import com.yymobile.core.IBaseCore;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface IChannelLinkCore extends IBaseCore {
    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    long getCurrentTopMicId();

    List<Long> getCurrentMicQueue();

    LongSparseArray<Long> getMicMutiList();

    ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo();

    AdminInfo getChannelAdminRoles(long uid);

    List<Long> getForbiddenTextUserIdList();

    List<ChannelInfo> getChannelInfoList();

    void requestChannelInfoList();

    TreeMap<Long, Integer> getSubChannelOnline();

    long getSubChannelOnlineCount(long subSid);

    long getChannelOwUid();

    String getTemplateId();

    void setTemplateId(String templateId);

    String getTimestamp();

    long getTopMicIntervall();

    boolean isChannelOW();

    boolean isChannelVP();

    boolean isChannelPOLICE();

    boolean isGameTeplate();

    boolean isOpenMic();

    void openMic();

    void closeMic();

    void joinChannel(long topSid, long subSid, String password, String templateId, Map<String, String> extendInfo);

    void changeSubChannel(long topSid, long subSid, boolean hasPassword, String password, String templateId,
                          Map<String, String> extendInfo);

    void leaveChannel();

    void appendChannelMsg(ChannelMessage message);

    void reqeustUserChatCtrl(long uid);

    void sessMicKickOffReq(long uid);

    void sessMicTuorenReq(long uid);

    void setUserChannelRoler(int topSid, int subSid, long uid, int oldRole, int newRole);

    void forbidUserComment(long topSid, long subSid, boolean forbid, long uid, String reason);

    void forbidSubChannelText(long topSid, long subSid, int type);

    void setPublicCommonShowByAudioAndVideo(boolean show);
}
