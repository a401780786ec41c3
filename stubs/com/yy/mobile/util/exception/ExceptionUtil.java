// Stand-in for the host app's "fail loudly in debug, log in release" helper.
package com.yy.mobile.util.exception;

import android.util.Log;

import com.yy.mobile.config.BasicConfig;

public class ExceptionUtil {
    public static void throwOrWriteLog(String tag, String message) {
        if (BasicConfig.getInstance().isDebuggable()) {
            throw new IllegalStateException(tag + ": " + message);
        }
        Log.e(tag, message);
    }
}
