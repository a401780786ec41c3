/*
 * Binds a CommonWebDialogController to six events. Create, update and close requests come from the
 * plugin-local bus through the plugin consumer. Leaving the channel, the chat input being shown
 * and the chat emotion panel being dismissed come from the app-wide default bus through the
 * project consumer. Each consume method matches the event's class and calls the controller method
 * for it, and both do nothing once the binding flag is cleared.
 */
package com.yy.live.module.webdialog;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yymobile.core.webdialog.CloseWebDialogEventArgs;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;
import com.yymobile.core.webdialog.UpdateWebDialogEventArgs;

public class CommonWebDialogController$$EventBinder extends EventProxy<CommonWebDialogController> {
    @Override
    public void bindEvent(CommonWebDialogController target) {
        // The compare-and-set lets only the first bindEvent store a target and subscribe;
        // repeating the subscriptions would double every handler call.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All three plugin-bus subscriptions depend on an RxBus existing under
            // plugin_pluginunionlive. If it is missing, the controller still gets the three
            // default-bus events but never receives create, update or close.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(CreateWebDialogEventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(UpdateWebDialogEventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(CloseWebDialogEventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            // The default-bus registrations are made unconditionally, since RxBus.getDefault is
            // used directly with no lookup.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    /**
     * Handles only the three default-bus event types; plugin-bus events go to pluginEventConsume.
     */
    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((CommonWebDialogController) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
            ((CommonWebDialogController) target).onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
            ((CommonWebDialogController) target).onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) event);
        }
    }

    /**
     * Receives events from the plugin-local bus only, through the plugin consumer subscribed in
     * bindEvent.
     */
    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof CreateWebDialogEventArgs) {
            ((CommonWebDialogController) target).createCommonWebDialog((CreateWebDialogEventArgs) event);
        }
        if (event instanceof UpdateWebDialogEventArgs) {
            ((CommonWebDialogController) target).updateCommonWebDialog((UpdateWebDialogEventArgs) event);
        }
        if (event instanceof CloseWebDialogEventArgs) {
            ((CommonWebDialogController) target).closeCommonWebDialog((CloseWebDialogEventArgs) event);
        }
    }
}
