/*
 * Routes bus events to RechargeTaskProgressController. bindEvent subscribes once: logout,
 * kick-off, login success, failure and cancel, and the task-reward red-dot event come from the
 * default RxBus into mProjectConsumer. Task progress comes from the plugin bus named
 * "plugin_pluginunionlive" into mPluginConsumer. Each consume method checks invoke and then
 * dispatches by event type to the controller handler for that event. Each bus's event types are
 * checked only in the consume method for that bus.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;

public class RechargeTaskProgressController$$EventBinder extends EventProxy<RechargeTaskProgressController> {
    @Override
    public void bindEvent(RechargeTaskProgressController target) {
        // Only the first call sets the target and subscribes, so calling it again does not
        // duplicate the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // If the plugin bus is missing or is not an RxBus, task-progress events are not
            // subscribed, while the default-bus subscriptions are still made.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICavalierClient_onTaskProgress_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            // This red-dot event, unlike progress, is taken from the default bus and handled in
            // projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_redDotTaskReward_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped.
        if (!invoke.get()) {
            return;
        }
        // The checks are separate ifs, not else-if, so an event calls every handler whose event
        // class it is an instance of.
        if (event instanceof IAuthClient_onLogout_EventArgs) {
            ((RechargeTaskProgressController) target).onLogout((IAuthClient_onLogout_EventArgs) event);
        }
        if (event instanceof IAuthClient_onKickOff_EventArgs) {
            ((RechargeTaskProgressController) target).onKickOff((IAuthClient_onKickOff_EventArgs) event);
        }
        if (event instanceof ICavalierClient_redDotTaskReward_EventArgs) {
            ((RechargeTaskProgressController) target).redDotTaskReward((ICavalierClient_redDotTaskReward_EventArgs) event);
        }
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            ((RechargeTaskProgressController) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }
        if (event instanceof IAuthClient_onLoginFail_EventArgs) {
            ((RechargeTaskProgressController) target).onLoginFail((IAuthClient_onLoginFail_EventArgs) event);
        }
        if (event instanceof IAuthClient_onLoginCancel_EventArgs) {
            ((RechargeTaskProgressController) target).onLoginCancel((IAuthClient_onLoginCancel_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // The same invoke check applies to plugin-bus events.
        if (!invoke.get()) {
            return;
        }
        // Only task progress is expected on the plugin bus; any other event type passes through
        // without effect.
        if (event instanceof ICavalierClient_onTaskProgress_EventArgs) {
            ((RechargeTaskProgressController) target).onTaskProgress((ICavalierClient_onTaskProgress_EventArgs) event);
        }
    }
}
