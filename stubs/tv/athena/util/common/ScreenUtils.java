// Stand-in for the athena framework's screen-size helper.
package tv.athena.util.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.yy.mobile.config.BasicConfig;

public class ScreenUtils {
    private static DisplayMetrics metrics() {
        if (BasicConfig.getInstance().getAppContext() != null) {
            return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
