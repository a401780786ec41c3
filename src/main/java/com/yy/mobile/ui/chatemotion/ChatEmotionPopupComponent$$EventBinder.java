/*
 * Routes chat-emotion bus events to a ChatEmotionPopupComponent. bindEvent subscribes the shared
 * mProjectConsumer to eight event types on the default RxBus and keeps each subscription in
 * mSniperDisposableList. projectEventConsume then receives every event from those streams and
 * calls the matching handler on the bound host. The invoke flag links the two: bindEvent sets it,
 * and projectEventConsume delivers nothing while it is false.
 */
package com.yy.mobile.ui.chatemotion;

import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs;

/**
 * The casts below rely on target being the ChatEmotionPopupComponent that bindEvent stored.
 */
public class ChatEmotionPopupComponent$$EventBinder extends EventProxy<ChatEmotionPopupComponent> {


    public void projectEventConsume(Object busEvent) {
        // Events that arrive while invoke is false are dropped without notice, so handlers run
        // only after a successful bindEvent.
        if (this.invoke.get()) {
            // The checks are separate if statements rather than an else-if chain, so every check
            // is tested for every event. An object matching more than one of these types would
            // reach each matching handler, in the order listed.
            if (busEvent instanceof IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs) {
                ((ChatEmotionPopupComponent) target).onSetNormalEmoIconCheckedChangeListener((IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs) busEvent);
            } if (busEvent instanceof IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs) {
                ((ChatEmotionPopupComponent) target).onSetNormalEmotionIconChecked((IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs) busEvent);
            } if (busEvent instanceof IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs) {
                ((ChatEmotionPopupComponent) target).setEmotionShownLayoutFragment((IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs) busEvent);
            } if (busEvent instanceof IChatEmotionClient_onAppendTextToInput_EventArgs) {
                ((ChatEmotionPopupComponent) target).onAppendTextToInput((IChatEmotionClient_onAppendTextToInput_EventArgs) busEvent);
            } if (busEvent instanceof IChatEmotionClient_onSetTextToInput_EventArgs) {
                ((ChatEmotionPopupComponent) target).onSetTextToInput((IChatEmotionClient_onSetTextToInput_EventArgs) busEvent);
            } if (busEvent instanceof IChatEmotionClient_onDeleteInputMsg_EventArgs) {
                ((ChatEmotionPopupComponent) target).onDeleteInputMsg((IChatEmotionClient_onDeleteInputMsg_EventArgs) busEvent);
            } if (busEvent instanceof IChatEmotionClient_onTypeCViolationNotice_EventArgs) {
                ((ChatEmotionPopupComponent) target).onTypeCViolationNotice((IChatEmotionClient_onTypeCViolationNotice_EventArgs) busEvent);
            } if (busEvent instanceof IChatEmotionClient_onGetSpeechList_EventArgs) {
                ((ChatEmotionPopupComponent) target).onGetSpeechList((IChatEmotionClient_onGetSpeechList_EventArgs) busEvent);
            }

        }
    }

    @Override
    public void bindEvent(ChatEmotionPopupComponent host) {
        // compareAndSet lets only the first call bind. A later call while invoke is already true
        // skips the whole block, so the host is not replaced and no duplicate subscriptions are
        // added.
        if (invoke.compareAndSet(false, true)) {
            // The host is stored before any subscription exists, so an event delivered during
            // registration already finds a target.
            this.target = host;
            // Every registration feeds the same consumer, which dispatches by type in
            // projectEventConsume. The returned disposable is kept in the list so the subscription
            // can be released later.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onAppendTextToInput_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onSetTextToInput_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onDeleteInputMsg_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onTypeCViolationNotice_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Unlike the seven registrations above, this one for the speech list passes a single
            // boolean flag to register instead of two.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onGetSpeechList_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

}
