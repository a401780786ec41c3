/*
 * Shows one banner at a time inside rootView. It checks whether the banner is meant for the
 * current channel, inflates a layout chosen by the align value, fills in text and images, sizes
 * and places the view, then slides it in from the right. showNextBanner slides the view out,
 * detaches it and calls showComplete, which lets the caller supply the next banner.
 * mCurrentbannerInfo and mCurrentBannerView hold the banner on screen; the two runnables and
 * onJoinChannelSuccess read them when they run. onJoinChannelSuccess drops the banner when a
 * channel change makes it no longer match.
 */
package com.yy.mobile.ui.bannerv2

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.support.annotation.RequiresApi
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.banner.fromHtml
import com.yy.mobile.ui.banner.view.MarqueeTextView
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo

import java.util.concurrent.atomic.AtomicReference

/**
 * 各类型banner的加载展示
 */
class BannerController(val context: Context, val rootView: FrameLayout, val isAudience: Boolean, val showComplete: () -> Unit) {

    /**
     * Last banner passed to showBannerInfo. It is kept even after the banner is skipped or
     * removed, so onJoinChannelSuccess can still compare against it.
     */
    private var mCurrentbannerInfo: BannerInfo? = null
    internal var mCurrentBannerView: View? = null

    /**
     * True only when the click target was parsed from a channel-jump URL. It is reset at the start
     * of every showBannerInfo call.
     */
    internal var isJumpToChannel = false

    /**
     * Top ids must be equal. A zero sub id on either side counts as a match when the other side's
     * sub id equals the top id. Example: banner (100, 0) against channel (100, 100) gives true,
     * and banner (100, 100) against channel (100, 0) also gives true.
     */
    fun isSomeChannal(currentChannelInfo: ChannelInfo, topSid: Long, subSid: Long): Boolean {
        var result = false
        if (topSid == currentChannelInfo.topSid) {
            if (subSid == currentChannelInfo.subSid) {
                result = true
            } else if (subSid == 0L && currentChannelInfo.subSid == currentChannelInfo.topSid) {
                result = true
            } else if (currentChannelInfo.subSid == 0L && subSid == topSid) {
                result = true
            }
        }
        return result
    }

    fun showBannerInfo(bannerInfo: BannerInfo) {
        mCurrentbannerInfo = bannerInfo
        isJumpToChannel = false
        val currentChannelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // A fullService of 0 limits the banner to one channel. When the channel differs,
        // showNextBanner() with no view calls showComplete at once, so the queue moves on without
        // animating.
        if (bannerInfo.fullService == 0) {  //不是全频道显示banner
            if (!isSomeChannal(currentChannelInfo, bannerInfo.sid, bannerInfo.ssid)) {
                showNextBanner()
                MLog.debug(TAG, "This banner is only shown in the specific service")
                MLog.debug(TAG, "current service sid=${currentChannelInfo.topSid} ssid=${currentChannelInfo.subSid}," +
                        " banner will show on sid=${bannerInfo.sid} ssid=${bannerInfo.ssid}")
                return
            }
        }
        val showBannerLayout = getShowBannerLayout(bannerInfo)
        mCurrentBannerView = showBannerLayout
        // Null comes from an align value outside 0, 1, 3 and 4.
        if (showBannerLayout == null) {
            MLog.error(TAG, "This banner align value is undefined or will show content is null")
            showNextBanner()
            return
        }
        loadDataToBannerView(context, showBannerLayout, bannerInfo)

        //过滤频道跳转小手指出现点击区域
        var canClick = false
        // These holders are handed to the click listener before they are known to be filled. They
        // stay null unless the channel URL parses.
        val sid = AtomicReference<Long?>(null)
        val ssid = AtomicReference<Long?>(null)
        // Clicks are enabled only for audience viewers, with a non-empty URL and clickType 1. A
        // non-zero actionType makes the banner clickable without parsing the URL.
        if (isAudience && !TextUtils.isEmpty(bannerInfo.yyMobileUrl) && bannerInfo.clickType == 1) {
            if (bannerInfo.actionType != 0) {
                canClick = true
            } else {
                val jumpCommandRegex = Regex("yymobile://Channel/Live/(\\d+)/(\\d+)\\?.*")
                val result = jumpCommandRegex.matchEntire(bannerInfo.yyMobileUrl)
                if (result != null && result.groups.size == 3) {
                    try {
                        sid.set(result.groups[1]?.value?.toLong())
                        ssid.set(result.groups[2]?.value?.toLong())
                        if (sid.get() != null && ssid.get() != null) {
                            canClick = true
                            isJumpToChannel = true
                        }
                    } catch (e: Exception) {
                        MLog.error(TAG, e)
                    }
                }
            }
        }
        if (canClick) {
            showBannerLayout.setOnClickListener(BannerControllerShowBannerInfoInlinedLetLambda1(sid, ssid, this, bannerInfo, currentChannelInfo))
        } else {
            showBannerLayout.setOnClickListener(null)
        }

        // Layout params are set and the view is added only when it is not yet attached.
        if (showBannerLayout.parent == null) {
            val screenWidth = ScreenUtil.getInstance().widthPixels.toFloat()
            val scale = Resources.getSystem().displayMetrics.density
            // Width is capped at 370dp and centred. Example: at density 3 the cap is 1110px, so on
            // a 1440px screen each side margin is 165px. Narrower screens fill the width with 16dp
            // or 12dp side margins.
            val maxWidth = (370 * scale).toInt()
            if (screenWidth > maxWidth) {
                val leftMargin = ((screenWidth - maxWidth) / 2).toInt()
                val layoutParams = FrameLayout.LayoutParams(maxWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
                if (isAudience) {
                    // Audience banners sit 90dp from the top, others 116dp.
                    layoutParams.setMargins(leftMargin, (90 * scale).toInt(), leftMargin, 0)
                } else {
                    layoutParams.setMargins(leftMargin, (116 * scale).toInt(), leftMargin, 0)
                }
                showBannerLayout.layoutParams = layoutParams
            } else {
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                if (isAudience) {
                    val leftMargin = (16 * scale).toInt()
                    layoutParams.setMargins(leftMargin, (90 * scale).toInt(), leftMargin, 0)
                } else {
                    val leftMargin = (12 * scale).toInt()
                    layoutParams.setMargins(leftMargin, (116 * scale).toInt(), leftMargin, 0)
                }
                showBannerLayout.layoutParams = layoutParams
            }
            rootView.addView(showBannerLayout)
        }
        showBannerLayout.visibility = View.VISIBLE
        // The second callback runs once the slide-in has ended.
        enterAnimation(showBannerLayout, BannerControllerShowBannerInfoInlinedLetLambda2(showBannerLayout, this, bannerInfo, currentChannelInfo))
    }

    private fun exitAnimation(view: View, dozeCallBack: () -> Unit) {
        val fromX = ScreenUtil.getInstance().widthPixels.toFloat()
        // Slides from rest to a full screen width to the left over 500ms, then hands dozeCallBack
        // to the listener.
        val animator = ObjectAnimator.ofFloat(view, "translationX", 0f, -fromX)
        animator.duration = 500
        animator.addListener(BannerControllerExitAnimationClosure(dozeCallBack))
        animator.start()
    }

    private fun enterAnimation(view: View, dozeCallBack: () -> Unit) {
        val fromX = ScreenUtil.getInstance().widthPixels.toFloat()
        // Starts one screen width to the right and slides to rest over 1000ms.
        val animator = ObjectAnimator.ofFloat(view, "translationX", fromX, 0f)
        animator.duration = 1000
        animator.addListener(BannerControllerEnterAnimationClosure(dozeCallBack))
        animator.start()
    }

    /**
     * With a view, cleanup and showComplete wait for the exit animation to finish. Without one,
     * showComplete runs at once.
     */
    fun showNextBanner(view: View? = null) {
        if (null != view) {
            exitAnimation(view, {
                view.visibility = View.GONE
                rootView.removeView(view)
                mCurrentBannerView = null
                showComplete()
            })
        } else {
            showComplete()
        }
    }

    private fun generateBannerLayout(layoutId: Int?): View? {
        // A null layout id yields null instead of inflating.
        return layoutId?.let { View.inflate(context, it, null) }
    }

    /**
     * Activity.isDestroyed needs API 17. A destroyed activity skips all content loading.
     */
    @RequiresApi(17)
    private fun loadDataToBannerView(context: Context, bannerLayout: View, bannerInfo: BannerInfo) {
        if (context is FragmentActivity) {
            val activity = context as FragmentActivity?
            if (activity?.isDestroyed == true) {
                MLog.info(TAG, "activity is Destroyed")
                return
            }
        }

        val tvContent = bannerLayout.findViewById<View>(R.id.marquee_text_view) as MarqueeTextView
        // reset runs before new text is set on the marquee.
        tvContent.reset()
        tvContent.text = bannerInfo.content.fromHtml()
        // For align 4 the background goes on fl_banner_bg and the text is placed from extData.
        // Margins are in dp, so leftMargin "10" at density 2 becomes 20px. textViewAlignment 0
        // gives START, 2 gives END, and anything else gives CENTER.
        val bgView = if (bannerInfo.align == 4) {
            val bg = bannerLayout.findViewById<View>(R.id.fl_banner_bg)
            val layoutParams = tvContent.layoutParams as FrameLayout.LayoutParams
            val scale = Resources.getSystem().displayMetrics.density
            val leftMargin = StringUtils.safeParseInt(bannerInfo.extData["leftMargin"] as String?)
            val rightMargin = StringUtils.safeParseInt(bannerInfo.extData["rightMargin"] as String?)
            layoutParams.setMargins((leftMargin * scale).toInt(), 0, (rightMargin * scale).toInt(), 0)

            val gravity = when (StringUtils.safeParseInt(bannerInfo.extData["textViewAlignment"] as String?)) {
                0 -> Gravity.START
                2 -> Gravity.END
                else -> Gravity.CENTER
            }
            layoutParams.gravity = gravity
            tvContent.layoutParams = layoutParams
            bg
        } else {
            tvContent
        }
        val bannerIcon: BannerIconImageView? = bannerLayout.findViewById(R.id.banner_icon)
        // The default background is applied first; loadImg may replace it.
        bgView.setBackgroundResource(R.drawable.live_banner_bg_default)
        loadImg(context, bannerInfo, bannerIcon, bgView)
    }

    private fun isGifUrl(url: String): Boolean {
        // Matches a ".gif" ending or ".gif" followed by a query, as in "a.gif?w=1".
        return url.endsWith(".gif") || url.contains(".gif?")
    }

    private fun loadImg(context: Context, bannerInfo: BannerInfo, bannerIcon: BannerIconImageView?, bgView: View) {
        try {
            // An empty icon hides the icon view. Otherwise the icon is loaded together with the
            // optional leftIcon and rightIcon values from extData.
            if (!TextUtils.isEmpty(bannerInfo.icon)) {
                bannerIcon?.loadData(bannerInfo.icon, bannerInfo.extData["leftIcon"] as String?, bannerInfo.extData["rightIcon"] as String?)
            } else {
                bannerIcon?.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(bannerInfo.url)) {
                // The background image goes through a Glide target wrapping bgView. The default
                // drawable is used as placeholder and on error. Any exception in this method is
                // only logged.
                val loadImgTarget = BannerControllerLoadImgClosure(bgView)
                Glide.with(context).load(bannerInfo.url)
                        .apply(RequestOptions().placeholder(R.drawable.live_banner_bg_default).error(R.drawable.live_banner_bg_default))
                        .into(loadImgTarget)
            }
        } catch (e: Exception) {
            MLog.error(TAG, e)
        }

    }

    private fun getShowBannerLayout(info: BannerInfo): View? {
        // Align 0 maps to style two and 1 to style one. Align 2 has no layout, so such banners are
        // skipped.
        val layoutId: Int? = when (info.align) {
            0 -> R.layout.live_banner_layout_style_two
            1 -> R.layout.live_banner_layout_style_one
            3 -> R.layout.live_banner_layout_style_three
            4 -> R.layout.live_banner_layout_style_four
            else -> null
        }

        return generateBannerLayout(layoutId)
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val info = busEventArgs.info
        MLog.debug(TAG, "onJoinChannelSuccess id=%s", info.toString())
        val currentBannerInfo = mCurrentbannerInfo
        // The check ignores fullService, so a banner tied to the old channel is dropped. Pending
        // marquee and show-next callbacks are removed first so they cannot act on the departing
        // view.
        if (null != currentBannerInfo &&
                !isSomeChannal(info, currentBannerInfo.sid, currentBannerInfo.ssid)) {
            mCurrentBannerView?.removeCallbacks(mDelayedScrollMarqueeRunable)
            mCurrentBannerView?.removeCallbacks(mDelayedShowNextRunable)
            showNextBanner(mCurrentBannerView)
        }
    }

    /**
     * Looks up mCurrentBannerView at run time, so it acts on whichever banner is current then. It
     * scrolls the marquee with a 3500 rolling interval.
     */
    internal val mDelayedScrollMarqueeRunable = object : Runnable {
        override fun run() {
            val marqueeTextView: MarqueeTextView? = mCurrentBannerView?.findViewById(R.id.marquee_text_view)
            marqueeTextView?.setRollingInterval(3500)?.startScroll()
        }
    }

    /**
     * Ends the current banner through the exit animation; a null current view just calls
     * showComplete.
     */
    internal val mDelayedShowNextRunable = object : Runnable {
        override fun run() {
            showNextBanner(mCurrentBannerView)
        }
    }

    companion object {
        private const val TAG = "MeiPaiBannerController"
    }
}
