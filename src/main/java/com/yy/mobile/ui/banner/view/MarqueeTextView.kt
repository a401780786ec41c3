/*
 * A single-line TextView that scrolls its text horizontally through one round, from the left edge
 * until the end of the text meets the right padding, driven by a Scroller with linear timing.
 * startScroll posts realStartScroll so the width is read after layout. realStartScroll starts the
 * Scroller, and computeScroll then moves scrollX on each frame. mIsOver is set false when a round
 * starts and back to true when the Scroller finishes, which fires the over callback. While a round
 * is running, further starts are ignored.
 */
package com.yy.mobile.ui.banner.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView
import com.yy.mobile.plugin.pluginunionlive.R
import java.util.concurrent.atomic.AtomicBoolean

class MarqueeTextView : TextView {
    /**
     * Created lazily on the first round and installed as the TextView's scroller, so computeScroll
     * can read its progress.
     */
    private var mScroller: Scroller? = null  //Scroller用于处理滚动的时间过程和位置信息
    /**
     * single round time
     */
    private var mRollingInterval: Int? = 0

    private val mIsOver = AtomicBoolean(true)

    private var mOverCallBack : (() -> Unit)? = null
    companion object {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs, defStyle)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        var ta: TypedArray? = null
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.live_MarqueeTextView)
            // Falls back to 1000 ms when the layout gives no scroll_interval.
            mRollingInterval = ta?.getInt(R.styleable.live_MarqueeTextView_scroll_interval, 1000)
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading the
            // attribute throws.
            ta?.recycle()
        }

        // Single line, no ellipsis and horizontal scrolling together lay out long text at its full
        // width past the view's edge, so scrollTo can reveal the rest.
        setSingleLine(true)
        ellipsize = null
        setHorizontallyScrolling(true)
    }

    fun reset() {
        scrollTo(0, 0)
    }

    fun startScroll(): MarqueeTextView {
        // Posting waits until after layout, so width is known when the distance is measured.
        post {
            realStartScroll()
        }
        return this
    }

    fun setRollingInterval(duration: Int): MarqueeTextView {
        mRollingInterval = duration
        return this
    }



    fun realStartScroll() {
        // Only a caller that sees true and swaps it to false starts a round, so concurrent or
        // repeated starts during a round return here.
        if (!mIsOver.compareAndSet(true, false)) {
            return
        }
        if (mScroller == null) {
            mScroller = Scroller(context, LinearInterpolator())
            setScroller(mScroller)
        }
        val scrollingDistance = calculateScrollingDistance()
        if (scrollingDistance <= 0) {
            return
        }
        // The distance cancels out, so the result is the interval rounded; for example, 1000 * 300
        // / 300 + 0.5 = 1000.5 becomes 1000 ms.
        val duration = (mRollingInterval!!.toDouble() * scrollingDistance * 1.0 / scrollingDistance + 0.5).toInt()
        mScroller?.startScroll(0, 0, scrollingDistance, 0, duration)
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        //safeScroller
        mScroller?.let {
            //返回false表示动画结束
            if (it.computeScrollOffset()) {
                //移动当前控件内容
                scrollTo(it.currX, 0)
            }
            // The compareAndSet lets the callback fire once per finished round, even though
            // computeScroll keeps being called after that.
            if (it.isFinished && mIsOver.compareAndSet(false, true)) {
                mOverCallBack?.invoke()
            }
        }

    }

    private fun calculateScrollingDistance(): Int {
        val txtWidth = paint.measureText(text.toString())
        Log.i(">>>", "txtWidth = $txtWidth: can visit width=$width")
        val realWidth = width - paddingLeft - paddingRight
        // For example, text 500 px wide in a view 320 px wide with 10 px padding on each side
        // gives 500 - 300 = 200 px to scroll; text that fits gives 0 or less.
        return (txtWidth - realWidth).toInt()
    }

    fun setOverCallBack(overCallBack:() -> Unit) {
        mOverCallBack = overCallBack
    }
}
