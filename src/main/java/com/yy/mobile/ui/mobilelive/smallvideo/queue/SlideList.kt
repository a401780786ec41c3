/*
 * curIdx is read-only here; an implementation changes it in moveToNext and moveToPrev, as
 * CycleSlideList does.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

/** 带游标的列表: 当前、下一个、上一个, 滑动后移动游标. */
interface SlideList<T> {
    val size: Int
    val curIdx: Int

    fun current(): T
    fun next(): T
    fun prev(): T
    fun moveToNext()
    fun moveToPrev()
}
