// Stand-in for the host app's cavalier (reward task) core interface.
package com.yymobile.core.cavalier;

import com.yymobile.core.IBaseCore;

public interface ICavalierCore extends IBaseCore {
    void reportDeviceId();

    void onAppStar();

    void queryCavalierInfo(long uid);

    void queryCavalierOtherInfo(long uid);

    void queryTaskProgress(long uid);

    void queryTaskList(long uid);

    void queryTaskRewardList();

    String getDateStr();

    /** Reward count for a new device, -1 when none. */
    int getNickCount();

    void clearNickCount();

    boolean isWeakAppStarStateEffect();

    void setAppStarStateEffect(boolean effect);

    boolean getIconRedDotState();

    void setIconRedDotState(boolean show);
}
