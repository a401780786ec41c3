/*
 * Tip settings: a change interval in seconds, a default tip, and the tip list fetched
 * asynchronously as a Single.
 */
package com.yy.mobile.ui.publicchat.uiv2

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import io.reactivex.Single

/** 发言提示条的轮播语: 各渠道的默认语、切换间隔和配置来源. */
@SpdtExpect
interface SpdtChatTips {
    /** 轮换间隔, 单位秒 */
    fun getTipsChangeInterval(): Long

    fun getDefaultTips(): String

    fun getChatTipsConfig(): Single<List<ChatTipsConfigRepository.HttpTipMessage>>
}
