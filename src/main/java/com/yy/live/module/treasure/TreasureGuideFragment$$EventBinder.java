/*
 * Forwards treasure-group info events from the default RxBus to
 * TreasureGuideFragment.onQueryTreasureGroupInfo. bindEvent subscribes once, and
 * projectEventConsume drops events while invoke is false.
 */
package com.yy.live.module.treasure;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;

public class TreasureGuideFragment$$EventBinder extends EventProxy<TreasureGuideFragment> {
	public TreasureGuideFragment$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureGuideFragment target) {
		// This guard stops a repeated bindEvent from replacing target or adding a second
		// subscription.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs.class, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		if (invoke.get()) {
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs) {
				((TreasureGuideFragment)target).onQueryTreasureGroupInfo((ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs) msgEvent);
			}
		}
	}
}
