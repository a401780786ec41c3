package com.yy.mobile.ui.audience.uicore;

import com.yymobile.core.IBaseCore;

/**
 * Audience bar and mic list state of the live room.
 */
public interface IMicAudienceCore extends IBaseCore {

    /** The audience bar has been created. */
    void setOnlineAudienceCreateSuccessed(boolean successed);

    /** The mic list popup is about to show. */
    void showMicAudienceListFragment();

    /** Called before the user leaves the channel. */
    void preLeaveChannel();
}
