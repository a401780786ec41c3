/*
 * Forwards detailed-user-info events from the default RxBus to
 * TreasureIntroduceFragment.onRequestDetailUserInfo. bindEvent subscribes once, and
 * projectEventConsume drops events while invoke is false.
 */
package com.yy.live.module.treasure;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class TreasureIntroduceFragment$$EventBinder extends EventProxy<TreasureIntroduceFragment> {
	public TreasureIntroduceFragment$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureIntroduceFragment target) {
		// The compare-and-set keeps target and the subscription from being set up twice.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		if (invoke.get()) {
			if (msgEvent instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
				((TreasureIntroduceFragment)target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) msgEvent);
			}
		}
	}
}
