// Stand-in for the host app's private-chat core (unread message counts).
package com.yy.mobile.ui.privatechat.uicore;

import com.yymobile.core.IBaseCore;

public interface IPrivateChatCore extends IBaseCore {

    int getUnReadMessageCount(long uid);
}
