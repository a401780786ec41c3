/*
 * MenuBead is a necklace bead that shows an expand-menu icon with a red dot and owns a
 * private-chat tip anchored on that icon. onCreateView inflates the layout and wires the tip, and
 * onViewCreated attaches the click that opens the slide functions panel. onCreate applies the
 * starting orientation and starts the presenter. Orientation and visibility changes then
 * re-evaluate the red dot. showPrivateChatTips and privateChat drive the tip from the presenter's
 * latest chat uid, and MenuBeadEventBinder routes ShowSlideMenuEvent into onSlideMenuShow between
 * onEventBind and onEventUnBind.
 */
package com.yy.mobile.ui.profile.bead

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadTips
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.liveapi.necklace.QuickTip
import com.yy.mobile.liveapi.necklace.QuickTips
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicfunction.BasicFunctionViewUtils
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.privatechat.PrivateChatMessageTips
import com.yy.mobile.ui.profile.ui.MenuContext
import com.yy.mobile.ui.recommend.RecommendMgr
import com.yy.mobile.ui.recommend.ShowSlideMenuEvent
import com.yy.mobile.util.isLandScape
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.statistic.IDataReportCore
import com.yymobile.core.statistic.IHiidoStatisticCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

open class MenuBead(val menuContext: MenuContext, necklace: NecklaceContext) : Bead(necklace) {

    /**
     * NONE mode means the first lookup from the core manager is done without any locking.
     */
    val mBasicFunctionCore: IBasicFunctionCore by lazy(LazyThreadSafetyMode.NONE) {
        ICoreManagerBase.getCore(IBasicFunctionCore::class.java)
    }

    /**
     * Stays null until onCreateView finds it, and the show/hide helpers do nothing while it is
     * null.
     */
    private var redDot: View? = null

    var menuPresenter: MenuBeadPresenter = MenuBeadPresenter(this)

    /**
     * Set in onCreateView and cleared in onDestroy, so it is null before the view exists and after
     * destruction; callers use safe calls for that reason.
     */
    var privateMsgTip: BeadTips? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View? {
        // Without an activity no view is built, so redDot and privateMsgTip stay null.
        val activity = menuContext.activity ?: return null
        val flutter = LayoutInflater.from(activity)
        val fallbackLayoutId = getRootLayoutResId()
        // inflated into a wrap-content FrameLayout, which is returned as the root
        val installedLayout = flutter.inflate(fallbackLayoutId, FrameLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

        // If a layout returned by getRootLayoutResId lacks this id, redDot stays null and the red
        // dot is never shown.
        redDot = installedLayout.findViewById<ImageView>(R.id.btn_more_menu_red_dot)

        // The quick tip is built on demand and anchored on the inflated root, and clicking its
        // content runs privateChat. createQuickTip force-unwraps menuContext.activity, so the
        // activity must still be set when the tip is created.
        privateMsgTip = object : BeadTips(this@MenuBead, WeakReference(menuContext.activity)) {
            override fun createQuickTip(): QuickTip {
                return QuickTips.of(this@MenuBead.menuContext.activity!!)
                    .content(PrivateChatMessageTips(this@MenuBead.menuContext.activity!!).privateChat { this@MenuBead.privateChat() })
                    .on(installedLayout)
            }
        }

        return installedLayout
    }

    /**
     * Subclasses may return another layout, but it needs btn_more_menu_red_dot for the red dot to
     * work.
     */
    open fun getRootLayoutResId(): Int {
        return R.layout.icon_interactive_expand_menu
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Each click opens the slide panel unless AbsChannelControllerCore intercepts it, and a
        // missing core counts as no interception. Afterwards the click is reported and the
        // "MenuBead" red dot entry is removed.
        view.setOnClickListener {
            val coreApi = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)

            if (coreApi == null || !coreApi.isInterceptShowSlideFunctionsComponent)
                mBasicFunctionCore.showSlideFunctionsComponent()

            Spdt.ofOrNull(IDataReportCore::class.java)?.reportMenuBeadOnClick()

            val core = ICoreManagerBase.getCore(IBasicFunctionCore::class.java)
            core.removeSlideMenuRedDot("MenuBead")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The starting orientation decides whether the bead asks to be shown or hidden.
        updateIconVisibility(menuContext.activity.isLandScape)
        menuPresenter.onCreate()
    }

    override fun onDestroy() {
        // The tip is nulled after dismissal, so a show still pending from showPrivateChatTips
        // finds no tip and does nothing.
        menuPresenter.onDestroy()
        privateMsgTip?.dismiss()
        privateMsgTip = null
        super.onDestroy()
    }

    override fun onOrientationChange(isLandscape: Boolean) {
        super.onOrientationChange(isLandscape)
        updateIconVisibility(isLandscape)
    }

    override fun onVisibleChange(visible: Boolean, position: Int) {
        super.onVisibleChange(visible, position)
        // The red dot depends on necklace visibility, so it is recomputed on every visibility
        // change.
        updateSlideMenuRedDotInfo()
    }

    private fun updateIconVisibility(isLandscape: Boolean) {
        // Landscape hides the bead, and only the portrait branch reports an exposure.
        if (isLandscape) {
            necklace.requestHideSelf()
        }else{
            necklace.requestShowSelf()

            Spdt.ofOrNull(IDataReportCore::class.java)?.reportMenuBeadShow()
        }
        updateSlideMenuRedDotInfo()
    }

    private fun updateSlideMenuRedDotInfo() {
        // The dot shows only when all three conditions hold: a valid activity, a non-empty red dot
        // list (a null list counts as empty), and a visible necklace. For example, a list with one
        // entry while the bead is hidden still results in the dot being hidden.
        if (menuContext.checkActivityValid() && mBasicFunctionCore.slideMenuRedDotList?.isNotEmpty() == true && necklace.isVisible()) {
            showRedDot()
        }else{
            hideRedDot()
        }
    }

    fun getNecklaveVisble(): Boolean {
        return necklace.isVisible()
    }

    @SuppressLint("CheckResult")
    fun showPrivateChatTips() {
        // No tip is shown while a recommendation is on screen or while the tip is already showing.
        if (RecommendMgr.instance.recommendIsShow) {
            MLog.info(TAG, "RecommendMgr.instance.recommendIsShow = TRUE")
            return
        }

        if (privateMsgTip != null && privateMsgTip!!.isShowing) {
            return
        }

        // the tip is shown shortly after, while the latest chat partner's profile is fetched in the background
        AndroidSchedulers.mainThread().scheduleDirect({ privateMsgTip?.show(10000L) }, 400, TimeUnit.MILLISECONDS)

        // 500 ms later, on the io scheduler, the latest chat partner's profile is requested only
        // if it is not cached. A missing profile core ends the work, and errors go to an empty
        // handler.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val core = ICoreManagerBase.getCore(IProfileCore::class.java) ?: return@subscribe

                    val uidFrom = menuPresenter.getLatestChatUid()
                    MLog.info(TAG, "showPrivateChatTips: uid from $uidFrom")
                    if (core.getCachedProfileInfo(uidFrom) == null)
                        core.requestProfile(uidFrom)
                }, {})
    }

    @BusEvent
    fun onSlideMenuShow(showSlideMenuEvent: ShowSlideMenuEvent){
        // Only inline notifications dismiss the tip; other slide-menu events leave it as it is.
        if(showSlideMenuEvent.isInlineNotify){
            dismissPrivateChatTips()
        }
    }

    /**
     * Returns null when no tip exists.
     */
    fun dismissPrivateChatTips(): Unit? {
        return privateMsgTip?.dismiss()
    }

    /**
     * Returns the dot view, or null before the view exists, and writes visibility only when it
     * differs.
     */
    fun showRedDot(): View? {
        val redDot = redDot ?: return null
        if (redDot.visibility != View.VISIBLE) {
            redDot.visibility = View.VISIBLE
        }
        return redDot
    }

    fun hideRedDot(): View? {
        val redDot = redDot ?: return null
        if (redDot.visibility != View.GONE) {
            redDot.visibility = View.GONE
        }
        return redDot
    }

    fun privateChat(){
        // A logged-in user gets the private chat with the latest chat partner unless the channel
        // core intercepts it, and a statistic event is sent. Otherwise a login dialog is shown,
        // but only when the activity is valid and BaseFragmentApi is available.
        if( LoginUtil.isLogined() ){

            val uid = menuPresenter.getLatestChatUid()

            val authCore = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
            if( authCore == null || !authCore.isInterceptPrivateChatComponent(uid, menuContext.childFragmentManager) ){
                BasicFunctionViewUtils.showPrivateChatComponent(menuContext.childFragmentManager, uid)
            }

            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                    .sendEventStatistic(LoginUtil.getUid(), "51032", "0010")
        } else {
            if (menuContext.checkActivityValid()
                    && CoreApiManager.getInstance() != null
                    && CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
                (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) as BaseFragmentApi)
                        .showLoginDialog(menuContext.activity)
            }
        }
        // The tip is dismissed in both branches.
        privateMsgTip?.dismiss()
    }

    class Factory(private val menuContext: MenuContext) : BeadFactory {
        /**
         * lifecycle and beadsConfig are ignored, and every bead created shares this factory's
         * menuContext.
         */
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): MenuBead {
            return MenuBead(menuContext, necklace)
        }
    }

    companion object {
        private val TAG = "MenuBead"
    }

    private var mMenuBeadSniperEventBinder: MenuBeadEventBinder? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across later bind cycles, because unbinding does
        // not clear it.
        if (mMenuBeadSniperEventBinder == null) {
            mMenuBeadSniperEventBinder = MenuBeadEventBinder()
        }
        mMenuBeadSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mMenuBeadSniperEventBinder?.unBindEvent()
    }
}
