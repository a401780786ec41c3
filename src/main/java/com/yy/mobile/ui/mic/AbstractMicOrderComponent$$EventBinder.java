/*
 * Connects AbstractMicOrderComponent to the default RxBus for 33 event types covering channel,
 * mic-state, voice, connectivity, subscription and text-permission events. bindEvent acts only
 * once: it stores the target, subscribes mProjectConsumer to each type and keeps every
 * subscription in mSniperDisposableList. projectEventConsume tests an incoming event against each
 * type in turn and calls the handler whose name matches the event's suffix; the only exception is
 * the kick event, which maps to channelMicStateMicKickLeave. Everything is gated by the inherited
 * invoke flag. pluginEventConsume has no branches because no plugin bus is subscribed.
 */
package com.yy.mobile.ui.mic;

import com.duowan.mobile.entlive.events.AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onGetUserPermRes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDisable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisClear_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisLeave_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yymobile.core.basechannel.event.ChannelMicKickEvent;

/**
 * The target's handler names and parameter types must match the casts below exactly. Renaming a
 * handler on AbstractMicOrderComponent means editing the matching branch here.
 */
public class AbstractMicOrderComponent$$EventBinder extends EventProxy<AbstractMicOrderComponent> {
    @Override
    public void projectEventConsume(Object event) {
        // An event that arrives while invoke is false is dropped without reaching target.
        if(invoke.get()) {
            // Each branch is a separate if rather than an else-if. An event object that is an
            // instance of several listed types would therefore reach every matching handler, in
            // this order.
            if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                ((AbstractMicOrderComponent) target).updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) event);
            }

            if (event instanceof IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
                ((AbstractMicOrderComponent) target).onAudienceQueryTopMicInfo((IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) event);
            }

            // This same event type is also dispatched by the MicAdminComponent,
            // MicFreedomComponent and MicFreedomSpeakerComponent binders, each to its own target.
            // Changing this event class affects all four.
            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                ((AbstractMicOrderComponent) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            }

            // Both join-related event types are forwarded to separately named handlers. The
            // dispatcher never reads their contents, so any filtering happens in the handlers.
            if (event instanceof IChannelLinkClient_onRequestJoinChannelExist_EventArgs) {
                ((AbstractMicOrderComponent) target).onRequestJoinChannelExist((IChannelLinkClient_onRequestJoinChannelExist_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((AbstractMicOrderComponent) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }

            // From here through the isLeave branch, every IChannelMicStateClient event is passed
            // on one-to-one. The dispatcher does not check channel or user, so such checks belong
            // in the target's handlers.
            if (event instanceof IChannelMicStateClient_channelMicStateMicTurn_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateMicTurn((IChannelMicStateClient_channelMicStateMicTurn_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateDisable_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateDisable((IChannelMicStateClient_channelMicStateDisable_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateControlMic_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateControlMic((IChannelMicStateClient_channelMicStateControlMic_EventArgs) event);
            }

            // The three clock events (update, stop, stop-ten) are distinct types. Each therefore
            // reaches only its own handler, despite the similar names.
            if (event instanceof IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateFirstMicUpdateClock((IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateFirstMicStopUpdateClock((IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateFirstAddMic((IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateDragAddMic((IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateFirstMicStopTenUpdateClock((IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateisMuti_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateisMuti((IChannelMicStateClient_channelMicStateisMuti_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicMutiReplyMutiInvi((IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateisMutiList_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateisMutiList((IChannelMicStateClient_channelMicStateisMutiList_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateisClear_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateisClear((IChannelMicStateClient_channelMicStateisClear_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateisLeave_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateisLeave((IChannelMicStateClient_channelMicStateisLeave_EventArgs) event);
            }

            // ChannelMicKickEvent comes from the core basechannel package rather than the plugin
            // events package. Its handler, channelMicStateMicKickLeave, does not follow the event
            // name, so search by the handler when tracing it.
            if (event instanceof ChannelMicKickEvent) {
                ((AbstractMicOrderComponent) target).channelMicStateMicKickLeave((ChannelMicKickEvent) event);
            }

            // The same disable-voice event type is also dispatched by MicFreedomComponent's
            // binder.
            if (event instanceof IChannelVoiceClient_disableVoice_EventArgs) {
                ((AbstractMicOrderComponent) target).disableVoice((IChannelVoiceClient_disableVoice_EventArgs) event);
            }

            // Open and close arrive as two separate types handled by separate methods. The
            // spelling isColse must match the event class and handler exactly.
            if (event instanceof IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateisOpen((IChannelMicStateClient_channelMicStateisOpen_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateisColse_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicStateisColse((IChannelMicStateClient_channelMicStateisColse_EventArgs) event);
            }

            // onChannelCurrentLoginRolers and the onChannelRolesChange branch below are also
            // dispatched by MicAdminComponent's binder for the same event types.
            if (event instanceof IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                ((AbstractMicOrderComponent) target).onChannelCurrentLoginRolers((IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs) {
                ((AbstractMicOrderComponent) target).channelMicaddMicOperaFailed((IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs) event);
            }

            // Every connectivity change reaches the target while it is bound, whether or not it
            // concerns the mic order.
            if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                ((AbstractMicOrderComponent) target).onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) event);
            }

            // This event class comes from a separate events package. Its import must stay the same
            // class as the one registered in bindEvent, or the branch never matches.
            if (event instanceof AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs) {
                ((AbstractMicOrderComponent) target).onAnchorLunMaiAuth((AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs) event);
            }

            if (event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                ((AbstractMicOrderComponent) target).onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event);
            }

            // Subscribe and unsubscribe results are separate types, and each goes only to its own
            // handler.
            if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                ((AbstractMicOrderComponent) target).onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) event);
            }

            if (event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                ((AbstractMicOrderComponent) target).onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) event);
            }

            // The text-ban, role-change and permission-result events close the list; they follow
            // the same one-branch-per-type pattern.
            if (event instanceof IChannelLinkClient_onDisableAllText_EventArgs) {
                ((AbstractMicOrderComponent) target).onDisableAllText((IChannelLinkClient_onDisableAllText_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
                ((AbstractMicOrderComponent) target).onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onForbiddenUserText_EventArgs) {
                ((AbstractMicOrderComponent) target).onForbiddenUserText((IChannelLinkClient_onForbiddenUserText_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onGetUserPermRes_EventArgs) {
                ((AbstractMicOrderComponent) target).onGetUserPermRes((IChannelLinkClient_onGetUserPermRes_EventArgs) event);
            }

        }

    }

    /**
     * Only the flag is checked here: bindEvent subscribes nothing to a plugin bus, so there is
     * nothing to dispatch.
     */
    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(AbstractMicOrderComponent target) {
        // compareAndSet(false, true) lets only the first bind set target and subscribe. While the
        // flag stays true, later calls return without re-subscribing, and a different target
        // passed later is ignored.
        if(invoke.compareAndSet(false,true)) {
            // target is assigned before any subscription because invoke is already true at this
            // point: any call to projectEventConsume from here on dispatches to it.
            this.target = target;
            // Each subscription is kept in mSniperDisposableList. The 33 registrations match the
            // 33 branches in projectEventConsume one-for-one and in the same order. Adding a type
            // needs both a register line and a branch, or the event is either never received or
            // received and dropped.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelExist_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateMicTurn_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateDisable_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateControlMic_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisMuti_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisMutiList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisClear_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisLeave_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The kick event is registered with the same flags as the plugin-package events, even
            // though it comes from another package.
            mSniperDisposableList.add(RxBus.getDefault().register(ChannelMicKickEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelVoiceClient_disableVoice_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisOpen_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisColse_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The connectivity subscription lives as long as the others; nothing here unsubscribes
            // it separately.
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableAllText_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onForbiddenUserText_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // This is the last registration, paired with the onGetUserPermRes branch. No
            // plugin-bus subscription follows.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onGetUserPermRes_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
