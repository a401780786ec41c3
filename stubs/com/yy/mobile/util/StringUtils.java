// Stand-in for the host app's string helpers (null-safe checks, safe parsing, formatting).
package com.yy.mobile.util;

import java.text.DecimalFormat;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" and blank strings. */
    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int safeParseInt(String s) {
        if (s == null) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long safeParseLong(String s) {
        if (s == null) return 0L;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static float safeParseFloat(String s) {
        if (s == null) return 0f;
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static double safeParseDouble(String s) {
        if (s == null) return 0d;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static boolean safeParseBoolean(String s) {
        return s != null && Boolean.parseBoolean(s.trim());
    }

    /** Collapses runs of whitespace (line breaks included) into one space. */
    public static String narrow(String s) {
        if (s == null) return null;
        return s.replaceAll("\\s+", " ").trim();
    }

    /** 1234567 -> "1,234,567". */
    public static String formatCommonSeperate(long value) {
        return new DecimalFormat("#,###").format(value);
    }
}
