/*
 * Anchor variant of the personal card. It inflates the anchor layout over the base component and,
 * after the base setup, shows or hides the sign block as the presenter decides, opens the works
 * page on tap and reports an initial statistic. Its four click hooks each send a distinct label
 * under one statistic event id.
 */
package com.yy.mobile.ui.personalcard.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.personalcard.presenter.AnchorPersonalCardPresenter
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

/**
 * 签约主播的个人名片：多了签约信息和作品入口
 */
@DelegateBind(presenter = AnchorPersonalCardPresenter::class)
class AnchorPersonalCardComponent : BasePersonalCardComponent<AnchorPersonalCardPresenter, AnchorPersonalCardComponent>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_personal_card_anchor, container, false)
    }

    override fun initView(rootView: View) {
        // Runs the base setup before the anchor-only views are configured.
        super.initView(rootView)
        //签约信息
        rootView.findViewById<View>(R.id.anchor_sign_layout).visibility = if (presenter.canShowSign()) View.VISIBLE else View.GONE
        //作品
        rootView.findViewById<View>(R.id.tv_personal_info_works).setOnClickListener { presenter.toWorkPage() }
        // Reported on each initView, after the anchor views are set up.
        presenter.reportInitStatistic()
    }

    override fun onHeadClickStatistic() {
        statistic("0011")
    }

    override fun onFollowClickStatistic() {
        statistic("0012")
    }

    override fun privateClickStatistic() {
        statistic("0013")
    }

    override fun reportClickStatistic() {
        statistic("0014")
    }

    private fun statistic(label: String) {
        // Nothing is sent when the statistic core is unavailable; the uid is the logged-in user's
        // from LoginUtil.
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic(LoginUtil.getUid(), "51004", label)
    }
}
