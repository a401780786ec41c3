// Stand-in for the host app's span index range checker.
package com.yy.mobile.ui.utils;

public class CheckIndexUtils {

    /** True when [start, end) is a valid, non-inverted range inside a text of the given length. */
    public static boolean isSafeRange(int start, int end, int length) {
        return start >= 0 && end >= start && end <= length;
    }
}
