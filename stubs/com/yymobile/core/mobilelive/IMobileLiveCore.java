// Stand-in for the host app's mobile-live core interface.
package com.yymobile.core.mobilelive;

import com.yymobile.core.IBaseCore;

public interface IMobileLiveCore extends IBaseCore {
    /** Whether the logged-in user is broadcasting from the phone. */
    boolean isLoginUserMobileLive();

    MobileLiveType getMobileLiveType();

    MobileLiveInfo getCurrentMobileLiveInfo();

    void querySingerIsGoldSingerReq(long uid);

    void getChannelIdByUidReq(long uid);

    void sendMobileLiveFansSendMessage(long anchorUid, String message);

    void queryRecordListInfoHistory(long uid, int offset, int size);

    void initLastTime();

    void replayPlayOrPause(boolean play);

    void setReplayTotalTime(long seconds);

    void cleanAllReplayInfo(String programId);
}
