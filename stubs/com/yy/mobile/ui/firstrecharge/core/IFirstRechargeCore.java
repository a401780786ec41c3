// Stand-in for the host app's first-recharge core interface.
package com.yy.mobile.ui.firstrecharge.core;

import com.yymobile.core.IBaseCore;

public interface IFirstRechargeCore extends IBaseCore {
    void queryFirstConsumeInfo();
}
