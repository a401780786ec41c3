/*
 * Draws moving text items on a View canvas. sendGunPower builds an item for one line, measures it
 * through the inner displayer and stores it, with its source, in a list and map that share the
 * list's lock. Each onDraw takes the time since the last frame and calls step, which moves every
 * shown item left by a share of the context width and drops timed-out items. It then draws the
 * items through the displayer while mCanvas holds the frame's canvas, and asks for another frame
 * while any remain. setOpenView must come first, because onDraw draws nothing while the view is
 * closed.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.R2LDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.controller.DanmuViewController;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.GlobalFlagValues;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 用 Canvas 画的弹幕层: 弹幕从右向左在各自的行上移动, drawTime 内走完一屏.
 */
public class DanmuViewCanvas extends View implements IDanmukuView {
    private static final String TAG = "DanmuViewCanvas";
    private static final int LINE_HEIGHT_DP = 30;

    protected final DanmuViewController mController = new DanmuViewController();
    protected final DanmakuContext mDanmakuContext;
    protected final GlobalFlagValues mFlags = new GlobalFlagValues();
    /**
     * The lock on this list also guards mPowers, and both are always changed together so each item
     * keeps its source.
     */
    protected final List<BaseDanmaku> mDanmakus = new ArrayList<>();
    /**
     * Maps each item to the GunNewPower it came from, which picks the draw colour and gives the
     * click details; an entry leaves with its item.
     */
    protected final HashMap<BaseDanmaku, GunNewPower> mPowers = new HashMap<>();
    private HashMap<Integer, Integer> mLevelMap = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IDanmuClickListener mClickListener;
    private int mLines = 3;
    private int mLineSpace;
    private float mSpeed;
    /**
     * Milliseconds an item takes to move one context width; 0 or less stops all movement.
     */
    private int mDrawTime = 4000;
    private boolean mOpen;
    private boolean mPaused;
    /**
     * 0 means there was no previous frame, so the next onDraw moves nothing.
     */
    private long mLastFrameTime;
    /**
     * Set only while onDraw runs; the displayer draws nothing and returns 0 when it is null.
     */
    private Canvas mCanvas;
    protected float mTouchX;
    protected float mTouchY;

    /**
     * Bridge through which each BaseDanmaku measures and draws itself: the width comes from the
     * context and the height from this view.
     */
    private final IDisplayer mDisplayer = new IDisplayer() {
        @Override
        public int draw(BaseDanmaku danmaku) {
            if (mCanvas == null) {
                return 0;
            }
            GunNewPower power = mPowers.get(danmaku);
            // Items whose power has isMine draw with the yellow paint and all others with the
            // white one.
            Paint paint = power != null && power.isMine ? mMinePaint : mPaint;
            // drawText places the baseline, and ascent is negative, so subtracting it puts the
            // text's top at getTop().
            mCanvas.drawText(danmaku.content, danmaku.getLeft(), danmaku.getTop() - paint.ascent(), paint);
            return 1;
        }

        @Override
        public void measure(BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Width is the text width plus the item's padding; height is the font's
            // ascent-to-descent span, the same for every item.
            danmaku.paintWidth = mPaint.measureText(danmaku.content) + danmaku.padding;
            danmaku.paintHeight = mPaint.descent() - mPaint.ascent();
        }

        @Override
        public int getWidth() {
            return mDanmakuContext.getDanmuWidth();
        }

        @Override
        public int getHeight() {
            return DanmuViewCanvas.this.getHeight();
        }
    };

    public DanmuViewCanvas(Context context) {
        this(context, null);
    }

    public DanmuViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context starts at the screen width in pixels, and setScreenWidth can replace it
        // later.
        mDanmakuContext = new DanmakuContext(context.getResources().getDisplayMetrics().widthPixels);
        mController.setDanmuContentAndRightPading(mDanmakuContext, dip(20));
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(dip(16));
        mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        // Copies size, shadow and colour from mPaint so that only the colour differs;
        // setDanMuAlpha sets both paints to keep them in step.
        mMinePaint.set(mPaint);
        mMinePaint.setColor(Color.YELLOW);
    }

    private int dip(float dp) {
        // Rounds to the nearest pixel: 20 dp at density 2.625 is 52.5, plus 0.5 gives 53.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isPrepared() {
        return mOpen && !mPaused;
    }

    @Override
    public void setOpenView() {
        MLog.info(TAG, "setOpenView");
        mOpen = true;
        mPaused = false;
        mController.setTrackLines(mLines);
        mController.onBarrageSwitch(true);
        // Zeroing the last frame time makes the first frame after opening move nothing, instead of
        // jumping by the time spent closed.
        mLastFrameTime = 0;
        postInvalidate();
    }

    @Override
    public void setCloseView() {
        MLog.info(TAG, "setCloseView");
        mOpen = false;
        mController.onBarrageSwitch(false);
        // Passing true also calls updateVisibleFlag on the flags object that every item shares.
        removeAllDanmakus(true);
    }

    @Override
    public boolean onDanmuSwitch() {
        return mOpen;
    }

    @Override
    public void onResume() {
        mPaused = false;
        // Zeroed for the same reason as in setOpenView, so time spent paused is not added as
        // movement.
        mLastFrameTime = 0;
        postInvalidate();
    }

    @Override
    public void onPause() {
        // Only the flag changes: onDraw then steps by 0 and stops asking for new frames.
        mPaused = true;
    }

    @Override
    public void onDestory() {
        mOpen = false;
        mController.onBarrageSwitch(false);
        mController.uninit();
        removeAllDanmakus(true);
    }

    @Override
    public void setDanMuAlpha(int alpha) {
        // alpha is a percentage: 50 gives 50 * 255 / 100 = 127, and results below 0 or above 255
        // are clamped.
        int value = Math.max(0, Math.min(255, alpha * 255 / 100));
        mPaint.setAlpha(value);
        mMinePaint.setAlpha(value);
        invalidate();
    }

    @Override
    public void setScreenWidth(float width) {
        mDanmakuContext.setDanmuWidth((int) width);
    }

    @Override
    public void setLineSpace(int lineSpace) {
        // The argument is in dp and is stored in pixels.
        mLineSpace = dip(lineSpace);
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    @Override
    public void setDrawTime(int drawTime) {
        mDrawTime = drawTime;
    }

    @Override
    public void setOnClickListener(IDanmuClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void setLines(int lines) {
        mLines = lines;
        // Changing the line count also resets the controller's line map.
        mController.setTrackLines(lines);
        mController.resetLineMap();
    }

    @Override
    public int getLines() {
        return mLines;
    }

    @Override
    public void showView(ViewGroup root, ViewGroup.LayoutParams layoutParams) {
        if (root == null) {
            return;
        }
        // The view is added on the first show; after that only its layout params change.
        if (getParent() == null) {
            root.addView(this, layoutParams);
        } else {
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void hideView(ViewGroup root) {
        // The view is removed only when that root is its parent.
        if (root != null && getParent() == root) {
            root.removeView(this);
        }
    }

    @Override
    public void queryDanmuOpenStatus(IDanmuOpenStatus status) {
        mController.setDanmuOpenStatus(status);
    }

    @Override
    public HashMap<Integer, Integer> getLevelMap() {
        // Returns the live map, not a copy.
        return mLevelMap;
    }

    @Override
    public void setLevelMap(int level, int count) {
        mLevelMap.put(level, count);
    }

    @Override
    public void sendGunPower(GunNewPower gunPower, int line) {
        if (gunPower == null || line < 0 || line >= mLines) {
            return;
        }
        R2LDanmaku danmaku = new R2LDanmaku();
        danmaku.flags = mFlags;
        danmaku.content = gunPower.getShowText();
        danmaku.gunId = gunPower.uid;
        danmaku.index = line;
        // Uses the same uptime clock as onDraw.
        danmaku.time = SystemClock.uptimeMillis();
        // Measured before it is shared, so paintWidth and paintHeight are set before any frame can
        // lay it out or draw it.
        danmaku.measure(mDisplayer, false);
        synchronized (mDanmakus) {
            mDanmakus.add(danmaku);
            mPowers.put(danmaku, gunPower);
        }
        // Marks the line in the controller as taken by this item.
        mController.setTrackStatus(line, danmaku);
        mController.setTrackAvaliableStatus(line, false);
        postInvalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDrawingCache) {
        synchronized (mDanmakus) {
            mDanmakus.clear();
            mPowers.clear();
        }
        mController.resetLineMap();
        if (isClearDrawingCache) {
            mFlags.updateVisibleFlag();
        }
        postInvalidate();
    }

    /** 当前行上的弹幕(测试和点击用) */
    public List<BaseDanmaku> getDanmakus() {
        synchronized (mDanmakus) {
            // Returns a copy so that callers can iterate without the lock while step changes the
            // list.
            return new ArrayList<>(mDanmakus);
        }
    }

    protected float lineHeight() {
        return dip(LINE_HEIGHT_DP);
    }

    /** 按经过的时间把弹幕往左移 */
    public void step(long elapsedMillis) {
        // Computed in float so short frames do not round to 0: with a width of 1080, a draw time
        // of 4000 and 16 ms elapsed, the offset is 1080 * 16 / 4000 = 4.32 px.
        float offset = mDrawTime <= 0 ? 0 : (float) mDanmakuContext.getDanmuWidth() * elapsedMillis / mDrawTime;
        synchronized (mDanmakus) {
            Iterator<BaseDanmaku> iterator = mDanmakus.iterator();
            while (iterator.hasNext()) {
                BaseDanmaku danmaku = iterator.next();
                danmaku.layout(mDisplayer, 0, danmaku.index * (lineHeight() + mLineSpace), danmaku.isShown() ? offset : 0, lineHeight());
                if (danmaku.isTimeOut()) {
                    // Removed from the list and the map under the same lock.
                    iterator.remove();
                    mPowers.remove(danmaku);
                }
            }
        }
        // After removals, the controller rechecks which lines are free.
        mController.checkAllTrackIsAvaliableLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mOpen) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Elapsed time is 0 for the first frame after an open or resume, and while paused.
        long elapsed = mLastFrameTime == 0 || mPaused ? 0 : now - mLastFrameTime;
        mLastFrameTime = now;
        step(elapsed);
        mCanvas = canvas;
        // Iterates a copy, so the displayer's map lookups run outside the list lock.
        for (BaseDanmaku danmaku : getDanmakus()) {
            danmaku.draw(mDisplayer);
        }
        mCanvas = null;
        // The frame loop keeps going only while items remain and the view is not paused;
        // sendGunPower and onResume restart it through postInvalidate.
        if (!mPaused && !getDanmakus().isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    /** 找到(x, y)处的弹幕 */
    protected DanMuItemStub findItem(float x, float y) {
        for (BaseDanmaku danmaku : getDanmakus()) {
            // The bounds are inclusive on every side, and the first item in list order wins where
            // items overlap.
            if (x >= danmaku.getLeft() && x <= danmaku.getRight() && y >= danmaku.getTop() && y <= danmaku.getBottom()) {
                GunNewPower power = mPowers.get(danmaku);
                // When an item has no power entry, the nickname is null and the text comes from
                // the item itself.
                return new DanMuItemStub(danmaku.gunId, power == null ? null : power.nickName,
                        power == null ? danmaku.content : power.content);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stores the last touch position for subclasses.
        mTouchX = event.getX();
        mTouchY = event.getY();
        // Only an ACTION_UP over an item calls the listener and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null) {
            DanMuItemStub item = findItem(event.getX(), event.getY());
            if (item != null) {
                mClickListener.setOnClickListener(item);
                return true;
            }
        }
        // a touch that starts on no danmu goes on to the views under the canvas
        return super.onTouchEvent(event) || (mClickListener != null && findItem(event.getX(), event.getY()) != null);
    }
}
