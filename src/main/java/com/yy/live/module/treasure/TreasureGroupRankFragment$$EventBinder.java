/*
 * Delivers login success and the treasure-group rank query result and error from the default RxBus
 * to the matching TreasureGroupRankFragment methods. bindEvent subscribes the three types once,
 * and projectEventConsume ignores events while invoke is false.
 */
package com.yy.live.module.treasure;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs;

public class TreasureGroupRankFragment$$EventBinder extends EventProxy<TreasureGroupRankFragment> {
	public TreasureGroupRankFragment$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureGroupRankFragment target) {
		// Only the call that flips invoke from false to true records target and subscribes.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			// Login success is registered with two boolean flags and the two rank types with one.
			// The flags are the only difference between these register calls.
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs.class, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs.class, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		if (invoke.get()) {
			// These are separate ifs, so an event matching more than one type would reach each
			// handler.
			if (msgEvent instanceof IAuthClient_onLoginSucceed_EventArgs) {
				((TreasureGroupRankFragment)target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs) {
				((TreasureGroupRankFragment)target).onQueryTreasureGroupRankInfo((ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs) {
				((TreasureGroupRankFragment)target).onQueryTreasureGroupRankInfoError((ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs) msgEvent);
			}
		}
	}
}
