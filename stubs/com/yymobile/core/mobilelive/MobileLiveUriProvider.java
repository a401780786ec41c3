// Stand-in for the host app's mobile-live web page urls (test or product servers).
package com.yymobile.core.mobilelive;

import com.yymobile.core.EnvUriSetting;

public class MobileLiveUriProvider {
    public static String NOBLE_INFO_CENTER_URL;
    public static String TRUELOVE_FANS_SCORE;

    static {
        init(EnvUriSetting.Product);
    }

    public static void init(EnvUriSetting setting) {
        String host = setting == EnvUriSetting.Product ? "https://web.yy.com" : "https://webtest.yy.com";
        NOBLE_INFO_CENTER_URL = host + "/noble/center.html";
        TRUELOVE_FANS_SCORE = host + "/truelove/index.html?anchorUid=";
    }
}
