/*
 * Loads a drawable by resource id through the application context. It returns null for id 0, and
 * also returns null, after logging the id and the error, when the lookup throws.
 */
package com.yy.mobile.ui.utils;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class SafeDrawableUtils {
    public static Drawable getDrawable(int res) {
        if (res == 0) return null;
        Drawable d;
        try {
            d = BasicConfig.getInstance().getAppContext().getResources().getDrawable(res);
        } catch (Exception e) {
            MLog.error("SafeDrawableUtils", "get drawable res = " + res, e);
            d = null;
        }

        return d;
    }
}
