/*
 * Drives the task-reward hints on the home screens: it listens for task, reward and channel
 * events, shows or defers the task effect animation and red dot, and opens the app-start reward
 * dialog. Page state comes from setCurrentTag through the static PluginCurrentTag, and pause state
 * comes from onPause and onResume. Events that arrive while paused, or on a page where nothing
 * should play, are kept in fields and replayed later by onResume or setCurrentTag. initTaskEffect
 * must run before any animation or dialog can appear, because it supplies the effect controller
 * and the context. deInit undoes the client registration and the pending work.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_changeTab_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class TaskManager implements EventCompat, AbsTaskManager {
    private static final String TAG = "TaskManager";
    /**
     * Static, so every instance reads and writes one shared page tag; setCurrentTag replaces it,
     * and the handlers compare it against "/Me/Home" and "/YY5LiveIndex/Home".
     */
    public static String PluginCurrentTag = "/YY5LiveIndex/Home";
    private final int mAppStartUpTaskId = 2; //启动APP任务Id
    private final int mBottom = 46;
    private final int mStongEffect = 1;
    private final int mWeakEffect = 2;
    /**
     * Set when a task finishes while paused; onResume then replays the animation from taskId,
     * taskTypeName, taskName and hintType.
     */
    private boolean mResumeNeedPlayAnimator = false;
    private int taskId = 0;
    private String taskTypeName = "";
    private String taskName = "";
    private int hintType = 0;
    public boolean mTagRedDot = false;
    /**
     * Marks an app-start reward that is waiting for the user to reach "/Me/Home" while not paused,
     * and is consumed by setCurrentTag or onResume.
     */
    private boolean mTagAppStartUp = false;
    private boolean isPause = false;
    /**
     * Holds the last hintType passed to playTaskFinishAnimatior; setCurrentTag compares it with
     * mWeakEffect to decide whether to send the "0004" statistic.
     */
    private int currentEffectType = 0;
    /**
     * A tenth of the screen width minus 45dp, in pixels. For example, a 1080px screen at density 3
     * gives 108 - 135 = -27px.
     */
    private int posX = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()) / 10 - (int) ResolutionUtils.convertDpToPixel(45, BasicConfig.getInstance().getAppContext());
    private int posY = -(int) ResolutionUtils.convertDpToPixel(15, BasicConfig.getInstance().getAppContext());
    /**
     * tempX and tempY turn the pixel offsets back into dp, and these are the values the animations
     * receive. For example, -27px at density 3 becomes -9dp, and posY of -45px becomes -15dp.
     */
    private int tempX = (int) ResolutionUtils.convertPixelsToDp(posX, BasicConfig.getInstance().getAppContext());
    private int tempY = (int) ResolutionUtils.convertPixelsToDp(posY, BasicConfig.getInstance().getAppContext());
    private TaskEffectController taskEffectController;
    /**
     * Defers the diamond-reward animation until the next tab change away from the home pages;
     * setCurrentTag clears it whether or not the animation then plays.
     */
    private boolean changeTabNeedPlayAnimation = false;
    private int diamondCount = 0;
    private Context context;
    private boolean currentInChannel = false;
    private SafeDispatchHandler handler = new SafeDispatchHandler();
    /**
     * Tapping the effect view sends a statistic and asks for a tab change with argument 2.
     */
    private TaskEffectController.ITaskViewClickedListener taskViewClickedListener = new TaskEffectController.ITaskViewClickedListener() {
        @Override
        public void clicked() {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                    "50208", "0003");
            RxBus.getDefault().post(new ICavalierClient_changeTab_EventArgs(2));
        }
    };
    /**
     * When an animation ends, mTagRedDot is set, so the next visit to "/Me/Home" sends "0006",
     * hides the award red dot and posts a reward red dot of 1.
     */
    private TaskEffectController.ITaskAnimationListener taskAnimationListener = new TaskEffectController.ITaskAnimationListener() {
        @Override
        public void animationEnd() {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                            "50208", "0005");
            mTagRedDot = true;
        }
    };
    /**
     * Runs 1 second after onResume, so it checks the page and the login again at run time; the
     * user may have left "/Me/Home" during the delay.
     */
    private Runnable delayShowGetRewardRunnable = new Runnable() {
        @Override
        public void run() {
            if (PluginCurrentTag.equals("/Me/Home") && LoginUtil.isLogined()) {
                getAppStartReward();
            }
        }
    };

    private EventBinder mTaskManagerSniperEventBinder;

    /**
     * The binder is created lazily on the first bind and reused after that; unbinding does nothing
     * if bind never ran.
     */
    @Override
    public void onEventBind() {
        if (mTaskManagerSniperEventBinder == null) {
            mTaskManagerSniperEventBinder = new TaskManager$$EventBinder();
        }
        mTaskManagerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mTaskManagerSniperEventBinder != null) {
            mTaskManagerSniperEventBinder.unBindEvent();
        }
    }

    public TaskManager() {
        ICoreManagerBase.addClient(this);
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ICavalierCore.class).queryCavalierInfo(LoginUtil.getUid());
        }
    }

    /**
     * The controller is built once, so later calls only update the context used by the toast and
     * the reward dialog. A nick count above -1 is saved to prefs and then cleared, so it is
     * handled once and its animation is deferred to the next tab change. A pending weak start-up
     * effect is reset before it plays, so it plays only once.
     */
    public void initTaskEffect(Context context, RelativeLayout relativeLayout, View iconRedDot) {
        this.context = context;
        if (taskEffectController == null) {
            taskEffectController = new TaskEffectController(context, relativeLayout, false, taskViewClickedListener);
        }
        if (ICoreManagerBase.getCore(ICavalierCore.class).getNickCount() > -1) {
            CommonPref.instance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", true);
            diamondCount = ICoreManagerBase.getCore(ICavalierCore.class).getNickCount();
            CommonPref.instance().putInt("MeFragment_TaskProgress_DiamondCount_Tag", diamondCount);
            ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
            changeTabNeedPlayAnimation = true;
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd wwd TaskManager weakAppStarStateEffect:" + ICoreManagerBase.getCore(ICavalierCore.class).isWeakAppStarStateEffect());
        }
        if (ICoreManagerBase.getCore(ICavalierCore.class).isWeakAppStarStateEffect()) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd TaskManager initTaskEffect playWeakEffect!");
            }
            ICoreManagerBase.getCore(ICavalierCore.class).setAppStarStateEffect(false);
            playTaskFinishAnimatior(2, 0, "", "");
        }
    }

    /**
     * Stops a running animation and sets isPause, so incoming events are deferred instead of
     * played.
     */
    public void onPause() {
        isPause = true;
        if (taskEffectController != null && taskEffectController.isPlaying()) {
            taskEffectController.stopAnimation();
        }
    }

    /**
     * Refreshes the reward list, which arrives through onTaskReward. It then replays work deferred
     * while paused. removeCallbacks before postDelayed keeps only one pending reward popup if
     * resume repeats quickly.
     */
    public void onResume() {
        isPause = false;
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskRewardList();
        }
        if (PluginCurrentTag.equals("/Me/Home") && mTagAppStartUp) {
            mTagAppStartUp = false;
            handler.removeCallbacks(delayShowGetRewardRunnable);
            handler.postDelayed(delayShowGetRewardRunnable, 1000);
        }
        if (mResumeNeedPlayAnimator) {
            mResumeNeedPlayAnimator = false;
            playTaskFinishAnimatior(hintType, taskId, taskName, taskTypeName);
        }
    }

    /**
     * Removes the core client, detaches the controller's listeners, stops its animation and
     * cancels a pending reward popup. Event unbinding stays with onEventUnBind.
     */
    public void deInit() {
        ICoreManagerBase.removeClient(this);

        if (taskEffectController != null) {
            taskEffectController.removeAllListener();
            if (taskEffectController.isPlaying()) {
                taskEffectController.stopAnimation();
            }
        }
        if (taskViewClickedListener != null) {
            taskViewClickedListener = null;
        }
        if (taskAnimationListener != null) {
            taskAnimationListener = null;
        }
        handler.removeCallbacks(delayShowGetRewardRunnable);
    }

    /**
     * On "/Me/Home" it delivers pending rewards and red-dot clearing and stops any animation,
     * since the animations point toward that page. On other pages it may play the deferred diamond
     * animation. For example, with diamondCount 5 the tip reads "你有5碎钻奖励，". This happens only when
     * the user is logged out and the new page is not "/YY5LiveIndex/Home".
     */
    public void setCurrentTag(String currentTag) {
        MLog.info(TAG, "wwd PluginCurrentTag=" + currentTag);
        PluginCurrentTag = currentTag;
        if (currentTag.equals("/Me/Home")) {
            if (LoginUtil.isLogined()) {
                ICoreManagerBase.getCore(ITaskCore.class).queryMedalUpdateInfo(LoginUtil.getUid());
            }
            if (!ICoreManagerBase.getCore(ICavalierCore.class).getIconRedDotState()) {
                ICoreManagerBase.getCore(ICavalierCore.class).setIconRedDotState(true);
            }
            if (mTagAppStartUp) {
                mTagAppStartUp = false;
                getAppStartReward();
            }
            if (mTagRedDot) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                        "50208", "0006");
                RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(1));
                mTagRedDot = false;
            }
            if (currentEffectType == mWeakEffect) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                        "50208", "0004");
            }
            if (taskEffectController != null && taskEffectController.isPlaying()) {
                taskEffectController.stopAnimation();
            }
        } else {
            if (changeTabNeedPlayAnimation) {
                changeTabNeedPlayAnimation = false;
                if (LoginUtil.isLogined() || currentTag.equals("/YY5LiveIndex/Home")) {
                    return;
                }
                ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
                if (taskEffectController != null) {
                    String textTip1 = String.format("你有%d碎钻奖励，", diamondCount);
                    taskEffectController.playAnimation(0, mBottom, 0, 0, tempX, tempY, taskAnimationListener);
                    taskEffectController.setInfoMessage(textTip1, "快来领取吧！", "去领奖");
                }
            }
        }
    }

    /**
     * Only hintType 1, received while not paused, has any effect. The red-dot flag and count are
     * saved to prefs first. On either home page the animation is deferred through
     * changeTabNeedPlayAnimation with this count; on any other page the nick count is cleared and
     * the animation plays at once.
     */
    @BusEvent(sync = true)
    public void onTaskNickGuid(ICavalierClient_onTaskNickGuid_EventArgs onTaskNickGuid_eventArgs) {
        final int result = onTaskNickGuid_eventArgs.getResult();
        final int hintType = onTaskNickGuid_eventArgs.getHintType();
        final int count = onTaskNickGuid_eventArgs.getCount();
        MLog.info(TAG, "wwd onTaskNickGuid result=%d hintType=%d count=%d currentTag=%s", result, hintType, count, PluginCurrentTag);
        if (!isPause && hintType == 1) {
            CommonPref.instance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", true);
            CommonPref.instance().putInt("MeFragment_TaskProgress_DiamondCount_Tag", count);
            if (PluginCurrentTag.equals("/Me/Home") || PluginCurrentTag.equals("/YY5LiveIndex/Home")) {
                if (PluginCurrentTag.equals("/YY5LiveIndex/Home") || PluginCurrentTag.equals("/Me/Home")) {
                    MLog.info(TAG, "wwd onTaskNickGuid in Tag_Living_Fragment");
                    diamondCount = count;
                    changeTabNeedPlayAnimation = true;
                }
            } else {
                ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
                if (taskEffectController != null) {
                    RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                    String textTip1 = String.format("你有%d碎钻奖励，", count);
                    taskEffectController.playAnimation(0, mBottom, 0, 0, tempX, tempY, taskAnimationListener);
                    taskEffectController.setInfoMessage(textTip1, "快来领取吧！", "去领奖");
                }
            }
        }
    }

    /**
     * Any finish red-dot event becomes a reward red dot with a count of 1.
     */
    @BusEvent(sync = true)
    public void onTaskFinishRedDotState(ICavalierClient_onTaskFinishRedDotState_EventArgs onTaskFinishRedDotState_eventArgs) {
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(1));
    }

    /**
     * Ignored while in a channel. Off "/Me/Home", task 2 with hintType 1 is marked for a later
     * reward, and the finish animation plays now or is stored for onResume. On "/Me/Home" only
     * task 2 with hintType 1 matters: the reward dialog opens at once, or is marked for later when
     * paused.
     */
    @BusEvent(sync = true)
    public void onTaskFinish(ICavalierClient_onTaskFinish_EventArgs onTaskFinish_eventArgs) {
        final int hintType = onTaskFinish_eventArgs.getHintType();
        final int currentTaskId = onTaskFinish_eventArgs.getCurrentTaskId();
        onTaskFinish_eventArgs.getNextTaskId();
        final String currentTaskName = onTaskFinish_eventArgs.getCurrentTaskName();
        final String TaskTypeName = onTaskFinish_eventArgs.getTaskTypeName();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onTaskFinish!" + hintType + " " + currentTaskId + " currentTag=" + PluginCurrentTag);
        }
        if (currentInChannel) {
            return;
        }
        if (!PluginCurrentTag.equals(("/Me/Home"))) {
            if (currentTaskId == mAppStartUpTaskId && hintType == 1) {//APP启动任务
                mTagAppStartUp = true;
            }
            if (!isPause) {
                playTaskFinishAnimatior(hintType, currentTaskId, currentTaskName, TaskTypeName);
            } else {
                mResumeNeedPlayAnimator = true;
                taskId = currentTaskId;
                this.taskTypeName = TaskTypeName;
                this.taskName = currentTaskName;
                this.hintType = hintType;
            }
        } else {
            if (hintType == 1) {
                if (!isPause) {
                    if (currentTaskId == mAppStartUpTaskId) {//APP启动任务
                        getAppStartReward();
                    }
                } else {
                    if (currentTaskId == mAppStartUpTaskId) {//APP启动任务
                        mTagAppStartUp = true;
                    }
                }
            }
        }
    }

    /**
     * A positive count shows the award red dot only if no animation is playing, the user is off
     * "/Me/Home" and the icon red-dot state is false; it then also sets mTagRedDot. A count of
     * zero or less hides the dot. Every count, zero included, is forwarded as the reward red-dot
     * value.
     */
    @BusEvent(sync = true)
    public void onTaskReward(ICavalierClient_onTaskReward_EventArgs onTaskReward_eventArgs) {
        final int size = onTaskReward_eventArgs.getAwardCount();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onTaskReward  size=%d", size);
        }

        if (size > 0) {
            if (taskEffectController != null && !taskEffectController.isPlaying()) {
                if (PluginCurrentTag.equals(("/Me/Home")) || ICoreManagerBase.getCore(ICavalierCore.class).getIconRedDotState()) {
                    RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                } else {
                    RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(true));
                    mTagRedDot = true;
                }
            }

            // Raises the recharge progress controller's red-dot flag when that controller is not
            // yet initialized.
            if (!RechargeTaskProgressController.isInit) {
                RechargeTaskProgressController.needShowRedDot = true;
            }
        } else {
            RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
        }
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(size));
    }

    @BusEvent
    public void onExchangeSuccessToast(ICavalierClient_onExchangeSuccessToast_EventArgs onExchangeSuccessToast_eventArgs) {
        Toast.makeText(context, "兑换成功！来发现主播吧！", 1).show();
        RxBus.getDefault().post(new ICavalierClient_changeTab_EventArgs(1));
    }

    /**
     * currentInChannel makes onTaskFinish drop finish events until leaveCurrentChannel resets it.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs onJoinChannelSuccess_eventArgs) {
        onJoinChannelSuccess_eventArgs.getInfo();
        currentInChannel = true;
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs leaveCurrentChannel_eventArgs) {
        leaveCurrentChannel_eventArgs.getInfo();
        currentInChannel = false;
    }

    /**
     * Resets the red-dot count and the saved pref flag and diamond count to zero before opening
     * the dialog. The URL gets the core's date string as its dateStr parameter. The context saved
     * by initTaskEffect must be a FragmentActivity, or the cast throws ClassCastException.
     */
    public void getAppStartReward() {//APP启动任务，弹出领取奖励的窗口
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd TaskManager getAppStartReward()");
        }
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(0));
        CommonPref.instance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false);
        CommonPref.instance().putInt("MeFragment_TaskProgress_DiamondCount_Tag", 0);
        WeekTaskDialogFragment.popDialogFragment((FragmentActivity)context, EntIdentity.TASK_FIRSTLOGIN_REWARD_URL + "?dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr(), true);
    }

    /**
     * Does nothing until initTaskEffect has created the controller. Every hintType plays the weak
     * animation; the hintType only decides currentEffectType, and a 2 there later triggers the
     * "0004" statistic on "/Me/Home".
     */
    private void playTaskFinishAnimatior(int hintType, int taskId, String curentTaskName, String taskTypeName) {
        if (taskEffectController == null) {
            return;
        }
        currentEffectType = hintType;
        RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                "50208", "0002");
        if (taskEffectController != null) {
            taskEffectController.playWeakAnimation(tempX, tempY, taskAnimationListener);
        }
    }
}
