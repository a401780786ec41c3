// Stand-in for the host app's rounded-corner ImageView.
package com.yy.mobile.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundConImageView extends RecycleImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private int roundConerRadius;

    public RoundConImageView(Context context) {
        super(context);
    }

    public RoundConImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundConerRadius(int radius) {
        roundConerRadius = radius;
        invalidate();
    }

    public int getRoundConerRadius() {
        return roundConerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundConerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(rect, roundConerRadius, roundConerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
