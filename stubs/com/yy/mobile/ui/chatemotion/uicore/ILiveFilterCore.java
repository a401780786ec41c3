// Stand-in for the host app's live filter core: bullet-screen state and the game white list of rooms.
package com.yy.mobile.ui.chatemotion.uicore;

import com.yymobile.core.IBaseCore;

public interface ILiveFilterCore extends IBaseCore {
    int getBulletScreenState();

    boolean isGameWhiteListRoom(String channelId);
}
