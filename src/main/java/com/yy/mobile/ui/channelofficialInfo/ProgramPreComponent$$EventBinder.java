/*
 * Connects a ProgramPreComponent to six events on the default RxBus: the program preview list,
 * reservation state and reservation result, plus login success, logout and kick-off from the auth
 * client. bindEvent subscribes the project consumer once, guarded by the inherited invoke flag.
 * projectEventConsume dispatches each event by instanceof to the handler of the same name, but
 * only while invoke is set. The subscriptions are kept in mSniperDisposableList.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ProgramPreComponent$$EventBinder extends EventProxy<ProgramPreComponent> {
    @Override
    public void projectEventConsume(Object event) {
        // While invoke is false every delivered event is ignored.
        if(invoke.get()) {
            // Separate if blocks rather than else-ifs, so every test runs for each event.
            if (event instanceof IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs) {
                ((ProgramPreComponent) target).onRequestProgramPreList((IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs) event);
            }

            if (event instanceof IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs) {
                ((ProgramPreComponent) target).onReserveProgramPreState((IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs) event);
            }

            // The three auth events share the same consumer and dispatch as the program events;
            // only the type test tells them apart.
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                ((ProgramPreComponent) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
            }

            if (event instanceof IAuthClient_onLogout_EventArgs) {
                ((ProgramPreComponent) target).onLogout((IAuthClient_onLogout_EventArgs) event);
            }

            if (event instanceof IAuthClient_onKickOff_EventArgs) {
                ((ProgramPreComponent) target).onKickOff((IAuthClient_onKickOff_EventArgs) event);
            }

            if (event instanceof IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs) {
                ((ProgramPreComponent) target).onReserveProgramPreResult((IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(ProgramPreComponent target) {
        // compareAndSet lets one call subscribe; a later call keeps the first target and adds no
        // duplicate subscriptions.
        if(invoke.compareAndSet(false,true)) {
            // target is assigned before these subscriptions, so any delivery already finds it set.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The reservation result is subscribed last, though its dispatch order in
            // projectEventConsume does not depend on this order.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            
        }

    }

}
