/*
 * Routes RxBus events to a MarqueeComponent. bindEvent stores the target and subscribes the shared
 * consumer to both event types, and projectEventConsume checks each event's type and calls the
 * matching handler on the target. The invoke flag guards both methods.
 */
package com.yy.social.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;

public class MarqueeComponent$$EventBinder extends EventProxy<MarqueeComponent>
{
    public void projectEventConsume(Object consumeEvent)
    {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get())
        {
            if (consumeEvent instanceof ICavalierClient_onComsueTaskMarquee_EventArgs)
            {
                target.onComsueTaskMarquee((ICavalierClient_onComsueTaskMarquee_EventArgs) consumeEvent);
            }
            if (consumeEvent instanceof IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs)
            {
                target.onShowRevenueMarque((IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs) consumeEvent);
            }
        }
    }

    @Override
    public void bindEvent(MarqueeComponent source)
    {
        // compareAndSet makes a second bindEvent call do nothing while already bound, so the
        // subscriptions are not added twice.
        if (invoke.compareAndSet(false, true))
        {
            target = source;
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComsueTaskMarquee_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
