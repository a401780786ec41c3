// Stand-in for the host app's common-tip core (created when the plugin starts its cores).
package com.yy.mobile.ui.commontip.core;

import com.yymobile.core.IBaseCore;

public interface ICommonTipCore extends IBaseCore {
}
