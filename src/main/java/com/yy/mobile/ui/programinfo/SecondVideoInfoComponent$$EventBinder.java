/*
 * Routes one event type from the plugin bus named "plugin_pluginunionlive" to
 * SecondVideoInfoComponent.onSetSecondVideoMeasureUILocation. bindEvent must run first, because it
 * stores the target and subscribes, and pluginEventConsume drops events until then.
 */
package com.yy.mobile.ui.programinfo;

import com.duowan.mobile.entlive.events.ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class SecondVideoInfoComponent$$EventBinder extends EventProxy<SecondVideoInfoComponent> {
    @Override
    public void bindEvent(SecondVideoInfoComponent target) {
        // compareAndSet makes a repeated bindEvent do nothing, so the target is stored and the
        // subscription is added only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // When that bus is absent or is not an RxBus, no subscription is made and the
            // component never receives this event.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs) {
            ((SecondVideoInfoComponent) target).onSetSecondVideoMeasureUILocation((ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs) event);
        }
    }
}
