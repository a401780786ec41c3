/*
 * Forwards giftType, toUid and num to the gift core with a fixed fourth argument of 0. It does
 * nothing when no gift core is registered.
 */
package com.yy.mobile.ui.profile.bead

import com.yy.mobile.android.arouter.facade.service.BusinessService
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore

/**
 * 路由 /Gift/Send：其它业务通过路由给主播送礼，交给礼物core
 */
class SendGiftService : BusinessService {

    fun sendGift(giftType: Int, toUid: Long, num: Int) {
        ICoreManagerBase.getCore(IGiftCore::class.java)?.sendGift(giftType, toUid, num, 0)
    }
}
