// Stand-in for the host app's CBA treasure-medal check.
package com.yy.mobile.richtext;

import java.util.Locale;

public class TreasureCBAMedal {
    public static boolean isCBATreasure(String medalName) {
        return medalName != null && medalName.toUpperCase(Locale.ROOT).contains("CBA");
    }
}
