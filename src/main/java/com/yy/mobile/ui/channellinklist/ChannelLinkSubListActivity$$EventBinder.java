/*
 * Routes bus events to a ChannelLinkSubListActivity. bindEvent, guarded by the inherited invoke
 * flag, subscribes the project consumer to five channel-link event types on the default RxBus.
 * When the plugin bus named plugin_pluginunionlive exists and is an RxBus, it also subscribes the
 * plugin consumer there to the channel-type event. projectEventConsume and pluginEventConsume each
 * check invoke and then dispatch by instanceof to the activity's handlers.
 */
package com.yy.mobile.ui.channellinklist;

import com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;

public class ChannelLinkSubListActivity$$EventBinder extends EventProxy<ChannelLinkSubListActivity> {
    @Override
    public void projectEventConsume(Object event) {
        // While invoke is false, delivered events are ignored.
        if(invoke.get()) {
            // Separate if blocks rather than else-ifs, so each test runs for every event and a
            // match does not stop the later checks.
            if (event instanceof IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs) {
                ((ChannelLinkSubListActivity) target).onRequestCurrentChannelInfoList((IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
                ((ChannelLinkSubListActivity) target).updateCurrentChannelOnlineCount((IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((ChannelLinkSubListActivity) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onChangeChannelError_EventArgs) {
                ((ChannelLinkSubListActivity) target).onChangeChannelError((IChannelLinkClient_onChangeChannelError_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onCurrentMultiKick_EventArgs) {
                ((ChannelLinkSubListActivity) target).onCurrentMultiKick((IChannelLinkClient_onCurrentMultiKick_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events from the plugin bus arrive here through mPluginConsumer, apart from default-bus
        // events, and are gated by the same invoke flag.
        if(invoke.get()) {
            if (event instanceof IDispenseChannelClient_onRequestChannelType_EventArgs) {
                ((ChannelLinkSubListActivity) target).onRequestChannelType((IDispenseChannelClient_onRequestChannelType_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(ChannelLinkSubListActivity target) {
        // compareAndSet lets only the first call subscribe; repeated calls keep the first target
        // and add nothing.
        if(invoke.compareAndSet(false,true)) {
            // target is assigned before subscribing, so the consumers have it as soon as events
            // arrive.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChangeChannelError_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Without a plugin bus that is an RxBus, the channel-type event is not subscribed, and
            // this binder never calls onRequestChannelType.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IDispenseChannelClient_onRequestChannelType_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
