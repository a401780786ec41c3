/*
 * Drives a necklace icon for scene gift packets. Channel join, login and channel-info updates ask
 * the host's scene packet core to query again. A query notification, a PK stop or a show-icon
 * request runs showScene, which reads the core's willShownSceneType and its info map, stores the
 * URL, tip text and timing, shows the bead and may schedule a delayed tip. Union packet responses
 * and mi packet info can also show the icon and set its page, while close, leave-channel and PK
 * events hide it. Tips are held back or hidden while an activity window, chat input or gift panel
 * is open, and a click on the icon opens the packet page in a half window.
 */
package com.yy.mobile.ui.profile.bead

import android.arch.lifecycle.Lifecycle
import android.graphics.RectF
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.duowan.mobile.entlive.events.IGiftClient_onHotGiftIconShown_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKGoing_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowSceneGiftIcon_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.firstrecharge.core.MiPacketInfo
import com.yy.mobile.ui.gift.guid.ScenePacketTips
import com.yy.mobile.ui.profile.ui.SceneGiftContext
import com.yy.mobile.ui.scenepacket.UnionScenePacketInfo
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowTips
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowWebDialog
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.scenepacket.IScenePacketCore
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs

/**
 * 场景礼包挂件：场景礼包（首充等）开启时显示图标，等待后弹出小黄条提示，点击打开礼包页
 */
class SceneGiftBead(
    protected val sceneGiftContext: SceneGiftContext,
    private val lifecycle: Lifecycle,
    necklace: NecklaceContext
) : Bead(necklace) {

    private val TAG = "SceneGiftBead"

    private var rootView: View? = null
    private var iconView: ImageView? = null
    private var sceneTips: ScenePacketTips? = null
    /**
     * The delayed tip is posted on the main looper, and hideTips and onDestroy remove it from this
     * same handler.
     */
    private val handler = SafeDispatchHandler(Looper.getMainLooper())

    /** 当前场景类型，0 表示没有场景 */
    @JvmField
    var mSceneType = 0
    @JvmField
    var mTipStr: String? = null
    /**
     * Tip display time in milliseconds. showScene overwrites the 5000 default with showTime
     * seconds times 1000, so "3" gives 3000.
     */
    @JvmField
    var mTipShowDuration = 5000L
    /**
     * Set synchronously by the gift panel show, hide and created events. While it is true,
     * onShowTips shows no tip.
     */
    @JvmField
    var mGiftComponentShowing = false
    /**
     * Fallback page address taken from the scene info or the mi packet info. showWebDialog uses it
     * only when the union info has no non-empty popUpUrl.
     */
    private var mWebUrl: String? = null
    private var mActWindowShowing = false
    private var mChatInputShowing = false
    /**
     * Latest union packet response, kept even when its actType is 0. It is cleared only on leaving
     * the channel.
     */
    private var mUnionInfo: UnionScenePacketInfo? = null

    /**
     * Posted by showScene after the scene's wait time, and cancelled by hideTips and onDestroy.
     */
    private val mTipsShowDelayRunnable = SceneGiftBeadMTipsShowDelayRunnableClosure(this)

    /**
     * With no activity this returns null and iconView stays null, so later icon loads and rect
     * updates are skipped.
     */
    override fun onCreateView(): View? {
        val activity = sceneGiftContext.activity
        if (activity != null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.icon_interactive_expand_scene_gift, null)
            iconView = rootView?.findViewById(R.id.iv_scene_gift)
            iconView?.setOnClickListener { showWebDialog() }
        }
        return rootView
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The bead starts hidden, so the necklace doesn't show it until a scene or packet asks for
        // it.
        hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending tip is removed first so it can't fire after destruction. The tips view is
        // then dismissed, destroyed and dropped, and a later showScenePacketTip would build a new
        // one.
        handler.removeCallbacks(mTipsShowDelayRunnable)
        sceneTips?.dismiss()
        sceneTips?.destroy()
        sceneTips = null
    }

    /** 宿主的场景礼包核心（宿主未提供时为 null） */
    private fun scenePacketCore(): IScenePacketCore? = ICoreManagerBase.getCore(IScenePacketCore::class.java)

    /** 小黄条被拦截：活动窗口、聊天输入打开时或图标不在显示 */
    fun tipsIntercept(): Boolean {
        return mActWindowShowing || mChatInputShowing || !necklace.isVisible
    }

    fun showWebDialog() {
        // A non-empty union popUpUrl wins; an empty popUpUrl or missing union info falls back to
        // mWebUrl.
        val url = mUnionInfo?.popUpUrl?.takeIf { it.isNotEmpty() } ?: mWebUrl
        // With no address at all, only a log line is written and any tip stays as it is.
        if (url.isNullOrEmpty()) {
            MLog.info(TAG, "showWebDialog no url, sceneType = $mSceneType")
            return
        }
        // Any tip, shown or still pending, is removed before the half window opens.
        hideTips()
        ARouter.getInstance().build("/HalfWindow/openMPHalfWindow").withString("url", url).navigation(sceneGiftContext.activity)
    }

    fun showScenePacketTip(tip: String?, duration: Long, listener: View.OnClickListener?) {
        // A null or empty tip is ignored, and any current tip is left unchanged.
        if (tip.isNullOrEmpty()) {
            return
        }
        // The tips view is created once and reused. If it has become detached, it is attached to
        // the activity and created under the parent view again.
        if (sceneTips == null || sceneTips!!.isDetached) {
            if (sceneTips == null) {
                sceneTips = ScenePacketTips()
            }
            sceneTips?.attach(sceneGiftContext.activity)
            sceneTips?.create(null, sceneGiftContext.getParentView())
        }
        // Text, duration and listener are set on every call, so a second call replaces those of
        // the first.
        sceneTips?.setTipsMsg(tip)
        sceneTips?.setDuration(duration)
        sceneTips?.setOnClickListener(listener)
        sceneTips?.show()
    }

    private fun hideTips() {
        // Cancelling the runnable here means a tip scheduled by showScene never appears after a
        // hide.
        handler.removeCallbacks(mTipsShowDelayRunnable)
        sceneTips?.hide()
    }

    /** 按宿主的场景礼包设置显示当前场景 */
    private fun showScene() {
        // Without a core nothing changes, and the bead is not hidden either.
        val core = scenePacketCore() ?: return
        if (core.scenePacketIsClose() || core.isSceneGiftFinish) {
            MLog.info(TAG, "showScene return by scene packet closed or finished")
            hide()
            return
        }
        val sceneType = core.willShownSceneType
        val info = core.getScenePacketInfoByType(sceneType)
        if (sceneType == 0 || info == null) {
            hide()
            return
        }
        mSceneType = sceneType
        mWebUrl = info["webURL"]
        mTipStr = info["tips"]
        // showTime and waitTime are in seconds. For example, waitTime "2" posts the tip 2000 ms
        // after show.
        mTipShowDuration = StringUtils.safeParseLong(info["showTime"]) * 1000L
        info["iconURL"]?.takeIf { it.isNotEmpty() }?.let { url -> iconView?.let { ImageLoader.loadImage(it, url) } }
        show()
        // Dropping the earlier pending tip keeps at most one scheduled, even when showScene runs
        // again before it fires.
        handler.removeCallbacks(mTipsShowDelayRunnable)
        // A tip is scheduled only when there is tip text and the core reports flag 0 for this
        // scene type.
        if (!mTipStr.isNullOrEmpty() && core.queryIconTipsShownFlagByType(sceneType) == 0) {
            handler.postDelayed(mTipsShowDelayRunnable, StringUtils.safeParseLong(info["waitTime"]) * 1000L)
        }
    }

    private fun show() {
        MLog.debug(TAG, "show")
        necklace.requestShowSelf()
    }

    private fun hide() {
        MLog.debug(TAG, "hide")
        hideTips()
        necklace.requestHideSelf()
    }

    @BusEvent(sync = true)
    fun performRefreshLayout(args: IGiftUIListener_onGiftIconChangeNotify_EventArgs) {
        // Runs synchronously on an icon change. Without an icon view there is nothing to measure.
        val icon = iconView ?: return
        val location = IntArray(2)
        icon.getLocationInWindow(location)
        // Stores the icon bounds in window coordinates. An icon at (100, 200) sized 40 by 40 gives
        // RectF(100, 200, 140, 240).
        scenePacketCore()?.sceneIconRect = RectF(location[0].toFloat(), location[1].toFloat(),
                (location[0] + icon.width).toFloat(), (location[1] + icon.height).toFloat())
    }

    @BusEvent
    fun closeActWindow(args: IWebViewClient_closeActWindow_EventArgs) {
        // Closing the window only clears the flag; a tip hidden earlier is not shown again.
        mActWindowShowing = false
    }

    @BusEvent
    fun openActWindow(args: IWebViewClient_openActWindow_EventArgs) {
        mActWindowShowing = true
        hideTips()
    }

    @BusEvent
    fun onScenePacketOpen(args: ScenePacketOpenNotifyEventArgs) {
        // Type 0 matches any scene; any other type must equal the current scene. mSceneType is
        // passed on as is, so it is 0 when no scene has been shown.
        if (args.type == 0 || args.type == mSceneType) {
            scenePacketCore()?.ensureAutoWebShown(mSceneType)
            showWebDialog()
        }
    }

    @BusEvent
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Only asks the core for fresh info. The bead itself is rebuilt in onScenePacketQuery,
        // onPKStop and onShowSceneGiftIcon.
        scenePacketCore()?.queryScenePacketInfo()
    }

    @BusEvent
    fun onLoginSucceed(args: IAuthClient_onLoginSucceed_EventArgs) {
        scenePacketCore()?.queryScenePacketInfo()
    }

    @BusEvent
    fun onScenePacketQuery(args: ScenePacketQueryNotifyEventArgs) {
        showScene()
    }

    @BusEvent
    fun onScenePacketClose(args: ScenePacketCloseNotifyEventArgs) {
        if (args.type == 0 || args.type == mSceneType) {
            // Clearing the scene type lets a later mi packet or union response with showing off
            // hide the bead.
            mSceneType = 0
            hide()
        }
    }

    @BusEvent
    fun onMiPacketInfo(info: MiPacketInfo) {
        // Shown mi packet info replaces mWebUrl. Info that is not shown hides the bead only when
        // no scene is active, so a live scene keeps its icon.
        if (info.show) {
            mWebUrl = info.webUrl
            if (info.iconUrl.isNotEmpty()) {
                iconView?.let { ImageLoader.loadImage(it, info.iconUrl) }
            }
            show()
        } else if (mSceneType == 0) {
            hide()
        }
    }

    @BusEvent
    fun onPKStart(args: IPKClient_onPKStart_EventArgs) {
        // A PK start or an ongoing PK hides the bead, and onPKStop runs showScene again instead of
        // restoring the earlier state.
        hide()
    }

    @BusEvent
    fun onPkGoing(args: IPKClient_onPKGoing_EventArgs) {
        hide()
    }

    @BusEvent
    fun onPKStop(args: IPKClient_onPKStop_EventArgs) {
        showScene()
    }

    @BusEvent
    fun onShowSceneGiftIcon(args: IGiftUIListener_onShowSceneGiftIcon_EventArgs) {
        showScene()
    }

    @BusEvent
    fun updateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        scenePacketCore()?.queryScenePacketInfo()
    }

    @BusEvent
    fun onChatInputSwitch(args: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        // Closing the chat input only clears the flag; opening it also hides any tip.
        mChatInputShowing = args.chatInputSwitch
        if (mChatInputShowing) {
            hideTips()
        }
    }

    @BusEvent
    fun leaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Leaving clears the local scene state, the union state and the core's scene info, so
        // nothing from the old channel shows in the next one.
        mSceneType = 0
        mUnionInfo = null
        scenePacketCore()?.clearSceneInfo()
        hide()
    }

    @BusEvent(sync = true)
    fun onShowGiftComponent(args: IGiftUIListener_onGiftUIShow_EventArgs) {
        mGiftComponentShowing = true
        hideTips()
    }

    @BusEvent(sync = true)
    fun onHideGiftComponent(args: IGiftUIListener_onGiftUIHide_EventArgs) {
        mGiftComponentShowing = false
    }

    @BusEvent(sync = true)
    fun onGiftUICreated(args: IGiftUIListener_onGiftUICreated_EventArgs) {
        // A null root view counts as the panel not showing.
        mGiftComponentShowing = args.rootView?.isShown ?: false
    }

    @BusEvent(sync = true)
    fun onNewScenePacketResp(info: UnionScenePacketInfo) {
        // The response is stored before the actType check, so even one with actType 0 feeds
        // popUpUrl and onShowTips.
        mUnionInfo = info
        if (info.actType == 0) {
            if (mSceneType == 0) {
                hide()
            }
            return
        }
        if (info.iconUrl.isNotEmpty()) {
            iconView?.let { ImageLoader.loadImage(it, info.iconUrl) }
        }
        show()
    }

    @BusEvent(sync = true)
    fun onShowTips(args: UnionScenePacketShowTips) {
        // A tip needs a stored union response, an isShow request, no interception and a closed
        // gift panel. Its duration is fixed at 5000 ms, and a click on it opens the web dialog.
        val info = mUnionInfo ?: return
        if (args.isShow && !tipsIntercept() && !mGiftComponentShowing) {
            showScenePacketTip(info.tipsContent, 5000L, View.OnClickListener { showWebDialog() })
        }
    }

    @BusEvent(sync = true)
    fun onShowWebDialog(args: UnionScenePacketShowWebDialog) {
        if (args.isShow) {
            showWebDialog()
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onHotGiftIconShown(args: IGiftClient_onHotGiftIconShown_EventArgs) {
        hideTips()
    }

    class Factory(private val sceneGiftContext: SceneGiftContext) : BeadFactory {
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): SceneGiftBead {
            return SceneGiftBead(sceneGiftContext, lifecycle, necklace)
        }
    }

    private var mSceneGiftBeadSniperEventBinder: `SceneGiftBead$$EventBinder`? = null
    override fun onEventBind() {
        super.onEventBind()
        // The binder is made once and reused for later binds, and onEventUnBind unbinds it without
        // discarding it.
        mSceneGiftBeadSniperEventBinder = mSceneGiftBeadSniperEventBinder ?: `SceneGiftBead$$EventBinder`()
        mSceneGiftBeadSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mSceneGiftBeadSniperEventBinder?.unBindEvent()
    }
}
