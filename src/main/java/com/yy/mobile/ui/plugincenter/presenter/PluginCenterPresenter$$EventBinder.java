/*
 * Subscribes a PluginCenterPresenter to three default-RxBus events (login success, channel join
 * success and the hide-plugin-center request) and forwards each to the presenter method of the
 * same name. bindEvent registers once and sets target; projectEventConsume drops everything while
 * invoke is false.
 */
package com.yy.mobile.ui.plugincenter.presenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_hidePluginCenter_EventArgs;

public class PluginCenterPresenter$$EventBinder extends EventProxy<PluginCenterPresenter> {
    @Override
    public void bindEvent(PluginCenterPresenter target) {
        // Only the first call while unbound subscribes; repeat calls leave target and the
        // subscription list unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_hidePluginCenter_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Each type is checked in its own if, so handlers run in this order and an object matching
        // several types reaches each of them.
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            ((PluginCenterPresenter) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((PluginCenterPresenter) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_hidePluginCenter_EventArgs) {
            ((PluginCenterPresenter) target).hidePluginCenter((IPluginCenterClient_hidePluginCenter_EventArgs) event);
        }
    }
}
