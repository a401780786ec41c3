/*
 * Connects a DiamondBroadcastViewController to event buses. On its first call only, bindEvent
 * stores the target and subscribes to three event types on the default RxBus with
 * mProjectConsumer, and to four on the plugin bus named plugin_pluginunionlive with
 * mPluginConsumer. The two consume methods route each event to the target's matching handler by
 * its runtime type, and do nothing while invoke is false. Plugin subscriptions are made only if
 * that bus exists and is an RxBus at bind time.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;

public class DiamondBroadcastViewController$$EventBinder extends EventProxy<DiamondBroadcastViewController> {

  public void projectEventConsume(Object args) {
    // Each check is a separate if rather than else-if, and an object that matches none of the
    // types is dropped silently.
    if (invoke.get()) {
      if(args instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) args));
          }
         if(args instanceof ITrueLoveClient_onQueryMobPushRsp_EventArgs) {
            target.onQueryMobPushRsp(((ITrueLoveClient_onQueryMobPushRsp_EventArgs) args));
          }
         if(args instanceof ITouchComponentClient_onSwipeVertical_EventArgs) {
            target.onSwipeVertical(((ITouchComponentClient_onSwipeVertical_EventArgs) args));
          }
    }
  }

  public void pluginEventConsume(Object args) {
    // Covers the four types subscribed on the plugin bus, routed in the same way as
    // projectEventConsume.
    if (invoke.get()) {
      if(args instanceof IMessageQueueClient_onBroadCastNotify_EventArgs) {
            target.onBroadCastNotify(((IMessageQueueClient_onBroadCastNotify_EventArgs) args));
          }
         if(args instanceof IRichTopClient_onHourRankBC_EventArgs) {
            target.onHourRankBC(((IRichTopClient_onHourRankBC_EventArgs) args));
          }
         if(args instanceof IGiftClient_onComboAllChannelNotify_EventArgs) {
            target.onComboAllChannelNotify(((IGiftClient_onComboAllChannelNotify_EventArgs) args));
          }
         if(args instanceof IWeekStarClient_onWeekStarBrocastNotify_EventArgs) {
            target.onWeekStarBrocastNotify(((IWeekStarClient_onWeekStarBrocastNotify_EventArgs) args));
          }
    }
  }

  @Override
  public void bindEvent(DiamondBroadcastViewController targetIns) {
    // compareAndSet makes binding happen once. A second call while invoke is already true neither
    // replaces the target nor subscribes again, which would otherwise deliver each event twice.
    if(invoke.compareAndSet(false, true)) {
      target = targetIns;
      // Each subscription's Disposable is kept in mSniperDisposableList, which is the handle
      // needed to cancel it.
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryMobPushRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs.class, true, true).subscribe(mProjectConsumer));
// The plugin bus is looked up for each registration. If it is null or not an RxBus, that event
// type gets no subscription, while the project events above stay subscribed.
if(EventApi.getPluginBus("plugin_pluginunionlive")!= null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
 mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IMessageQueueClient_onBroadCastNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
if(EventApi.getPluginBus("plugin_pluginunionlive")!= null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
 mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onHourRankBC_EventArgs.class, true, true).subscribe(mPluginConsumer));
// Unlike the other registrations, this one passes only one boolean to register.
if(EventApi.getPluginBus("plugin_pluginunionlive")!= null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
 mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onComboAllChannelNotify_EventArgs.class, true).subscribe(mPluginConsumer));
if(EventApi.getPluginBus("plugin_pluginunionlive")!= null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
 mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IWeekStarClient_onWeekStarBrocastNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
    }
  }
}
