/*
 * SpdtActual implementation of SpdtBannerDataReport whose callbacks are empty, so show and click
 * reports are discarded.
 */
package com.yy.mobile.ui.bannerv2

import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultChatNotice : SpdtBannerDataReport {

    override fun bannerShow(bannerInfo: BannerInfo) {
    }

    override fun bannerClick(bannerInfo: BannerInfo, isJumpToChannel: Boolean) {
    }
}
