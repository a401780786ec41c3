/*
 * Binds PublicChatParseManager to AppendChannelMessageEvent on the default RxBus. bindEvent
 * subscribes, and each event then goes to onAppendChannelMessage.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PublicChatParseManager$$EventBinder extends EventProxy<PublicChatParseManager> {
    @Override
    public void projectEventConsume(Object object) {
        // Events are dropped unless invoke is set, and bindEvent is what sets it.
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent) {
                target.onAppendChannelMessage((com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent) object);
            }
        }
    }

    @Override
    public void bindEvent(PublicChatParseManager target) {
        // compareAndSet lets only the first call subscribe, so a repeated bindEvent adds no
        // duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent.class, true).subscribe(mProjectConsumer));
        }
    }
}
