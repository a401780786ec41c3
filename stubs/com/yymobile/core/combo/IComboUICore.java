// Stand-in for the host app's gift combo UI core interface.
package com.yymobile.core.combo;

import com.yymobile.core.IBaseCore;

public interface IComboUICore extends IBaseCore {
}
