// Stand-in for the host app's bubble (tooltip) layout: a rounded box with an arrow on one side.
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;
    private float arrowWidth = 24f;
    private float arrowHeight = 12f;
    private float arrowPosition = 24f;
    private float cornersRadius = 12f;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#CC000000"));
    }

    public void setArrowDirection(int direction) {
        arrowDirection = ArrowDirection.fromInt(direction);
        invalidate();
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowPosition(int position) {
        arrowPosition = position;
        invalidate();
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowSize(float width, float height) {
        arrowWidth = width;
        arrowHeight = height;
        invalidate();
    }

    public void setArrowSize(float width, int height) {
        setArrowSize(width, (float) height);
    }

    public void setCornersRadius(float radius) {
        cornersRadius = radius;
        invalidate();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getBubbleColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF box = new RectF(0, 0, w, h);
        path.reset();
        switch (arrowDirection) {
            case LEFT:
                box.left += arrowHeight;
                path.moveTo(box.left, arrowPosition);
                path.lineTo(0, arrowPosition + arrowWidth / 2);
                path.lineTo(box.left, arrowPosition + arrowWidth);
                break;
            case TOP:
                box.top += arrowHeight;
                path.moveTo(arrowPosition, box.top);
                path.lineTo(arrowPosition + arrowWidth / 2, 0);
                path.lineTo(arrowPosition + arrowWidth, box.top);
                break;
            case RIGHT:
                box.right -= arrowHeight;
                path.moveTo(box.right, arrowPosition);
                path.lineTo(w, arrowPosition + arrowWidth / 2);
                path.lineTo(box.right, arrowPosition + arrowWidth);
                break;
            default:
                box.bottom -= arrowHeight;
                path.moveTo(arrowPosition, box.bottom);
                path.lineTo(arrowPosition + arrowWidth / 2, h);
                path.lineTo(arrowPosition + arrowWidth, box.bottom);
                break;
        }
        path.close();
        path.addRoundRect(box, cornersRadius, cornersRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
