/*
 * A click handler for a banner. If both sid and ssid are set and the controller finds the current
 * channel matches them, it posts an "already in the live room" toast to the main thread and stops.
 * Otherwise it takes the banner's link and adds the broadId token when the controller jumps to a
 * channel and the link has no token yet. It then opens the link through ARouter and reports the
 * click.
 */
package com.yy.mobile.ui.bannerv2

import android.net.Uri
import android.view.View
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yymobile.core.channel.ChannelInfo
import java.util.concurrent.atomic.AtomicReference

internal class BannerControllerShowBannerInfoInlinedLetLambda1(
    private val sid: AtomicReference<Long?>,
    private val ssid: AtomicReference<Long?>,
    private val controller: BannerController,
    private val bannerInfo: BannerInfo,
    private val currentChannelInfo: ChannelInfo
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (sid.get()!=null&&ssid.get()!=null) {
            if (controller.isSomeChannal(currentChannelInfo, sid.get()!!, ssid.get()!!)) {
                YYTaskExecutor.postToMainThread(InChannelToastRunnable)
                return
            }
        }

        var url:String = bannerInfo.yyMobileUrl

        //跳转时增加token参数，仅直播类banner需要增加
        bannerInfo.extData["broadId"]?.let {
            // The extData value must be a String for this cast to succeed.
            val token = it as String
            if (token.isNotBlank() && controller.isJumpToChannel) {
                if (!url.contains("token=")) {
                    // For example, "a?b=1" becomes "a?b=1&token=t" and "a" becomes "a?token=t".
                    url = if (url.contains("?")) {
                        "$url&token=$token"
                    } else {
                        "$url?token=$token"
                    }

                    MLog.info("MeiPaiBannerController", "banner 增加token参数# url = $url")
                }
            }
        }

        ARouter.getInstance()
            .build(Uri.parse(url))
            .navigation(controller.context)

        //上报
        Spdt.of(SpdtBannerDataReport::class.java).bannerClick(bannerInfo,controller.isJumpToChannel)
    }
}
