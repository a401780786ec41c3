// Stand-in for the host app's public-chat broadcast core (created when the plugin starts its cores).
package com.yy.mobile.ui.publicchat.core;

import com.yymobile.core.IBaseCore;

public interface IPublicChatBroadcastCore extends IBaseCore {
}
