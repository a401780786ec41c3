/*
 * Connects a SendHeartFragment to six event types, all on the plugin bus named
 * "plugin_pluginunionlive": four heart events, today's sign details and signed-in. On its first
 * call only, bindEvent subscribes each type to mPluginConsumer and keeps the subscriptions in
 * mSniperDisposableList. pluginEventConsume then passes each event to the handler of the same
 * name. No subscription here feeds mProjectConsumer.
 */
package com.yy.live.module.heart;

import com.duowan.mobile.entlive.events.IAuthClient_onSignDetailsTodyResp_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onHeartFailure_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onIncreaseHeartNum_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onQueryInfo_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onSendHeartSucceed_EventArgs;
import com.duowan.mobile.entlive.events.ISignInClient_onSignedIn_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class SendHeartFragment$$EventBinder extends EventProxy<SendHeartFragment> {
    @Override
    public void bindEvent(SendHeartFragment target) {
        // compareAndSet lets only the first call store the target and subscribe.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before subscribing, so any event delivered during registration
            // already has somewhere to go.
            this.target = target;
            // The bus is looked up for each type. When the lookup gives null or a non-RxBus, that
            // type is not subscribed and its handler never fires.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelHeartClient_onSendHeartSucceed_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelHeartClient_onQueryInfo_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelHeartClient_onHeartFailure_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelHeartClient_onIncreaseHeartNum_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The sign-in events come from the same plugin bus as the heart events.
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IAuthClient_onSignDetailsTodyResp_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ISignInClient_onSignedIn_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Until bindEvent has run, every plugin event is dropped here.
        if (!invoke.get()) {
            return;
        }
        // Each type is checked separately, and target is cast to SendHeartFragment before each
        // call.
        if (event instanceof IChannelHeartClient_onSendHeartSucceed_EventArgs) {
            ((SendHeartFragment) target).onSendHeartSucceed((IChannelHeartClient_onSendHeartSucceed_EventArgs) event);
        }
        if (event instanceof IChannelHeartClient_onQueryInfo_EventArgs) {
            ((SendHeartFragment) target).onQueryInfo((IChannelHeartClient_onQueryInfo_EventArgs) event);
        }
        if (event instanceof IChannelHeartClient_onHeartFailure_EventArgs) {
            ((SendHeartFragment) target).onHeartFailure((IChannelHeartClient_onHeartFailure_EventArgs) event);
        }
        if (event instanceof IChannelHeartClient_onIncreaseHeartNum_EventArgs) {
            ((SendHeartFragment) target).onIncreaseHeartNum((IChannelHeartClient_onIncreaseHeartNum_EventArgs) event);
        }
        // A new type needs both a register call in bindEvent and a branch here.
        if (event instanceof IAuthClient_onSignDetailsTodyResp_EventArgs) {
            ((SendHeartFragment) target).onSignDetailsTodyResp((IAuthClient_onSignDetailsTodyResp_EventArgs) event);
        }
        if (event instanceof ISignInClient_onSignedIn_EventArgs) {
            ((SendHeartFragment) target).onSignedIn((ISignInClient_onSignedIn_EventArgs) event);
        }
    }
}
