/*
 * Routes channel, voice and channel-mode events to a MicSpeakView. bindEvent subscribes once to
 * four event classes on the default RxBus, all feeding mProjectConsumer. It also subscribes to the
 * notify-current-channel-mode event on a plugin bus looked up by name, feeding mPluginConsumer.
 * Project events are dispatched in projectEventConsume and plugin events in pluginEventConsume.
 * Both methods dispatch only while the invoke flag is set.
 */
package com.yy.mobile.ui.widget;

import com.duowan.mobile.entlive.events.IChannelModeClient_notifyCurrentChannelMode_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;

public class MicSpeakView$$EventBinder extends EventProxy<MicSpeakView> {

    @Override
    public void bindEvent(MicSpeakView target) {
        // Only the first call stores the target and adds subscriptions; later calls are no-ops.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelVoiceClient_disableVoice_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The channel-mode subscription is added only when the bus found under that name
            // exists and is an RxBus. When it is missing, the view gets the four project events
            // but never notifyCurrentChannelMode.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelModeClient_notifyCurrentChannelMode_EventArgs.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // The checks are separate ifs rather than else-if, so each event is tested against all
        // four types, and only the matching handler runs.
        if (invoke.get()) {
            if (event instanceof IChannelVoiceClient_disableVoice_EventArgs) {
                ((MicSpeakView) target).disableVoice((IChannelVoiceClient_disableVoice_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                ((MicSpeakView) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((MicSpeakView) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
                ((MicSpeakView) target).onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs) event);
            }
        }
    }

    /**
     * This is reached only through mPluginConsumer, which is subscribed solely to the plugin bus
     * registered above.
     */
    @Override
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelModeClient_notifyCurrentChannelMode_EventArgs) {
                ((MicSpeakView) target).notifyCurrentChannelMode((IChannelModeClient_notifyCurrentChannelMode_EventArgs) event);
            }
        }
    }
}
