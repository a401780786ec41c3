// Stand-in for com.gyf.immersionbar.ImmersionBar: status bar measurements.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;

public final class ImmersionBar {

    private ImmersionBar() {
    }

    /** Height in px of the status bar, from the system dimen "status_bar_height". */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
