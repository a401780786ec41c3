/*
 * Passes profile-request events from the default RxBus to TreasureGuideTipNew.onRequestProfile.
 * bindEvent stores the target and subscribes, and projectEventConsume forwards each matching event
 * while the binder is active.
 */
package com.yy.mobile.ui.truelove;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

public class TreasureGuideTipNew$$EventBinder extends EventProxy<TreasureGuideTipNew> {
	public TreasureGuideTipNew$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureGuideTipNew target) {
		// compareAndSet lets only the first call subscribe, so a repeat bind adds no second
		// subscription and keeps the first target.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		if (invoke.get()) {
			if (msgEvent instanceof IProfileClient_onRequestProfile_EventArgs) {
				((TreasureGuideTipNew)target).onRequestProfile((IProfileClient_onRequestProfile_EventArgs) msgEvent);
			}
		}
	}
}
