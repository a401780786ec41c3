// Stand-in for the host app's mobile-live helpers.
package com.yymobile.core.mobilelive;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Utils {
    /** Whether the screen is a "full screen" (18:9 or longer) one. */
    public static boolean isFullScreen() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide >= 1.97f;
    }
}
