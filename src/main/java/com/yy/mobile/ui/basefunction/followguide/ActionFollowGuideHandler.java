/*
 * Shows the follow guide when the user taps the send-gift button, using the shared handler's
 * checks and countdown, with type 1 in its show and hide events.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.SendGiftBtnClickEventArgs;

/**
 * 行为触发关注引导
 */
public class ActionFollowGuideHandler extends AbsFollowGuideHandler {

    @Override
    public String getTAG() {
        return "ActionFollowGuideHandler";
    }

    @Override
    public void showFollowGuide() {
        // Direct calls to showFollowGuide require a logged-in user before the base checks run.
        if (!LoginUtil.isLogined()) {
            MLog.info(getTAG(), "showFollowGuide: not login, can not show follow guide");
            return;
        }
        super.showFollowGuide();
    }

    /**
     * No extra timer exists here, so the reset hook has nothing to cancel.
     */
    @Override
    protected void onResetComponentCountDownTimmer() {

    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected void finalNotifyShowFollowGuide() {
        MLog.debug(getTAG(), "finalNotifyShowFollowGuide:");
        PluginBus.INSTANCE.get().post(new ShowFollowGuideEventArgs(getType(), true));
    }

    @Override
    protected void finalNotifyHideFollowGuide() {
        PluginBus.INSTANCE.get().post(new ShowFollowGuideEventArgs(getType(), false));
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSendGiftButtonClick(SendGiftBtnClickEventArgs busEventArgs) {
        MLog.info(getTAG(), "onSendGiftButtonClick:");

        if (LoginFollowGuideManager.instance().isAbleToShowFollowGuide()) {
            // Calls the base method directly, skipping the login check above; for a logged-out
            // user the base path shows the guide at once with a 20-second countdown.
            super.showFollowGuide();
        }
    }

    @Override
    public void onEventBind() {
        // Base handlers are bound first, then this class's gift-click handler on the plugin bus.
        super.onEventBind();

        if (mActionFollowGuideHandlerSniperEventBinder == null) {
            mActionFollowGuideHandlerSniperEventBinder = new ActionFollowGuideHandler$$EventBinder();
        }
        mActionFollowGuideHandlerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (mActionFollowGuideHandlerSniperEventBinder != null) {
            mActionFollowGuideHandlerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mActionFollowGuideHandlerSniperEventBinder;
}
