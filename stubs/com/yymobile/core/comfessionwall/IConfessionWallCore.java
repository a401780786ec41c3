// Stand-in for the host app's confession-wall core interface.
package com.yymobile.core.comfessionwall;

import com.yymobile.core.IBaseCore;

public interface IConfessionWallCore extends IBaseCore {
    void comfessionWallModeLoaded(boolean loaded);

    boolean isConfessionWallModeLoaded();

    void requestComfessionWallInfo(String from);
}
