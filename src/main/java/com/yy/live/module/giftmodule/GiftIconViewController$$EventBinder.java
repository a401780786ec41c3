/*
 * Connects a GiftIconViewController to three default-RxBus events: channel info updates, gift icon
 * creation and PK anchor selection. bindEvent subscribes all three once, feeding mProjectConsumer,
 * and projectEventConsume calls the matching handler for each.
 */
package com.yy.live.module.giftmodule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconCreated_EventArgs;

public class GiftIconViewController$$EventBinder extends EventProxy<GiftIconViewController> {
    public void projectEventConsume(Object object) {
        // Events are ignored until bindEvent has run.
        if (invoke.get()) {
            if (object instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target.updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) object);
            }
            if (object instanceof IGiftUIListener_onGiftIconCreated_EventArgs) {
                target.onGiftIconCreated((IGiftUIListener_onGiftIconCreated_EventArgs) object);
            }
            // NewPkShowGiftEvent is a plain event class with no EventArgs wrapper. The handler
            // receives the anchor pick info.
            if (object instanceof NewPkShowGiftEvent) {
                target.onNewPkShowGift((NewPkShowGiftEvent) object);
            }
        }
    }

    @Override
    public void bindEvent(GiftIconViewController target) {
        // Only the first call subscribes and stores the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftIconCreated_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Registered with no flags, unlike the two EventArgs types above.
            mSniperDisposableList.add(RxBus.getDefault().register(NewPkShowGiftEvent.class).subscribe(mProjectConsumer));
        }
    }
}
