/*
 * Draws an anti-aliased filled oval stretched to the view's full bounds, in a color that setColor
 * can replace, triggering a redraw.
 */
package com.yy.mobile.ui.gift.guid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 礼物引导气泡后面的椭圆底色
 */
public class OvalView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OvalView(Context context) {
        this(context, null);
    }

    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default ARGB color has alpha 0x7f, about half opacity, so content behind shows
        // through.
        mPaint.setColor(0x7fffdd00);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(0, 0, getWidth(), getHeight(), mPaint);
    }
}
