// Stand-in for the host app's span that stands for a blank of a given pixel width.
package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class WhitespaceSpannable extends ReplacementSpan {
    private final int width;

    public WhitespaceSpannable(int width) {
        this.width = width;
    }

    public WhitespaceSpannable(float width) {
        this((int) width);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
    }
}
