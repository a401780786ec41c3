/*
 * Places the adapter's pages side by side, each as wide as the container, and shows one at a time
 * by scrolling the container to page index times width. setAdapter and setToScreen rebuild the
 * pages from the adapter. A lift or cancel after a horizontal drag of more than a quarter of the
 * width moves one page left or right. mCurScreen is shared by touch handling, snapping and layout.
 * A page change caused by a swipe is posted as a page-selected event on the plugin bus returned by
 * EventApi.getPluginBus.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IPackageClient_onPageSelected_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.gift.packages.PackageAdapter;

/**
 * 多屏左右滑动的容器：每屏是适配器的一页，滑动超过 1/4 屏宽切到相邻一屏，切屏时通知页码
 */
public class ScrollLayout extends ViewGroup {
    private PackageAdapter mAdapter;
    /**
     * Index of the page shown; onLayout scrolls back to it after every layout pass.
     */
    private int mCurScreen;
    /**
     * X of the last ACTION_DOWN; the drag distance on lift or cancel is measured from it.
     */
    private float mDownX;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PackageAdapter adapter) {
        mAdapter = adapter;
        refresh();
    }

    private void refresh() {
        // Clearing first keeps repeated calls from stacking duplicate pages; a null adapter leaves
        // the container empty.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getPageView(i));
        }
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    /** 重建各屏并切到第 whichScreen 屏 */
    public void setToScreen(int whichScreen) {
        refresh();
        // Clamps to a valid page: with 3 pages, 5 becomes 2 and -1 becomes 0; with no pages min
        // gives -1 and max lifts it to 0.
        int screen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Unlike snapToScreen, this path sets the index without posting the page-selected event.
        mCurScreen = screen;
        // Before the first layout the width is 0, so this scrolls to 0, but onLayout re-scrolls
        // from mCurScreen once the width is known.
        scrollTo(screen * getWidth(), 0);
    }

    private void snapToScreen(int whichScreen) {
        int screen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(screen * getWidth(), 0);
        // The event is posted only when the index really changes; swiping past the last page
        // clamps to the same index and posts nothing.
        if (screen != mCurScreen) {
            mCurScreen = screen;
            ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(new IPackageClient_onPageSelected_EventArgs(screen));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // Returning true on down claims the gesture, so the later up or cancel events are
                // delivered here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is judged like a lift. With a width of 400 the threshold is
                // 100: dx -150 goes to the next page, dx +150 to the previous one, and dx 60 keeps
                // the page.
                float dx = event.getX() - mDownX;
                if (dx < -getWidth() / 4f) {
                    snapToScreen(mCurScreen + 1);
                } else if (dx > getWidth() / 4f) {
                    snapToScreen(mCurScreen - 1);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each page is measured with the container's own specs, so every page is offered the
            // container's full size.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i spans x from i*width to (i+1)*width: with width 400, page 2 covers 800 to
            // 1200. Its height comes from the child's measured height.
            child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
        }
        // Re-applies the scroll after layout, so a width change such as rotation keeps the same
        // page in view.
        scrollTo(mCurScreen * width, 0);
    }
}
