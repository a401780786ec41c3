// Stand-in for the host app's live-plugin proxy core interface.
package com.yymobile.core.Proxy;

import com.yymobile.core.IBaseCore;

public interface ILivePluginProxy extends IBaseCore {
}
