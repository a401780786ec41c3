// Stand-in for the host app's time helpers.
package com.yy.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static final TimeUnit MILLIS = TimeUnit.MILLISECONDS;

    /** Formats with the host's tokens: year, mon, day, hour, min, sec (e.g. "year-mon-day" -> "2024-01-31"). */
    public static String getFormatTimeString(long timeMillis, String format) {
        String pattern = format.replace("year", "yyyy").replace("mon", "MM").replace("day", "dd")
                .replace("hour", "HH").replace("min", "mm").replace("sec", "ss");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
