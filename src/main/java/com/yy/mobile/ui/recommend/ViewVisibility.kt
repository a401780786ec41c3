package com.yy.mobile.ui.recommend

import android.view.View

/** 显示 view */
fun View.visible() {
    visibility = View.VISIBLE
}

/** 隐藏 view，不占位 */
fun View.gone() {
    visibility = View.GONE
}
