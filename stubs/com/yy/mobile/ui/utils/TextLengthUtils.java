// Stand-in for the host app's text length limiter (CJK characters count double).
package com.yy.mobile.ui.utils;

public class TextLengthUtils {

    /** Cuts text whose display length (ASCII = 1, others = 2) exceeds max, appending "...". */
    public static String handleMaxText(String text, int max) {
        if (text == null) {
            return "";
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 128 ? 1 : 2;
            if (len > max) {
                return text.substring(0, i) + "...";
            }
        }
        return text;
    }
}
