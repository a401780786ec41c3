/*
 * Branch container config for the general template. onInit dispatches "general" as the current
 * template id to LiveRoomDataCenter, and onUnInit dispatches an empty id. onInitFinish tells
 * LoginFollowGuideManager that the scene is ready.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction;
import com.yy.mobile.ui.basefunction.followguide.LoginFollowGuideManager;
import com.yy.mobile.ui.basicchanneltemplate.presenter.EntertainmentComponentPresenter;
import com.yy.mobile.util.log.MLog;

public class GeneralContainerConfig extends BranchContainerConfig {

    public GeneralContainerConfig(TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    @Override
    protected void onInit(Bundle arg) {
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction("general"));
    }

    @Override
    protected void onUnInit() {
        // Dispatching an empty id, rather than leaving "general" in place, lets readers of the
        // data center such as Temp.getCurrentBussinessId see that no template is active after
        // teardown.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction(""));
    }

    @Override
    protected void onInitFinish() {
        MLog.debug("GeneralContainerConfig", "onInitDone: LoginFollowGuideManager.instance().sceneInitDone");
        LoginFollowGuideManager.instance().sceneInitDone();
    }

    @Override
    public DLPresenterFactory getDLContainerPresenter() {
        // Returns the same factory as the social and meipai configs, so these templates differ in
        // template id and init hooks, not in presenter.
        return EntertainmentComponentPresenter.Factory;
    }
}
