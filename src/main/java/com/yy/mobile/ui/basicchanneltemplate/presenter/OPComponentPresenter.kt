/*
 * Container presenter that fires the Small action "START_OPPO_AUDIENCE_ACTION" against the view's
 * activity after the base presenter is created, and "DESTROY_OPPO_AUDIENCE_ACTION" before the base
 * presenter is destroyed. Container configs obtain it through the companion Factory. A back press
 * the base presenter does not handle posts a pre-leave-channel event on PluginBus.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter

import android.content.Intent
import android.os.Bundle
import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.android.small.Small
import com.yy.mobile.plugin.pluginunionlive.PluginBus

/**
 * OPPO专用，直播间业务壳相关
 */
class OPComponentPresenter<V : AbstractComponentContainer>(presenter: ContainerMvpPresenter<V>?) :
        DLContainerMvpPresenter<V>(presenter) {

    companion object {

        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return OPComponentPresenter(parent)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Both branches return true, so back is always reported as consumed; the pre-leave event
        // is posted only when the base presenter did not take the press.
        return if (super.onBackPressed()) {
            true
        } else {
            PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent("START_OPPO_AUDIENCE_ACTION")
        Small.startAction(intent, view!!.activity)
    }

    override fun onDestroy() {
        // Fired before super.onDestroy, so the destroy action goes out ahead of the base teardown.
        val intent = Intent("DESTROY_OPPO_AUDIENCE_ACTION")
        Small.startAction(intent, view!!.activity)
        super.onDestroy()
    }
}
