/*
 * Routes four bus events to a BaseGuessController: channel join success, channel leave, quiz web
 * dialog close and result popup dismiss. bindEvent subscribes to each on the default RxBus,
 * feeding all of them into mProjectConsumer. projectEventConsume then dispatches each event by
 * type to the matching handler on the bound target. The invoke flag, set when binding, gates both
 * subscribing and delivery.
 */
package com.yy.mobile.ui.guess.controller;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.CloseQuizWebDialogEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.guess.result.GuessResultPopupDismissEvent;

public class BaseGuessController$$EventBinder extends EventProxy<BaseGuessController> {
    @Override
    public void bindEvent(BaseGuessController target) {
        // compareAndSet turns repeated bindEvent calls into no-ops, so subscriptions are not
        // doubled and the first target stays bound.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each disposable goes into mSniperDisposableList, held by EventProxy, so all four
            // subscriptions are kept together.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(CloseQuizWebDialogEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(GuessResultPopupDismissEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the binder is not bound are dropped.
        if (!invoke.get()) {
            return;
        }
        // The type checks are separate ifs rather than else-ifs, so every event is tested against
        // all four types.
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((BaseGuessController) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((BaseGuessController) target).onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
        if (event instanceof CloseQuizWebDialogEvent) {
            ((BaseGuessController) target).onCloseQuizWebDialog((CloseQuizWebDialogEvent) event);
        }
        if (event instanceof GuessResultPopupDismissEvent) {
            ((BaseGuessController) target).onGuessResultPopupDismiss((GuessResultPopupDismissEvent) event);
        }
    }
}
