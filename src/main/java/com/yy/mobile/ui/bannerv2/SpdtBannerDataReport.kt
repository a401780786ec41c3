/*
 * Banner reporting contract; bannerClick also says whether the click jumps to a channel.
 */
package com.yy.mobile.ui.bannerv2

import com.teldafen.mobile.spdt.annotation.SpdtExpect

/**
 * banner 展示与点击上报
 */
@SpdtExpect
interface SpdtBannerDataReport {

    fun bannerShow(bannerInfo: BannerInfo)

    fun bannerClick(bannerInfo: BannerInfo, isJumpToChannel: Boolean)
}
