/*
 * Formats seconds as zero-padded minutes and seconds: a negative input gives 00:00, and 125 gives
 * 02:05.
 */
package com.yy.mobile.ui.pk.utils;

import java.util.Locale;

public class NewPkActivitiesUtils {

    /**
     * 剩余秒数 -> "mm:ss"
     */
    public static String getMinuteTime(long leftTime) {
        if (leftTime < 0) {
            leftTime = 0;
        }
        return String.format(Locale.getDefault(), "%02d:%02d", leftTime / 60, leftTime % 60);
    }
}
