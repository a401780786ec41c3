// Stand-in for com.gyf.immersionbar.NotchUtils: whether the screen has a notch (display cutout).
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Only the display cutout counts; the library also checks vendor-specific notch APIs.
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    public static boolean hasNotchScreen(Activity activity) {
        return activity != null && activity.getWindow() != null && hasNotchScreen(activity.getWindow().getDecorView());
    }

    public static boolean hasNotchScreen(View view) {
        if (view == null) {
            return false;
        }
        WindowInsets insets = view.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
