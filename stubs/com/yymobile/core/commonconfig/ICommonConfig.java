// Stand-in for the host app's common config core interface.
package com.yymobile.core.commonconfig;

import com.yymobile.core.IBaseCore;

public interface ICommonConfig extends IBaseCore {
}
