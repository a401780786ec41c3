// Stand-in for the host app's dp/px conversion util.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    private static float density(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * density(context) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / density(context) + 0.5f);
    }
}
