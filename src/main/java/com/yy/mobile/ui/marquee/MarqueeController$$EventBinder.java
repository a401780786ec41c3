/*
 * Routes five events to a MarqueeController: PK start, PK stop, basketball state change, channel
 * join success and song-choose seat info. bindEvent subscribes to each on the default RxBus the
 * first time it is called and keeps the disposables. projectEventConsume type-checks every event
 * and calls the same-named handler on target while invoke is set.
 */
package com.yy.mobile.ui.marquee;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class MarqueeController$$EventBinder extends EventProxy<MarqueeController> {
    @Override
    public void projectEventConsume(Object object) {
        // Events that arrive before binding, or once invoke is false, are ignored.
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs) {
                target.onPKStart((com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs) {
                target.onPKStop((com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs) {
                target.onBasketballStateChanged((com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.ISongChooseClient_onSongChooseSeatInfo_EventArgs) {
                target.onSongChooseSeatInfo((com.yy.mobile.plugin.main.events.ISongChooseClient_onSongChooseSeatInfo_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(MarqueeController target) {
        // compareAndSet lets only the first call store a target and subscribe, so repeated binds
        // do not duplicate deliveries.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Join success is registered with two arguments, while the other four events pass a
            // third true; what the flags mean is defined by RxBus.register.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISongChooseClient_onSongChooseSeatInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
