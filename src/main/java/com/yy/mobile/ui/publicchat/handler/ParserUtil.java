/*
 * Helper for public chat parsing that loads a drawable from the app resources and sizes it in dp.
 */
package com.yy.mobile.ui.publicchat.handler;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DimensUtils;

/**
 * 公屏解析用的小工具.
 */
public class ParserUtil {

    /**
     * 业务图标(如比心、飞吻), 按 dp 大小设好边界; 取不到时返回 null
     */
    public static Drawable createBusinessIconDrawable(int resId, int widthDp, int heightDp) {
        // Any exception, such as an unknown resource id, returns null, so callers must handle a
        // null drawable.
        try {
            Drawable drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(resId);
            // The bounds start at 0,0, and width and height are converted from dp using the app
            // context.
            drawable.setBounds(0, 0,
                    DimensUtils.dip2pixel(BasicConfig.getInstance().getAppContext(), widthDp),
                    DimensUtils.dip2pixel(BasicConfig.getInstance().getAppContext(), heightDp));
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }
}
