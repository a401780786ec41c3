// Stand-in for the host app's flower (free gift) core interface.
package com.yymobile.core.flower;

import com.yymobile.core.IBaseCore;

public interface IFlowerCore extends IBaseCore {
    void requestFlowerInfo();
}
