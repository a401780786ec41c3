/*
 * Forwards VideoStreamListSizeChangeEvent from the default RxBus to the controller's
 * onVideoStreamCountChange. Dispatch only happens while the inherited invoke flag is set.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;

public class NonMixVideoLayoutController$$EventBinder extends EventProxy<NonMixVideoLayoutController>
{
@Override
	public void projectEventConsume(Object event) {
		if(invoke.get()) {
			if (event instanceof VideoStreamListSizeChangeEvent) {
				((NonMixVideoLayoutController)target).onVideoStreamCountChange((VideoStreamListSizeChangeEvent)event);
			}
			}
	}
    @Override
    public void bindEvent(NonMixVideoLayoutController target) {
        // Only the first call sets target and subscribes. Later calls leave the existing
        // subscription and target untouched.
        if(invoke.compareAndSet(false, true)){
        this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
                        }
    }
}
