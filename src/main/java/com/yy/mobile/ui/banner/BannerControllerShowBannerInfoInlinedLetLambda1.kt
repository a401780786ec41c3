/*
 * Binds one BannerInfo to the banner view and shows it. It fills the view through the controller,
 * decides whether a tap should open the banner's yyMobileUrl, attaches the view to root if it has
 * no parent, then plays the enter animation. When that animation finishes, two runnables held by
 * the controller are posted on the view: the marquee scroll after 500 ms and the switch to the
 * next banner after 5000 ms.
 */
package com.yy.mobile.ui.banner

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelInfo

internal class BannerControllerShowBannerInfoInlinedLetLambda1(
        private val context: Context,
        private val currentBannerView: View,
        private val controller: BannerController,
        private val bannerInfo: BannerInfo,
        private val currentChannelInfo: ChannelInfo,
        private val root: FrameLayout) : Function1<Context, Unit> {
    /**
     * The receiver is not used; the captured context is the one passed to loadDataToBannerView.
     */
    override fun invoke(receiver: Context) {
        //加载数据到View
        controller.loadDataToBannerView(context, currentBannerView, bannerInfo)
        var canClick = false
        // A link is considered only on the audience side and only when yyMobileUrl is non-empty;
        // streamerType 4 is excluded unless rankType is 1.
        val isPutUrl: Boolean = (controller.host.isAudience && !TextUtils.isEmpty(bannerInfo.yyMobileUrl)
                && (bannerInfo.streamerType != 4 || bannerInfo.rankType == 1))
        if (isPutUrl) {
            if (bannerInfo.actionType != 0) {
                canClick = true
            } else {
                // channel jump: only clickable when it points to another channel
                val jumpCommandRegex = Regex("yymobile://Channel/Live/(\\d+)/(\\d+)\\?.*")
                val matcher = jumpCommandRegex.matchEntire(bannerInfo.yyMobileUrl)
                if (matcher != null && matcher.groups.size == 3) {
                    try {
                        val sid = matcher.groups[1]?.value?.toLong()
                        val ssid = matcher.groups[2]?.value?.toLong()
                        if (sid != null && ssid != null) {
                            if (!controller.isSomeChannal(currentChannelInfo, sid, ssid)) {
                                canClick = true
                            }
                        }
                    } catch (e: Exception) {
                        // A digit run too long for a Long throws in toLong; the error is logged
                        // and the banner stays unclickable.
                        MLog.error("MeiPaiBannerController", e)
                    }
                }
            }
        }

        if (canClick) {
            /** 可点击banner  */
            currentBannerView.setOnClickListener {
                ARouter.getInstance().build(Uri.parse(bannerInfo.yyMobileUrl)).navigation(controller.host.context)
            }
        } else {
            // Clearing the listener stops a handler set while this view showed an earlier banner
            // from firing.
            currentBannerView.setOnClickListener(null)
        }

        // addView throws if the view already has a parent, so only a detached view is added to
        // root.
        if (currentBannerView.parent == null) {
            root.addView(currentBannerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        }

        currentBannerView.visibility = View.VISIBLE
        controller.enterAnimation(currentBannerView) {
            currentBannerView.postDelayed(controller.mDelayedScrollMarqueeRunable, 500)
            currentBannerView.postDelayed(controller.mDelayedShowNextRunable, 5000)
        }
    }
}
