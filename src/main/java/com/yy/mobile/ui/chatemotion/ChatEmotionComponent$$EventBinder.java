/*
 * Connects a ChatEmotionComponent to bus events. bindEvent subscribes once per binder to a fixed
 * set of event classes on the default RxBus, and to one class on a named plugin bus. The two
 * consume methods then route each received object to the component handler of the matching name,
 * chosen by instanceof. The target field and the invoke flag are shared by binding and routing:
 * nothing reaches the component while invoke is false, and bindEvent sets target before any
 * subscription exists.
 */
package com.yy.mobile.ui.chatemotion;

import com.yy.android.sniper.api.event.EventProxy;

/**
 * target, invoke, the two consumers and mSniperDisposableList are not declared here, so they come
 * from EventProxy.
 */
public class ChatEmotionComponent$$EventBinder extends EventProxy<ChatEmotionComponent>
{

    /**
     * Handles objects from the default bus. Each check is a separate if with no else, so an object
     * that is an instance of several listed classes would reach every matching handler.
     */
    public void projectEventConsume(final Object pTarget) {
        // The whole dispatch is skipped while invoke is false, for example before bindEvent has
        // run.
        if (this.invoke.get()) {
        // Casts the stored target to the component and passes the event, cast to its exact class,
        // to the handler of the same name.
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatPluginSwitch_EventArgs) {
            ((ChatEmotionComponent) target).onChatPluginSwitch(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatPluginSwitch_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent) {
            ((ChatEmotionComponent) target).onVideoStreamSizeChange(((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
            ((ChatEmotionComponent) target).onShowChatInputBroadcast(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs) pTarget));
        }
        if (pTarget instanceof com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
            ((ChatEmotionComponent) target).onCurrentChatSendMessageFeedbackTips(((com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((ChatEmotionComponent) target).onJoinChannelSuccess(((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((ChatEmotionComponent) target).leaveCurrentChannel(((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) pTarget));
        }
        if (pTarget instanceof com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs) {
            ((ChatEmotionComponent) target).onSetNormalEmoIconCheckedChangeListener(((com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs) {
            ((ChatEmotionComponent) target).onSetNormalEmotionIconChecked(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs) {
            ((ChatEmotionComponent) target).onAppendTextToInput(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs) {
            ((ChatEmotionComponent) target).onSetTextToInput(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onRealNameCertificate_EventArgs) {
            ((ChatEmotionComponent) target).onRealNameCertificate(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onRealNameCertificate_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs) {
            ((ChatEmotionComponent) target).onDeleteInputMsg(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs) pTarget));
        }
        if (pTarget instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs) {
            ((ChatEmotionComponent) target).onTypeCViolationNotice(((com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs) pTarget));
        }
        if (pTarget instanceof com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs) {
            ((ChatEmotionComponent) target).onGetSpeechList(((com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs) pTarget));
        }
        }
    }

    /**
     * Same routing for the plugin bus, where only ShowFollowGuideEventArgs is subscribed.
     */
    public void pluginEventConsume(final Object pTarget) {
        // Gated by the same invoke flag as projectEventConsume.
        if (this.invoke.get()) {
        if (pTarget instanceof com.yy.mobile.ui.basefunction.followguide.ShowFollowGuideEventArgs) {
            ((ChatEmotionComponent) target).onShowFollowGuideEventArgs(((com.yy.mobile.ui.basefunction.followguide.ShowFollowGuideEventArgs) pTarget));
        }
        }
    }

    @Override
    public void bindEvent(final ChatEmotionComponent pTarget) {
        // compareAndSet lets only the first call bind. Later calls, even with another component,
        // change neither target nor subscriptions, so nothing is registered twice.
        if (this.invoke.compareAndSet(false, true)) {
            // target is set before any register call, so an event delivered right after
            // subscribing finds a component to cast.
            this.target = pTarget;
        // Each class is registered on the default RxBus and subscribed with mProjectConsumer, and
        // the returned Disposable is kept in mSniperDisposableList. Some registrations pass an
        // extra true argument, and the registered classes match the instanceof checks in
        // projectEventConsume one for one.
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatPluginSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onRealNameCertificate_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and used only when it exists and is an RxBus.
            // Otherwise the follow-guide event is not subscribed, and the default-bus
            // subscriptions remain.
            if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus) {
        // Uses mPluginConsumer rather than mProjectConsumer, keeping plugin-bus events apart from
        // the default-bus ones, and also stores its Disposable in mSniperDisposableList.
        mSniperDisposableList.add(((com.yy.mobile.RxBus) (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive"))).register(com.yy.mobile.ui.basefunction.followguide.ShowFollowGuideEventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
}
