// Stand-in for the host app's "heart" (fan love) core interface.
package com.yymobile.core.channel.heart;

import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IChannelHeartCore extends IBaseCore {
    void queryUserInfo(long uid);

    void sendInfoQueryReq(long anchorUid);

    void sendHeart(long anchorUid, long uid, int count, Map<String, String> extendInfo);
}
