/*
 * Provides a necklace button that switches danmu on or off and paints its icon to match.
 * onCreateView inflates the view and keeps the icon, which updateDanmuButtonState and
 * onDanmuStateUpdated later repaint. The bead asks the necklace to hide it in portrait and to show
 * it in landscape, unless ILiveFilterCore reports a bullet screen state of 1; then danmu is forced
 * off without storing that choice. A click either posts an event in game template channels or
 * flips the LiveDanMuUtil flag itself.
 */
package com.yy.mobile.ui.profile.bead

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_onClickSwitchDanmuStatus_EventArgs
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs
import com.yy.live.module.giftdanmu.LiveDanMuUtil
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore
import com.yy.mobile.ui.profile.ui.DanmuContext
import com.yy.mobile.util.isLandScape
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * @Description 开关弹幕 功能按钮
 */
open class DanmuBead(
        @JvmField val danmuContext: DanmuContext,
        necklace: NecklaceContext) : Bead(necklace) {

    /**
     * Stays null until onCreateView runs, so onDanmuStateUpdated skips the repaint through its
     * safe call.
     */
    protected var danmuIcon: ImageView? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The two-argument inflate attaches the layout to the new wrap-content FrameLayout when a
        // parent is given, and in that case the FrameLayout is the view returned.
        val root = LayoutInflater.from(danmuContext.activity).inflate(R.layout.icon_interactive_expand_danmu, danmuContext.activity?.let { FrameLayout(it).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) } })
        danmuIcon = root.findViewById<ImageView>(R.id.iv_interactive_expand_danmu)
        return root
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        updateDanmuButtonState()
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Game template channels hand the toggle to whoever handles the event, and no
                // local state or icon changes here.
                if (ICoreManagerBase.getChannelLinkCore().isGameTeplate) {
                    PluginBus.get().post(IDanmuViewBasicClient_onClickSwitchDanmuStatus_EventArgs())
                } else {
                    val isDanmuEnabled = LiveDanMuUtil.getInstance().isDanmuEnabled
                    // The toast shows the new state: if danmu was enabled, the closed message
                    // appears and the flag becomes false.
                    danmuContext.toast(if (isDanmuEnabled) R.string.str_danmu_closed else R.string.str_danmu_opened)
                    LiveDanMuUtil.getInstance().setDanmuEnabled(!isDanmuEnabled)
                    // The show or hide event is posted only when LiveDanMuUtil has no danmu view
                    // attached.
                    if (LiveDanMuUtil.getInstance().danmuView == null) {
                        PluginBus.get().post(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(!isDanmuEnabled))
                    }
                    updateDanmuButtonState()
                }
            }

        })
    }


    override fun onOrientationChange(isLandscape: Boolean) {
        super.onOrientationChange(isLandscape)
        updateDanmuButtonState(isLandscape)
    }

    /**
     * The default argument reads the activity orientation on every call, while onOrientationChange
     * passes its own value.
     */
    private fun updateDanmuButtonState(isLandscape: Boolean = danmuContext.activity.isLandScape()) {
        onDanmuStateUpdated()
        if (!isLandscape) {
            necklace.requestHideSelf()
        } else {
            val filterCore = ICoreManagerBase.getCore(ILiveFilterCore::class.java)
            if (filterCore != null) {
                MLog.info("DanmuBead", "updateDanmuButtonState bulletState = ${filterCore.getBulletScreenState()}")
                // A state of 1 hides the bead, posts a hide event and turns danmu off without
                // storing it, then returns before requestShowSelf.
                if (filterCore.getBulletScreenState() == 1) {
                    necklace.requestHideSelf()
                    PluginBus.get().post(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false))
                    LiveDanMuUtil.getInstance().setDanmuEnabledWithoutStoreState(false)
                    return
                }
            }
            necklace.requestShowSelf()
        }
    }

    override fun onVisibleChange(visible: Boolean, position: Int) {
        super.onVisibleChange(visible, position)
        if(visible) {
            // Becoming visible repaints the icon and re-posts the enabled state, without changing
            // the bead's show or hide request.
            onDanmuStateUpdated()
        }
    }

    private fun onDanmuStateUpdated() {
        val danmuEnabled = LiveDanMuUtil.getInstance().isDanmuEnabled
        // Only the enabled case re-posts the show event; when disabled, just the off icon is set.
        if (danmuEnabled) {
            PluginBus.get().post(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true))
            LiveDanMuUtil.getInstance().setDanmuEnabledWithoutStoreState(true)
        }
        danmuIcon?.setBackgroundResource(if (danmuEnabled) R.drawable.ic_toggle_danmu_mi else R.drawable.ic_off_danmu_mi)
    }

    /**
     * Every bead this factory creates shares the same DanmuContext, and the lifecycle and config
     * arguments are ignored.
     */
    class Factory(private val danmuContext: DanmuContext) : BeadFactory {
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig) = DanmuBead(danmuContext, necklace)
    }

    companion object
}
