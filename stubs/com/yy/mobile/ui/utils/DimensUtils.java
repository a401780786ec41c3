// Stand-in for the host app's dimension util (dp to pixels).
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimensUtils {

    public static int dip2pixel(Context context, float dip) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics()) + 0.5f);
    }
}
