/*
 * Delivers talent-scout info from the "plugin_pluginunionlive" plugin bus and channel-leave events
 * from the default RxBus to the matching TalentScoutController methods. bindEvent subscribes both
 * once, and each consume method returns immediately while invoke is false.
 */
package com.yy.live.module.talentscout;

import com.duowan.mobile.entlive.events.ITalentScoutClient_onTalentScoutInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class TalentScoutController$$EventBinder extends EventProxy<TalentScoutController> {
    @Override
    public void bindEvent(TalentScoutController target) {
        // Later bindEvent calls find invoke already true and change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The plugin subscription is made only when an RxBus is registered under this name.
            // Otherwise onTalentScoutInfo is never called, while leave events from the default bus
            // still arrive.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ITalentScoutClient_onTalentScoutInfo_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((TalentScoutController) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof ITalentScoutClient_onTalentScoutInfo_EventArgs) {
            ((TalentScoutController) target).onTalentScoutInfo((ITalentScoutClient_onTalentScoutInfo_EventArgs) event);
        }
    }
}
