// Stand-in for the host app's screen-size helper.
package com.yy.mobile.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ResolutionUtils {
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void getScreenSize(Context context, Point outSize) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        outSize.set(dm.widthPixels, dm.heightPixels);
    }
}
