/*
 * A ViewPager whose swiping can be switched off. While canScroll is false, both touch callbacks
 * return false, so the pager neither intercepts nor consumes gestures. Exceptions raised by the
 * superclass handlers are logged and reported as not handled.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.mobile.util.log.MLog;

public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager scrolls normally until setCanScroll(false) is called.
     */
    boolean canScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only IllegalArgumentException is caught here, while onTouchEvent catches any Exception;
        // both return false after logging.
        try {
            if (!canScroll) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            MLog.error("NoScrollViewPager", "jdoe, onTouchEvent fix touch viewpager error happens, ev = " + ev);
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        try {
            if (!canScroll) {
                return false;
            }
            return super.onTouchEvent(ev);
        } catch (Exception ex) {
            MLog.error("NoScrollViewPager", "jdoe, onInterceptTouchEvent fix touch viewpager error happens, ev= " + ev);
        }
        return false;
    }
}
