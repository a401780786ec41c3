/*
 * Holds a weakly referenced view, the source it reports to, and a priority, which is 100 when none
 * is given. Instances are ordered by ascending priority. parse computes the view's on-screen
 * rectangle on demand and stores it in rect; rect stays null until parse is called.
 */
package com.yy.mobile.ui.autoui

import android.graphics.Rect
import android.view.View

import com.yy.mobile.util.log.MLog

import java.lang.ref.WeakReference

/**
 * @Description 记录布局信息，[priority]为空时默认为100
 */
class LayoutInfo(
        target: View,
        val sources: AutoUIObservableSources,
         priority: Int? = null


) :Comparable<LayoutInfo>{


    /**
     * A WeakReference does not keep the view alive, so a pending LayoutInfo does not hold a
     * destroyed view.
     */
    val targetView = WeakReference(target)

    private val priority = priority ?: 100

    var rect:Rect? = null

    /**
     *  计算控件在屏幕上的位置并保存到[rect]
     */
    fun parse(): Rect? {
        // This is overwritten on each call and becomes null once the view has been collected.
        rect  = getRectOnScreen()
        MLog.info("LayoutInfo", "parse# sources:$sources, rect:${rect}")

        return rect
    }

    override fun compareTo(other: LayoutInfo): Int {

        // Smaller values sort first; for example, 10 against the default 100 gives -90.
        return priority - other.priority
    }

    private fun getRectOnScreen():Rect? {

        targetView.get()?.also{

            val location = IntArray(2)

            // For example, a view at screen position (20, 50) that is 100 by 40 gives Rect(20, 50,
            // 120, 90).
            it.getLocationOnScreen(location)

            return Rect(
                    location[0],
                    location[1],
                    location[0] + it.width,
                    location[1] + it.height

            )


        }
        return null
    }

    override fun toString(): String {

        // The weak reference is read anew for each field, so any of these values may print as
        // null.
        return "LayoutInfo:{priority : $priority ,sources: ${sources.name}, " +
                "targetView is null?: ${targetView.get() == null},\n" +
                " x: ${targetView.get()?.x} y: ${targetView.get()?.y}, width: ${targetView.get()?.width} height: ${targetView.get()?.height} \n"+
                " left: ${targetView.get()?.left} top: ${targetView.get()?.top}, right: ${targetView.get()?.right} bottom: ${targetView.get()?.bottom}"
    }


}
