/*
 * Represents a calendar day as year, 1-based month and day read in GMT+8, built from a yyyyMMdd
 * string or from the current time. It converts back to yyyyMMdd and compares days field by field,
 * so compareToToday tells whether a stored day is before, on or after today in that zone.
 */
package com.yy.live.module.heart;

import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 签到的图标控制(日期用UTC+8的日期来表示) <br>
 */
public class SignInTipsController {

    /**
     * 年、月、日表示一天 <br>
     */
    public static class SignDate implements Comparable<SignDate> {
        int year;
        int month;
        int day;

        /**
         * @param formatString yyyyMMdd
         */
        public SignDate(String formatString) {
            // A null or unparsable string leaves year, month and day at 0, so the date compares
            // earlier than any real date.
            if (formatString != null) {
                SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyyMMdd");
                try {
                    Date date = sdf.parse(formatString);
                    initDate(date);
                } catch (ParseException e) {
                    MLog.error("SignInTipsController", "yyyyMMdd transform error and formatString="+formatString);
                }
            }
        }

        /**
         * 用系统当前的时间 <br>
         */
        public SignDate() {
            initDate(null);
        }

        public String getFormatString() {
            // Month and day are zero-padded to two digits, matching the yyyyMMdd form the string
            // constructor parses.
            return String.format("%d%02d%02d", year, month, day);
        }

        private void initDate(Date date) {
            Calendar calendar = Calendar.getInstance();
            // The zone is set before the time and before reading fields, so year, month and day
            // are taken in GMT+8.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));  // 按东八区取日期
            if (date != null) {
                calendar.setTime(date);
            }
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to make January 1, as in yyyyMMdd.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * 比较两个日期 <br>
         */
        @Override
        public int compareTo(SignDate another) {
            // A null argument counts as later, so any date sorts before null.
            if (another == null) {
                return -1;
            }
            if (year != another.year) {
                // Only the sign is meaningful: negative means this date is earlier, zero means the
                // same day.
                return year - another.year;
            }
            if (month != another.month) {
                return month - another.month;
            }
            return day - another.day;
        }

        public int compareToToday() {
            // Negative means before today in GMT+8, zero means today, positive means a later day.
            return compareTo(new SignDate());
        }
    }
}
