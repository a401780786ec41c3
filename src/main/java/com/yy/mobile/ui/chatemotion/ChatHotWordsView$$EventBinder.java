/*
 * Connects a ChatHotWordsView to the default RxBus so that speech-list events reach its
 * onGetSpeechList handler. bindEvent must run first: it stores the target and subscribes the
 * shared project consumer.
 */
package com.yy.mobile.ui.chatemotion;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ChatHotWordsView$$EventBinder extends EventProxy<ChatHotWordsView> {
    @Override
    public void projectEventConsume(Object object) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs) {
                target.onGetSpeechList((com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(ChatHotWordsView target) {
        // compareAndSet lets binding happen only once, so a second bindEvent call neither replaces
        // the target nor adds a duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
