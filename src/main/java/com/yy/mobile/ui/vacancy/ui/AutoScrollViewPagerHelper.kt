/*
 * Turns ViewPager pages on a timer, keeping each owner's timers in one CompositeDisposable so that
 * onDestroy can stop them all together.
 */
package com.yy.mobile.ui.vacancy.ui

import android.support.v4.view.ViewPager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/**
 * 让扩展位的 ViewPager 每隔一段时间翻到下一页；owner 销毁时停止它的所有翻页
 */
object AutoScrollViewPagerHelper {

    /**
     * The keys are weak, so the map does not keep an owner alive.
     */
    private val scrolls = WeakHashMap<Any, CompositeDisposable>()

    fun autoScroll(owner: Any, viewPager: ViewPager, interval: Long, strategy: Strategy) {
        // The first tick comes after interval ms, then one every interval ms; ticks are moved to
        // the main thread before they touch the pager.
        val d = Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val count = viewPager.adapter?.count ?: 0
                    // A pager with no adapter or a single page is left alone.
                    if (count > 1) {
                        viewPager.currentItem = strategy.next(viewPager.currentItem, count)
                    }
                }
        scrolls.getOrPut(owner) { CompositeDisposable() }.add(d)
    }

    fun onDestroy(owner: Any) {
        scrolls.remove(owner)?.dispose()
    }

    interface Strategy {
        /** 当前页为 current、共 count 页时下一页的位置 */
        fun next(current: Int, count: Int): Int
    }

    /**
     * 翻到最后一页后往回翻，到第一页后再往后翻
     */
    class ReverseStrategy : Strategy {
        private var forward = true

        /**
         * Direction is kept in the instance between calls; e.g. with 3 pages, starting at 0 the
         * pages go 1, 2, 1, 0, 1.
         */
        override fun next(current: Int, count: Int): Int {
            if (current >= count - 1) {
                forward = false
            } else if (current <= 0) {
                forward = true
            }
            return if (forward) current + 1 else current - 1
        }
    }
}
