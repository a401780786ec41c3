/*
 * Container presenter that turns an unhandled back press into a pre-leave-channel event; Factory
 * builds one around the parent presenter it is given.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus

/**
 * VIVO专用，直播间业务壳相关
 */
class VivoComponentPresenter<V : AbstractComponentContainer>(presenter: ContainerMvpPresenter<V>?) :
        DLContainerMvpPresenter<V>(presenter) {

    companion object {

        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return VivoComponentPresenter(parent)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When the base presenter does not consume the press, an
        // IMicAudienceClient_onPreLeaveChannel_EventArgs(true) is posted on PluginBus. The method
        // returns true either way, so every back press is reported as handled here.
        if (!super.onBackPressed()) {
            PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
        }
        return true
    }
}
