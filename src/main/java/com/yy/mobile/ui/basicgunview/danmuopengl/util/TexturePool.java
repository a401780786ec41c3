/*
 * Collects bitmaps in one static list. uninit recycles each entry that is non-null and not yet
 * recycled, then empties the list. Both methods synchronize on the class, so put and uninit never
 * overlap.
 */
package com.yy.mobile.ui.basicgunview.danmuopengl.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕纹理池; uninit 释放已缓存的纹理.
 */
public class TexturePool {
    private static final List<Bitmap> sTextures = new ArrayList<>();

    public static synchronized void put(Bitmap bitmap) {
        sTextures.add(bitmap);
    }

    public static synchronized void uninit() {
        for (Bitmap bitmap : sTextures) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        sTextures.clear();
    }
}
