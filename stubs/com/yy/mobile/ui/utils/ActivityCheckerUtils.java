// Stand-in for the host app's activity validity checker.
package com.yy.mobile.ui.utils;

import android.app.Activity;

public class ActivityCheckerUtils {

    /** An activity is valid while it exists and is neither finishing nor destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
