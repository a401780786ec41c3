/*
 * Draws an anti-aliased rounded bar over the view's full bounds, with a corner radius that follows
 * the bar's thickness.
 */
package com.yy.mobile.ui.gift.guid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 礼物引导从气泡滑向礼物图标的轨道：竖屏横向、横屏纵向的圆角条
 */
public class TrackView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mLandscape;

    public TrackView(Context context) {
        this(context, null);
    }

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x7fffdd00);
    }

    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        // The radius is half the cross-axis size, so the ends are full semicircles: in portrait a
        // 200x20 view gets radius 10 from the height, and in landscape a 20x200 view gets radius
        // 10 from the width. setLandscape must match the view's actual shape.
        float radius = (mLandscape ? getWidth() : getHeight()) / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
