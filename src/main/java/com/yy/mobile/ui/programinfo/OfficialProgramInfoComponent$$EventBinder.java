/*
 * Routes bus events to an OfficialProgramInfoComponent. bindEvent runs once while the binder is
 * inactive: it stores the component and subscribes on the default RxBus through mProjectConsumer
 * and on the plugin buses named plugin_pluginunionlive and FlowRxBus through mPluginConsumer. The
 * default bus carries user, profile, subscription, chat input, channel link, touch and anchor
 * label events, and the plugin buses carry program info, video stream and advertisement events.
 * projectEventConsume covers exactly the default-bus types and pluginEventConsume exactly the
 * plugin-bus types. Each checks the invoke flag, then tests the event against its types and calls
 * the matching component method.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 * target, invoke, mSniperDisposableList and both consumers are inherited from EventProxy; none of
 * them is declared here.
 */
public class OfficialProgramInfoComponent$$EventBinder extends EventProxy<OfficialProgramInfoComponent> {
    /**
     * The checks are separate ifs, not else-ifs, so an object that is an instance of several
     * listed types reaches each matching handler. A type not listed here is ignored.
     */
    public void projectEventConsume(Object e) {
        // Delivery is skipped whenever invoke is false, which includes any time before bindEvent
        // has run, so target is never used while unset.
        if (invoke.get() == false) return;
        // User detail, IM nick name and profile replies each go to their own lookup handler on the
        // component.
        if(e instanceof com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs)  {
            target.onRequestDetailUserInfo((com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs)e);
        }
        if(e instanceof com.yymobile.core.im.event.QueryUserNickNameByIMEventArgs)  {
            target.onRequestUserNickNameByIM((com.yymobile.core.im.event.QueryUserNickNameByIMEventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs)  {
            target.onRequestProfile((com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs)e);
        }
        // Subscribe results, batch book-anchor query results and unsubscribe results are each
        // routed separately.
        if(e instanceof com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs)  {
            target.onSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs)  {
            target.onQueryBookAnchorBatchResult((com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs)  {
            target.onUnSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs)  {
            target.onChatInputSwitch((com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs)e);
        }
        // Mic queue and channel info updates share the default bus with the join-progress and
        // join-failure notifications below.
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)  {
            target.updateCurrentChannelMicQueue((com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs)  {
            target.updateCurrentChannelInfo((com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs)  {
            target.onJoinChannelProgress((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs)e);
        }
        // The three ways a join request can fail (no channel, error, timeout) each have their own
        // handler, separate from the join-success event further down.
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs)  {
            target.onRequestJoinChannelNoChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs)  {
            target.onRequestJoinChannelError((com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs)  {
            target.onRequestJoinChannelTimeout((com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs)e);
        }
        // Scroll-start and clear-screen touch events come from the default bus even though they
        // are entlive event types.
        if(e instanceof com.duowan.mobile.entlive.events.ITouchComponentClient_onScrollStart_EventArgs)  {
            target.onScrollStart((com.duowan.mobile.entlive.events.ITouchComponentClient_onScrollStart_EventArgs)e);
        }
        if(e instanceof com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs)  {
            target.onClearScreen((com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs)e);
        }
        // Leave and join-success events close the default-bus list; the anchor live label response
        // after them is the last type checked.
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs)  {
            target.leaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs)  {
            target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs)e);
        }
        if(e instanceof com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs)  {
            target.onAnchorLiveLabelResponse((com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs)e);
        }
    }
    /**
     * Handles the six plugin-bus types. Like projectEventConsume, it drops everything while invoke
     * is false and tests each type on its own.
     */
    public void pluginEventConsume(Object e) {
        if (invoke.get() == false) return;
        // The contribution display event and the real-love view add and remove events arrive from
        // plugin_pluginunionlive.
        if(e instanceof com.duowan.mobile.entlive.events.IProgramInfoClient_showContributionNms_EventArgs)  {
            target.showContributionNms((com.duowan.mobile.entlive.events.IProgramInfoClient_showContributionNms_EventArgs)e);
        }
        if(e instanceof com.duowan.mobile.entlive.events.IProgramInfoClient_onAddRealLoveView_EventArgs)  {
            target.onAddRealLoveView((com.duowan.mobile.entlive.events.IProgramInfoClient_onAddRealLoveView_EventArgs)e);
        }
        if(e instanceof com.duowan.mobile.entlive.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs)  {
            target.onRemoveRealLoveView((com.duowan.mobile.entlive.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs)e);
        }
        // VideoStreamArriveCompatEvent is the only type here that comes from FlowRxBus; the other
        // five come from plugin_pluginunionlive.
        if(e instanceof com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent)  {
            target.onMediaVideoArrive((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent)e);
        }
        if(e instanceof com.duowan.mobile.entlive.events.IProgramInfoClient_onSetNickName_EventArgs)  {
            target.onSetNickName((com.duowan.mobile.entlive.events.IProgramInfoClient_onSetNickName_EventArgs)e);
        }
        if(e instanceof com.duowan.mobile.entlive.events.IAdvertisementClient_updateAd_EventArgs)  {
            target.updateAd((com.duowan.mobile.entlive.events.IAdvertisementClient_updateAd_EventArgs)e);
        }
    }
    @Override
    public void bindEvent(OfficialProgramInfoComponent target) {
        // compareAndSet lets only the call that flips invoke from false to true store the target
        // and subscribe. A second call while bound does nothing, so subscriptions aren't doubled.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before any subscription is made, so an event delivered as soon as
            // a register call returns already finds the component.
            this.target = target;
            // Every default-bus registration passes true as its second argument and feeds
            // mProjectConsumer, and each Disposable it returns is kept in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yymobile.core.im.event.QueryUserNickNameByIMEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.ITouchComponentClient_onScrollStart_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs.class, true).subscribe(mProjectConsumer));
            // Each plugin bus is looked up by name again for every block. If the bus is missing or
            // isn't an RxBus, that one subscription is skipped silently and the rest of bindEvent
            // still runs, so the component is still bound, just without those plugin events.
            if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The plugin_pluginunionlive registrations pass a third argument of true, all
                // except the updateAd one below.
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IProgramInfoClient_showContributionNms_EventArgs.class, true,true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IProgramInfoClient_onAddRealLoveView_EventArgs.class, true,true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs.class, true,true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("FlowRxBus")!=null&&EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                // The video stream arrival event is registered on FlowRxBus with two arguments and
                // feeds mPluginConsumer like the other plugin types.
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("FlowRxBus")).register(com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IProgramInfoClient_onSetNickName_EventArgs.class, true,true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // updateAd is registered with only two arguments, unlike the other
                // plugin_pluginunionlive types.
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IAdvertisementClient_updateAd_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
}
