/*
 * Connects MicAdminComponent to two buses. Three channel-role and channel-info events come from
 * the default RxBus through mProjectConsumer, and the channel-mode event comes from the bus looked
 * up under the "plugin_pluginunionlive" key through mPluginConsumer. projectEventConsume and
 * pluginEventConsume each route events to same-named handlers on target, and both are gated by the
 * invoke flag. The plugin subscription exists only if that bus is an RxBus when bindEvent runs.
 */
package com.yy.mobile.ui.mic;

import com.duowan.mobile.entlive.events.IChannelModeClient_notifyCurrentChannelMode_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;

public class MicAdminComponent$$EventBinder extends EventProxy<MicAdminComponent> {
    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped while invoke is false. Each branch is an independent if, so an event
        // matching several types would reach several handlers.
        if(invoke.get()) {
            // These three event types are also handled by AbstractMicOrderComponent's binder. The
            // updateCurrentChannelInfo type is also handled by the MicFreedom binders.
            if (event instanceof IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                ((MicAdminComponent) target).onChannelCurrentLoginRolers((IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                ((MicAdminComponent) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
                ((MicAdminComponent) target).onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        // This path carries only the channel-mode event. It is reached only through the plugin
        // subscription set up in bindEvent.
        if(invoke.get()) {
            if (event instanceof IChannelModeClient_notifyCurrentChannelMode_EventArgs) {
                ((MicAdminComponent) target).notifyCurrentChannelMode((IChannelModeClient_notifyCurrentChannelMode_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(MicAdminComponent target) {
        // Only the first call stores target and subscribes. Repeated calls add no duplicate
        // subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The instanceof test already rejects null. If the bus is missing or is not an RxBus
            // at bind time, the channel-mode event is never subscribed, and binding again does not
            // retry because the flag is already true.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The plugin subscription uses mPluginConsumer rather than mProjectConsumer and is
                // kept in the same disposable list as the default-bus subscriptions.
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelModeClient_notifyCurrentChannelMode_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
