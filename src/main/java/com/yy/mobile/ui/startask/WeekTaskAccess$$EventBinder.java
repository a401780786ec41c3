/*
 * Routes bus events to a WeekTaskAccess instance according to their class. bindEvent subscribes
 * once per event type: eighteen types on the default RxBus with mProjectConsumer, and nine on the
 * bus named plugin_pluginunionlive with mPluginConsumer. Each Disposable is kept in
 * mSniperDisposableList. projectEventConsume and pluginEventConsume test an incoming object
 * against those same two type lists and call the matching handler on target. The invoke flag is
 * shared by all three methods: bindEvent sets it, and both consume methods do nothing while it is
 * false.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.ChannelPkMarqueeMessage;
import com.duowan.mobile.entlive.events.ICavalierClient_onComboTaskBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsueTaskMessageMarquee_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsumeTaskFinish_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onNComboTaskFinishRsp_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onTailLightBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComboTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskEnterChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;

/**
 * The target, the invoke flag, both consumers and the Disposable list come from EventProxy; this
 * class supplies the type-to-handler tables and the subscriptions that feed them.
 */
public class WeekTaskAccess$$EventBinder extends EventProxy<WeekTaskAccess> {
    /**
     * Handles the eighteen types that bindEvent subscribes on the default RxBus. Each test is a
     * separate if rather than an else-if, so an object that is an instance of several listed types
     * reaches every matching handler, in the order written. An object of any other type, or null,
     * matches no instanceof test and is ignored.
     */
    public void projectEventConsume(Object event) {
        // Checked on every event, so while invoke is false nothing reaches target, including
        // events that arrive after the flag has been cleared.
        if (invoke.get()) {
            if (event instanceof ICavalierClient_onTaskNickGuid_EventArgs) {
                ((WeekTaskAccess) this.target).onTaskNickGuid((ICavalierClient_onTaskNickGuid_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onTaskFinish_EventArgs) {
                ((WeekTaskAccess) this.target).onTaskFinish((ICavalierClient_onTaskFinish_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onTaskReward_EventArgs) {
                ((WeekTaskAccess) this.target).onTaskReward((ICavalierClient_onTaskReward_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onTaskRewardAnimationEnd_EventArgs) {
                ((WeekTaskAccess) this.target).onTaskRewardAnimationEnd((ICavalierClient_onTaskRewardAnimationEnd_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((WeekTaskAccess) this.target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((WeekTaskAccess) this.target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
                ((WeekTaskAccess) this.target).onSlideFunctionComponentStateChanged((IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) event);
            }
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                ((WeekTaskAccess) this.target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
            }
            if (event instanceof IAuthClient_onLogout_EventArgs) {
                ((WeekTaskAccess) this.target).onLogout((IAuthClient_onLogout_EventArgs) event);
            }
            if (event instanceof IAuthClient_onKickOff_EventArgs) {
                ((WeekTaskAccess) this.target).onKickOff((IAuthClient_onKickOff_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onComboTaskFinish_EventArgs) {
                ((WeekTaskAccess) this.target).onComboTaskFinish((ICavalierClient_onComboTaskFinish_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onComsueTaskMarquee_EventArgs) {
                ((WeekTaskAccess) this.target).onComsueTaskMarquee((ICavalierClient_onComsueTaskMarquee_EventArgs) event);
            }
            // onShowRevenueMarque is overloaded. This branch passes the chat-broadcast argument
            // type, while pluginEventConsume calls the ChannelPkMarqueeMessage overload. Java
            // picks the overload from the static type of the cast, so both buses end in methods of
            // the same name.
            if (event instanceof IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs) {
                ((WeekTaskAccess) this.target).onShowRevenueMarque((IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onComsumeTaskEnterChannel_EventArgs) {
                ((WeekTaskAccess) this.target).onComsumeTaskEnterChannel((ICavalierClient_onComsumeTaskEnterChannel_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs) {
                ((WeekTaskAccess) this.target).onComsumeTaskJoinChannelSuccess((ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onRewardWebViewIsClose_EventArgs) {
                ((WeekTaskAccess) this.target).onRewardWebViewIsClose((ICavalierClient_onRewardWebViewIsClose_EventArgs) event);
            }
            // EarnigCommonRxEvent goes to commonNoticeEvents, a handler whose name does not echo
            // the event class, so search by this type when tracing where the event is handled.
            if (event instanceof EarnigCommonRxEvent) {
                ((WeekTaskAccess) this.target).commonNoticeEvents((EarnigCommonRxEvent) event);
            }
            // Last of the default-bus types. A type added here also needs a matching register call
            // in bindEvent that subscribes mProjectConsumer, since that is the only subscription
            // path shown for these types.
            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                ((WeekTaskAccess) this.target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
            }
        }
    }

    /**
     * Handles the nine types that bindEvent subscribes on the plugin_pluginunionlive bus, with the
     * same flag check and independent if tests as projectEventConsume. None of these types appears
     * in the default-bus list.
     */
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            // The tail-light broadcast is handled by onTailLightDialogRsp, and further down
            // ContributionFirstChangedEvent is handled by onContributionBestChanged. Both handler
            // names differ from their event names.
            if (event instanceof ICommonTipClient_onTailLightBroadcast_EventArgs) {
                ((WeekTaskAccess) this.target).onTailLightDialogRsp((ICommonTipClient_onTailLightBroadcast_EventArgs) event);
            }
            if (event instanceof IGiftComboClient_onComboFinish_EventArgs) {
                ((WeekTaskAccess) this.target).onComboFinish((IGiftComboClient_onComboFinish_EventArgs) event);
            }
            if (event instanceof IGiftComboClient_onGiftComboTypeState_EventArgs) {
                ((WeekTaskAccess) this.target).onGiftComboTypeState((IGiftComboClient_onGiftComboTypeState_EventArgs) event);
            }
            // The four ICavalierClient types in this method come from the entlive events package
            // and arrive on the plugin bus. The ICavalierClient types in projectEventConsume come
            // from plugin.main and arrive on the default bus, so the shared prefix does not tell
            // which bus a type uses.
            if (event instanceof ICavalierClient_onComboTaskBroadcast_EventArgs) {
                ((WeekTaskAccess) this.target).onComboTaskBroadcast((ICavalierClient_onComboTaskBroadcast_EventArgs) event);
            }
            if (event instanceof ICavalierClient_onComsueTaskMessageMarquee_EventArgs) {
                ((WeekTaskAccess) this.target).onComsueTaskMessageMarquee((ICavalierClient_onComsueTaskMessageMarquee_EventArgs) event);
            }
            if (event instanceof ContributionFirstChangedEvent) {
                ((WeekTaskAccess) this.target).onContributionBestChanged((ContributionFirstChangedEvent) event);
            }
            // Second caller of onShowRevenueMarque; the default-bus branch calls the other
            // overload.
            if (event instanceof ChannelPkMarqueeMessage) {
                ((WeekTaskAccess) this.target).onShowRevenueMarque((ChannelPkMarqueeMessage) event);
            }
            if (event instanceof ICavalierClient_onComsumeTaskFinish_EventArgs) {
                ((WeekTaskAccess) this.target).onComsumeTaskFinish((ICavalierClient_onComsumeTaskFinish_EventArgs) event);
            }
            // Last plugin type. A new one needs both a branch here and a guarded register call on
            // the plugin bus in bindEvent.
            if (event instanceof ICavalierClient_onNComboTaskFinishRsp_EventArgs) {
                ((WeekTaskAccess) this.target).onNComboTaskFinishRsp((ICavalierClient_onNComboTaskFinishRsp_EventArgs) event);
            }
        }
    }

    /**
     * Records target and subscribes every handled type, taking effect at most once while invoke
     * stays true.
     */
    @Override
    public void bindEvent(WeekTaskAccess target) {
        // compareAndSet makes the check and the set a single atomic step. A second bindEvent, even
        // from another thread, finds invoke already true and returns without adding duplicate
        // subscriptions or replacing target.
        if (this.invoke.compareAndSet(false, true)) {
            // Assigned before any subscription exists, so an event delivered as soon as a
            // subscribe call returns already finds target set.
            this.target = target;
            // Each default-bus registration is subscribed with mProjectConsumer and its Disposable
            // appended to mSniperDisposableList. The list gains one entry per subscribe call that
            // runs, up to twenty-seven in all: eighteen here and nine on the plugin bus.
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskNickGuid_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinish_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskReward_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskRewardAnimationEnd_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComboTaskFinish_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComsueTaskMarquee_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComsumeTaskEnterChannel_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onRewardWebViewIsClose_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // This registration and the next use the two-argument register overload, while the
            // others pass a third true. The effect of that argument lies inside RxBus, so the
            // difference in argument lists is deliberate input to it rather than a formatting
            // variation.
            this.mSniperDisposableList.add(RxBus.getDefault().register(EarnigCommonRxEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // The plugin bus is fetched by name and must be non-null and an RxBus before it is
            // cast. If either test fails, the registration is skipped without error. When the bus
            // is absent, the default-bus types still arrive but none of the nine plugin types do.
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICommonTipClient_onTailLightBroadcast_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            // Each plugin registration repeats the lookup and type test rather than reusing one
            // result, so whether a type is subscribed is decided separately, at the moment its own
            // line runs.
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftComboClient_onComboFinish_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftComboClient_onGiftComboTypeState_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICavalierClient_onComboTaskBroadcast_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICavalierClient_onComsueTaskMessageMarquee_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ContributionFirstChangedEvent.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ChannelPkMarqueeMessage.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICavalierClient_onComsumeTaskFinish_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                // Plugin subscriptions go to mPluginConsumer rather than mProjectConsumer,
                // mirroring the split between the type lists of pluginEventConsume and
                // projectEventConsume.
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICavalierClient_onNComboTaskFinishRsp_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
        }
    }
}
