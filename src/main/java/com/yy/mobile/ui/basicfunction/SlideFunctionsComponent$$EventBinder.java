/*
 * Subscribes a SlideFunctionsComponent to channel, login, function-menu, brightness, private-chat,
 * subscription and video-stream events, and forwards each one to the matching handler method on
 * that component. bindEvent registers each event type on the default RxBus, and two more on the
 * bus named "plugin_pluginunionlive". It collects every subscription in mSniperDisposableList.
 * Main-bus subscriptions feed mProjectConsumer and plugin-bus ones feed mPluginConsumer.
 * projectEventConsume and pluginEventConsume test the event's class and cast both event and target
 * before calling the handler. Both consume methods share the invoke flag with bindEvent and do
 * nothing until binding has happened.
 */
package com.yy.mobile.ui.basicfunction;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs;
import com.duowan.mobile.entlive.events.IPluginCenterClient_onGetPlugs_EventArgs;
import com.duowan.mobile.entlive.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs;
import com.duowan.mobile.entlive.events.ISlideBizClient_updateBizeFunctionsFinished_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetScreenBrightness_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IBenchClient_showNewLoginDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeSubChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onChannelPreviewCount_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;

/**
 * Typed on SlideFunctionsComponent so that the inherited target is the component whose handlers
 * are called. Every handler named below must exist on that component with the matching argument
 * type.
 */
public class SlideFunctionsComponent$$EventBinder extends EventProxy<SlideFunctionsComponent> {
    /**
     * Binds at most once per instance, because the compare-and-set on invoke lets only the first
     * call through. Later calls, even with a different target, keep the first target and add no
     * duplicate subscriptions.
     */
    @Override
    public void bindEvent(SlideFunctionsComponent target) {
        // When invoke is already true the whole body is skipped. A plugin bus that was missing on
        // the first call is therefore never looked up again.
        if (invoke.compareAndSet(false, true)) {
            // Set before any subscription is made, so an event delivered right after registration
            // already finds a component to call.
            this.target = target;
            // Every default-bus registration feeds mProjectConsumer. The flags after the event
            // class differ between lines, two trues on some and one on others, and are passed to
            // RxBus as given. A new line should use the flags chosen for its own event rather than
            // copy a neighbour's.
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onChannelPreviewCount_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBenchClient_showNewLoginDialog_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPrivateChatClient_updateUnReadMessageCount_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSetScreenBrightness_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentChannelOneChat_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onOwRightChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChangeSubChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The two stream events come from the flow-management package rather than the
            // EventArgs classes, but they are registered and routed the same way as the others.
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name at bind time. If it is null or not an RxBus, the
            // update-finished event is not subscribed and no error is raised. getPluginBus is
            // called twice, and the cast relies on the second call returning the object the check
            // saw.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Subscribed with mPluginConsumer, the consumer used in this class only for
                // plugin-bus events.
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ISlideBizClient_updateBizeFunctionsFinished_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            // The same guard is repeated for the plugin-list event. Both plugin subscriptions are
            // made or both are skipped, as long as the lookup gives the same answer each time.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IPluginCenterClient_onGetPlugs_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    /**
     * Dispatches a main-bus event by testing it against each subscribed class in turn. It then
     * calls the matching component method with the cast event.
     */
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive before bindEvent has set invoke are dropped, which also keeps target
        // from being used while still unset.
        if (!invoke.get()) {
            return;
        }
        // These are separate ifs, not an else-if chain, so every test runs for each event. An
        // object that is an instance of more than one listed class would reach each matching
        // handler, in the order written here.
        if (event instanceof IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs) {
            ((SlideFunctionsComponent) target).onShowSlideFunctionsComponent((IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs) event);
        }
        if (event instanceof IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs) {
            ((SlideFunctionsComponent) target).onHideSlideFunctionsComponent((IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs) event);
        }
        if (event instanceof ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs) {
            ((SlideFunctionsComponent) target).onForceSwitchSlidePanelState((ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs) event);
        }
        if (event instanceof ISubscribeClient_onChannelPreviewCount_EventArgs) {
            ((SlideFunctionsComponent) target).onChannelPreviewCount((ISubscribeClient_onChannelPreviewCount_EventArgs) event);
        }
        if (event instanceof IBenchClient_showNewLoginDialog_EventArgs) {
            ((SlideFunctionsComponent) target).showNewLoginDialog((IBenchClient_showNewLoginDialog_EventArgs) event);
        }
        if (event instanceof IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs) {
            ((SlideFunctionsComponent) target).onBizFunctionCallBackUpdate((IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs) event);
        }
        if (event instanceof IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
            ((SlideFunctionsComponent) target).updateUnReadMessageCount((IPrivateChatClient_updateUnReadMessageCount_EventArgs) event);
        }
        if (event instanceof IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs) {
            ((SlideFunctionsComponent) target).onAddExpandBizFunctionList((IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs) event);
        }
        if (event instanceof IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs) {
            ((SlideFunctionsComponent) target).onSetFunctionMenuOptionList((IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs) event);
        }
        if (event instanceof IBasicFunctionClient_onSetScreenBrightness_EventArgs) {
            ((SlideFunctionsComponent) target).onSetScreenBrightness((IBasicFunctionClient_onSetScreenBrightness_EventArgs) event);
        }
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            ((SlideFunctionsComponent) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }
        if (event instanceof IAuthClient_onLoginFail_EventArgs) {
            ((SlideFunctionsComponent) target).onLoginFail((IAuthClient_onLoginFail_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onCurrentChannelOneChat_EventArgs) {
            ((SlideFunctionsComponent) target).onCurrentChannelOneChat((IChannelLinkClient_onCurrentChannelOneChat_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((SlideFunctionsComponent) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onOwRightChange_EventArgs) {
            ((SlideFunctionsComponent) target).onOwRightChange((IPluginCenterClient_onOwRightChange_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((SlideFunctionsComponent) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            ((SlideFunctionsComponent) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
            ((SlideFunctionsComponent) target).onChannelCurrentLoginRolers((IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
            ((SlideFunctionsComponent) target).onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onChangeSubChannelSuccess_EventArgs) {
            ((SlideFunctionsComponent) target).onChangeSubChannelSuccess((IChannelLinkClient_onChangeSubChannelSuccess_EventArgs) event);
        }
        if (event instanceof NoVideoStreamEvent) {
            ((SlideFunctionsComponent) target).onNoVideoStreamEvent((NoVideoStreamEvent) event);
        }
        // A class registered in bindEvent but missing a test in this method would be received and
        // then reach no handler. Each new subscription needs a branch here too.
        if (event instanceof VideoStreamListSizeChangeEvent) {
            ((SlideFunctionsComponent) target).onVideoStreamSizeChange((VideoStreamListSizeChangeEvent) event);
        }
    }

    /**
     * Same type-test dispatch for the two plugin-bus events, gated by the same invoke flag.
     */
    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof ISlideBizClient_updateBizeFunctionsFinished_EventArgs) {
            ((SlideFunctionsComponent) target).updateBizeFunctionsFinished((ISlideBizClient_updateBizeFunctionsFinished_EventArgs) event);
        }
        // Not an else branch, so this test still runs after the update-finished check above.
        if (event instanceof IPluginCenterClient_onGetPlugs_EventArgs) {
            ((SlideFunctionsComponent) target).onGetPlugs((IPluginCenterClient_onGetPlugs_EventArgs) event);
        }
    }

}
