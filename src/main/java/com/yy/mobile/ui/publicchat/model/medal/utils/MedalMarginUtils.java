/*
 * Gives a medal icon a MEDAL_MARGIN gap on each side that touches a non-whitespace character, and
 * no gap at either end of the text or next to whitespace.
 */
package com.yy.mobile.ui.publicchat.model.medal.utils;

/**
 * 勋章图标左右的间距(dp): 紧挨着文字的一边留一点空, 行首行尾或挨着空格的一边不留.
 */
public class MedalMarginUtils {
    public static final int MEDAL_MARGIN = 2;

    public static int getMedalMarginLeft(String text, int startIdx) {
        // startIdx is where the medal starts, so the character before it is checked; startIdx 0 or
        // an index past the end gives 0.
        if (text == null || startIdx <= 0 || startIdx > text.length() || Character.isWhitespace(text.charAt(startIdx - 1))) {
            return 0;
        }
        return MEDAL_MARGIN;
    }

    public static int getMedalMarginRight(String text, int endIdx) {
        if (text == null || endIdx < 0 || endIdx >= text.length() || Character.isWhitespace(text.charAt(endIdx))) {
            return 0;
        }
        return MEDAL_MARGIN;
    }
}
