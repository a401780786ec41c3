/*
 * Wraps a private copy of the given list and moves curIdx modulo its size. On an empty list every
 * move or neighbour lookup throws, because % by 0 raises ArithmeticException.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

/** 首尾相接的 [SlideList]: 最后一个的下一个是第一个, 第一个的上一个是最后一个. */
class CycleSlideList<T>(curIdx: Int, list: List<T>) : SlideList<T> {
    private val items = ArrayList<T>(list)

    override var curIdx: Int = curIdx
        private set

    override val size: Int
        get() = items.size

    fun addAll(list: List<T>) {
        items.addAll(list)
    }

    override fun current(): T = items[curIdx]

    override fun next(): T = items[(curIdx + 1) % items.size]

    /**
     * Adding size keeps the left operand non-negative, since Kotlin's % keeps the sign. With 3
     * items and curIdx 0: (0 - 1 + 3) % 3 = 2, the last item.
     */
    override fun prev(): T = items[(curIdx - 1 + items.size) % items.size]

    override fun moveToNext() {
        curIdx = (curIdx + 1) % items.size
    }

    override fun moveToPrev() {
        curIdx = (curIdx - 1 + items.size) % items.size
    }

    override fun toString(): String = "CycleSlideList(curIdx=$curIdx, items=$items)"
}
