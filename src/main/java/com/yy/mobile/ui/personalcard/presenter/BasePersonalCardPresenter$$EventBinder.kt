/*
 * Routes bus events of thirteen types to a BasePersonalCardPresenter. bindEvent stores the
 * presenter as target and registers one RxBus subscription per event type. Each subscription is
 * subscribed with mProjectConsumer and kept in mSniperDisposableList. projectEventConsume checks
 * an event against each type and calls the matching presenter handler. The invoke flag links the
 * two methods: bindEvent switches it on once, and projectEventConsume does nothing while it is
 * off.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.duowan.mobile.entlive.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeVPSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent
import com.yymobile.core.im.event.AddToBlackListEventArgs
import com.yymobile.core.im.event.RemoveOutBlackListEventArgs

open class `BasePersonalCardPresenter$$EventBinder` : EventProxy<BasePersonalCardPresenter<*>>() {
    /**
     * Each check is a separate if, not an else-if. An object that is an instance of more than one
     * listed type therefore reaches every matching handler, in the order written here. Types not
     * listed are ignored. A new event type needs both a check here and a registration in
     * bindEvent.
     */
    override fun projectEventConsume(event: Any) {
        // Events that arrive before bindEvent has switched invoke on are dropped, so target is
        // never used while it is unset.
        if (invoke.get()!!) {
            if (event is IProfileClient_onRequestProfile_EventArgs) {
                target.onRequestProfile(event)
            }
            if (event is IUserClient_onRequestDetailUserInfo_EventArgs) {
                target.onRequestDetailUserInfo(event)
            }
            // A batch query result from the attention client is handled by onQuerySubscribeResult,
            // alongside the subscribe and unsubscribe results below.
            if (event is IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                target.onQuerySubscribeResult(event)
            }
            if (event is ISubscribeClient_onSubscribeResult_EventArgs) {
                target.onSubscribeResult(event)
            }
            if (event is ISubscribeClient_onUnSubscribeResult_EventArgs) {
                target.onUnSubscribeResult(event)
            }
            if (event is IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
                target.updateUnReadMessageCount(event)
            }
            if (event is IChannelLinkClient_onChangeVPSuccess_EventArgs) {
                target.onChangeVPSuccess(event)
            }
            if (event is IChannelLinkClient_onForbiddenUserText_EventArgs) {
                target.onForbiddenUserText(event)
            }
            if (event is AddToBlackListEventArgs) {
                target.onAddToBlackListResult(event)
            }
            if (event is RemoveOutBlackListEventArgs) {
                target.onRemoveFromBlackListResult(event)
            }
            if (event is CardMessageEvent) {
                target.onDressUpRsp(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel(event)
            }
            if (event is IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                target.onChannelTuoRenChanged(event)
            }
        }
    }

    /**
     * compareAndSet makes binding happen only once. A second call, even with a different
     * presenter, returns without changing target or adding subscriptions, so events keep going to
     * the first presenter.
     */
    override fun bindEvent(target: BasePersonalCardPresenter<*>) {
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before the first subscription, so an event delivered during
            // registration already has a receiver.
            this.target = target

            // Each registration's Disposable is added to mSniperDisposableList, which ends up
            // holding all thirteen subscriptions made here.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IProfileClient_onRequestProfile_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IPrivateChatClient_updateUnReadMessageCount_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onChangeVPSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onForbiddenUserText_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(AddToBlackListEventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(RemoveOutBlackListEventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            // This registration and the leave-channel one pass an extra third true argument to
            // register, unlike the others. Keep these arguments as they are when copying a
            // registration.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(CardMessageEvent::class.java, true,true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true,true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
