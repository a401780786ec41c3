/*
 * Bead that builds its view from one icon layout and keeps the panel context and the beads config
 * for subclasses to use.
 */
package com.yy.mobile.ui.profile.bead

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext

/**
 * 按配置展示的默认挂件：一个图标，点击行为由子类按 beadsConfig 决定
 */
open class DefaultBead(
        necklace: NecklaceContext,
        @JvmField protected val contextContainer: InteractiveExpandContext,
        @JvmField protected val beadsConfig: BeadsConfig
) : Bead(necklace) {

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The two-argument inflate with a non-null root attaches the layout to that root and
        // returns the root, so the bead's view is a new wrap_content FrameLayout holding the icon.
        return LayoutInflater.from(contextContainer.activity).inflate(R.layout.icon_interactive_expand_default, contextContainer.activity?.let { FrameLayout(it).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) } })
    }
}
