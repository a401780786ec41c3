// Stand-in for the protocol SDK's string helpers.
package com.yyproto.utils;

public class StringUtils {
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
