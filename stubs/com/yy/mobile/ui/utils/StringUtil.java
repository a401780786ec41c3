// Stand-in for the host app's string helpers.
package com.yy.mobile.ui.utils;

public class StringUtil {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Keeps the first maxLength characters and appends "..." when the text is longer. */
    public static String shortString(String s, int maxLength) {
        if (s == null) {
            return "";
        }
        return s.length() > maxLength ? s.substring(0, maxLength) + "..." : s;
    }

    /** Cuts the text to at most maxLength characters, marking the cut with "...". */
    public static String cutOffString(String s, int maxLength) {
        return shortString(s, maxLength);
    }
}
