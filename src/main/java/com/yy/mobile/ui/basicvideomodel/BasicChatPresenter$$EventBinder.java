/*
 * Connects a BasicChatPresenter to the default RxBus. bindEvent subscribes the shared project
 * consumer to seven event types. projectEventConsume then routes each delivered object by
 * instanceof to the matching presenter handler. The inherited invoke flag gates both: binding
 * happens only on its first false-to-true switch, and events are dropped while it is false. The
 * subscriptions are kept as disposables in mSniperDisposableList.
 */
package com.yy.mobile.ui.basicvideomodel;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class BasicChatPresenter$$EventBinder extends EventProxy<BasicChatPresenter> {
    @Override
    public void projectEventConsume(Object object) {
        // Events arriving while invoke is false are ignored.
        if (invoke.get()) {
            // Each test is a separate if rather than an else-if, so an object matching several
            // types would reach every matching handler.
            if (object instanceof com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs) {
                target.onShowRevenueMarque((com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs) {
                target.onShowRevenueMarqueByCommonBc((com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs) {
                target.onPKStart((com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs) {
                target.onPKStop((com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs) {
                target.onBasketballStateChanged((com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs) object);
            }
            // The width-change payload is a local class, routed to
            // basicChatComponentWidthChangeEventAccept.
            if (object instanceof com.yy.mobile.ui.basicvideomodel.BasicChatComponentWidthChangeEventArgs) {
                target.basicChatComponentWidthChangeEventAccept((com.yy.mobile.ui.basicvideomodel.BasicChatComponentWidthChangeEventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target.onChatInputSwitch((com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(BasicChatPresenter target) {
        // compareAndSet lets only one bindEvent call subscribe, even across threads. Later calls
        // keep the first target and add no subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before any subscription, so the consumer already has it whenever
            // the first event arrives.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Unlike the other registrations, this one uses the two-argument register overload.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.basicvideomodel.BasicChatComponentWidthChangeEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
