/*
 * Builds a new BannerInfoPresenter on every bindPresenter call and keeps the view alongside it.
 * unbindPresenter drops both references. The presenter is returned through an unchecked cast to P.
 */
package com.yy.mobile.ui.banner

import com.yy.android.sniper.api.mvp.PresenterBinder

class `BannerInfoComponent$$PresenterBinder`<P : BannerInfoPresenter, V : BannerInfoComponent> : PresenterBinder<P, V> {
    private var presenter: BannerInfoPresenter? = null
    private var view: BannerInfoComponent? = null
    private fun bindData() {
    }

    private fun unBindData() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(t: V): P {
        view = t
        presenter = BannerInfoPresenter()
        bindData()
        return presenter as P
    }

    override fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }
}
