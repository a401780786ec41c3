/*
 * Routes five subscription, profile and user-info result events from the default RxBus to a
 * MultiFightPKGiftTopController. bindEvent records the target and subscribes the shared project
 * consumer to each type, holding every Disposable in mSniperDisposableList. projectEventConsume
 * matches an object by type and forwards it to the target's method of the same name.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class MultiFightPKGiftTopController$$EventBinder extends EventProxy<MultiFightPKGiftTopController> {
    public void projectEventConsume(Object object) {
        // Nothing is forwarded while invoke is false.
        if (invoke.get()) {
            // These are independent if checks rather than else-if, so an object that is an
            // instance of more than one listed type would reach every matching handler.
            if (object instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) object);
            }
            if (object instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) object);
            }
            if (object instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) object);
            }
            if (object instanceof IProfileClient_onRequestProfile_EventArgs) {
                target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs) object);
            }
            if (object instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(MultiFightPKGiftTopController target) {
        // Only the call that flips invoke from false to true subscribes, so binding twice does not
        // double every delivery.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // These two subscribe results use the two-argument register form, while the three
            // later events pass an extra true flag; the flags are set per event, so keep each
            // call's arguments when editing.
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
