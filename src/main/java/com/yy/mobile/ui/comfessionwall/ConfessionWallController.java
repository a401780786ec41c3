/*
 * Shows and updates a confession-wall overlay in a live room, driven by bus events and by the
 * room's data center. The constructor binds the bus handlers at once. init() builds a
 * ConfessionWallViewManager only when the drive is loaded, attaches it to the root layout,
 * subscribes to plugin-id changes and asks the core for wall info. onConfessionWallBroadCast picks
 * hide, show, count down or queue from each bean's status; the handler ticks the countdown once a
 * second, and status-2 beans play one at a time, chained through the animation listener. Game
 * plugins and basketball events toggle the root view's visibility, and onDispose undoes the
 * bindings, timers, queue and subscription.
 */
package com.yy.mobile.ui.comfessionwall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.channelofficialInfo.OfficialInfo;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Every handler null-checks mConfessionWallViewManager, because events start arriving from the
 * constructor, before init() runs or even when init() returns early.
 */
public class ConfessionWallController implements EventCompat {

    private RelativeLayout mRootLayout;

    public BaseDrive getDrive() {
        return mBaseDrive;
    }

    private BaseDrive mBaseDrive;

    /**
     * Stays null unless init() passes its drive check.
     */
    public ConfessionWallViewManager mConfessionWallViewManager;

    private Context mContext;

    /**
     * Serves both as the handler's message code and as the container type passed to
     * updateCountDownTime.
     */
    private final int countDownTimeConfessionContainerType = 1;

    /**
     * Remaining seconds; set from a bean's mLeftSec and decremented by each handler tick.
     */
    public int countDownSec = 0;

    private ConfessionWallBean mBean;

    /**
     * Subscription to LiveRoomDataCenter taken in init(), disposed in onDispose().
     */
    private Disposable mLiveSoreDisposable;

    /**
     * Sticky once a status-3 bean arrives: later broadcasts only hide the view until
     * onJoinChannelSuccess or onDispose clears it.
     */
    private boolean isBlack = false;
    /**
     * True while a status-2 broadcast animation plays; keeps startHandleBean from starting a
     * second one.
     */
    public boolean isAnimatorRunning = false;
    /**
     * FIFO queue of status-2 beans that arrived while the wall container was already loaded.
     */
    private LinkedList<ConfessionWallBean> broadCastList = new LinkedList<>();

    @SuppressLint("HandlerLeak")
    private SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (countDownTimeConfessionContainerType == msg.what) {
                if (countDownSec > 0) {
                    countDownSec--;
                    if (mConfessionWallViewManager != null) {
                        mConfessionWallViewManager.updateCountDownTime(countDownSec, countDownTimeConfessionContainerType);
                    }
                    sendEmptyMessageDelayed(countDownTimeConfessionContainerType, 1 * 1000);
                }
            }
        }
    };

    /**
     * Static, so one listener object serves every controller. It reacts only to
     * current-running-plugin-id actions and reposts the id on RxBus, where onPluginStateChange
     * picks it up.
     */
    private static StateChangedListener2 stateChangedListener2 = new StateChangedListener2<LiveRoomDataState>() {

        @Override
        public List<Class<? extends StateAction>> getInterestedActionTypes() {
            List<Class<? extends StateAction>> list = new ArrayList<>();
            list.add(LiveRoomDataState_CurrentRunningPluginIdAction.class);
            return list;
        }

        @Override
        public void onStateChanged(StateChangedEventArgs<LiveRoomDataState> stateChangedEventArgs) {
            String currentPluginId = stateChangedEventArgs.state.getCurrentRunningPluginId();
            MLog.info("ConfessionWallController", this + "  currentPluginId changed %s", currentPluginId);
            RxBus.getDefault().post(new PPluginStateChange_EventArgs(currentPluginId));
        }

    };



    /**
     * Creates the generated binder lazily, so repeated calls reuse one binder.
     */
    @Override
    public void onEventBind() {
        if(mConfessionWallControllerSniperEventBinder==null) {
            mConfessionWallControllerSniperEventBinder = new ConfessionWallController$$EventBinder();
        }
        mConfessionWallControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if(mConfessionWallControllerSniperEventBinder!=null) {
            mConfessionWallControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Binds bus events right away; init() must still be called to build the view.
     */
    public ConfessionWallController(Context context, RelativeLayout mRootLayout, BaseDrive mBaseDrive) {
        this.mContext = context;
        this.mRootLayout = mRootLayout;
        this.mBaseDrive = mBaseDrive;
        onEventBind();
    }

    /**
     * Order matters: the mode-loaded flag is set and the view manager is created and attached
     * before the info request goes out, and suitChannelPosition runs last because it reads the
     * attached root view's layout params.
     */
    public void init() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ConfessionWallController", "ConfessionWallController init");
        }
        // With no drive or an unloaded drive, nothing is built and every later handler becomes a
        // no-op.
        if (mBaseDrive == null || !mBaseDrive.isLoadDrive()) {
            return;
        }
        ICoreManagerBase.getCore(IConfessionWallCore.class).comfessionWallModeLoaded(true);
        mLiveSoreDisposable = LiveRoomDataCenter.INSTANCE.subscribe(stateChangedListener2);
        mConfessionWallViewManager = new ConfessionWallViewManager(mContext);
        mConfessionWallViewManager.setDetailLayoutParams(mBaseDrive.getDetailLayoutParams());
        mConfessionWallViewManager.setWallContainerLayoutParams(mBaseDrive.getContainerLayoutParams());
        if (mConfessionWallViewManager.getRootView() != null) {
            mRootLayout.addView(mConfessionWallViewManager.getRootView());
        }
        ICoreManagerBase.getCore(IConfessionWallCore.class).requestComfessionWallInfo("ConfessionWallController->init");
        suitChannelPosition();
    }

    /**
     * Sets the top margin explicitly in both branches (8dp for an official channel, 0 otherwise),
     * so moving from an official channel to a plain one removes the earlier offset. The cast
     * relies on the root view having RelativeLayout params from being added to mRootLayout.
     */
    private void suitChannelPosition() {
        if (isOfficeChannel()) {
            ((RelativeLayout.LayoutParams) mConfessionWallViewManager.getRootView().getLayoutParams()).topMargin = (int) ResolutionUtils.convertDpToPixel(8, BasicConfig.getInstance().getAppContext());
        } else {
            ((RelativeLayout.LayoutParams) mConfessionWallViewManager.getRootView().getLayoutParams()).topMargin = (int) ResolutionUtils.convertDpToPixel(0, BasicConfig.getInstance().getAppContext());
        }
    }

    /**
     * Only a running broadcast animation is reset; otherwise the view is left as is.
     */
    public void onOrientationChanges(boolean isLandscape) {
        if (mConfessionWallViewManager != null) {
            if (isAnimatorRunning) {
                mConfessionWallViewManager.resetConfessionWallView();
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Unbinds first so no event lands mid-teardown, then stops the countdown chain, empties the
     * queue, clears both flags, marks the mode unloaded (which stops onJoinChannelSuccess from
     * re-requesting) and releases the data-center subscription.
     */
    public void onDispose() {
        onEventUnBind();
        safeDispatchHandler.removeCallbacksAndMessages(null);
        isBlack = false;
        isAnimatorRunning = false;
        broadCastList.clear();
        ICoreManagerBase.getCore(IConfessionWallCore.class).comfessionWallModeLoaded(false);
        if (mLiveSoreDisposable != null) {
            mLiveSoreDisposable.dispose();
        }
        if (mConfessionWallViewManager != null) {
            mConfessionWallViewManager.onDispose();
        }

    }

    /**
     * Returns false, so a mobile-live user never takes the early hide branch in
     * onConfessionWallBroadCast.
     */
    private boolean isMultiLive() {
        return false;
    }

    /**
     * Returns false, so for other users only the template check decides the early hide.
     */
    private boolean isMulitLiveTemplate() {
        return false;
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onConfessionWallBroadCast(ConfessionWallBean b) {
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            if (isMultiLive()) {
                if (mConfessionWallViewManager != null) {
                    mConfessionWallViewManager.hideConfessionRootView();
                }
                MLog.info("ConfessionWallController", "onConfessionWallBroadCast show hide");
                return;
            }
        } else {
            if (!isEntTemplate() || isMulitLiveTemplate()) {
                if (mConfessionWallViewManager != null) {
                    mConfessionWallViewManager.hideConfessionRootView();
                }
                MLog.info("ConfessionWallController", "onConfessionWallBroadCast show hide");
                return;
            }
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "onConfessionWallBroadCast");
        }
        if (b == null) {
            return;
        }
        // Status 3 latches isBlack, so even a following status-1 bean is hidden.
        if (isBlack || b.status == 3/*后台手动加黑*/) {
            isBlack = true;
            if (mConfessionWallViewManager != null) {
                mConfessionWallViewManager.hideConfessionRootView();
            }
            return;
        }

        if (b.status == 0/*无倒计时状态*/) {
            if (mConfessionWallViewManager != null) {
                mConfessionWallViewManager.hideConfessionRootView();
            }
            return;
        }

        if (mConfessionWallViewManager == null) {
            return;
        }
        // Shows first, then lets checkGameAndHideView hide it again if a game plugin is active.
        mConfessionWallViewManager.showConfessionRootView();
        checkGameAndHideView();
        countDownSec = b.mLeftSec;
        if (b.status == 1/*倒计时状态*/) {
            if (mConfessionWallViewManager != null) {
                mConfessionWallViewManager.loadData(b);
                startCountDown();
            }

        } else if (b.status == 2) {
            // With no container loaded yet, the bean is shown at once; otherwise it waits in the
            // queue behind any running animation.
            if (!mConfessionWallViewManager.isLoadConfessionContainer()) {//表白墙容器未加载则直接显示
                mConfessionWallViewManager.loadData(b);
                startCountDown();
            } else {
                broadCastList.addLast(b);
                startHandleBean();
            }
        }


    }

    /**
     * Clears pending messages first so only one tick chain runs; two chains would count down twice
     * per second.
     */
    private void startCountDown() {
        safeDispatchHandler.removeCallbacksAndMessages(null);
        safeDispatchHandler.sendEmptyMessageDelayed(countDownTimeConfessionContainerType, 1 * 1000);
    }

    /**
     * Takes one bean per call. When the detail view is showing, the bean loads without animation
     * and the flag stays false, but the next queued bean is not pulled: with queue [A, B], A loads
     * and B waits for the next broadcast or animation finish.
     */
    public void startHandleBean() {
        if (!isAnimatorRunning) {
            if (broadCastList != null && broadCastList.size() > 0) {
                mBean = broadCastList.poll();
                if (mConfessionWallViewManager != null) {
                    if (mConfessionWallViewManager.isDetailViewIsShow()) {
                        mConfessionWallViewManager.loadData(mBean);
                        startCountDown();
                    } else {
                        isAnimatorRunning = true;
                        mConfessionWallViewManager.notifyBroadCastView(mBean, animatorFinishListener);
                        startCountDown();
                    }
                }
            }
        }
    }

    /**
     * Clears the flag, then pulls the next queued bean, so the queue drains one animation at a
     * time.
     */
    private ConfessionWallViewManager.OnAnimationFinishedListener animatorFinishListener = new ConfessionWallViewManager.OnAnimationFinishedListener() {
        @Override
        public void onAnimationFinished() {
            isAnimatorRunning = false;
            startHandleBean();
        }
    };

    /**
     * Hides the root view with INVISIBLE while the face-eliminate, basketball or greedy-face
     * plugin runs; any other id, or an empty id, makes it visible. This sets visibility directly
     * on the root view rather than going through the hide/show methods.
     */
    @BusEvent(sync = true)
    public void onPluginStateChange(PPluginStateChange_EventArgs pPluginStateChange_EventArgs) {
        String currentPluginId = pPluginStateChange_EventArgs.pluginId;
        if (mConfessionWallViewManager != null && !FP.empty(currentPluginId)) {
            if ((Plugins.FaceLiminate.taskId() == StringUtils.safeParseLong(currentPluginId))
                    || (Plugins.BasketBall.taskId() == StringUtils.safeParseLong(currentPluginId))
                    || (Plugins.GreedyFace.taskId() == StringUtils.safeParseLong(currentPluginId))) {
                mConfessionWallViewManager.getRootView().setVisibility(View.INVISIBLE);
            } else {
                mConfessionWallViewManager.getRootView().setVisibility(View.VISIBLE);
            }
        } else if (mConfessionWallViewManager != null) {
            mConfessionWallViewManager.getRootView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * isStart true hides the root view (INVISIBLE), false shows it.
     */
    @BusEvent(sync = true)
    public void onBasketballStateChanged(IMobileLiveClient_onBasketballStateChanged_EventArgs stateChanged_eventArgs) {
        boolean isStart = stateChanged_eventArgs.getIsStart();
        if (mConfessionWallViewManager != null) {
            if (isStart) {
                mConfessionWallViewManager.getRootView().setVisibility(View.INVISIBLE);
            } else {
                mConfessionWallViewManager.getRootView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only once the channel state is In_Channel. The view is repositioned for the new
     * channel, and in landscape a running animation is reset and its animations cleared.
     */
    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs joinChannelSuccess_eventArgs) {
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            if (mConfessionWallViewManager != null) {
                suitChannelPosition();
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    if (isAnimatorRunning) {
                        mConfessionWallViewManager.resetConfessionWallView();
                        mConfessionWallViewManager.clearAllAnimation();
                    }
                }
            }

            // A new channel starts unblocked; the info request is sent only when the core reports
            // the mode loaded, which init() sets true and onDispose() sets false.
            isBlack = false;
            if (ICoreManagerBase.getCore(IConfessionWallCore.class) != null) {
                if (ICoreManagerBase.getCore(IConfessionWallCore.class).isConfessionWallModeLoaded()) {
                    ICoreManagerBase.getCore(IConfessionWallCore.class).requestComfessionWallInfo("ConfessionWallController->onJoinChannelSuccess");
                }
            }
        }
    }

    /**
     * True only when the current business id is exactly "entertainment"; a null id gives false.
     */
    private boolean isEntTemplate() {
        String curTemplate = Temp.getCurrentBussinessId();
        if ("entertainment".equals(curTemplate))
            return true;
        return false;
    }

    /**
     * Official only when the top channel id is positive and the official-info core returns program
     * info for it.
     */
    private boolean isOfficeChannel() {
        long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        if (topSid > 0) {
            OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(topSid);
            if (officialInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same three game plugins as onPluginStateChange, but reads the currently activated
     * plugin and uses hide/show; with no active plugin the view is shown.
     */
    private void checkGameAndHideView() {
        SinglePluginInfo currPluginInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        if (currPluginInfo != null) {
            if (currPluginInfo.pluginId == Plugins.FaceLiminate.taskId() || currPluginInfo.pluginId == Plugins.GreedyFace.taskId() || currPluginInfo.pluginId == Plugins.BasketBall.taskId()) {
                mConfessionWallViewManager.hideConfessionRootView();
            } else {
                mConfessionWallViewManager.showConfessionRootView();
            }
        } else {
            mConfessionWallViewManager.showConfessionRootView();
        }
    }


    /**
     * Releases the visibility lock on leaving, so the next channel does not start locked.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs leaveCurrentChannel_eventArgs) {
        if (mConfessionWallViewManager != null) {
            mConfessionWallViewManager.setOutSizeConfessionVisibleLock(false);
        }
    }

    /**
     * 1 or 2 locks the view hidden; 0 unlocks and shows it; any other value changes nothing.
     */
    public void setComponentVisibility(int value) {
        if (mConfessionWallViewManager != null) {
            if (value == 1 || value == 2) {
                mConfessionWallViewManager.setOutSizeConfessionVisibleLock(true);
                mConfessionWallViewManager.hideConfessionRootView();
            } else if (value == 0) {
                mConfessionWallViewManager.setOutSizeConfessionVisibleLock(false);
                mConfessionWallViewManager.showConfessionRootView();
            }
        }
    }

    /**
     * Created on the first onEventBind call and used again by onEventUnBind.
     */
    private EventBinder mConfessionWallControllerSniperEventBinder;
}
