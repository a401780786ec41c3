package com.yy.mobile.ui.mic;

import com.yymobile.core.channel.micinfo.MicTopInfo;

/**
 * Taps in the mic queue list: follow / unfollow a user, the role menu of a user.
 */
public interface OnSubscribeListener {

    void onSubscribeListener(int datePosition, String loadstatus, int position);

    void onUnSubscribeListener(int datePosition, String loadstatus, int position);

    void onRoleListener(int datePosition, MicTopInfo micTopInfo);

    /** Whether the list shows in landscape. */
    boolean getConfiguration();
}
