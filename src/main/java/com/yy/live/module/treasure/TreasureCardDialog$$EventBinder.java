/*
 * Passes detailed-user-info events from the default RxBus to
 * TreasureCardDialog.onRequestDetailUserInfo. bindEvent subscribes once through mProjectConsumer,
 * and projectEventConsume ignores events while invoke is false.
 */
package com.yy.live.module.treasure;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class TreasureCardDialog$$EventBinder extends EventProxy<TreasureCardDialog> {
	public TreasureCardDialog$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureCardDialog target) {
		// The compare-and-set makes this subscription happen at most once while invoke stays true.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		if (invoke.get()) {
			if (msgEvent instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
				((TreasureCardDialog)target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) msgEvent);
			}
		}
	}
}
