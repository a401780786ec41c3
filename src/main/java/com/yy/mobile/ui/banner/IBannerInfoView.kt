/*
 * The view contract BannerInfoPresenter drives: isBannerShowing gates each showBannerInfo call, so
 * one banner shows at a time.
 */
package com.yy.mobile.ui.banner

import android.widget.FrameLayout
import com.yy.mobile.mvp.MvpView

interface IBannerInfoView : MvpView {

    fun showBannerInfo(bannerInfo: BannerInfo)

    fun getBannerLayoutRoot(): FrameLayout?

    fun isBannerShowing(): Boolean
}
