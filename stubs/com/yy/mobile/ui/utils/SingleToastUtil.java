// Stand-in for the host app's single toast: a new toast replaces the one shown.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

public class SingleToastUtil {

    private static Toast sToast;

    private static Context appContext() {
        return BasicConfig.getInstance().getAppContext();
    }

    public static void showToast(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        int length = duration > 2000 || duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        sToast = Toast.makeText(context.getApplicationContext(), text, length);
        sToast.show();
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(String text) {
        showToast(appContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(appContext(), resId);
    }
}
