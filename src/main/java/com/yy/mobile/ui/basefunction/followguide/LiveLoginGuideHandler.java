/*
 * Drives the in-live login guide: after a qualifying channel join it waits seven seconds, shows
 * the guide through a plugin-bus event, then counts down and hides it again. mGuideShowState
 * carries the flow between the timer callbacks and the bus handlers: 1 means the delay is pending,
 * 3 means the flow is over, and leaving the channel resets it to 0. Login, a guide click or
 * leaving the channel cancel the running timers. A login that started from the guide later
 * triggers one flower message, and a persisted flag keeps it from repeating.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.duowan.mobile.main.kinds.Kinds;
import com.yy.abtest.guide.NewDeviceLoginGuideABTest;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 直播里登录引导处理逻辑
 */
public class LiveLoginGuideHandler implements EventCompat {

    /**
     * Both disposables are nulled after disposal, so a null field means no timer is running and a
     * start call may create a new one.
     */
    private Disposable mDelayShowTimmer;
    private Disposable mGuideCountDownTimmer;
    /**
     * Remaining one-second ticks before the guide hides; 0 also means no countdown is active,
     * which updateFollowGuideShownState relies on.
     */
    public int mGuideCountDown;
    public int mGuideShowState = 0;
    private boolean hasClickedGuideToLogin = false; //是否从弹窗点击了登录
    private final static String TAG = "LiveLoginGuideHandler";

    public final static String LOGIN_GUIDE_LAST_SHOW_DATE = "LOGIN_GUIDE_LAST_SHOW_DATE";//上一次弹出框的时间
    public final static String LOGIN_GUIDE_CLICK_LOGINED_DONE = "LOGIN_GUIDE_CLICK_LOGINED_DONE";//从弹窗点击登录后，是否已经成功登录过

    private EventBinder mLiveLoginGuideHandlerSniperEventBinder;

    /**
     * The generated binder is created once and reused, so repeated bind calls do not create extra
     * binders.
     */
    @Override
    public void onEventBind() {
        if (mLiveLoginGuideHandlerSniperEventBinder == null) {
            mLiveLoginGuideHandlerSniperEventBinder = new LiveLoginGuideHandler$$EventBinder();
        }
        mLiveLoginGuideHandlerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mLiveLoginGuideHandlerSniperEventBinder != null) {
            mLiveLoginGuideHandlerSniperEventBinder.unBindEvent();
        }
    }

    public void init() {
        onEventBind();
    }

    public void release() {
        onEventUnBind();
    }

    // 场景初始化完成，判断是否进入登录引导倒计时
    public void sceneInitDone() {
        boolean sceneMatched = LoginFollowGuideManager.instance().isAbleToShowFollowGuide();
        String value = Kinds.of(NewDeviceLoginGuideABTest.class).getShowLoginGuideType();
        boolean logined = LoginUtil.isLogined();
        String lastClickDate = CommonPref.instance().getString(LOGIN_GUIDE_LAST_SHOW_DATE);
        String today = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        boolean todayClicked = StringUtils.equal(lastClickDate, today);
        boolean clickLoginDone = CommonPref.instance().getBoolean(LOGIN_GUIDE_CLICK_LOGINED_DONE, false);

        MLog.info(TAG, "sceneInitDone: sceneMatched=%s, abTestValue=%s, logined=%s, todayClicked=%s, clickLoginDone=%s",
                sceneMatched, value, logined, todayClicked, clickLoginDone);
        // All five checks must pass: portrait entertainment scene, an AB value that parses to 1,
        // not logged in, no stored date equal to today's yyyy-MM-dd string, and no earlier
        // successful login from the guide.
        if (sceneMatched && StringUtils.safeParseInt(value) == 1 && !logined && !todayClicked && !clickLoginDone) {
            startDelayShowTimmer();
            // State 1 is what the delay callback checks; any move to 3 or 0 within the seven
            // seconds suppresses the show.
            mGuideShowState = 1;
        }
    }

    // 启动延时7s监听，超过7s后切入到显示模式
    private void startDelayShowTimmer() {
        // The guard keeps repeated scene-init calls from stacking a second delay timer.
        if (mDelayShowTimmer == null || mDelayShowTimmer.isDisposed()) {
            // No scheduler is given, so the callback runs on RxJava's default computation
            // scheduler rather than the caller's thread.
            mDelayShowTimmer = Observable.timer(7, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (mGuideShowState == 1) {
                                showLiveLoginGuideView();
                                startGuideCountDownTimmer();
                                // Disposes and nulls this one-shot timer so a later
                                // startDelayShowTimmer call can schedule a fresh one.
                                resetDelayShowTimmer();
                            }
                        }
                    }, RxUtils.errorConsumer(TAG, "startDelayShowTimmer: error"));
        }
    }

    // 启动一个新的倒计时，15s后隐藏引导Div
    public void startGuideCountDownTimmer() {
        if (mGuideCountDownTimmer == null || mGuideCountDownTimmer.isDisposed()) {
            mGuideCountDown = 15;
            // interval first fires after one second; from 15 it takes 15 ticks to reach 0 and the
            // 16th tick hides, so the guide stays about 16 seconds.
            mGuideCountDownTimmer = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MLog.debug(TAG, "startGuideCountDownTimmer: mGuideCountDown=" + mGuideCountDown);
                            if (mGuideCountDown > 0) {
                                mGuideCountDown--;
                            } else {
                                mGuideShowState = 3;
                                hideLiveLoginGuideView();
                                resetGuideCountDownTimmer();
                            }
                        }
                    }, RxUtils.errorConsumer(TAG, "startGuideCountDownTimmer: error"));

        }
    }

    public void updateFollowGuideShownState(boolean isShown) {
        MLog.debug(TAG, "updateFollowGuideShownState: isShown=%s, mGuideShowState=%s", isShown, mGuideShowState);
        // Cutting to 2 leaves two decrements and one hiding tick, so the guide hides about three
        // seconds later; the > 0 check skips this when no countdown is running.
        if (mGuideCountDown > 0 && isShown) {
            mGuideCountDown = 2; // 如果关注引导展现了就快速结束掉登录引导
        }
    }

    // 从登录引导Div上点击登录
    public void navToLoginFromGuide() {
        // The date is only logged.
        String today = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        MLog.info(TAG, "navToLoginFromGuide: " + today);
        // Only the countdown is cancelled here; the flag set below is what checkShowLoginFlower
        // later needs.
        mGuideShowState = 3; //结束整个流程
        hasClickedGuideToLogin = true;
        resetGuideCountDownTimmer();
    }

    // 显示登录引导私有消息
    public void showLiveLoginGuideView() {
        PluginBus.INSTANCE.get().post(new ShowLiveLoginGuideEventArgs(true));
    }

    // 隐藏登录引导私有消息
    public void hideLiveLoginGuideView() {
        PluginBus.INSTANCE.get().post(new ShowLiveLoginGuideEventArgs(false));
    }

    // 重置7s倒计时逻辑
    public void resetDelayShowTimmer() {
        if (mDelayShowTimmer != null && !mDelayShowTimmer.isDisposed()) {
            mDelayShowTimmer.dispose();
        }
        mDelayShowTimmer = null;
    }

    // 重置15s倒计时逻辑
    public void resetGuideCountDownTimmer() {
        if (mGuideCountDownTimmer != null && !mGuideCountDownTimmer.isDisposed()) {
            mGuideCountDownTimmer.dispose();
        }
        mGuideCountDownTimmer = null;
        mGuideCountDown = 0;
    }

    // 已经登录，结束整个流程
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        MLog.debug(TAG, "onLoginSucceed:");
        hideLiveLoginGuideView();
        resetDelayShowTimmer();
        resetGuideCountDownTimmer();
        // With the user now logged in, a later sceneInitDone fails its login check, so the guide
        // does not restart.
        mGuideShowState = 3;
    }

    // 检查是否需要显示登录成功领花的私有消息
    public void checkShowLoginFlower() {
        boolean logined = LoginUtil.isLogined();
        MLog.info(TAG, "checkShowLoginFlower: logined=%s, hasClickedGuideToLogin=%s", logined, hasClickedGuideToLogin);
        //用户必须从弹出框点击登录并登录成功以后才能领花
        if (logined && hasClickedGuideToLogin) {
            //标志位全局存储，防止后续重复弹出消息
            CommonPref.instance().putBoolean(LOGIN_GUIDE_CLICK_LOGINED_DONE, true);
            // The persisted flag makes sceneInitDone refuse to start the guide on later joins, and
            // clearing the field below means the flower message is posted at most once per guide
            // click.
            PluginBus.INSTANCE.get().post(new ShowLoginGuideFlowerEventArgs());
            hasClickedGuideToLogin = false;
        }
    }

    // 进入直播间
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        MLog.debug(TAG, "onJoinChannelSuccess:");
        // Re-evaluates the entry checks on every join; the delay-timer guard avoids a duplicate
        // timer if one already runs.
        sceneInitDone();
    }

    // 离开直播间
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        hideLiveLoginGuideView();
        resetDelayShowTimmer();
        resetGuideCountDownTimmer();
        // Returning to 0 rather than 3 lets the next join start the flow again.
        mGuideShowState = 0;
    }

}
