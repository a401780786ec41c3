// Stand-in for the host app's bitmap scaling helpers.
package com.yy.mobile.util;

import android.graphics.Bitmap;

public class YYImageUtils {
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resize(Bitmap bitmap, float scale) {
        if (bitmap == null) return null;
        return resize(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }
}
