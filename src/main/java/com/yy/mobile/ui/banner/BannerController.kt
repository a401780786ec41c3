/*
 * Shows one banner at a time in the host's layout root and hands control back to a
 * BannerInfoPresenter when the banner ends. showBannerInfo filters by known streamer type and by
 * channel, takes a cached or newly inflated layout for the banner's align value, then posts the
 * view setup to the UI thread. showNextBanner slides the current view out, removes it, clears
 * mShowing and calls showComplete so the presenter can move on. mShowing is claimed in
 * showBannerInfo and released in showNextBanner. Joining a channel the current banner does not
 * target cancels its pending runnables and ends it early.
 */
package com.yy.mobile.ui.banner

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.banner.view.MarqueeTextView
import com.yy.mobile.ui.bannerv2.BannerIconImageView
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import org.jetbrains.anko.runOnUiThread
import java.util.concurrent.atomic.AtomicBoolean

class BannerController(val host: BannerInfoComponent) : EventCompat {

    /**
     * Holds one inflated layout per align value (0, 1 or 2), so every later banner with the same
     * align reuses the same View.
     */
    private val mBannerLayoutMap = HashMap<Int, View>()

    /**
     * Is a specific banner view is Control show , this is for logic control
     */
    val mShowing = AtomicBoolean(false)

    /**
     * Set once a banner passes the type and showing checks; onJoinChannelSuccess reads it to
     * compare against the newly joined channel.
     */
    private var mCurrentbannerInfo: BannerInfo? = null //当前Banner消息
    var mCurrentBannerView: View? = null
    private var mBannerControllerSniperEventBinder: EventBinder<BannerController>? = null

    /**
     * start marquee text roll of the current banner view.
     * */
    val mDelayedScrollMarqueeRunable = Runnable {
        // Does nothing if no view is current or the view has no marquee_text_view; it passes 3500
        // as the rolling interval before scrolling.
        mCurrentBannerView?.findViewById<MarqueeTextView>(R.id.marquee_text_view)?.setRollingInterval(3500)?.startScroll()
    }

    /**
     * 关闭当前banner并显示下一条的任务
     */
    val mDelayedShowNextRunable = Runnable {
        // Reads mCurrentBannerView when the runnable runs, not when it was posted.
        showNextBanner(mCurrentBannerView)
    }


    override fun onEventBind() {
        // Creates the binder only on the first bind, so later binds reuse the same binder and its
        // bound flag.
        if (mBannerControllerSniperEventBinder == null) mBannerControllerSniperEventBinder = `BannerController$$EventBinder`()
        mBannerControllerSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Does nothing if onEventBind was never called.
        mBannerControllerSniperEventBinder?.unBindEvent()
    }

    /**
     * Compares with the top sid first, and a different top sid never matches. Example with topSid
     * 100: banner subSid 0 matches when the current subSid is 100, and banner subSid 100 matches
     * when the current subSid is 0.
     */
    fun isSomeChannal(currentChannelInfo: ChannelInfo, topSid: Long, subSid: Long): Boolean {
        if (topSid == currentChannelInfo.topSid) {
            if (subSid == currentChannelInfo.subSid) {
                return true
            } else if (subSid == 0L && currentChannelInfo.subSid == currentChannelInfo.topSid) {
                return true
            } else if (currentChannelInfo.subSid == 0L && subSid == topSid) {
                return true
            }
        }
        return false
    }

    /**
     * shows the banner if its type is known and no other banner is showing.
     * @param bannerInfo the BanInfo got from service currently show
     */
    fun showBannerInfo(bannerInfo: BannerInfo) {
        // Returns before claiming mShowing, so a missing root blocks nothing.
        val root = host.getBannerLayoutRoot() ?: return

        // Unknown types are rejected before the gate, so they never hold mShowing.
        if (!BannerConstants.BANNER_LIST.contains(bannerInfo.streamerType)) {
            MLog.info(TAG, "this banner is unkown type of type = ${bannerInfo.streamerType}")
            return
        }

        // Only one banner can claim the gate. A call made while another banner is showing is
        // dropped here, not queued.
        if (!mShowing.compareAndSet(false, true)) {
            return
        }

        mCurrentbannerInfo = bannerInfo
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val currentChannelInfo = channelLinkCore.currentChannelInfo
        // A fullService of 0 limits the banner to its sid/ssid; any other value skips the channel
        // check.
        if (bannerInfo.fullService == 0) { // not shown in all services
            if (!isSomeChannal(currentChannelInfo, bannerInfo.sid, bannerInfo.ssid)) {// this Banner is only for a service
                // Releases the gate and calls showComplete without animation, so the presenter can
                // move on to the next banner.
                showNextBanner(null)
                MLog.debug(TAG, "This banner is only shown in the specific service")
                MLog.debug(TAG, "current service sid=" + currentChannelInfo.topSid + " ssid=" + currentChannelInfo.subSid + ","
                        + " banner will show on sid=" + bannerInfo.sid + " ssid=" + bannerInfo.ssid)
                return
            }
        }

        // Null when align is not 0–2 or when the host has no context to inflate with.
        val currentBannerView = getShowBannerLayout(bannerInfo)
        mCurrentBannerView = currentBannerView
        if (currentBannerView == null) {
            MLog.error(TAG, "This banner align value is undefined or will show content is null")
            showNextBanner(null)
            return
        }

        val context = host.getContext() ?: return

        // The remaining view setup runs on the UI thread, with the context, view, banner, channel
        // info and root passed in.
        context.runOnUiThread(BannerControllerShowBannerInfoInlinedLetLambda1(context, currentBannerView, this, bannerInfo, currentChannelInfo, root))
    }

    private fun exitAnimation(v: View, dozeCallBack: () -> Unit) {
        // With a width of 1080 px, translationX goes from 0 to −1080 over 500 ms, and dozeCallBack
        // is given to BannerControllerExitAnimationClosure.
        val widthPixels = ScreenUtil.getInstance().widthPixels
        ObjectAnimator.ofFloat(v, "translationX", 0f, -widthPixels.toFloat()).run {
            duration = 500L
            addListener(BannerControllerExitAnimationClosure(dozeCallBack))
            start()
        }
    }

    fun enterAnimation(view: View, dozeCallBack: () -> Unit) {
        val widthPixels = ScreenUtil.getInstance().widthPixels
        // The mirror of exitAnimation: with a width of 1080 px, the view slides in from 1080 to 0
        // over 1000 ms.
        ObjectAnimator.ofFloat(view, "translationX", widthPixels.toFloat(), 0f).run {
            duration = 1000L
            addListener(BannerControllerEnterAnimationClosure(dozeCallBack))
            start()
        }
    }

    /**
     * Guards against re-entry into showNextBanner. It is held only while the call runs, which just
     * starts the animation, so it does not cover the animation itself.
     */
    private val showNextDoing = AtomicBoolean(false)

    fun showNextBanner(view: View? = null) {
        if (!showNextDoing.compareAndSet(false, true)) {
            return
        }

        try {
            // With a view, the cleanup waits for the exit animation: it hides and removes the
            // view, clears the current view, releases mShowing and tells the presenter. The cast
            // throws if the host's presenter is not a BannerInfoPresenter.
            view?.let { edit ->
                exitAnimation(edit) {
                    edit.visibility = View.GONE
                    host.getBannerLayoutRoot()?.removeView(edit)
                    mCurrentBannerView = null
                    mShowing.set(false)
                    val presenter = host.getPresenter() as BannerInfoPresenter
                    presenter.showComplete()
                }
            } ?: run {
                // Without a view, the gate is released and the presenter is told at once.
                mShowing.set(false)
                val presenter = host.getPresenter() as BannerInfoPresenter
                presenter.showComplete()
            }
        } finally {
            // Resets in finally, so an exception while starting the animation cannot leave
            // showNextBanner blocked.
            showNextDoing.set(false)
        }
    }

    private fun generateBannerLayout(layout: Int): View? {
        // Returns null when the host has no context; the layout is inflated with no parent.
        return host.getContext()?.let { View.inflate(it, layout, null) }
    }


    fun loadDataToBannerView(context: Context, bannerLayout: View, bannerInfo: BannerInfo) {
        // Hard casts: the layout must contain these ids with these view types, or an exception is
        // thrown.
        val icon = bannerLayout.findViewById<View>(R.id.banner_icon) as BannerIconImageView
        val marqueeTextView = bannerLayout.findViewById<View>(R.id.marquee_text_view) as MarqueeTextView
        val showContent = getShowBannerContent(context, bannerInfo)
        // Layouts are reused from the cache, so the marquee is reset before it gets new text.
        marqueeTextView.reset()
        if (showContent != null) {
            // The content is parsed as HTML markup through fromHtml.
            marqueeTextView.text = fromHtml(showContent)
        } else {
            marqueeTextView.text = ""
        }
        // Resets the background to the default each time, so a reused view does not keep the
        // previous banner's image; loadImg may then replace it.
        marqueeTextView.setBackgroundResource(R.drawable.live_banner_bg_default)
        loadImg(context, bannerInfo, icon, marqueeTextView)
    }

    private fun isGifUrl(url: String): Boolean {
        // Case-sensitive: "a.gif" and "a.gif?x=1" match, but "a.GIF" does not.
        return (url.endsWith(".gif") || url.contains(".gif?"))
    }

    private fun loadImg(context: Context, bannerInfo: BannerInfo, icon: BannerIconImageView, marqueeTextView: MarqueeTextView) {
        try {
            //加载头像
            if (!TextUtils.isEmpty(bannerInfo.icon)) {
                icon.loadData(bannerInfo.icon)
            } else {
                // With no icon URL, the icon view is hidden.
                if (icon.visibility != View.GONE) {
                    icon.visibility = View.GONE
                }
            }
            //加载背景图
            if (TextUtils.isEmpty(bannerInfo.url)) {
                /**使用默认**/
            } else {
                // Glide loads the background into BannerControllerLoadImgClosure with the marquee
                // view, and shows the default drawable while loading or on error.
                Glide.with(context).load(bannerInfo.url)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.live_banner_bg_default)
                                .error(R.drawable.live_banner_bg_default))
                        .into(BannerControllerLoadImgClosure(marqueeTextView))
            }
        } catch (ignore: Exception) {
            // Any exception is only logged, and the banner still shows with whatever was set so
            // far.
            MLog.error(TAG, ignore)
        }
    }

    /**
     * @param bannerInfo
     * @return null if align undefined
     */
    private fun getShowBannerLayout(bannerInfo: BannerInfo): View? {
        // Align 0 picks style_two, 1 picks style_one and 2 picks top_list; any other value returns
        // null before the cache is read.
        val layoutId = when (bannerInfo.align) {
            0 -> {
                R.layout.live_banner_layout_style_two
            }
            1 -> {
                R.layout.live_banner_layout_style_one
            }
            2 -> {
                R.layout.live_banner_layout_style_top_list
            }
            else -> {
                return null
            }
        }
        // On a cache miss, the layout is inflated and stored; a failed inflate is not stored, so
        // the next call tries again.
        return mBannerLayoutMap[bannerInfo.align]
                ?: generateBannerLayout(layoutId)?.let {
                    mBannerLayoutMap[bannerInfo.align] = it
                    it
                }
    }

    private fun getShowBannerContent(context: Context, bannerInfo: BannerInfo): String? {
        var showContent: String? = null
        // userName and anchorName go through decoderForBase64 before formatting. A type not listed
        // here returns null, which gives the marquee empty text.
        when (bannerInfo.streamerType) {
            0 -> {
                showContent = String.format(context.resources.getString(R.string.live_banner_guard_love_title),
                        decoderForBase64(bannerInfo.userName))
            }
            1 -> {
                showContent = String.format(context.resources.getString(R.string.live_banner_guard_angel_title),
                        decoderForBase64(bannerInfo.userName),
                        decoderForBase64(bannerInfo.anchorName))
            }
            2 -> {
                showContent = String.format(context.resources.getString(R.string.live_banner_world_title),
                        decoderForBase64(bannerInfo.userName),
                        decoderForBase64(bannerInfo.anchorName))
            }
            3 -> {
                showContent = String.format(context.resources.getString(R.string.live_banner_reward_title),
                        decoderForBase64(bannerInfo.userName),
                        decoderForBase64(bannerInfo.anchorName),
                        bannerInfo.gainName,
                        bannerInfo.gainNum)
            }
            4 -> { //明星进榜消息
                // With rankType 1, the super template also includes rankNum; any other rankType
                // uses the template without it.
                showContent = if (bannerInfo.rankType == 1) {  // 超级后援会
                    String.format(context.resources.getString(R.string.live_banner_rise_super_title),
                            decoderForBase64(bannerInfo.anchorName),
                            bannerInfo.gainNum,
                            bannerInfo.rankNum,
                            bannerInfo.gainName)
                } else {
                    String.format(context.resources.getString(R.string.live_banner_rise_title),
                            decoderForBase64(bannerInfo.anchorName),
                            bannerInfo.gainNum,
                            bannerInfo.gainName)
                }
            }
            5 -> {
                showContent = String.format(context.resources.getString(R.string.live_banner_support_title),
                        bannerInfo.fansClub,
                        decoderForBase64(bannerInfo.anchorName))
            }
            6, 7 -> {
                // Types 6 and 7 show the server content unchanged.
                showContent = bannerInfo.content
            }
        }


        return showContent
    }

    fun getScreenWidth(): Int {
        // Returns 0 when there is no context or window manager, because DisplayMetrics starts with
        // a width of 0.
        val wm = host.getContext()?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val outMetrics = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val channelInfo = busEventArgs.info
        MLog.debug(TAG, "onJoinChannelSuccess id=%s", channelInfo.toString())
        // Nothing to cancel when no banner holds the gate.
        if (!isShowing()) {
            return
        }
        val currentbannerInfo = mCurrentbannerInfo
        // Does nothing if no banner info was recorded. Otherwise the pending marquee and
        // next-banner runnables are removed first, so they cannot act on the view after it has
        // started exiting.
        if (currentbannerInfo != null && !isSomeChannal(channelInfo, currentbannerInfo.sid, currentbannerInfo.ssid)) {
            mCurrentBannerView?.removeCallbacks(mDelayedScrollMarqueeRunable)
            mCurrentBannerView?.removeCallbacks(mDelayedShowNextRunable)
            showNextBanner(mCurrentBannerView)
        }
    }

    fun isShowing(): Boolean {
        // Reads the same gate that showBannerInfo claims.
        return mShowing.get()
    }

    companion object {
        /**
         * Tag used for every log line in this class.
         */
        private const val TAG = "MeiPaiBannerController"
    }

}
