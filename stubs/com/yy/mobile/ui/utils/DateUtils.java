// Stand-in for the host app's date formatting util.
package com.yy.mobile.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateToString(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Formats a time in milliseconds as yyyy-MM-dd HH:mm. */
    public static String formatTime(long timeMillis) {
        return dateToString(new Date(timeMillis), "yyyy-MM-dd HH:mm");
    }

    /** Formats a start time (seconds or milliseconds since epoch) as MM-dd HH:mm. */
    public static String convertTime(long time) {
        long millis = time < 100000000000L ? time * 1000L : time;
        return dateToString(new Date(millis), "MM-dd HH:mm");
    }

    public static String convertTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        try {
            return convertTime(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
