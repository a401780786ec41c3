/*
 * Keeps one process-wide list of bitmaps so they can be released together. Both put and recycle
 * synchronize on the single instance, so adds and the bulk release cannot interleave across
 * threads.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕位图缓存池.
 */
public class BitMapPool {
    private static final BitMapPool sInstance = new BitMapPool();
    private final List<Bitmap> mBitmaps = new ArrayList<>();

    public static BitMapPool getInstance() {
        return sInstance;
    }

    public synchronized void put(Bitmap bitmap) {
        mBitmaps.add(bitmap);
    }

    public synchronized void recycle() {
        for (Bitmap bitmap : mBitmaps) {
            // put accepts null, so null entries are skipped here, along with bitmaps that were
            // already recycled elsewhere.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Clearing drops every reference, so the next recycle call only sees bitmaps put after
        // this one.
        mBitmaps.clear();
    }
}
