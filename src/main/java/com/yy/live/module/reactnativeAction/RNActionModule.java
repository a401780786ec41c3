/*
 * Handles requests from React Native to show a user's personal info card. A processor registered
 * with the store at init takes each show-card action and remembers its uid as the pending one. It
 * then either passes a cached profile straight to onRequestProfile or asks the profile core to
 * fetch it. The card opens only when a profile arrives, cached or via the sync bus event, whose
 * uid matches the pending uid. The processor is unregistered in onDispose, and bus events are
 * bound and unbound through a lazily created binder.
 */
package com.yy.live.module.reactnativeAction;

import android.support.annotation.Nullable;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.rn.ShowUserCardAction;

/**
 * RNActionModule
 * 处理RN 请求点击个人名片的逻辑.
 */
public class RNActionModule extends ELBasicModule {

    RNActionProcessor mRNActionProcessor;

    /**
     * Uid whose card is waiting for a profile; 0 means nothing is pending, so onRequestProfile
     * shows no card.
     */
    long mWaitingUid = 0;

    @Override
    public void init(ELModuleContext context, String tag) {
        super.init(context, tag);
        registerAction();
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {

    }

    private void registerAction() {
        if (mRNActionProcessor == null) {
            mRNActionProcessor = new RNActionProcessor() {
                @Override
                public @Nullable
                Boolean process(ShowUserCardAction action) {
                    // Returns false, leaving the action unhandled, when the uid is 0 or no profile
                    // core exists; otherwise returns true, including for a repeated uid.
                    if (action.getUid()!=0&&ICoreManagerBase.getCore(IProfileCore.class)!=null) {
                        // A second action for the same uid while its profile is still pending is
                        // swallowed: two taps on uid 42 before the profile arrives open one card,
                        // not two.
                        if (mWaitingUid != action.getUid()) {
                            mWaitingUid = action.getUid();
                            MLog.info("RNActionModule", "registerAction: " + action.getUid());
                            // A cached profile shows the card synchronously; otherwise the card
                            // waits for the profile event.
                            if (ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(action.getUid())!=null){
                                onRequestProfile(ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(action.getUid()));
                            }else{
                                ICoreManagerBase.getCore(IProfileCore.class).requestProfile(action.getUid());
                            }
                        }
                        return true;
                    }
                    return false;
                }
            };
            YYStore.INSTANCE.registerProcessor(mRNActionProcessor);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mRNActionProcessor != null) {
            YYStore.INSTANCE.unregisterProcessor(mRNActionProcessor);
        }
    }

    @BusEvent(sync = true)
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs eventArgs) {
        EntUserInfo info = eventArgs.getInfo();
        onRequestProfile(info);
    }

    /**
     * Shared by the cached path and the bus event; profiles for any uid other than the pending one
     * are ignored.
     */
    public void onRequestProfile(EntUserInfo info) {
        if (null == mContext) {
            return;
        }
        if(info != null){
            if (mWaitingUid>0&&mWaitingUid == info.uid) {
                MLog.info("RNActionModule", "registerAction: " + info);
                // Cleared before showing, so a later profile event for the same uid does not open
                // a second card.
                mWaitingUid = 0;
                new PersonalInfoCardBuilder(info.uid)
                        .setIsSignAnchor(info.userType == 1)//是否为签约主播。
                        .setHasDimBehind(true).show();
            }
        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mRNActionModuleSniperEventBinder == null) {
            mRNActionModuleSniperEventBinder = new RNActionModule$$EventBinder();
        }
        mRNActionModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mRNActionModuleSniperEventBinder != null) {
            mRNActionModuleSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mRNActionModuleSniperEventBinder;
}
