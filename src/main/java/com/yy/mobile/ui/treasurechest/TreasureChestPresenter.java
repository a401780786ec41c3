/*
 * Drives the treasure chest entry. onCreate listens for roll responses in YYStore, registers a
 * terminate broadcast through the module and sends the pre-init request. The pre-init response
 * stores the entry's image, animation, action and display settings, and when the user is logged in
 * it asks the module for init. onInitResponse shows or hides the entry and starts mTimer, which
 * reports ticks and completion to the view. Roll responses and terminate reset or restart the same
 * timer and fields that onTreasureChestClick reads to pick a dialog.
 */
package com.yy.mobile.ui.treasurechest;

import android.os.Bundle;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.homeapi.action.RollResponseAction;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.subscribe.ISubscribeCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 开宝箱一元抽：拉取宝箱信息，驱动倒计时，处理宝箱点击
 */
public class TreasureChestPresenter extends MvpPresenter<ITreasureChestComponent> {

    private static final String TAG = "TreasureChestPresenter";

    /** 点击宝箱打开h5弹窗 */
    private static final int ACTION_TYPE_H5_DIALOG = 1;

    private TreasureChestModule mModule;
    private Disposable mRollDisposable;

    private boolean mActValid;
    private int mLeftNum;
    private boolean mTimeUp;

    private String mImageUrl;
    private String mSvgaUrl;
    private int mActionType;
    private String mAction;
    private int mOnlyPic;

    private boolean mHasSubscribe;
    private boolean mHasSendGift;
    private boolean mChatInputSwitch;

    /**
     * mTimeUp is false from start to finish and true after finish, and onTreasureChestClick reads
     * it to choose between the result and unfinished dialogs.
     */
    private final CountDownTimer mTimer = new CountDownTimer() {
        @Override
        void onStart() {
            mTimeUp = false;
            getMvpView().notNull(view -> view.setTimerVisibility(true));
        }

        @Override
        void onTick(long s) {
            getMvpView().notNull(view -> view.updateTimerView(formatTime(s)));
        }

        @Override
        void onFinish() {
            mTimeUp = true;
            getMvpView().notNull(view -> {
                view.updateTimerView("可开启");
                // The finish animation is not started while the view reports that it is paused.
                if (!view.isPaused()) {
                    view.startTreasureAnimation();
                }
            });
        }

        @Override
        void onDispose() {
        }
    };

    private final StateChangedListener2<YYStore> mRollListener = new StateChangedListener2<YYStore>() {
        @Override
        public List<Class<? extends StateAction>> getInterestedActionTypes() {
            // RollResponseAction is the only type listed, which is what onStateChanged relies on
            // when it casts the action.
            List<Class<? extends StateAction>> types = new ArrayList<>();
            types.add(RollResponseAction.class);
            return types;
        }

        @Override
        public void onStateChanged(StateChangedEventArgs<YYStore> eventArgs) {
            RollResponseAction action = (RollResponseAction) eventArgs.action;
            onRollResponse(action.isRollSuccess(), action.getLeftNum(), action.getCountDown());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModule = new TreasureChestModule(this);
        mRollDisposable = YYStore.INSTANCE.subscribe(mRollListener);
        mModule.registerTerminateBroadcastReceiver(new Consumer<IEntProtocol>() {
            @Override
            public void accept(IEntProtocol protocol) {
                onTerminate();
            }
        });
        // The pre-init request is sent last, after the store subscription and the terminate
        // receiver are in place.
        sendPreInitRequest();
    }

    @Override
    protected void onDestroy() {
        mTimer.stop();
        mRollDisposable.dispose();
        mModule.unRegisterTerminateBroadcastReceiver();
        mModule.onDestroy();
        super.onDestroy();
    }

    void sendPreInitRequest() {
        mModule.sendPreInitRequest();
    }

    void sendTicketStatusRequest() {
        mModule.sendTicketStatusRequest();
    }

    void onPreInitResponse(String image, String svga, int actionType, String action, int onlyPic, String title) {
        MLog.info(TAG, "onPreInitResponse: actionType = %d, onlyPic = %d, title = %s", actionType, onlyPic, title);
        mImageUrl = image;
        mSvgaUrl = svga;
        mActionType = actionType;
        mAction = action;
        mOnlyPic = onlyPic;
        // Only logged-in users get an init request. Otherwise the entry shows without a timer, and
        // clicks lead to the introduce dialog.
        if (LoginUtil.isLogined()) {
            mModule.sendInitRequest();
        } else {
            // 未登录只展示入口，点击看玩法
            getMvpView().notNull(view -> {
                view.setComponentVisibility(true);
                view.setTimerVisibility(false);
            });
        }
    }

    void doOnPreInitError() {
        getMvpView().notNull(view -> view.setComponentVisibility(false));
    }

    void onInitResponse(boolean actValid, int leftNum, int countDown) {
        MLog.info(TAG, "onInitResponse: actValid = %b, leftNum = %d, countDown = %d", actValid, leftNum, countDown);
        mActValid = actValid;
        mLeftNum = leftNum;
        // An inactive activity stops any running countdown and hides the entry, though mLeftNum is
        // still updated.
        if (!actValid) {
            mTimer.stop();
            getMvpView().notNull(view -> view.setComponentVisibility(false));
            return;
        }
        getMvpView().notNull(view -> view.setComponentVisibility(true));
        startCountDown(countDown);
    }

    private void startCountDown(int countDown) {
        // Any running countdown is stopped first, so each call restarts from the new countdown
        // value.
        mTimer.stop();
        // With an inactive activity or mLeftNum at 0 or below, the timer stays hidden and no
        // countdown starts.
        if (!hasRollTime()) {
            getMvpView().notNull(view -> {
                view.setTimerVisibility(false);
                view.stopTreasureAnimation();
            });
            return;
        }
        getMvpView().notNull(ITreasureChestComponent::stopTreasureAnimation);
        mTimer.setTime(countDown);
        mTimer.start();
    }

    private void onRollResponse(boolean isRollSuccess, int leftNum, int countDown) {
        // Interception is cleared on every roll response, whether or not the roll succeeded.
        getMvpView().notNull(view -> view.setIntercept(false));
        // Only a successful roll while active updates the count and restarts the timer. For
        // example, a leftNum of 0 in the response makes startCountDown hide the timer.
        if (isRollSuccess && mActValid) {
            mLeftNum = leftNum;
            startCountDown(countDown);
        }
    }

    /**
     * Runs when the terminate broadcast arrives. It clears the activity state, so hasRollTime
     * becomes false and the entry is hidden.
     */
    private void onTerminate() {
        MLog.info(TAG, "onTerminate: the activity is over");
        mActValid = false;
        mLeftNum = 0;
        mTimer.stop();
        getMvpView().notNull(view -> {
            view.stopTreasureAnimation();
            view.setComponentVisibility(false);
        });
    }

    void onTicketStatusResponse() {
        getMvpView().notNull(ITreasureChestComponent::showObtainTicketDialog);
    }

    void onTreasureChestClick() {
        ITreasureChestComponent view = getView();
        if (view == null) {
            return;
        }
        // The checks run in order. A non-dialog action type navigates to mAction. After that,
        // logged-out users see the introduction, users with no draws left see the ticket dialog, a
        // finished countdown shows the roll result, and anything else shows the unfinished dialog.
        // For example, logged in, active, mLeftNum 2 and countdown finished gives
        // showRollResultDialog.
        if (!isJumpH5Dialog()) {
            view.navigation(mAction);
        } else if (!LoginUtil.isLogined()) {
            view.showIntroduceDialog(mAction);
        } else if (!hasRollTime()) {
            view.showObtainTicketDialog();
        } else if (mTimeUp) {
            view.showRollResultDialog(mAction);
        } else {
            view.showUnfinishedDialog(mAction, isFollow());
        }
    }

    private boolean isFollow() {
        // Follow state is looked up for the current top mic uid.
        long anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        return ICoreManagerBase.getCore(ISubscribeCore.class).getQuerySubscribeResultHashMap(anchorUid);
    }

    void reduceCountDown(int s) {
        MLog.info(TAG, "reduceCountDown: %d", s);
        mTimer.reduce(s);
    }

    void onChatInputSwitch(boolean show) {
        mChatInputSwitch = show;
        // The entry counts as shown when the activity is valid, or when the user is logged out and
        // pre-init supplied an image. It is hidden while chat input is shown.
        boolean entryShown = mActValid || (!LoginUtil.isLogined() && mImageUrl != null);
        getMvpView().notNull(view -> view.setComponentVisibility(!show && entryShown, true));
    }

    static String formatTime(long s) {
        // Negative seconds show as 00:00, and minutes are not capped: 125 gives "02:05" and 3700
        // gives "61:40".
        long left = Math.max(s, 0);
        return String.format(Locale.CHINA, "%02d:%02d", left / 60, left % 60);
    }

    boolean hasRollTime() {
        // True only for an active activity with at least one draw left. Both startCountDown and
        // the click path depend on it.
        return mActValid && mLeftNum > 0;
    }

    boolean isJumpH5Dialog() {
        // Any action type other than 1 makes clicks navigate to mAction instead.
        return mActionType == ACTION_TYPE_H5_DIALOG;
    }

    boolean isOnlyPic() {
        return mOnlyPic == 1;
    }

    boolean isChatInputSwitch() {
        return mChatInputSwitch;
    }

    String getSvgaUrl() {
        return mSvgaUrl;
    }

    String getImageUrl() {
        return mImageUrl;
    }

    boolean hasSubscribe() {
        return mHasSubscribe;
    }

    void setHasSubscribe(boolean hasSubscribe) {
        mHasSubscribe = hasSubscribe;
    }

    boolean hasSendGift() {
        return mHasSendGift;
    }

    void setHasSendGift(boolean hasSendGift) {
        mHasSendGift = hasSendGift;
    }
}
