/*
 * Opens LiveTemplateActivity for a channel. init stores a fallback Context, and toChannel prefers
 * the caller's Context, falls back to the stored one, puts the ids, template id and source into
 * the intent, and starts the activity through NavigationUtils.
 */
package com.yy.mobile.ui.ylink

import android.content.Context
import android.content.Intent
import com.yy.mobile.android.arouter.facade.service.BusinessService
import com.yy.mobile.baseapi.NavigationUtils
import com.yy.mobile.util.log.MLog

/**
 * 路由 /Live/Template：任意业务打开直播间模板进入频道
 */
class UniversalToChannelService : BusinessService {

    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    fun toChannel(context: Context?, sid: Long, ssid: Long, templateId: String?, from: String?) {
        // The passed context wins over the one from init. With neither set, the call returns
        // without opening anything.
        val ctx = context ?: this.context ?: return
        MLog.info("UniversalToChannelService", "toChannel sid = $sid ssid = $ssid templateId = $templateId from = $from")
        val intent = Intent(ctx, LiveTemplateActivity::class.java)
        // The extras use the key names that AudienceBaseViewingRoom.ChannelBaseParam reads when
        // parsing its launch bundle.
        intent.putExtra("channel_sid", sid)
        intent.putExtra("channel_ssid", ssid)
        intent.putExtra("channel_templateId", templateId)
        intent.putExtra("channel_from", from)
        NavigationUtils.slideStartLiveTemplateActivity(ctx, intent)
    }
}
