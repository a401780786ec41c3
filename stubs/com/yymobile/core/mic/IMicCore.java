// Stand-in for the host app's mic core interface.
package com.yymobile.core.mic;

import com.yymobile.core.IBaseCore;

public interface IMicCore extends IBaseCore {
}
