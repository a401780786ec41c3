/*
 * Base state machine for a timed follow-the-anchor guide in a live channel. showFollowGuide checks
 * that a top-mic anchor exists, that the state is IDLE and that the manager allows it. A logged-in
 * user then gets a follow-status query and state ACTIVE, and the result handler shows the guide
 * only if the anchor is not yet followed; a logged-out user is shown it at once. Showing starts a
 * one-second countdown from 20 that ends in FINISH and a hide notice, and leaving the channel
 * returns to IDLE. Subclasses supply the type, the show/hide notices and an extra reset hook.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yyproto.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class AbsFollowGuideHandler implements EventCompat {

    public abstract String getTAG();

    // 关注引导显示状态
    protected static final int IDLE = 0;     // 未开启
    protected static final int ACTIVE = 1;    // 开启
    protected static final int SHOWING = 2;  // 在显示
    protected static final int FINISH = 3;   // 展示结束

    /**
     * Current phase: IDLE, ACTIVE while a follow-status query is pending, SHOWING once the view
     * reports itself, FINISH when done.
     */
    public int mFollowGuideShowState = IDLE;

    /**
     * Seconds left on screen; above zero means the guide counts as running, which shoudResumeShow
     * and getFollowGuideShowState rely on.
     */
    public int mHiddenCountDown;
    private Disposable mHiddenTimer;

    public void init() {
        onEventBind();
    }

    /**
     * Unbinds and disposes the countdown directly, without resetTimmer, so the countdown value,
     * the state and the subclass hook are left as they are.
     */
    public void release() {
        onEventUnBind();

        if (mHiddenTimer != null && !mHiddenTimer.isDisposed()) {
            mHiddenTimer.dispose();
        }
        mHiddenTimer = null;
    }

    protected boolean isAnchorLiving() {
        long uid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        return uid > 0;
    }

    protected boolean isDisplayableState() {
        // Only IDLE allows a new attempt, so after one start the guide stays blocked until
        // leaveCurrentChannel resets the state.
        return mFollowGuideShowState == IDLE;
    }

    protected void checkCurrentFollowState() {
        if (LoginUtil.isLogined()) {
            long uid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            ArrayList<Long> uids = new ArrayList<>();
            uids.add(uid);
            // The answer arrives later through onQueryBookAnchorBatchResult; setting ACTIVE here
            // is what lets that handler show the guide.
            ICoreManagerBase.getCore(ISubscribeCore.class).queryBookAnchorBatchReq(LoginUtil.getUid(), uids);
            mFollowGuideShowState = ACTIVE;
        } else {
            // Logged-out users get the guide without a query, and the state is left as it was
            // here.
            mHiddenCountDown = 20;

            startFollowGuideShowTimmer();
            // 未登录直接展示关注引导
            finalNotifyShowFollowGuide();
        }
    }

    public void showFollowGuide() {
        if (!isAnchorLiving()) {
            MLog.info(getTAG(), "Maybe BUG, top mic uid not valid");
            return;
        }

        if (!isDisplayableState()) {
            MLog.info(getTAG(), "follow guide is in process, mFollowGuideShowState=" + mFollowGuideShowState);
            return;
        }

        if (!LoginFollowGuideManager.instance().isAbleToShowFollowGuide()) {
            MLog.info(getTAG(), "not isAbleToShowFollowGuide");
            return;
        }

        checkCurrentFollowState();
    }

    @BusEvent
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs busEventArgs) {
        long uid = busEventArgs.getAnchorUid();
        Map<Long, Boolean> friendList = busEventArgs.getFriendList();
        long anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();//老板麦

        MLog.debug(getTAG(), "onQueryBookAnchorBatchResult: uid=%s, anchorUid=%s", uid, anchorUid);

        // Ignores results with no uid or for another user, empty lists, and the case where the
        // current user is the anchor.
        if (uid == 0 || uid != LoginUtil.getUid()) {
            return;
        }

        if (FP.empty(friendList)) {
            return;
        }

        if (uid == anchorUid) return;

        for (Map.Entry<Long, Boolean> entry : friendList.entrySet()) {
            if (entry.getKey() == anchorUid) {
                // The Boolean value is the follow flag for the anchor: true ends the guide and
                // hides it.
                if (entry.getValue()) {
                    // 已关注
                    mFollowGuideShowState = FINISH;
                    resetTimmer();
                    finalNotifyHideFollowGuide();
                } else {
                    // Only a query started by checkCurrentFollowState shows the guide, so results
                    // arriving after leaving (state IDLE) or after finishing do nothing.
                    if (mFollowGuideShowState == ACTIVE) {
                        // 开始显示引导
                        mHiddenCountDown = 20;

                        startFollowGuideShowTimmer();
                        finalNotifyShowFollowGuide();
                    }
                }
                // Stops at the entry for the current anchor; entries after it are not looked at.
                return;
            }
        }

    }

    private void startFollowGuideShowTimmer() {
        // Only one countdown runs at a time; the exposure statistic is reported just when a new
        // one starts.
        if (mHiddenTimer == null || mHiddenTimer.isDisposed()) {
            KeyBehaviorGuideStatistic.reportFollowGuideBarButtonExposureEvent(getType());
            mHiddenTimer = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MLog.debug(getTAG(), "FollowGuideShowTimmer: mFollowGuideShowState=%s, mHiddenCountDown=%s",
                                    mFollowGuideShowState, mHiddenCountDown);
                            // Trace: starting at 20, ticks 1 to 20 bring it to 0 and tick 21 sets
                            // FINISH and hides, so the guide lasts about 21 seconds.
                            if (mHiddenCountDown > 0) {
                                mHiddenCountDown--;
                            } else {
                                mFollowGuideShowState = FINISH;
                                resetTimmer();

                                finalNotifyHideFollowGuide();
                            }
                        }
                    }, RxUtils.errorConsumer("AbsFollowGuideHandler", "FollowGuideShowTimmer:  count down timmer error !"));
        }
    }

    protected abstract void finalNotifyShowFollowGuide();
    protected abstract void finalNotifyHideFollowGuide();
    protected abstract void onResetComponentCountDownTimmer();

    protected void followAnchorSuccess() {
        MLog.debug(getTAG(), "followAnchorSuccess: ");
        // No hide notice is posted here; the view hides itself after a successful subscribe.
        mFollowGuideShowState = FINISH;
        resetTimmer();
    }

    public boolean shoudResumeShow() {
        // True while the countdown runs, so a guide interrupted by chat input or by re-entering
        // the room is shown again for its remaining time.
        return mHiddenCountDown > 0;
    }

    public void updateFollowGuideShownState(boolean isShown) {
        MLog.debug(getTAG(), "updateFollowGuideShownState: isShown=%s, mFollowGuideShowState=%s", isShown, mFollowGuideShowState);
        // Becomes SHOWING only while the countdown runs; a false isShown changes nothing.
        if (mHiddenCountDown > 0 && isShown) {
            mFollowGuideShowState = SHOWING;
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        // Returning to IDLE lets the next channel show a guide again.
        mFollowGuideShowState = IDLE;
        resetTimmer();
    }

    public void resetTimmer() {
        if (mHiddenTimer != null && !mHiddenTimer.isDisposed()) {
            mHiddenTimer.dispose();
        }
        mHiddenTimer = null;
        // Zeroing the countdown makes shoudResumeShow false and getFollowGuideShowState report
        // IDLE; the subclass hook runs last.
        mHiddenCountDown = 0;

        onResetComponentCountDownTimmer();
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        MLog.debug(getTAG(), "onChatInputSwitch: chatInputSwitch = %s", chatInputSwitch);
        if (shoudResumeShow()) {
            finalNotifyShowFollowGuide();
        }
    }

    public void enterLiveRoom() {
        if (shoudResumeShow()) {
            finalNotifyShowFollowGuide();
        }
    }

    public int getFollowGuideShowState() {
        // Reports IDLE whenever no countdown is running, so ACTIVE while a query is pending and
        // FINISH after the end both read as IDLE.
        if (mHiddenCountDown <= 0) return IDLE;
        return mFollowGuideShowState;
    }

    public abstract int getType();

    @Override
    public void onEventBind() {
        if (mAbsFollowGuideHandlerSniperEventBinder == null) {
            mAbsFollowGuideHandlerSniperEventBinder = new AbsFollowGuideHandler$$EventBinder();
        }
        mAbsFollowGuideHandlerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mAbsFollowGuideHandlerSniperEventBinder != null) {
            mAbsFollowGuideHandlerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mAbsFollowGuideHandlerSniperEventBinder;
}
