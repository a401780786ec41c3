/*
 * Routes four channel and media events to a TestLiveParamComponent: join request for an existing
 * channel, join success, leaving the current channel and added anchor info. Each goes to the
 * handler of matching name. bindEvent subscribes to all four on the default RxBus with the
 * three-argument register, only on the first call, and keeps the disposables in the proxy's list.
 * projectEventConsume drops events while not bound and otherwise tests each event against all four
 * types.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs;

public class TestLiveParamComponent$$EventBinder extends EventProxy<TestLiveParamComponent>
{
@Override
	public void projectEventConsume(Object event) {
		// Events arriving while invoke is false are dropped.
		if(invoke.get()) {
			if (event instanceof IChannelLinkClient_onRequestJoinChannelExist_EventArgs) {
				((TestLiveParamComponent)target).onRequestJoinChannelExist((IChannelLinkClient_onRequestJoinChannelExist_EventArgs)event);
			}
			if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				((TestLiveParamComponent)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
			}
			// The leave event goes to leaveCurrentChannel, the one handler here without the on
			// prefix.
			if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				((TestLiveParamComponent)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
			}
			if (event instanceof IMediaClient_addChannelMediaAnchorInfoExt_EventArgs) {
				((TestLiveParamComponent)target).addChannelMediaAnchorInfoExt((IMediaClient_addChannelMediaAnchorInfoExt_EventArgs)event);
			}
			}
	}
    @Override
    public void bindEvent(TestLiveParamComponent target) {
        // compareAndSet makes only the first call store the target and subscribe; later calls keep
        // the first target.
        if(invoke.compareAndSet(false, true)){
        this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelExist_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IMediaClient_addChannelMediaAnchorInfoExt_EventArgs.class, true, true).subscribe(mProjectConsumer));
                        }
    }
}
