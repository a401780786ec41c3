/*
 * Branch config for the meipai template: it records "meipai" as the current template id on init,
 * clears it to empty on uninit, and uses the EntertainmentComponentPresenter factory.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config

import android.os.Bundle
import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction
import com.yy.mobile.ui.basicchanneltemplate.presenter.EntertainmentComponentPresenter

/**
 * 美拍直播间业务壳
 */
class MeiPaiContainerConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    /** 视频组件：美拍直播间没有上下滑动切换频道 */
    fun initAudienceVideoViewFragment(): Bundle {
        // A fresh Bundle on each call, so a receiver may modify it without affecting later calls.
        val bundle = Bundle()
        bundle.putBoolean("swipeEnable", false)
        return bundle
    }

    override fun onInit(arguments: Bundle?) {
        // Called directly on the Kotlin object: the same LiveRoomDataCenter that the Java configs
        // reach through INSTANCE.
        LiveRoomDataCenter.dispatch(LiveRoomDataState_CurrentTemplateIdAction("meipai"))
    }

    override fun onUnInit() {
        LiveRoomDataCenter.dispatch(LiveRoomDataState_CurrentTemplateIdAction(""))
    }

    override fun getDLContainerPresenter(): DLPresenterFactory {
        return EntertainmentComponentPresenter.Factory
    }
}
