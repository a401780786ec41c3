/*
 * Default personal card. It inflates the normal layout over the base component and base presenter,
 * and its four click hooks each send a distinct label under one statistic event id.
 */
package com.yy.mobile.ui.personalcard.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.personalcard.presenter.BasePersonalCardPresenter
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

/**
 * 普通用户（及自己）的个人名片
 */
@DelegateBind(presenter = BasePersonalCardPresenter::class)
class NormalPersonalCardComponent : BasePersonalCardComponent<BasePersonalCardPresenter<NormalPersonalCardComponent>, NormalPersonalCardComponent>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_personal_card_normal, container, false)
    }

    override fun onHeadClickStatistic() {
        statistic("0001")
    }

    override fun onFollowClickStatistic() {
        statistic("0002")
    }

    override fun privateClickStatistic() {
        statistic("0003")
    }

    override fun reportClickStatistic() {
        statistic("0004")
    }

    private fun statistic(label: String) {
        // All four labels share one event id; when the statistic core is unavailable, nothing is
        // sent.
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic(LoginUtil.getUid(), "51003", label)
    }
}
