// Stand-in for the host app's screen-rotation API that the plugin implements and registers.
package com.yy.mobile.liveapi;

import android.app.Activity;

public abstract class ScreenRotationApi {
    /** 锁定为横屏 */
    public abstract void setScreenLandscape(Activity activity);

    /** 锁定为竖屏 */
    public abstract void setScreenPortrait(Activity activity);
}
