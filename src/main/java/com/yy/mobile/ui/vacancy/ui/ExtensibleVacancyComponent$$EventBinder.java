/*
 * Binds an ExtensibleVacancyComponent to the RxBus so that each
 * IChatEmotionClient_onChatInputSwitch_EventArgs event is passed to its onChatInputSwitch.
 */
package com.yy.mobile.ui.vacancy.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;

public class ExtensibleVacancyComponent$$EventBinder extends EventProxy<ExtensibleVacancyComponent> {
    @Override
    public void bindEvent(ExtensibleVacancyComponent target) {
        // compareAndSet lets only the first bindEvent register, and the subscription is kept in
        // mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped unless invoke has been set by bindEvent.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            ((ExtensibleVacancyComponent) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
        }
    }
}
