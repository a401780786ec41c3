/*
 * Runs a two-row task progress strip with a task icon, a shop icon and a prompt for logged-out
 * users. It inflates the layout into the given container, listens on the event bus for login
 * changes and task data, and turns each incoming TaskProgressInfo into a TranslateData entry in
 * translateDatas. onTaskProgress sends each record by taskType to its matching setXxxTaskInfo
 * method. setCommon then sorts the entries once and starts a carousel: a Handler posts task every
 * 4.5 s, both rows slide up, and the animation listener rebinds the rows to the next pair of
 * entries using count. Lifecycle calls start and stop the carousel through isPageOnShow, logout
 * empties it, and onDisponse must come last to cancel animations, drop the handler and context and
 * unregister from ICoreManagerBase.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.TaskProgressInfo;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RechargeTaskProgressController implements EventCompat, AbsRechargeTaskProgressController {

    /**
     * Holds what inflate returns with attachToRoot true, which is the container itself with the
     * task layout added as a child.
     */
    private View view;
    public Activity context;

    /**
     * Clicks here skip the &ver=2 tag check in ClickedListener, and the statistic they send
     * depends on whether the red dot is visible.
     */
    public View taskIconLayout;
    private RecycleImageView taskIcon;

    private View taskLayout;
    /**
     * Upper carousel row; it shows whichever entry setTaskLayout1 is given, and its tag holds that
     * entry's clickTag for ClickedListener.
     */
    public View starTaskLayout;
    private TextView starTaskTitleTv;
    private RecycleImageView starTaskRewardIcon;
    private TextView starTaskRewardTv;
    private RecycleImageView starTaskDoneIcon;
    private RecycleImageView ivStarTextBackground;
    private RecycleImageView ivRechargeTextBackground;


    /**
     * Lower carousel row, bound by setTaskLayout2 to the entry after the upper one.
     */
    public View rechargeTaskLayout;
    private TextView rechargeTaskTitleTv;
    private RecycleImageView rechargeTaskRewardIcon;
    private TextView rechargeTaskRewardTv;
    private RecycleImageView rechargeTaskDoneIcon;

    /**
     * Shown in place of the rows while logged out; it is cast to TextView whenever its text is
     * set, so the layout must supply a TextView here.
     */
    private View logoutTxtInfo;

    public View tvAcceptAwardRedDot;


    /**
     * 是否需要显示领取奖励的小红点，登录后打开时显示出来
     */
    public static boolean needShowRedDot = false;

    /**
     * 日常任务信息 数据结构存储
     */
    private TaskProgressInfo weekTaskInfo;
    /**
     * 新手任务信息 数据结构存储
     */
    private TaskProgressInfo newUserTaskInfo;
    /**
     * 打赏任务信息 数据结构存储
     */
    private TaskProgressInfo cavalierInfo;
    /**
     * 累充任务信息 数据结构存储
     */
    private TaskProgressInfo rechargeTaskInfo;
    /**
     * Latest record with taskType 1024, read by setComboTaskInfo; logout does not clear it, unlike
     * weekTaskInfo, cavalierInfo and rechargeTaskInfo.
     */
    private TaskProgressInfo comboTaskInfo;
    /**
     * Latest record with taskType 2048, read by setComsumeTaskInfo; logout does not clear it
     * either.
     */
    private TaskProgressInfo comsumeTaskInfo;
    private TaskProgressInfo nobleTaskInfo;

    /**
     * Its click is handled first in ClickedListener and returns before any task navigation.
     */
    public View shopIcon;

    /**
     * Created in initView; onDisponse sets it to null, and after that reStartTaskTranslate no
     * longer schedules anything.
     */
    public Handler handler;
    /**
     * True while a carousel tick is scheduled; reStartTaskTranslate checks it so repeated
     * lifecycle calls do not post a second chain, and stopTaskTranslate resets it.
     */
    private boolean translateIsRunning = false;
    /**
     * A single instance is shared by both rows, so they always slide together.
     */
    public TranslateAnimation translateAnimation;
    /**
     * Holds one entry per task type seen, found by id through getTranslateDataByLevel; the
     * carousel runs only when it holds two or more entries.
     */
    public ArrayList<TranslateData> translateDatas = new ArrayList<>();
    /**
     * Set by the lifecycle methods; reStartTaskTranslate refuses to start while it is false.
     */
    private boolean isPageOnShow = true;
    /**
     * Passed into the row-click statistic as key2.
     */
    public int itemIndex;
    /**
     * Set by the first setCommon after data arrives and cleared by logout; reStartTaskTranslate
     * requires it, so nothing scrolls before task data exists.
     */
    private boolean translateAble;
    /**
     * Makes the first-data setup in setCommon (show rows, sort, bind the first two entries) run
     * once per login; logout resets it.
     */
    private boolean hasFistSet = false;
    /**
     * Lets endTaskIconEffect skip all work when the icon wobble was never started.
     */
    private boolean effectIsRunning = false;
    /**
     * The current wobble pass; playTaskIconEffect replaces it with a new set on every loop.
     */
    private AnimatorSet animatorSet;

    /**
     * Set to 1 when a click sends a logged-out user to login, so onLoginSucceed sends its
     * statistic only for logins started here; failure, cancel and onDisponse reset it to 0.
     */
    public int mToLoginFlag = 0;

    /**
     * Static, so it reflects the most recent instance: any constructor sets it true and any
     * onDisponse sets it false.
     */
    public static boolean isInit = false;

    /**
     * Registers with ICoreManagerBase before inflating, so the caller must later call onDisponse
     * to remove it; the layout joins container at once because attachToRoot is true.
     */
    public RechargeTaskProgressController(Activity context, RelativeLayout container, int itemIndex) {
        ICoreManagerBase.addClient(this);
        this.context = context;
        view = LayoutInflater.from(this.context).inflate(R.layout.layout_recharge_task_progress, container, true);
        isPageOnShow = true;
        isInit = true;
        this.itemIndex = itemIndex;
        initView(view);
    }


    /**
     * When the argument is false, isPageOnShow becomes true and a carousel restart is attempted;
     * when it is true, isPageOnShow becomes false and nothing is restarted.
     */
    public void onResume(boolean isPageOnShow) {
        this.isPageOnShow = !isPageOnShow;
        if (!isPageOnShow) {
            reStartTaskTranslate();
        }
    }

    /**
     * Marks the page hidden first so no restart can slip in, then cancels any slide and pending
     * tick.
     */
    public void onPause() {
        isPageOnShow = false;
        stopTaskTranslate();
    }

    /**
     * Hidden stops the carousel; shown tries a restart, which still needs data and at least two
     * entries.
     */
    public void onHideChange(boolean hidden) {

        isPageOnShow = !hidden;
        if (hidden) {
            stopTaskTranslate();
        } else {
            reStartTaskTranslate();
        }

    }

    /**
     * The order of steps matters. Listeners are removed before cancel so no end callback starts
     * another wobble. The carousel is stopped while handler still exists, and context is nulled so
     * later clicks return early in ClickedListener.
     */
    public void onDisponse() {

        ICoreManagerBase.removeClient(this);

        if (null != animatorSet) {

            // Animator.cancel also calls onAnimationEnd, which would call playTaskIconEffect and
            // start a new loop if this listener were still attached.
            animatorSet.removeAllListeners();

            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }

        }
        effectIsRunning = false;

        translateDatas.clear();
        stopTaskTranslate();
        if (null != handler) {
            handler.removeCallbacks(task);
        }
        handler = null;
        context = null;
        isInit = false;
        mToLoginFlag = 0;
    }

    /**
     * Requests cavalier info and task progress for the current uid; in this class, task data
     * arrives only through the onTaskProgress event.
     */
    public void queryDatas() {
        ICoreManagerBase.getCore(ICavalierCore.class).queryCavalierInfo(LoginUtil.getUid());
        ICoreManagerBase.getCore(ICavalierCore.class).queryTaskProgress(LoginUtil.getUid());
    }

    /**
     * Runs synchronously on the bus; logout and kick-off lead to the same reset.
     */
    @BusEvent(sync = true)
    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        logout();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        args.getStrReason();
        args.getUReason();
        logout();
    }

    /**
     * Returns the strip to its logged-out look and empties the carousel. translateAble is cleared
     * first so nothing can restart. count goes back to 0 so the next carousel starts at index 0.
     * hasFistSet is reset so the next task list repeats the first-time setup in setCommon.
     */
    private void logout() {

        translateAble = false;
        logoutTxtInfo.setVisibility(View.VISIBLE);
        ((TextView) logoutTxtInfo).setText("做任务赢碎钻，换丰厚奖品！");

        tvAcceptAwardRedDot.setVisibility(View.GONE);
        starTaskLayout.setVisibility(View.INVISIBLE);
        rechargeTaskLayout.setVisibility(View.INVISIBLE);

        translateDatas.clear();
        // Only acts if the icon wobble was started.
        endTaskIconEffect();
        stopTaskTranslate();
        count = 0;
        hasFistSet = false;

        cavalierInfo = null;
        rechargeTaskInfo = null;
        weekTaskInfo = null;
    }

    /**
     * Finds the views, wires one shared ClickedListener, builds the slide animation, then sets the
     * prompt and red dot from the login state and CommonPref.
     */
    private void initView(View view) {
        taskIconLayout = view.findViewById(R.id.task_icon_clicked);
        taskIcon = view.findViewById(R.id.rechargeTask_icon);
        //任务视图
        taskLayout = view.findViewById(R.id.task_progress_clicked);
        starTaskLayout = view.findViewById(R.id.star_task_layout);
        starTaskTitleTv = view.findViewById(R.id.star_task_title_tv);
        starTaskRewardIcon = view.findViewById(R.id.star_reward_icon);
        starTaskRewardTv = view.findViewById(R.id.star_reward_tv);
        starTaskDoneIcon = view.findViewById(R.id.star_task_done_icon);

        rechargeTaskLayout = view.findViewById(R.id.recharge_task_layout);
        rechargeTaskTitleTv = view.findViewById(R.id.recharge_task_title_tv);
        rechargeTaskRewardIcon = view.findViewById(R.id.recharge_reward_icon);
        rechargeTaskRewardTv = view.findViewById(R.id.recharge_reward_tv);
        rechargeTaskDoneIcon = view.findViewById(R.id.recharge_task_done_icon);

        logoutTxtInfo = view.findViewById(R.id.logout_txt_info);
        tvAcceptAwardRedDot = view.findViewById(R.id.tv_accept_award_red_dot);
        shopIcon = view.findViewById(R.id.task_shop_icon);

        ivStarTextBackground = view.findViewById(R.id.iv_star_text_background);
        ivRechargeTextBackground = view.findViewById(R.id.iv_recharge_text_background);

        ClickedListener clickedListener = new ClickedListener();

        // Listeners are set only when all five views exist; if any one is missing, none of them
        // respond to clicks.
        if (!(null == taskIconLayout || null == taskLayout || null == starTaskLayout || null == rechargeTaskLayout || null == shopIcon)) {
            taskIconLayout.setOnClickListener(clickedListener);
            taskLayout.setOnClickListener(clickedListener);
            starTaskLayout.setOnClickListener(clickedListener);
            rechargeTaskLayout.setOnClickListener(clickedListener);

            shopIcon.setOnClickListener(clickedListener);
        }


        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // Looper thread such as the main thread.
        handler = new Handler();
        // Moves a row from its place up by its own full height (toY -1 relative to self), so each
        // row slides out upward over the 500 ms set below.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);

        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Clearing the finished animation snaps both rows back to their places before they
                // are rebound with new content.
                if (!(null == starTaskLayout || null == rechargeTaskLayout)) {
                    starTaskLayout.clearAnimation();
                    rechargeTaskLayout.clearAnimation();
                }
                // task has already incremented count, so the upper row gets entry count % size and
                // the lower row the next one; with four entries and count 3, the rows show indexes
                // 3 and 0.
                if (translateDatas.size() > 1) {
                    setTaskLayout1(translateDatas.get(count % translateDatas.size()));
                    setTaskLayout2(translateDatas.get((count + 1) % translateDatas.size()));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A stored red-dot flag shows the dot at once for a logged-out user; the flag is cleared
        // when a logged-out user taps a task view or when login succeeds.
        if (!LoginUtil.isLogined() && CommonPref.instance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
            showAcceptAwardReddot();
        }

        if (!LoginUtil.isLogined() ) {

            // A stored diamond count is shown only once: it is read, reset to 0 and formatted into
            // the prompt, so the next construction falls back to the fixed prompt.
            if(CommonPref.instance().getInt("MeFragment_TaskProgress_DiamondCount_Tag", 0) != 0){
                int count = CommonPref.instance().getInt("MeFragment_TaskProgress_DiamondCount_Tag", 0);
                CommonPref.instance().putInt("MeFragment_TaskProgress_DiamondCount_Tag", 0);
                String tips = String.format("您有%d碎钻领取，登录领取", count);
                ((TextView) logoutTxtInfo).setText(tips);
            }else {
                ((TextView) logoutTxtInfo).setText("做任务赢碎钻，换丰厚奖品！");
            }

        }

        // needShowRedDot is a one-shot static: the first instance built while logged in after it
        // is set shows the dot and clears the flag.
        if (LoginUtil.isLogined() && needShowRedDot) {
            needShowRedDot = false;
            showAcceptAwardReddot();
        }

        // The reward list is queried only when the dot is INVISIBLE (not GONE) and the user is
        // logged in.
        if (tvAcceptAwardRedDot.getVisibility() == View.INVISIBLE && LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskRewardList();
        }
    }

    /**
     * Creates or updates the entry with id 2048 and sort level 2. The title shows completed/total,
     * finish is 1 when they match, and progress is value / (upgradeValue + value) as a percent in
     * float arithmetic: value 30 and upgradeValue 70 give 30.
     */
    private void setComsumeTaskInfo() {

        if (comsumeTaskInfo == null) return;

        TranslateData translateData = getTranslateDataByLevel(2048);
        if (translateData == null) {
            translateData = new TranslateData();
            translateData.id = 2048;
            translateData.taskLevel = 2;
            translateData.clickTag = "toComsumeTaskCenter";
            translateData.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(translateData);
        }

        String taskTitleFormat = "月度壕友成就(%d/%d)";
        translateData.title = String.format(taskTitleFormat, comsumeTaskInfo.completeCount, comsumeTaskInfo.taskCount);
        translateData.finish = comsumeTaskInfo.taskCount == comsumeTaskInfo.completeCount ? 1 : 0;
        translateData.progerss = (int) (comsumeTaskInfo.value / ((1f) * (comsumeTaskInfo.upgradeValue + comsumeTaskInfo.value)) * 100);
        translateData.rewardtv = "";

        // Picks the medal for the next level while tasks remain and the last level once all are
        // done: 2 of 5 completed gives index 3, 5 of 5 gives 5, and 0 of 5 gives 1.
        int level = comsumeTaskInfo.completeCount;
        if (level == 0 || comsumeTaskInfo.taskCount != comsumeTaskInfo.completeCount) {
            level++;
        } else {
            level = comsumeTaskInfo.taskCount;
        }
        translateData.medalIcon = TaskCommon.ComsumeTaskIconResIds[level];
    }

    /**
     * Same scheme as setComsumeTaskInfo for id 1024, with sort level 3, the combo medal table and
     * the same medal-index rule.
     */
    private void setComboTaskInfo() {

        if (comboTaskInfo == null) return;

        TranslateData translateData = getTranslateDataByLevel(1024);
        if (translateData == null) {
            translateData = new TranslateData();
            translateData.id = 1024;
            translateData.taskLevel = 3;
            translateData.clickTag = "toComboTaskCenter";
            translateData.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(translateData);
        }

        // 飞机任务

        String taskTitleFormat = "刷飞机才是土豪(%d/%d)";
        translateData.title = String.format(taskTitleFormat, comboTaskInfo.completeCount, comboTaskInfo.taskCount);
        translateData.finish = comboTaskInfo.taskCount == comboTaskInfo.completeCount ? 1 : 0;
        translateData.progerss = (int) (comboTaskInfo.value / ((1f) * (comboTaskInfo.upgradeValue + comboTaskInfo.value)) * 100);
        translateData.rewardtv = "";

        int level = comboTaskInfo.completeCount;
        if (level == 0 || comboTaskInfo.taskCount != comboTaskInfo.completeCount) {
            level++;
        } else {
            level = comboTaskInfo.taskCount;
        }
        translateData.medalIcon = TaskCommon.ComboTaskBigMedalResId[level];
    }

    /**
     * Requires a non-null awardCount and shows its last element as the reward text. Below 8
     * completed levels the reward text is always set. From 8 on it is set only when ispromote is
     * 3; otherwise the text is emptied and medalIcon keeps whatever value the entry already had.
     */
    private void setStarTaskInfo() {

        if (cavalierInfo == null || null == cavalierInfo.awardCount) return;

        TranslateData translateData = getTranslateDataByLevel(256);
        if (translateData == null) {
            translateData = new TranslateData();
            translateData.id = 256;
            translateData.taskLevel = 4;
            translateData.title = "打赏任务";
            translateData.clickTag = "toStarTaskCenter";
            translateData.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(translateData);
        }

        translateData.finish = cavalierInfo.taskCount == cavalierInfo.completeCount ? 1 : 0;
        translateData.progerss = (int) (cavalierInfo.value / ((1f) * (cavalierInfo.upgradeValue + cavalierInfo.value)) * 100);
        if (cavalierInfo.completeCount >= 8) {
            if (cavalierInfo.ispromote == 3) {
                translateData.medalIcon = R.drawable.me_week_task_reward_icon;
                translateData.rewardtv = "x" + String.valueOf(cavalierInfo.awardCount[cavalierInfo.awardCount.length - 1]);
            } else {
                translateData.rewardtv = "";
            }
        } else {
            translateData.medalIcon = R.drawable.me_week_task_reward_icon;
            translateData.rewardtv = "x" + String.valueOf(cavalierInfo.awardCount[cavalierInfo.awardCount.length - 1]);
        }
    }

    /**
     * Mirrors setStarTaskInfo for id 512 with sort level 5, but the cut-off is 3: completeCount 2
     * always sets the reward text, while completeCount 3 sets it only when ispromote is 3.
     */
    private void setRechargeTaskInfo() {

        if (rechargeTaskInfo == null || null == rechargeTaskInfo.awardCount) return;

        TranslateData translateData = getTranslateDataByLevel(512);
        if (translateData == null) {
            translateData = new TranslateData();
            translateData.id = 512;
            translateData.taskLevel = 5;
            translateData.title = "累充任务";
            translateData.clickTag = "toRechargeTaskCenter";
            translateData.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(translateData);
        }

        translateData.finish = rechargeTaskInfo.taskCount == rechargeTaskInfo.completeCount ? 1 : 0;
        translateData.progerss = (int) (rechargeTaskInfo.value / ((1f) * (rechargeTaskInfo.upgradeValue + rechargeTaskInfo.value)) * 100);
        if (rechargeTaskInfo.completeCount < 3) {
            translateData.medalIcon = R.drawable.me_week_task_reward_icon;
            translateData.rewardtv = "x" + String.valueOf(rechargeTaskInfo.awardCount[rechargeTaskInfo.awardCount.length - 1]);
        } else {
            if (rechargeTaskInfo.ispromote == 3) {
                translateData.medalIcon = R.drawable.me_week_task_reward_icon;
                translateData.rewardtv = "x" + String.valueOf(rechargeTaskInfo.awardCount[rechargeTaskInfo.awardCount.length - 1]);
            } else {
                translateData.rewardtv = "";
            }
        }
    }

    /**
     * Entry id 2, sort level 1; its own done and medal icons are set once at creation. Progress is
     * the share of completed tasks rather than value-based: 3 of 5 gives 60, and 0 completed gives
     * 0 without dividing.
     */
    private void setWeekTaskInfo() {

        if (weekTaskInfo == null || null == weekTaskInfo.awardCount) return;

        TranslateData translateData = getTranslateDataByLevel(2);
        if (translateData == null) {
            translateData = new TranslateData();
            translateData.id = 2;
            translateData.taskLevel = 1;
            translateData.finishIcon = R.drawable.me_week_task_done;
            translateData.medalIcon = R.drawable.me_week_task_reward_icon;
            translateData.clickTag = "toWeekTaskCenter";
            translateDatas.add(translateData);
        }

        String taskTitleFormat = "日常任务(%d/%d)";
        translateData.title = String.format(taskTitleFormat, weekTaskInfo.completeCount, weekTaskInfo.taskCount);
        translateData.finish = weekTaskInfo.taskCount == weekTaskInfo.completeCount ? 1 : 0;
        translateData.progerss = (int) (weekTaskInfo.completeCount > 0 ? ((1f) * (weekTaskInfo.completeCount)) / ((1f) * weekTaskInfo.taskCount) * 100 : 0);
        translateData.rewardtv = "x" + String.valueOf(weekTaskInfo.awardCount[weekTaskInfo.awardCount.length - 1]);
    }

    /**
     * Entry id 1 with the lowest sort level, 0, so it leads among unfinished entries; progress and
     * reward text follow setWeekTaskInfo, but the title is fixed.
     */
    private void setNewUserTaskInfo() {

        if (newUserTaskInfo == null || null == newUserTaskInfo.awardCount) return;

        TranslateData translateData = getTranslateDataByLevel(1);
        if (translateData == null) {
            translateData = new TranslateData();
            translateData.id = 1;
            translateData.taskLevel = 0;
            translateData.title = "新手任务";
            translateData.finishIcon = R.drawable.me_week_task_done;
            translateData.medalIcon = R.drawable.me_week_task_reward_icon;
            translateData.clickTag = "toNewUserTaskCenter";
            translateDatas.add(translateData);
        }

        translateData.finish = newUserTaskInfo.taskCount == newUserTaskInfo.completeCount ? 1 : 0;
        translateData.progerss = (int) (newUserTaskInfo.completeCount > 0 ? ((1f) * (newUserTaskInfo.completeCount)) / ((1f) * newUserTaskInfo.taskCount) * 100 : 0);
        translateData.rewardtv = "x" + String.valueOf(newUserTaskInfo.awardCount[newUserTaskInfo.awardCount.length - 1]);
    }

    private void setCommonTaskInfo(TaskProgressInfo info) {

    }

    /**
     * Called after each non-empty task list. The first call after construction or logout swaps the
     * prompt for the rows, sorts the entries and binds the first two. Later calls keep the order,
     * so newly added entries stay at the end, and only attempt a restart, which does nothing while
     * the carousel is already running.
     */
    private void setCommon() {
        if (!hasFistSet) {
            translateAble = true;

            logoutTxtInfo.setVisibility(View.INVISIBLE);

            starTaskLayout.setVisibility(View.VISIBLE);
            rechargeTaskLayout.setVisibility(View.VISIBLE);

            hasFistSet = true;
            sortTranslate();
            // With a single entry nothing is bound here, and reStartTaskTranslate also refuses to
            // start, so the rows stay unbound.
            if (translateDatas.size() > 1) {
                setTaskLayout1(translateDatas.get(0));
                setTaskLayout2(translateDatas.get(1));
            }
        }
        reStartTaskTranslate();
    }

    /**
     * Binds an entry to the upper row. Reward text and its background show only for a non-empty
     * rewardtv. A finished entry overrides that by hiding them, dimming the medal to 30% alpha and
     * showing finishIcon. The tag set here is what ClickedListener reads.
     */
    public void setTaskLayout1(TranslateData translateData) {
        if (!(null == starTaskTitleTv || null == starTaskRewardIcon || null == starTaskLayout || null == starTaskRewardTv || null == starTaskDoneIcon)) {
            starTaskTitleTv.setText(translateData.title);
            starTaskRewardIcon.setBackgroundResource(translateData.medalIcon);
            starTaskLayout.setTag(translateData.clickTag);
            if (!StringUtils.isNullOrEmpty(translateData.rewardtv)) {
                starTaskRewardTv.setVisibility(View.VISIBLE);
                starTaskRewardTv.setText(translateData.rewardtv);
                ivStarTextBackground.setVisibility(View.VISIBLE);
            } else {
                starTaskRewardTv.setVisibility(View.INVISIBLE);
                ivStarTextBackground.setVisibility(View.GONE);
            }
            if (translateData.finish == 1) {
                starTaskRewardIcon.setAlpha(0.3f);
                starTaskDoneIcon.setVisibility(View.VISIBLE);
                starTaskDoneIcon.setBackgroundResource(translateData.finishIcon);
                starTaskRewardTv.setVisibility(View.INVISIBLE);
                ivStarTextBackground.setVisibility(View.GONE);
            } else {
                starTaskRewardIcon.setAlpha(1f);
                starTaskDoneIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same binding as setTaskLayout1, applied to the lower row's views.
     */
    public void setTaskLayout2(TranslateData translateData) {
        if (!(null == rechargeTaskTitleTv || null == rechargeTaskRewardIcon || null == rechargeTaskLayout || null == rechargeTaskRewardTv || null == rechargeTaskDoneIcon)) {
            rechargeTaskTitleTv.setText(translateData.title);
            rechargeTaskRewardIcon.setBackgroundResource(translateData.medalIcon);
            rechargeTaskLayout.setTag(translateData.clickTag);
            if (!StringUtils.isNullOrEmpty(translateData.rewardtv)) {
                rechargeTaskRewardTv.setVisibility(View.VISIBLE);
                rechargeTaskRewardTv.setText(translateData.rewardtv);
                ivRechargeTextBackground.setVisibility(View.VISIBLE);
            } else {
                rechargeTaskRewardTv.setVisibility(View.INVISIBLE);
                ivRechargeTextBackground.setVisibility(View.GONE);
            }
            if (translateData.finish == 1) {
                rechargeTaskRewardIcon.setAlpha(0.3f);
                rechargeTaskDoneIcon.setVisibility(View.VISIBLE);
                rechargeTaskDoneIcon.setBackgroundResource(translateData.finishIcon);
                rechargeTaskRewardTv.setVisibility(View.INVISIBLE);
                ivRechargeTextBackground.setVisibility(View.GONE);
            } else {
                rechargeTaskRewardIcon.setAlpha(1f);
                rechargeTaskDoneIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Counts carousel ticks since the last logout; only its value modulo the entry count matters
     * when rows are rebound.
     */
    public int count;
    /**
     * One carousel tick: it bumps count, starts the slide on both rows and schedules itself again
     * 4500 ms later, so each pair rests about 4 s and slides for 0.5 s. removeCallbacks first
     * keeps at most one tick pending.
     */
    Runnable task = new Runnable() {
        @Override
        public void run() {
            count++;
            handler.removeCallbacks(task);
            starTaskLayout.startAnimation(translateAnimation);
            rechargeTaskLayout.startAnimation(translateAnimation);
            handler.postDelayed(task, 4500);
        }
    };

    /**
     * Wobbles the task icon in an endless loop. Each pass waits 3000 ms, then rotates 0, -10, 0,
     * -5, 0 degrees over 800 ms. Its end listener calls this method again, which builds a fresh
     * AnimatorSet. The old set loses its listeners before being cancelled so the cancel does not
     * start another loop.
     */
    public void playTaskIconEffect() {

        if (taskIcon == null) return;
        effectIsRunning = true;
        if (null != animatorSet) {
            animatorSet.removeAllListeners();
            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        }

        animatorSet = new AnimatorSet();
        // Resets rotation so a pass that was cut off mid-swing starts level.
        taskIcon.setRotation(0);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(taskIcon, "rotation",
                0f, -10f, 0f, -5f, 0f);
        animator1.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playTaskIconEffect();
            }
        });
        animatorSet.setStartDelay(3000);
        animatorSet.play(animator1);
        animatorSet.start();

    }

    /**
     * Acts only if a wobble was started; it removes listeners before cancelling for the same
     * reason as in playTaskIconEffect, then levels the icon.
     */
    public void endTaskIconEffect() {

        if (effectIsRunning) {
            effectIsRunning = false;
            if (null != animatorSet) {
                animatorSet.removeAllListeners();
                if (animatorSet.isStarted()) {
                    animatorSet.cancel();
                }
            }
            if (taskIcon != null) {
                taskIcon.setRotation(0);
            }
        }
    }

    /**
     * Sends its statistic on every call, even when the dot is already visible.
     */
    private void showAcceptAwardReddot() {
        if (tvAcceptAwardRedDot != null) {
            //红点显示发送pv统计
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(), "50208", "0007");
            tvAcceptAwardRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE, the state initView checks before querying the reward list; logout hides the
     * dot with GONE instead.
     */
    public void hideAcceptAwardRedDot() {
        if (tvAcceptAwardRedDot != null) {
            tvAcceptAwardRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Schedules the first tick 4500 ms out only when all of these hold: a handler exists, there
     * are at least two entries, no chain is running, the page is shown, and data has arrived since
     * login. If any fails, the carousel stays stopped until a later call.
     */
    private void reStartTaskTranslate() {
        if (null != handler && translateDatas.size() > 1 && !translateIsRunning && isPageOnShow && translateAble) {
            translateIsRunning = true;
            handler.removeCallbacks(task);
            handler.postDelayed(task, 4500);
        }
    }

    /**
     * Clears any slide in progress and drops pending ticks; count is kept, so a restart continues
     * from the same position.
     */
    private void stopTaskTranslate() {
        translateIsRunning = false;
        starTaskLayout.clearAnimation();
        rechargeTaskLayout.clearAnimation();
        if (null != handler) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Searches by id (the taskType), not by taskLevel, and returns the first match or null, so
     * each task type gets at most one entry.
     */
    private TranslateData getTranslateDataByLevel(int level) {
        for (TranslateData translateData : translateDatas) {
            if (null != translateData && translateData.id == level) {
                return translateData;
            }
        }
        return null;
    }

    /**
     * One instance serves the task icon, task area, both rows and shop icon, which it tells apart
     * by comparing the clicked view.
     */
    class ClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Does nothing once onDisponse has cleared context, or when the navigation API is
            // unavailable.
            if (null == CoreApiManager.getInstance().getApi(NavigationUtilApi.class) || null == context) {
                return;
            }

            // 如果是任务商店的入口的话,则跳转到任务商店的页面
            if (v == shopIcon) {
                if (LoginUtil.isLogined()) {
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(), "50208", "0014");

                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                        .toJSSupportedWebView(context, EntIdentity.TASK_SHOP_URL, "钻石商店");
                } else {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(context);
                }
                return;
            }
            // Task-icon clicks are flagged so the &ver=2 tag check below is skipped for them.
            boolean isTaskIconClick = false;
            if (v == taskIconLayout) {
                isTaskIconClick = true;
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(), "50208",
                        tvAcceptAwardRedDot.getVisibility() == View.VISIBLE ? "0008" : "0013");
            }

            if (LoginUtil.isLogined()) {
                hideAcceptAwardRedDot();
                // The task page URL carries the current top mic id, the channel's top and sub ids
                // and the uid, and the date string from ICavalierCore is appended after it.
                String takAppendUrl = EntIdentity.appendUrlParams(EntIdentity.WebEntry.task_list_web,
                        ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                        LoginUtil.getUid());

                takAppendUrl = takAppendUrl + "&dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr();

                // &ver=2 is added when the row tag is one of the five value-based task tags; week
                // and new-user tags get no suffix. Any view other than the upper row, including
                // the task area, reads the lower row's tag.
                if(!(null == starTaskLayout || null == rechargeTaskLayout)&&(!isTaskIconClick)){
                    Object tag = (v == starTaskLayout ? starTaskLayout.getTag() : rechargeTaskLayout.getTag());
                    if ("toStarTaskCenter".equals(tag) || "toRechargeTaskCenter".equals(tag)||"toComboTaskCenter".equals(tag)||
                            "toComsumeTaskCenter".equals(tag)||"toNobleTaskCenter".equals(tag)){
                        takAppendUrl += "&ver=2";
                    }
                }


                CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                    .toJSSupportedWebView(context, takAppendUrl, "任务");
            } else {
                // Logged out: clears the stored red-dot flag if it is set, opens login, and
                // records that the login started here.
                if (CommonPref.instance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {

                    CommonPref.instance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false);
                    hideAcceptAwardRedDot();
                }
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLogin(context, true, false);
                mToLoginFlag = 1; // 标记是从任务入口进入的登录界面。
                //发送登陆进入事件统计
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(), "51028", "0022");
            }

            // Row statistics are sent after the navigation above, whether or not the user is
            // logged in; the tag selects the per-task event, and a shared event carries itemIndex.
            if (v == starTaskLayout || v == rechargeTaskLayout) {
                Object tag = (v == starTaskLayout ? starTaskLayout.getTag() : rechargeTaskLayout.getTag());
                if ("toStarTaskCenter".equals(tag)) {
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(),  "50208", "0011");
                } else if ("toRechargeTaskCenter".equals(tag)) {
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(),  "50208", "0012");
                } else if ("toWeekTaskCenter".equals(tag)) {
                    //日常任务点击
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(),  "50208", "0009");
                } else if ("toNewUserTaskCenter".equals(tag)) {
                    //新手任务点击
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(),  "50208", "0010");
                }

                Property property = new Property();
                property.putString("key1", "task");
                property.putString("key2", String.valueOf(itemIndex));
                //任务点击统计
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(),  "50201", "0015", property);

            }
        }
    }

    /**
     * Puts unfinished entries (finish 0) before finished ones (finish 1), then orders by taskLevel
     * ascending: week (level 1, unfinished), recharge (5, unfinished) and star (4, finished) sort
     * to week, recharge, star.
     */
    private void sortTranslate() {
        if (translateDatas.size() > 1) {
            Collections.sort(translateDatas, new Comparator<TranslateData>() {
                @Override
                public int compare(TranslateData lhs, TranslateData rhs) {
                    if (lhs.finish == rhs.finish) {
                        if (lhs.taskLevel < rhs.taskLevel) {
                            return -1;
                        } else if (lhs.taskLevel == rhs.taskLevel) {
                            return 0;
                        }
                        return 1;
                    }
                    return (int) (lhs.finish - rhs.finish);
                }
            });
        }
    }

    /**
     * Routes each record by taskType to its setter, which stores the record and creates or updates
     * its entry; unmatched types are skipped, and a null or empty list changes nothing.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTaskProgress(ICavalierClient_onTaskProgress_EventArgs args) {

        int result = args.mResult;
        List<TaskProgressInfo> taskList = args.mTaskList;

        if (taskList != null && taskList.size() > 0) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("RechargeTaskProgressController", "wwd taskList progress has data!");
            }
            // A repeated type later in the list overwrites the earlier record and updates the same
            // entry.
            for (TaskProgressInfo taskInfo : taskList) {
                if (taskInfo.taskType == 2) {
                    weekTaskInfo = taskInfo;
                    setWeekTaskInfo();
                } else if (taskInfo.taskType == 512) {
                    rechargeTaskInfo = taskInfo;
                    setRechargeTaskInfo();
                } else if (taskInfo.taskType == 256) {
                    cavalierInfo = taskInfo;
                    setStarTaskInfo();
                } else if (taskInfo.taskType == 1) {
                    newUserTaskInfo = taskInfo;
                    setNewUserTaskInfo();
                } else if (taskInfo.taskType == 1024) {
                    comboTaskInfo = taskInfo;
                    setComboTaskInfo();
                }else if (taskInfo.taskType == 2048){
                    comsumeTaskInfo = taskInfo;
                    setComsumeTaskInfo();
                }
            }
            setCommon();
        }
    }

    /**
     * 监听任务领取的奖励红点
     */
    @BusEvent(sync = true)
    public void redDotTaskReward(ICavalierClient_redDotTaskReward_EventArgs args) {
        // A positive count shows the dot and sends its statistic; zero or a negative count hides
        // it.
        int awardCount = args.getAwardCount();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("RechargeTaskProgressController", "wwd redDotTaskReward awardCount = " + awardCount);
        }
        if (awardCount > 0) {
            showAcceptAwardReddot();
        } else {
            hideAcceptAwardRedDot();
        }
    }

    /**
     * Clears the stored logged-out red-dot flag and hides the dot; the login statistic is sent
     * only when mToLoginFlag shows the login began from a click here.
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs arg) {
        arg.getUid();
        //清除任务accept award tag
        if (CommonPref.instance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
            CommonPref.instance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false);
            hideAcceptAwardRedDot();
        }
        if (mToLoginFlag == 1) { // 标记是从任务入口进入的登录界面。
            mToLoginFlag = 0; // 避免影响后续的登录事件，重置标记。
            //发送登录成功事件统计
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic (LoginUtil.getUid(), "51028", "0023");
        }
    }

    /**
     * Failure and cancel only reset mToLoginFlag, so a later unrelated login success sends no
     * statistic.
     */
    @BusEvent(sync = true)
    public void onLoginFail(IAuthClient_onLoginFail_EventArgs arg) {
        arg.getErr();
        arg.getThirdType();
        mToLoginFlag = 0; // 避免影响后续的登录事件，重置标记。
    }

    @BusEvent(sync = true)
    public void onLoginCancel(IAuthClient_onLoginCancel_EventArgs arg) {
        mToLoginFlag = 0; // 避免影响后续的登录事件，重置标记。
    }

    /**
     * One carousel entry: id is the taskType, taskLevel is the sort rank, finish is 1 when all
     * tasks are done, clickTag is copied to the row tag for clicks, and progerss holds a percent.
     */
    private static class TranslateData {
        public int id;
        public String title;
        public int progerss;
        public int medalIcon;
        public int finish;
        public int finishIcon;
        public int taskLevel;
        public String rewardtv;
        public String clickTag;

        @Override
        public String toString() {
            return "TranslateData{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", progerss=" + progerss +
                ", medalIcon=" + medalIcon +
                ", finish=" + finish +
                ", finishIcon=" + finishIcon +
                ", taskLevel=" + taskLevel +
                ", rewardtv='" + rewardtv + '\'' +
                ", clickTag='" + clickTag + '\'' +
                '}';
        }
    }

    private EventBinder mRechargeTaskProgressControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mRechargeTaskProgressControllerSniperEventBinder == null) {
            mRechargeTaskProgressControllerSniperEventBinder = new RechargeTaskProgressController$$EventBinder();
        }
        mRechargeTaskProgressControllerSniperEventBinder.bindEvent(this);

    }

    /**
     * Does nothing if onEventBind was never called.
     */
    @Override
    public void onEventUnBind() {

        if (mRechargeTaskProgressControllerSniperEventBinder != null) {
            mRechargeTaskProgressControllerSniperEventBinder.unBindEvent();
        }

    }
}
