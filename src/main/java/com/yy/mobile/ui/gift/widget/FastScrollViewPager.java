/*
 * A ViewPager whose page-change animations run for a fixed mScrollDuration. It can turn off touch
 * paging until the next ACTION_UP, and it turns flings seen during interception into one-page
 * arrow scrolls. Both constructors swap ViewPager's private mScroller for a FixedSpeedScroller by
 * reflection. Errors in touch handling are logged instead of thrown.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;

public class FastScrollViewPager extends ViewPager {

    /**
     * Field initialisers run before either constructor body, so this scroller already exists when
     * fixScrollSpeed injects it.
     */
    FixedSpeedScroller mFixedSpeedScroller = new FixedSpeedScroller(getContext());
    /**
     * Read at every scroll start, so setScrollDuration affects later animations without
     * reinstalling the scroller.
     */
    public int mScrollDuration = 500;

    /**
     * Cleared through setPagingEnabled(false); onInterceptTouchEvent sets it back to true on the
     * next ACTION_UP it sees.
     */
    private boolean isPagingEnabled = true;

    public FastScrollViewPager(Context context) {
        super(context);
        fixScrollSpeed();
    }

    public FastScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        fixScrollSpeed();
    }

    public void setPagingEnabled(boolean b) {
        isPagingEnabled = b;
    }

    private GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(
            getContext(), new GestureDetector.SimpleOnGestureListener(){

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A positive subX means the finger moved left, which advances to the next page; flings
            // with no more than 5 px of horizontal travel cause no page change.
            float subX = e1.getX() - e2.getX();
            if (subX > 5) {
                arrowScroll(View.FOCUS_RIGHT);
            } else if (subX < -5) {
                arrowScroll(View.FOCUS_LEFT);
            }
            return false;
        }
    });

    /**
     * 分页禁用时不处理触摸事件；父类处理出错时记录日志并返回false
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (isPagingEnabled) {
                // When paging is disabled or super throws, returning false tells the parent the
                // event was not consumed.
                return super.onTouchEvent(ev);
            }
        } catch (Throwable ex) {
            MLog.error("FastScrollViewPager", "tomber, onTouchEvent fix touch viewpager error happens, ev = " + ev);
        }
        return false;
    }

    /**
     * 从不拦截事件；分页可用时用手势检测处理快速滑动翻页，
     * 分页禁用时在ACTION_UP后重新启用分页
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("FastScrollViewPager", "onInterceptTouchEvent ev = " + ev);
        }

        if (isPagingEnabled) {
            try {
                // The detector only observes, and the false returned below means the pager never
                // intercepts, so children still receive the gesture.
                mGestureDetectorCompat.onTouchEvent(ev);
            } catch (Exception ex) {
                MLog.error("FastScrollViewPager", "onInterceptTouchEvent error", ex);
            }

            return false;
        }
        // Disabling lasts one gesture: the UP that ends it re-enables paging for the next touch.
        if (!isPagingEnabled && ev.getAction() == MotionEvent.ACTION_UP) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose("FastScrollViewPager", "isPagingEnabled to true");
            }
            isPagingEnabled = true;
        }
        return false;

    }

    public void setScrollDuration(int duration) {
        // Negative values are ignored and the previous duration is kept.
        if(duration >= 0) {
            mScrollDuration = duration;
        }
    }

    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Use fixed duration
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }

    private void fixScrollSpeed() {
        try {
            // mScroller is a private field of the support ViewPager; if the lookup or assignment
            // fails, the error is logged and the default scroller keeps its own durations.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, mFixedSpeedScroller);
        } catch (Throwable throwable) {
            MLog.error("FastScrollViewPager", "fixScrollSpeed error! " + throwable);
        }
    }

}
