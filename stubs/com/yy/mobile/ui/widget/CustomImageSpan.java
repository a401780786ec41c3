// Stand-in for the host app's image span with vertical alignment and left/right margins.
package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan {
    public static final int ALIGN_CENTER = 2;

    public float mMarginLeft;
    public float mMarginRight;
    private final int mAlign;

    public CustomImageSpan(Drawable drawable) {
        this(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, 0f, 0f);
    }

    /** @param align the vertical alignment (0 bottom, 1 baseline, 2 center) */
    public CustomImageSpan(Drawable drawable, float align) {
        this(drawable, (int) align, 0f, 0f);
    }

    public CustomImageSpan(Drawable drawable, String source) {
        super(drawable, source);
        mAlign = DynamicDrawableSpan.ALIGN_BOTTOM;
    }

    public CustomImageSpan(Drawable drawable, int align, int marginLeft, int marginRight) {
        this(drawable, align, (float) marginLeft, (float) marginRight);
    }

    public CustomImageSpan(Drawable drawable, int align, float marginLeft, float marginRight) {
        super(drawable, align == ALIGN_CENTER ? DynamicDrawableSpan.ALIGN_BOTTOM : align);
        mAlign = align;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
    }

    public int getAlign() {
        return mAlign;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null && mAlign == ALIGN_CENTER) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.top = fm.ascent;
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.bottom = fm.descent;
        } else if (fm != null) {
            super.getSize(paint, text, start, end, fm);
        }
        return (int) (rect.right + mMarginLeft + mMarginRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        float transY;
        if (mAlign == ALIGN_CENTER) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            transY = y + (fm.descent + fm.ascent) / 2f - (d.getBounds().bottom - d.getBounds().top) / 2f;
        } else if (mAlign == DynamicDrawableSpan.ALIGN_BASELINE) {
            transY = y - d.getBounds().bottom;
        } else {
            transY = bottom - d.getBounds().bottom;
        }
        canvas.translate(x + mMarginLeft, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
