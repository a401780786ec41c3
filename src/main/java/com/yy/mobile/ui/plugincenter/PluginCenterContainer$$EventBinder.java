/*
 * Binds a PluginCenterContainer to the default RxBus for channel-join success and for requests to
 * add or remove a plugin view. bindEvent sets the target, subscribes mProjectConsumer to those
 * three types once and keeps each handle in mSniperDisposableList. projectEventConsume casts the
 * target and calls onJoinChannelSuccess, addPluginView or removePluginView according to the
 * event's runtime type.
 */
package com.yy.mobile.ui.plugincenter;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;

public class PluginCenterContainer$$EventBinder extends EventProxy<PluginCenterContainer> {
    @Override
    public void bindEvent(PluginCenterContainer target) {
        // compareAndSet lets only the first bind register, so a repeated bind cannot deliver each
        // event twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_addPluginView_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_removePluginView_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Returns early while invoke is false, so events that arrive then are dropped.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((PluginCenterContainer) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_addPluginView_EventArgs) {
            ((PluginCenterContainer) target).addPluginView((IPluginCenterClient_addPluginView_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_removePluginView_EventArgs) {
            ((PluginCenterContainer) target).removePluginView((IPluginCenterClient_removePluginView_EventArgs) event);
        }
    }
}
