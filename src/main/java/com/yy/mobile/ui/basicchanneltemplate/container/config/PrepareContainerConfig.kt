/*
 * Config used while the channel template is being looked up; onInit dispatches an empty template
 * id.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction

/**
 * 查询频道模板期间的准备场景：还没有模板
 */
class PrepareContainerConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    override fun onInit(arguments: Bundle?) {
        // Only onInit is overridden, so this config sets no presenter factory and performs no
        // uninit reset of its own.
        LiveRoomDataCenter.dispatch(LiveRoomDataState_CurrentTemplateIdAction(""))
    }
}
