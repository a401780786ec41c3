// Stand-in for the host app's parents-mode (youth mode) core interface.
package com.yymobile.core.parentsmode;

import com.yymobile.core.IBaseCore;

public interface IParentsModeCore extends IBaseCore {
    void queryIsParentMode();
}
