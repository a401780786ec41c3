// Stand-in for the host app's touch core interface (clear-screen mode of the live room).
package com.yymobile.core.uicore;

import com.yymobile.core.IBaseCore;

public interface ITouchCore extends IBaseCore {
    boolean getClearScreenSate();

    void setClearScreenSate(boolean clear);
}
