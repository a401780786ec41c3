/*
 * Binds one ChannelInfo onto a channel card: cover and avatar images load through Glide, the tag
 * shows only when non-empty, and the viewer count is shortened. The bound item is stored in the
 * view's tag. The click listener reads it back, posts an event to hide the slide menu, and joins
 * the channel, passing the sub-channel id only when a plugin config flag is on.
 */
package com.yy.mobile.ui.recommend

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.LiveCore.JoinChannelIntent
import com.yymobile.core.pluginsconfig.IPluginPropertyCore
import com.yymobile.core.pluginsconfig.PluginPropertyKey

class RecommendChannelView(val context: Context, val view: View) {
    var coverPicIv: ImageView = view.findViewById(R.id.coverPicIv)
    var anchorTagTv: TextView = view.findViewById(R.id.anchorTagTv)
    var anchorAvatorIv: CircleCompatImageView = view.findViewById(R.id.anchorAvatorIv)
    var anchorNameTv: TextView = view.findViewById(R.id.anchorNameTv)
    var channelNameTv: TextView = view.findViewById(R.id.channelNameTv)
    var channelUsersTv: TextView = view.findViewById(R.id.channelUsersTv)

    fun fillData(bean: ChannelInfo) {
        Glide.with(context)
                .load(bean.coverPic)
                .apply(RequestOptions.bitmapTransform(
                        RoundedCorners(ResolutionUtils.convertDpToPixel(2f, BasicConfig.getInstance().appContext).toInt())
                ))
                .into(coverPicIv)

        if (bean.tag.length > 0) {
            anchorTagTv.text = bean.tag
            anchorTagTv.visible()
        } else {
            // Gone rather than invisible, so an empty tag takes no space.
            anchorTagTv.gone()
        }

        Glide.with(context)
                .load(bean.avatar)
                .placeholder(R.drawable.default_portrait)
                .into(anchorAvatorIv)

        anchorNameTv.text = bean.name

        channelNameTv.text = bean.desc

        // Counts of ten thousand or more are shown in units of 万 with one truncated decimal:
        // 123456 gives bitW 12 and bitQ 3, so "12.3万".
        if (bean.users < 10000) {
            channelUsersTv.text = String.format("%d", bean.users)
        } else {
            val bitW = bean.users / 10000
            val bitQ = (bean.users - bitW * 10000) / 1000
            channelUsersTv.text = String.format("%d.%d万", bitW, bitQ)
        }

        // The tag is replaced on every bind, so a recycled view's click joins the channel bound to
        // it last.
        view.tag = bean
        view.setOnClickListener {
            RxBus.getDefault().post(HideSlideMenuEvent(true))
            val info = it.tag as ChannelInfo
            val isUseSubSid = ICoreManagerBase.getCore(IPluginPropertyCore::class.java).getCustomerConfig(PluginPropertyKey.ComboAllChannelNotifyToSubSid.key, false) as Boolean
            // When the flag is off, 0 is passed instead of the sub-channel id.
            JoinChannelIntent.instance(info.sid, if (isUseSubSid) info.ssid else 0L).build().joinChannel(context)
        }
    }

    companion object {
    }
}
