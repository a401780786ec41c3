// Stand-in for com.opensource.svgaplayer.SVGADynamicEntity: images and texts that replace named layers of a movie.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;

public class SVGADynamicEntity {

    private final HashMap<String, Bitmap> mDynamicImage = new HashMap<>();
    private final HashMap<String, String> mDynamicText = new HashMap<>();
    private final HashMap<String, TextPaint> mDynamicTextPaint = new HashMap<>();

    public HashMap<String, Bitmap> getDynamicImage() {
        return mDynamicImage;
    }

    public HashMap<String, String> getDynamicText() {
        return mDynamicText;
    }

    public HashMap<String, TextPaint> getDynamicTextPaint() {
        return mDynamicTextPaint;
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        mDynamicImage.put(forKey, bitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        mDynamicText.put(forKey, text);
        mDynamicTextPaint.put(forKey, textPaint);
    }

    public void clearDynamicObjects() {
        mDynamicImage.clear();
        mDynamicText.clear();
        mDynamicTextPaint.clear();
    }
}
