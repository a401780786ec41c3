/*
 * Puts a rotate button in the necklace and asks the necklace to show it only while the activity is
 * in landscape. A tap on the button switches between landscape and portrait through
 * ScreenRotationUtils. A forced-orientation bus event stores a mode for this activity. That mode
 * rotates the screen at once when the current orientation conflicts with it, and it also blocks
 * taps that would leave the forced orientation. Joining or leaving a channel puts the mode back to
 * 0. The Factory gives every bead it creates the same RotationContext, and the bus handlers are
 * wired through the event binder set up in onEventBind.
 */
package com.yy.mobile.ui.profile.bead

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.mobile.entlive.events.ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicfunction.ScreenRotationUtils
import com.yy.mobile.ui.profile.ui.RotationContext
import com.yy.mobile.util.isLandScape
import com.yy.mobile.util.isPortrait
import com.yy.mobile.util.log.MLog

class RotationBead private constructor(
    val rotationContext: RotationContext,
    necklace: NecklaceContext
) : Bead(necklace) {

    // 0: 不强制, 1: 强制横屏, 2: 强制竖屏
    var forceScreenMode = 0

    /**
     * Created on the first onEventBind and reused by later binds; it stays null until then, so an
     * unbind that comes before any bind does nothing.
     */
    private var mRotationBeadSniperEventBinder: EventBinder<RotationBead>? = null

    override fun onCreate() {
        super.onCreate()
        // Sets the first visibility from the current orientation, so a bead created in portrait
        // asks to be hidden straight away.
        updateVisible(rotationContext.activity.isLandScape())
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // When the activity is non-null, the two-argument inflate attaches the layout to a new
        // wrap_content FrameLayout and returns that FrameLayout, so the click listener and the
        // returned view are the wrapper.
        return LayoutInflater.from(rotationContext.activity).inflate(
            R.layout.icon_interactive_expand_rotation,
            rotationContext.activity?.let { FrameLayout(it).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) } }).apply {
            setOnClickListener {
                // A tap rotates to the other orientation unless the forced mode pins the current
                // one: with forceScreenMode 2 in portrait, or 1 in landscape, a tap does nothing.
                if (rotationContext.checkActivityValid()) {
                    if (rotationContext.activity.isPortrait()) {
                        if (forceScreenMode != 2) {
                            ScreenRotationUtils.setScreenLandscape(rotationContext.activity)
                        }
                    } else {
                        if (forceScreenMode != 1) {
                            ScreenRotationUtils.setScreenPortrait(rotationContext.activity)
                        }
                    }
                }
            }
        }
    }

    override fun onOrientationChange(isLandscape: Boolean) {
        super.onOrientationChange(isLandscape)
        // Visibility is checked again on every orientation change, so rotating to portrait hides
        // this button.
        updateVisible(isLandscape)
    }

    class Factory(private val rotationContext: RotationContext) :
        BeadFactory {
        /**
         * The lifecycle and beadsConfig arguments are not used; every bead made by one factory
         * shares its RotationContext.
         */
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): RotationBead {
            return RotationBead(rotationContext, necklace)
        }
    }

    /**
     * Visibility is requested from the necklace rather than set on the view: show in landscape,
     * hide in portrait.
     */
    private fun updateVisible(isLandscape: Boolean) {
        if (isLandscape) {
            necklace.requestShowSelf()
        } else {
            necklace.requestHideSelf()
        }
    }

    @BusEvent(sync = true)
    fun onForceSwitchScreenOrientation(busEventArgs: ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs) {
        val context = busEventArgs.context
        // This local shadows the property, which is why the assignment below writes
        // this.forceScreenMode.
        val forceScreenMode = busEventArgs.forceScreenMode
        MLog.info(
            TAG, "[onForceSwitchScreenOrientation] context=" + context + ", "
                    + "forceScreenMode=" + forceScreenMode
        )
        // Events for other activities are ignored. The mode is stored before the validity check,
        // so it still limits later taps even when no rotation happens now.
        if (context == rotationContext.activityContext) {
            this.forceScreenMode = forceScreenMode
            if (rotationContext.checkActivityValid()) {
                // Rotates only when the current orientation conflicts with the forced one:
                // portrait with mode 1 turns landscape, and landscape with mode 2 turns portrait.
                // With mode 0 nothing rotates and only the tap restriction is cleared.
                if (rotationContext.activity.isPortrait()) {
                    if (forceScreenMode == 1) {
                        ScreenRotationUtils.setScreenLandscape(rotationContext.activity)
                    }
                } else {
                    if (forceScreenMode == 2) {
                        ScreenRotationUtils.setScreenPortrait(rotationContext.activity)
                    }
                }
                MLog.info(
                    TAG, "[onForceSwitchScreenOrientation] call success "
                            + "context=" + context
                            + ", forceScreenMode=" + forceScreenMode
                )
            }
        }
    }

    /**
     * The reset does not rotate the screen; it only lifts any tap restriction.
     */
    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // 进入频道重置旋转状态
        forceScreenMode = 0
    }

    @BusEvent(sync = true)
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // 离开频道重置旋转状态
        forceScreenMode = 0
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mRotationBeadSniperEventBinder == null) {
            mRotationBeadSniperEventBinder = `RotationBead$$EventBinder`()
        }
        // bindEvent runs on every onEventBind, even when the binder object is reused.
        mRotationBeadSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mRotationBeadSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "RotationBead"
    }
}
