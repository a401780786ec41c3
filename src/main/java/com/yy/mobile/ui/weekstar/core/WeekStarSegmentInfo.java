/*
 * Turns a week-star dan grade number into its display name through a fixed switch.
 */
package com.yy.mobile.ui.weekstar.core;

/**
 * 周星段位
 */
public class WeekStarSegmentInfo {

    public static String getDanGrade(int danGrade) {
        switch (danGrade) {
            case 1:
                return "青铜";
            case 2:
                return "白银";
            case 3:
                return "黄金";
            case 4:
                return "铂金";
            case 5:
                return "钻石";
            // Any value outside 1 to 5, including 0 and negatives, yields an empty string.
            default:
                return "";
        }
    }
}
