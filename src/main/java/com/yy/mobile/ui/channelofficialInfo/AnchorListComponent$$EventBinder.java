/*
 * Subscribes an AnchorListComponent to four events on the default RxBus and dispatches them by
 * instanceof: the anchor list response, subscribe and unsubscribe results, and the batch
 * book-anchor query result. The inherited invoke flag makes bindEvent subscribe only once and
 * makes projectEventConsume drop events while it is unset. The disposables go into
 * mSniperDisposableList.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AnchorListComponent$$EventBinder extends EventProxy<AnchorListComponent> {
    @Override
    public void projectEventConsume(Object event) {
        // Events delivered while invoke is false are ignored.
        if(invoke.get()) {
            // Separate if blocks, so each type test runs for every event and every matching
            // handler is called.
            if (event instanceof IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs) {
                ((AnchorListComponent) target).onReqAnchorListRsp((IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs) event);
            }

            if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                ((AnchorListComponent) target).onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) event);
            }

            if (event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                ((AnchorListComponent) target).onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) event);
            }

            if (event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                ((AnchorListComponent) target).onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(AnchorListComponent target) {
        // compareAndSet lets only the first bindEvent call subscribe; later calls keep the first
        // target and add no subscriptions.
        if(invoke.compareAndSet(false,true)) {
            // target is set before the subscriptions, so any delivered event finds it assigned.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            
        }

    }

}
