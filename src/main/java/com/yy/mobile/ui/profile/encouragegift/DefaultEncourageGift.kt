/*
 * Supplies fallback encourage-gift settings: no gift configs (an empty list emitted once), a
 * five-second show time, and EncourageGiftViewModule as the view model.
 */
package com.yy.mobile.ui.profile.encouragegift

import com.teldafen.mobile.spdt.annotation.SpdtActual

import io.reactivex.Flowable

@SpdtActual
class DefaultEncourageGift : SpdtEncourageGift {
    override val encourageGiftConfig: Flowable<List<GiftConfigRepository.EncourageGiftInfo>>
        get() = Flowable.just(emptyList())
    override val viewShowTime: Long
        get() = 5
    override val modelClass: Class<out EncourageGiftViewModule>
        get() = EncourageGiftViewModule::class.java
}
