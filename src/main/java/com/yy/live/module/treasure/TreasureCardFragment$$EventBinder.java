/*
 * Routes four default-RxBus event types to a TreasureCardFragment: treasure-group info,
 * treasure-group user info, its error result, and login success. bindEvent registers each once and
 * keeps the subscriptions in mSniperDisposableList. projectEventConsume tests the event against
 * every type and calls the handler named after it. Nothing is taken from a plugin bus.
 */
package com.yy.live.module.treasure;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs;

public class TreasureCardFragment$$EventBinder extends EventProxy<TreasureCardFragment> {
	public TreasureCardFragment$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureCardFragment target) {
		// Only the first bind stores target. A later call with another fragment is ignored because
		// invoke is already true.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs.class, true, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		// While invoke is false, every event is dropped. The tests are separate ifs, so the
		// user-info success and error handlers are chosen purely by the event's class, in the
		// order shown.
		if (invoke.get()) {
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs) {
				((TreasureCardFragment)target).onQueryTreasureGroupInfo((ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs) {
				((TreasureCardFragment)target).onQueryTreasureGroupUserInfo((ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IAuthClient_onLoginSucceed_EventArgs) {
				((TreasureCardFragment)target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs) {
				((TreasureCardFragment)target).onQueryTreasureGroupUserInfoError((ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs) msgEvent);
			}
		}
	}
}
