/*
 * Keeps one mutable, process-wide dp top margin for video layout.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser

/**
 * 视频布局的常量.
 */
object VideoLayoutConstants {

    /** 竖屏非全屏视频距顶部的距离，单位 dp；直播间按状态栏高度重设. */
    @JvmField
    var DEFAULT_VIDEO_TOP = 80

    /**
     * Kotlin-side alias: reads and writes both go to DEFAULT_VIDEO_TOP.
     */
    var videoMarginTopDp: Int
        get() = DEFAULT_VIDEO_TOP
        set(value) {
            DEFAULT_VIDEO_TOP = value
        }
}
