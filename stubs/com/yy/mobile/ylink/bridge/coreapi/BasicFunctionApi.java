// Stand-in for the host's basic-function API (live-room settings and management pages).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface BasicFunctionApi {
    void setIsInLiveComponentDataHolder(boolean inLiveComponent);

    void navToLiveRoomSetting(Context context, long topSid, long subSid);

    void navToLiveRoomManage(Context context, long topSid, long subSid);
}
