/*
 * Routes eight RxBus event types to a ReplayControlFragment: profile and detailed user info
 * results, replay report and report finish, replay time and playing updates, the hide-controller
 * signal, and deletion of replay histories. bindEvent stores the fragment and subscribes the
 * project consumer to each type. projectEventConsume calls the matching handler while invoke is
 * true. target is used without a cast here, because EventProxy<ReplayControlFragment> gives it
 * that type.
 */
package com.yy.mobile.ui.mobilelive;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ReplayControlFragment$$EventBinder extends EventProxy<ReplayControlFragment> {
    @Override
    public void projectEventConsume(Object object) {
        // Each check is a separate if, so one event object is tested against all eight types;
        // events of any other type fall through with no call.
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs) {
                target.onRequestProfile((com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReport_EventArgs) {
                target.replayReport((com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReport_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReportFinish_EventArgs) {
                target.replayReportFinish((com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReportFinish_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
                target.onReplayTimeChanged((com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs) {
                target.onReplayPlaying((com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs) object);
            }
            // The hide-controller signal comes from the song-choose client's events, not from the
            // replay clients.
            if (object instanceof com.yy.mobile.plugin.main.events.ISongChooseClient_onHideReplayController_EventArgs) {
                target.onHideReplayController((com.yy.mobile.plugin.main.events.ISongChooseClient_onHideReplayController_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs) {
                target.onRequestDetailUserInfo((com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) {
                target.onDeleteMobileLiveReplayHistories((com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(ReplayControlFragment target) {
        // Only the call that flips invoke from false to true makes the eight subscriptions. Later
        // calls keep the first target and do not subscribe again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The profile and detailed-user-info types use the two-argument register overload; the
            // other six use the three-argument one. What the extra boolean changes is defined by
            // RxBus, so moving a type between the forms changes how it is delivered.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            // Each subscription's disposable is collected in mSniperDisposableList, one for each
            // event type, eight in all.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReport_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReportFinish_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISongChooseClient_onHideReplayController_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
