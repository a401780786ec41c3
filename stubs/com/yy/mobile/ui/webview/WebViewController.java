// Stand-in for the host app's activity web-view controller: the screen metrics given to web pages.
package com.yy.mobile.ui.webview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class WebViewController {
    public static int screenWidth;
    public static int screenHeight;
    public static float screenScale;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenScale = dm.density;
    }
}
