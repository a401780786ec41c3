/*
 * Forwards three RxBus event types to a MicOrderAdapter: queue user info, channel role changes and
 * the disable-all-text switch. bindEvent stores the adapter and subscribes the project consumer to
 * each type. projectEventConsume tests the event against each type in turn and calls the matching
 * adapter method. Nothing is delivered while invoke is false, and pluginEventConsume ignores every
 * event.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;

public class MicOrderAdapter$$EventBinder extends EventProxy<MicOrderAdapter> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            // The three checks are separate ifs, not else-ifs, so one event object is tested
            // against all three types; an event of any other type passes through untouched.
            if (event instanceof IMicClient_onMicOderLineUserInfo_EventArgs) {
                ((MicOrderAdapter) target).onMicOderLineUserInfo((IMicClient_onMicOderLineUserInfo_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
                ((MicOrderAdapter) target).onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onDisableAllText_EventArgs) {
                ((MicOrderAdapter) target).onDisableAllText((IChannelLinkClient_onDisableAllText_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(MicOrderAdapter target) {
        // Only the call that flips invoke from false to true subscribes. A second bindEvent keeps
        // the first adapter and adds no second set of subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            // Each type gets its own disposable in mSniperDisposableList, three in all, kept
            // together with the proxy's other subscriptions.
            mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_onMicOderLineUserInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableAllText_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
