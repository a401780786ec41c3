/*
 * Lets a vertical ListView hand a drag over to another view once the list can't scroll further in
 * the drag's direction. dispatchTouchEvent copies every incoming event into a buffer, and on
 * ACTION_DOWN it records where and when the gesture began. If the list can't follow a move, the
 * buffer is replayed to mView and useTouch is set; if it can, the buffer is emptied and the event
 * goes the normal way. On release, a short tap cancels any handoff, while a handed-off drag
 * finishes on mView. Each event passed on normally is first offered to the optional pre-dispatch
 * listener.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mobile.yy.com.toucheventbus.TouchEventHandlerUtil;

/**
 * ListView that replays a gesture to {@link #mView} when it is dragged
 * in a direction it can no longer scroll.
 */
public class ComplexTouchListView extends ListView {
    public ComplexTouchListView(Context context) {
        super(context);
    }

    public ComplexTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComplexTouchListView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ComplexTouchListView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Target of the replayed gesture. While it is null, every event takes the normal ListView
     * path.
     */
    public View mView;
    OnPreDispatchTouchEventListener mPreDispatchTouchEventListener;

    public OnPreDispatchTouchEventListener getPreDispatchTouchEventListener() {
        return mPreDispatchTouchEventListener;
    }

    public void setPreDispatchTouchEventListener(
            OnPreDispatchTouchEventListener preDispatchTouchEventListener) {
        this.mPreDispatchTouchEventListener = preDispatchTouchEventListener;
    }

    /**
     * Events since the last clear, each a copy made with MotionEvent.obtain so it stays valid
     * after the system reuses the original. On the first move the buffer still holds ACTION_DOWN,
     * so mView sees the gesture from its start.
     */
    private List<MotionEvent> set = new ArrayList<>();
    /**
     * True once part of the current gesture has gone to mView; reset when the gesture ends.
     */
    private boolean useTouch = false;
    private float x, y;
    private long downtime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        set.add(MotionEvent.obtain(ev));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                downtime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap ends any handoff by sending ACTION_CANCEL to mView, then goes through the
                // list so its item click still works.
                if (isPerformClick(ev)) {
                    if (useTouch && mView != null) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        mView.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    set.clear();
                    useTouch = false;
                    return (mPreDispatchTouchEventListener != null && mPreDispatchTouchEventListener.onPreDispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
                } else if (useTouch && mView != null) {
                    for (MotionEvent e : set) {
                        mView.dispatchTouchEvent(e);
                    }
                    set.clear();
                    useTouch = false;
                    if (mPreDispatchTouchEventListener != null) {
                        mPreDispatchTouchEventListener.onPreDispatchTouchEvent(ev);
                    }
                    return false;
                } else {
                    set.clear();
                    return (mPreDispatchTouchEventListener != null && mPreDispatchTouchEventListener.onPreDispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_MOVE:
                // Example: a gesture that goes down at y=300 and moves to y=280 has direction 1.
                // If the list already shows its last rows, canScrollVertically(1) is false and the
                // gesture goes to mView instead.
                if (!canScrollVertically(getMoveDirection(ev)) && mView != null) {
                    useTouch = true;
                    for (MotionEvent e : set) {
                        mView.dispatchTouchEvent(e);
                    }
                    set.clear();
                    return false;
                } else {
                    set.clear();
                    return (mPreDispatchTouchEventListener != null && mPreDispatchTouchEventListener.onPreDispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
                }
        }
        // Other actions, such as extra pointers, land here. The listener gets first say, and if it
        // returns true the event never reaches the ListView.
        if ((mPreDispatchTouchEventListener != null && mPreDispatchTouchEventListener.onPreDispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    /**
     * A tap is a release under 10 px from the down point and under 500 ms after it; for example,
     * moving 6 px in 300 ms counts as a tap.
     */
    private boolean isPerformClick(MotionEvent event) {
        float cx = event.getX();
        float cy = event.getY();
        float dis = TouchEventHandlerUtil.distance(cx, cy, x, y);
        long duration = System.currentTimeMillis() - downtime;
        return dis < 10f && duration < 500L;
    }

    /**
     * A finger moving up (y decreasing) or not at all gives 1, and moving down gives -1, matching
     * the sign that canScrollVertically expects.
     */
    private int getMoveDirection(MotionEvent event) {
        float cy = event.getY();
        float off = y - cy;
        if (off >= 0) {
            return 1;
        }
        return -1;
    }

    public interface OnPreDispatchTouchEventListener {
        boolean onPreDispatchTouchEvent(MotionEvent ev);
    }
}
