/*
 * Draws a yellow triangle pointer rotated by angle. turnOn starts it turning at full speed. render
 * is called repeatedly off the UI thread; it adds speed to angle and requests a redraw.
 * setStopRotate fixes a stop angle two whole turns ahead, after which render slows the pointer in
 * proportion to the distance left and snaps it onto the target. The listener hears true from
 * turnOn and false from render at the stop. angle, speed, turning and stopAngle are volatile
 * because the render thread writes them and onDraw reads them.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.listener.TurnListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The turntable pointer. {@link #turnOn()} starts it turning; {@link #setStopRotate(int)} names the
 * prize area it must stop on. {@link #render()} is called from the render thread, advances the angle
 * and redraws; the listener hears when turning starts and ends.
 */
public class TurntablePointer extends View {
    /** Prize areas around the table. */
    public static final int AREA_COUNT = 8;
    /**
     * Degrees added per render step.
     */
    private static final float MAX_SPEED = 20f;
    private static final float MIN_SPEED = 2f;
    /** Whole turns made after the stop area is known, before slowing on it. */
    private static final int EXTRA_TURNS = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private volatile float angle;
    private volatile float speed;
    private volatile boolean turning;
    /**
     * -1 means no stop area is set yet; until one is, render turns at constant speed.
     */
    private volatile float stopAngle = -1;
    private int fixedWidth;
    private int fixedHeight;
    private TurnListener turnListener;
    private TurnTableEntryInfo.PageCfg pageCfg;
    private Map<String, String> rewardCount = new HashMap<>();

    public TurntablePointer(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#ffd200"));
    }

    public void init(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
    }

    public void setTurnListener(TurnListener listener) {
        turnListener = listener;
    }

    public void setPageCfg(TurnTableEntryInfo.PageCfg cfg) {
        pageCfg = cfg;
    }

    public TurnTableEntryInfo.PageCfg getPageCfg() {
        return pageCfg;
    }

    public void setRewardCount(Map<String, String> rewardMap) {
        rewardCount = rewardMap;
    }

    public Map<String, String> getRewardCount() {
        return rewardCount;
    }

    public float getAngle() {
        return angle;
    }

    public boolean isTurning() {
        return turning;
    }

    public void turnOn() {
        // Ignored while already turning, so a second start is not reported.
        if (turning) {
            return;
        }
        turning = true;
        speed = MAX_SPEED;
        // Clears any stop left over from an earlier spin.
        stopAngle = -1;
        if (turnListener != null) {
            turnListener.onTurnState(true);
        }
    }

    /** Stop on the middle of prize area {@code area} (0-based, clockwise from the top). */
    public void setStopRotate(int area) {
        float areaAngle = 360f / AREA_COUNT;
        // Example: area 3 gives 3 × 45 + 22.5 = 157.5 degrees, the middle of that area.
        float target = area % AREA_COUNT * areaAngle + areaAngle / 2;
        // Rounds the current angle down to whole turns: angle 400 gives 360, so the stop becomes
        // 360 + 720 + 157.5 = 1237.5.
        float turned = angle - angle % 360;
        stopAngle = turned + 360 * EXTRA_TURNS + target;
    }

    public void render() {
        if (!turning) {
            return;
        }
        if (stopAngle >= 0) {
            float left = stopAngle - angle;
            // Speed is a twentieth of the distance left, held between 2 and 20: 400 left gives 20,
            // 100 gives 5, and 30 gives 2.
            speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, left / 20));
            if (left <= speed) {
                // Snaps to the target and folds the angle back below 360, so the next
                // setStopRotate starts from a small angle.
                angle = stopAngle % 360;
                turning = false;
                stopAngle = -1;
                // postInvalidate is used because render runs off the UI thread.
                postInvalidate();
                if (turnListener != null) {
                    turnListener.onTurnState(false);
                }
                return;
            }
        }
        angle += speed;
        postInvalidate();
    }

    public void onDestroy() {
        // Stops render from moving the pointer and drops the listener.
        turning = false;
        turnListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth > 0) {
            // The height falls back to the width when only a width was given.
            int h = fixedHeight > 0 ? fixedHeight : fixedWidth;
            setMeasuredDimension(fixedWidth, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pointer's length is a third of the smaller half-size. Its base extends a quarter of
        // that length on each side of centre, and the hub's radius is a third of it.
        float len = Math.min(cx, cy) / 3;
        canvas.save();
        // Rotation is about the view centre; save and restore keep it from affecting later
        // drawing.
        canvas.rotate(angle % 360, cx, cy);
        path.reset();
        path.moveTo(cx, cy - len);
        path.lineTo(cx - len / 4, cy);
        path.lineTo(cx + len / 4, cy);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(cx, cy, len / 3, paint);
        canvas.restore();
    }
}
