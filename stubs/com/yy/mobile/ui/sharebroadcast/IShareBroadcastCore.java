// Stand-in for the host app's share broadcast core (created when the plugin starts its cores).
package com.yy.mobile.ui.sharebroadcast;

import com.yymobile.core.IBaseCore;

public interface IShareBroadcastCore extends IBaseCore {
}
