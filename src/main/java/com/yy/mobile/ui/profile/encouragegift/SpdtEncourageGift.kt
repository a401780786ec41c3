/*
 * Declares the config flow, display duration and model class the encourage gift uses.
 */
package com.yy.mobile.ui.profile.encouragegift

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import io.reactivex.Flowable

@SpdtExpect
interface SpdtEncourageGift {
    /** 鼓励礼物配置 */
    val encourageGiftConfig: Flowable<List<GiftConfigRepository.EncourageGiftInfo>>

    /** 鼓励礼物展示时长 */
    val viewShowTime: Long

    val modelClass: Class<out EncourageGiftViewModule>
}
