// Stand-in for the host's channel API that the union app calls into the live plugin.
package com.yy.mobile.baseapi;

import android.content.Context;

public interface Union2YYChannelAction {
    /** JSON list of channels the user can slide between. */
    void setChannelList(String channelList);

    boolean isInChannel();

    Context getChannelActivity();

    void leaveChannel();
}
