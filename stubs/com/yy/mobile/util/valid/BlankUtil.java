// Stand-in for the host app's blank checks.
package com.yy.mobile.util.valid;

import java.util.Collection;
import java.util.Map;

public class BlankUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isBlank(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isBlank(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean isBlank(T[] a) {
        return a == null || a.length == 0;
    }
}
