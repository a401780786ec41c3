// Stand-in for the host image loader's bitmap transformation.
package com.yy.mobile.imageloader.transform;

import android.graphics.Bitmap;

public abstract class YYBitmapTransformation {
    public abstract Bitmap transform(Bitmap source, int outWidth, int outHeight);
}
