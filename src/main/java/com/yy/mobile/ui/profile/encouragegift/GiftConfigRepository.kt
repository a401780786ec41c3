package com.yy.mobile.ui.profile.encouragegift

import com.teldafen.mobile.spdt.Spdt
import io.reactivex.Flowable

/**
 * 鼓励礼物配置
 */
object GiftConfigRepository {
    /** 礼物面板是否已经展示过（首个鼓励礼物在面板展示过后不再弹出） */
    @JvmStatic
    var isGiftComponentShowed = false

    fun getGiftConfig(): Flowable<List<EncourageGiftInfo>> =
            Spdt.of(SpdtEncourageGift::class.java).encourageGiftConfig

    /**
     * @param giftId  礼物id
     * @param count   一次点击送出的次数
     * @param timeout 进频道后多少秒弹出
     * @param seqNum  序号
     */
    data class EncourageGiftInfo(
            val giftId: Int,
            val count: Long,
            val timeout: Long,
            val seqNum: Int
    )
}
