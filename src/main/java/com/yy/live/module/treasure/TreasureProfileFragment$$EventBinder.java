/*
 * Routes two kinds of app-wide RxBus event to a TreasureProfileFragment. bindEvent subscribes the
 * inherited project consumer to treasure-group query results and to profile replies.
 * projectEventConsume casts each arriving event to its type and calls the matching fragment
 * handler, but only while the binding flag is set.
 */
package com.yy.live.module.treasure;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;

public class TreasureProfileFragment$$EventBinder extends EventProxy<TreasureProfileFragment> {
	public TreasureProfileFragment$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureProfileFragment target) {
		// The compare-and-set lets binding happen once, so a second call neither replaces the
		// target nor adds duplicate subscriptions.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs.class, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		if (invoke.get()) {
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs) {
				((TreasureProfileFragment)target).onQueryTreasureGroupInfo((ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IProfileClient_onRequestProfile_EventArgs) {
				((TreasureProfileFragment)target).onRequestProfile((IProfileClient_onRequestProfile_EventArgs) msgEvent);
			}
		}
	}
}
