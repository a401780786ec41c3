// Stand-in for the host app's basic-function core of the live room (brightness kept for the room, screen orientation).
package com.yy.mobile.ui.basicfunction.uicore;

import com.yymobile.core.IBaseCore;

public interface IBasicFunctionCore extends IBaseCore {
    /** Brightness (0..255) the room set, -1 when the room leaves the system brightness. */
    void setLiveRoomBrightnessCache(int brightness);

    void setScreenOrientation(int orientation);
}
