/*
 * Delivers three RxBus event types to a SmallVideoProgramInfoPresenter: a profile result and two
 * fans-count responses. bindEvent stores the presenter and subscribes the project consumer to each
 * type once, guarded by compareAndSet on invoke. projectEventConsume calls the matching handler
 * while invoke is true and ignores other events.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.programinfo;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class SmallVideoProgramInfoPresenter$$EventBinder extends EventProxy<SmallVideoProgramInfoPresenter> {
    @Override
    public void projectEventConsume(Object object) {
        // The checks are separate ifs, so an event is tested against all three types.
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs) {
                target.onRequestProfile((com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs) {
                target.onQueryFansNum((com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs) {
                target.onUserFansNumRsp((com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(SmallVideoProgramInfoPresenter target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Only the profile event uses the three-argument register. The two fans-count types
            // use the two-argument form, and RxBus defines how the two forms differ in delivery.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
