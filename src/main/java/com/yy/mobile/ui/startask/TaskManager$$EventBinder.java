/*
 * Connects a TaskManager to the default RxBus. bindEvent subscribes the shared mProjectConsumer to
 * seven task and channel event types, and projectEventConsume routes each delivered event by its
 * runtime type to the matching TaskManager handler. The inherited invoke flag gates both methods:
 * binding sets it once, and events that arrive while it is false are dropped. Each subscription's
 * Disposable is added to mSniperDisposableList.
 */
package com.yy.mobile.ui.startask;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class TaskManager$$EventBinder extends EventProxy<TaskManager> {
    @Override
    public void bindEvent(TaskManager target) {
        // compareAndSet lets binding happen once; a second bindEvent call, even with another
        // target, keeps the first target and its subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All seven registrations feed the same consumer, so choosing the handler happens only
            // in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskNickGuid_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinishRedDotState_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinish_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskReward_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onExchangeSuccessToast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Nothing is dispatched while invoke is false, for example before bindEvent has run.
        if (!invoke.get()) {
            return;
        }
        // The checks are separate ifs, not else-ifs, so an event that is an instance of more than
        // one listed type would reach every matching handler.
        if (event instanceof ICavalierClient_onTaskNickGuid_EventArgs) {
            ((TaskManager) target).onTaskNickGuid((ICavalierClient_onTaskNickGuid_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onTaskFinishRedDotState_EventArgs) {
            ((TaskManager) target).onTaskFinishRedDotState((ICavalierClient_onTaskFinishRedDotState_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onTaskFinish_EventArgs) {
            ((TaskManager) target).onTaskFinish((ICavalierClient_onTaskFinish_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onTaskReward_EventArgs) {
            ((TaskManager) target).onTaskReward((ICavalierClient_onTaskReward_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onExchangeSuccessToast_EventArgs) {
            ((TaskManager) target).onExchangeSuccessToast((ICavalierClient_onExchangeSuccessToast_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((TaskManager) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((TaskManager) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }
}
