// Stand-in for the host's subscribe-broadcast core (tells the room that a user subscribed an anchor).
package com.yy.mobile.ui.subscribebroadcast;

import com.yymobile.core.IBaseCore;

public interface ISubscribeBroadcastCore extends IBaseCore {
    void subscribeSuccessFeedBack(String anchorUid);
}
