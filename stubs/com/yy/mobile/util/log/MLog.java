// Stand-in for the host app's logger; writes to android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {
    private static String tag(Object tag) {
        if (tag == null) return "MLog";
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String format(String format, Object... args) {
        if (format == null) return "null";
        if (args == null || args.length == 0) return format;
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static boolean isLogLevelAboveDebug() {
        return false;
    }

    public static boolean isLogLevelAboveVerbose() {
        return false;
    }

    public static void verbose(Object tag, String format, Object... args) {
        Log.v(tag(tag), format(format, args));
    }

    public static void debug(Object tag, String format, Object... args) {
        Log.d(tag(tag), format(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), format(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        Log.w(tag(tag), format(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), format(format, args));
    }

    public static void error(Object tag, String message, Throwable t) {
        Log.e(tag(tag), message, t);
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), "", t);
    }
}
