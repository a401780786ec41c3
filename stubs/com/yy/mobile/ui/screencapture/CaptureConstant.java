// Stand-in for the host app's screen-capture constants: the screen size, the status bar's and the floating bar's height, in pixels.
package com.yy.mobile.ui.screencapture;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class CaptureConstant {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static int SCREEN_WIDTH = METRICS.widthPixels;
    public static int SCREEN_HEIGHT = METRICS.heightPixels;
    public static int STATUS_BAR_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, METRICS);
    public static int FLOAT_BAR_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, METRICS);
}
