// Stand-in for the host's density helper (dp to px with the app's display metrics).
package com.yy.mobile.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.yy.mobile.config.BasicConfig;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        DisplayMetrics dm = BasicConfig.getInstance().getAppContext() != null
                ? BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }
}
