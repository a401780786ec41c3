/*
 * Connects LiveComponentPresenter to two buses. Channel-join and component add, remove and
 * visibility events come from RxBus.getDefault(); mic card query and send-gift mic change events
 * come from the bus named "plugin_pluginunionlive". bindEvent subscribes the project consumer to
 * the default-bus types and the plugin consumer to the plugin-bus types. projectEventConsume and
 * pluginEventConsume dispatch to the presenter by type, and both return at once while invoke is
 * false.
 */
package com.yy.live.livetemplate;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IMicCardClient_onQueryMicCard_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yymobile.core.gift.SendGiftMicChangeEventArgs;

public class LiveComponentPresenter$$EventBinder extends EventProxy<LiveComponentPresenter> {
    @Override
    public void bindEvent(LiveComponentPresenter target) {
        // compareAndSet makes binding one-time: the first call stores the target and subscribes,
        // and later calls are ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Each plugin-bus subscription is guarded separately. A missing or non-RxBus plugin
            // bus drops only the mic card and send-gift events, while the default-bus
            // registrations before and after still run.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IMicCardClient_onQueryMicCard_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(SendGiftMicChangeEventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onRemoveComponent_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onAddComponent_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onSetComponentVisibility_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // The ifs are separate, so an object matching several types reaches each matching handler,
        // in this order.
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((LiveComponentPresenter) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof ILiveComponentClient_onRemoveComponent_EventArgs) {
            ((LiveComponentPresenter) target).onRemoveComponent((ILiveComponentClient_onRemoveComponent_EventArgs) event);
        }
        if (event instanceof ILiveComponentClient_onAddComponent_EventArgs) {
            ((LiveComponentPresenter) target).onAddComponent((ILiveComponentClient_onAddComponent_EventArgs) event);
        }
        if (event instanceof ILiveComponentClient_onSetComponentVisibility_EventArgs) {
            ((LiveComponentPresenter) target).onSetComponentVisibility((ILiveComponentClient_onSetComponentVisibility_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Only the two plugin-bus types are dispatched here and the default-bus types are
        // dispatched above, so moving a registration to the other bus means moving its check to
        // the other dispatcher.
        if (event instanceof IMicCardClient_onQueryMicCard_EventArgs) {
            ((LiveComponentPresenter) target).onQueryMicCard((IMicCardClient_onQueryMicCard_EventArgs) event);
        }
        if (event instanceof SendGiftMicChangeEventArgs) {
            ((LiveComponentPresenter) target).showSendGiftChangeDialog((SendGiftMicChangeEventArgs) event);
        }
    }
}
