// Stand-in for the host image loader's target-size setting.
package com.yy.mobile.image;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ImageConfig {
    public static class ImagePrecision {
        private final int width;
        private final int height;

        public ImagePrecision(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final ImagePrecision imagePrecision;

    public ImageConfig(int width, int height) {
        imagePrecision = new ImagePrecision(width, height);
    }

    public ImagePrecision getImagePrecision() {
        return imagePrecision;
    }

    public static ImageConfig smallImageConfig() {
        return new ImageConfig(100, 100);
    }

    public static ImageConfig defaultImageConfig() {
        return new ImageConfig(240, 240);
    }

    public static ImageConfig bigImageConfig() {
        return new ImageConfig(480, 480);
    }

    /** Screen-sized. */
    public static ImageConfig fullImageConfig() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new ImageConfig(dm.widthPixels, dm.heightPixels);
    }
}
