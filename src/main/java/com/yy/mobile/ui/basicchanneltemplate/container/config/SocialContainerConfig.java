/*
 * Branch config for the social template. Besides setting "social" as the template id on init and
 * clearing it on uninit, it offers static builders that return argument Bundles for single
 * components: slide button, chat and mic order cards, program info, and interactive expansion.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction;
import com.yy.mobile.ui.basicchanneltemplate.presenter.EntertainmentComponentPresenter;

public class SocialContainerConfig extends BranchContainerConfig {

    public SocialContainerConfig(TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    /** 交友模板：右滑功能面板显示入口按钮 */
    public static Bundle slideButtonShow() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("slideButtonShow", true);
        return bundle;
    }

    /** 交友模板：资料卡不显示贡献、珍爱团、贵族入口 */
    public static Bundle setupChatComponent() {
        // The chat and mic order components get identical flags from hideAnchorCardEntries, so
        // changing that helper changes both.
        return hideAnchorCardEntries();
    }

    public static Bundle setupMicOrderComponent() {
        return hideAnchorCardEntries();
    }

    public static Bundle setupProgramInfo() {
        Bundle bundle = new Bundle();
        // The same "social" string that onInit dispatches as the template id.
        bundle.putString("templateId", "social");
        return bundle;
    }

    public static Bundle setupInteractiveExpand() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableNecklace", false);
        bundle.putBoolean("enableEncourageGift", false);
        return bundle;
    }

    /**
     * Builds a new Bundle on each call, so the chat and mic order Bundles are separate objects and
     * editing one does not change the other.
     */
    private static Bundle hideAnchorCardEntries() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("anchorCardContribution", false);
        bundle.putBoolean("anchorCardTrueLove", false);
        bundle.putBoolean("anchorCardNoble", false);
        return bundle;
    }

    @Override
    protected void onInit(Bundle arg) {
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction("social"));
    }

    @Override
    protected void onUnInit() {
        // Clears the template id to empty on teardown, as the other configs do.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction(""));
    }

    @Override
    public DLPresenterFactory getDLContainerPresenter() {
        return EntertainmentComponentPresenter.Factory;
    }
}
