/*
 * Branch config for the multi-person meipai template: it sets "meipaimulti" as the template id on
 * init and an empty id on uninit, and uses the EntertainmentComponentPresenter factory.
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
 * 美拍多人直播间业务壳
 */
class MeiPaiMultiContainerConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    override fun onInit(arguments: Bundle?) {
        LiveRoomDataCenter.dispatch(LiveRoomDataState_CurrentTemplateIdAction("meipaimulti"))
    }

    override fun onUnInit() {
        // Resetting to empty on uninit keeps the multi-person id from outliving this config until
        // another template dispatches its own.
        LiveRoomDataCenter.dispatch(LiveRoomDataState_CurrentTemplateIdAction(""))
    }

    override fun getDLContainerPresenter(): DLPresenterFactory {
        return EntertainmentComponentPresenter.Factory
    }
}
