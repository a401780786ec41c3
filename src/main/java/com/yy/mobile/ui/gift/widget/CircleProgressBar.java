/*
 * Draws a stroked ring in the background color and, over it, a clockwise arc for the progress
 * percentage, starting at the top.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: 底色圆环上画出 progress/100 的进度弧
 */
public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCircleWidth = 6;
    private int mBgColor = Color.LTGRAY;
    private int mProgressColor = Color.RED;
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleWidth(int circleWidth) {
        mCircleWidth = circleWidth;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0 through 100, so 150 stores 100 and -5 stores 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view: a width of 6 puts the oval
        // edges 3 pixels in from each side.
        float half = mCircleWidth / 2f;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(mCircleWidth);
        // One Paint is shared, so the background ring must be drawn before the color switches to
        // the progress color.
        mPaint.setColor(mBgColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 sweeps 90
        // degrees, and float math keeps fractional angles.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
