/*
 * Provides a configurable bead whose click target is beadsConfig.schemeURL, opened either as a
 * half-screen dialog or through ARouter navigation. Building the bead requests that it be shown
 * and reports a menu-show statistic. Each click that gets to the end of the handler reports a
 * click statistic.
 */
package com.yy.mobile.ui.profile.bead

import android.arch.lifecycle.Lifecycle
import android.net.Uri
import android.view.View

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.common.halfwindow.HalfWindowDialog
import com.yy.mobile.ui.common.halfwindow.HalfWindowDialogMgr
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext
import com.yymobile.core.statistic.IDataReportCore

/**
 * <p>
 * 自己配置导航，支持半屏展示
 */
open class DynamicBead(
        necklace: NecklaceContext,
        contextContainer: InteractiveExpandContext,
        beadsConfig: BeadsConfig
) : DefaultBead(necklace, contextContainer, beadsConfig) {
    /**
     * Nullable: both reports use safe calls, so when no IDataReportCore is returned, reporting is
     * skipped.
     */
    @JvmField
    val statistic = Spdt.ofOrNull(IDataReportCore::class.java)

    init {
        necklace.requestShowSelf()
        statistic?.reportDefaulMenuShow()
    }

    override fun onViewCreated(view: View) {
        view.setOnClickListener {
            val uri = Uri.parse(beadsConfig.schemeURL)
            // A null scheme URL is checked as an empty string here, but Uri.parse above still
            // receives the raw value.
            if(HalfWindowDialogMgr.instance.isHalfWindow(beadsConfig.schemeURL ?: "")) {
                // Half-window targets need a login, and an anonymous user gets the login dialog
                // and no click report.
                if(!LoginUtil.isLogined()) {
                    LoginUtil.showLoginDialog(contextContainer.activity)
                    return@setOnClickListener
                }
                // Only the query part of the URI is passed on as "url"; if navigation returns
                // null, no dialog is shown.
                val dialog = ARouter.getInstance().build("/HalfWindow/openMPHalfWindow").withString("url", uri.query).navigation()
                if (dialog != null) {
                    (dialog as HalfWindowDialog).show(contextContainer.childFragmentManager,"HalfWindowDialog")
                }
            } else {
                ARouter.getInstance().build(uri).navigation(contextContainer.activity)
            }
            statistic?.reportDefaulMenuOnclick()
        }
        super.onViewCreated(view)
    }

    /**
     * The lifecycle argument is unused, and the config is passed through so each bead reads its
     * own schemeURL.
     */
    class Factory(private val contextContainer: InteractiveExpandContext) : BeadFactory {
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig) = DynamicBead(necklace, contextContainer, beadsConfig)
    }
}
