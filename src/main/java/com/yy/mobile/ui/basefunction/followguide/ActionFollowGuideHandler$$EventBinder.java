/*
 * Delivers send-gift button clicks from the "plugin_pluginunionlive" plugin bus to an
 * ActionFollowGuideHandler's onSendGiftButtonClick.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.gift.SendGiftBtnClickEventArgs;

public class ActionFollowGuideHandler$$EventBinder extends EventProxy<ActionFollowGuideHandler> {
    @Override
    public void bindEvent(ActionFollowGuideHandler target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // This is the only subscription. If the plugin bus is null or not an RxBus, bindEvent
            // still sets invoke and target, but the handler never receives a click.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(SendGiftBtnClickEventArgs.class, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Clicks that arrive while invoke is unset are ignored here.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof SendGiftBtnClickEventArgs) {
            ((ActionFollowGuideHandler) target).onSendGiftButtonClick((SendGiftBtnClickEventArgs) event);
        }
    }
}
