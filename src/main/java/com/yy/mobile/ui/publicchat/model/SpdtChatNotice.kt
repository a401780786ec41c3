/*
 * Declares the per-channel source of chat rule notices; each emission is a list of notice strings.
 */
package com.yy.mobile.ui.publicchat.model

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import io.reactivex.Observable

/** 进频道时公屏顶上的规则公告, 各渠道的来源. */
@SpdtExpect
interface SpdtChatNotice {
    fun getChatNotice(): Observable<List<String>>
}
