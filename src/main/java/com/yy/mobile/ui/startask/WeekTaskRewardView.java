/*
 * Shows task-reward prompts over a live-channel layout. One is a star-and-circle burst, drawn near
 * a fixed point close to the bottom-left corner. The other is a tips banner driven by
 * TaskEffectController. Call init first: it records the activity and host layout, and every show
 * method returns early without them. Bus handlers track the gift panel, chat input, subscribe and
 * follow results, and revenue-module visibility. They defer the burst while chat input is open,
 * cancel running animations, or clear the public guide flags. When a prompt finishes or is
 * cancelled, an onTaskRewardAnimationEnd event is posted. onDestroy unregisters, resets the static
 * flags and strips listeners.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowRevenueModule_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 娱乐频道主播任务view及任务开黑事件处理
 */
public class WeekTaskRewardView implements EventCompat {

    private static final String TAG = "WeekTaskRewardView";

    /**
     * Set built by the latest showWeekRewardTips call; each play replaces it, and the cancel paths
     * only act while it is running.
     */
    private AnimatorSet weekRewardSet;
    /**
     * Kept as fields, unlike the other animators, so destroyView can strip the listeners added in
     * showWeekRewardTips.
     */
    private ObjectAnimator weekCircleScaleY;
    private ObjectAnimator weekCircleAlpha;

    /**
     * Guide views built by initGuidView; if any one of the three is null, all three are rebuilt
     * together.
     */
    private RelativeLayout guidLayout;
    private TextView guidText;
    private ImageView guidCircle;

    /** 横屏时更多按钮的位置 */
    private static int moreLandLeft = 0;
    private static int moreLandBottom = 0;
    /** 竖屏时更多按钮的位置 */
    private static int moreLeft = 0;
    private static int moreBottom = 0;
    /**
     * Pixel sizes worked out once from 18dp and 80dp. Being static, they are shared by every
     * instance in the process.
     */
    private static int starWidth = 0;
    private static int circleWidth = 0;
    /**
     * Removed from the gift panel by destryoGiftView, and only while isGiftCircleShow is true.
     */
    private ImageView giftCircleImage;

    /** 是否有关注提示 */
    public boolean isAttentionGuidShow = false;
    /** 是否有预约提示 */
    public boolean isSignGuidShow = false;
    /** 是否有发言提示 */
    public boolean isSendMsgGuidShow = false;
    /** 是否有礼物提示(只是引导) */
    public boolean isGiftGuidShow = false;
    /** 是否有礼包引导提示 */
    public boolean isGiftPackGuidShow = false;

    /** 暂存可根据任务》进度引导做任务 */
    public static boolean shouldGiftNewGuidShow = false;
    public static boolean shouldAnchorNewGuidShow = false;

    /** 当前是否横屏 */
    private boolean isLandscape;

    /**
     * Host layout that the star, circle and guide views are added to; it stays null until init
     * runs.
     */
    private RelativeLayout rootView;

    public FragmentActivity mContext;
    public ImageView starImage;
    public ImageView circleImage;
    /**
     * Created lazily by initNewRewardTips and reused for every later tip.
     */
    private TaskEffectController newRewardTips;

    /**
     * Set when a burst is requested while chat input is open, so that onChatInputSwitch can replay
     * it once the input closes.
     */
    private boolean showWeakRewardOnInputHide = false;
    private boolean showGuidsOnWindwoClose = false;

    private boolean isGiftCircleShow = false;
    /**
     * Mirrors the last onChatInputSwitch value; while true, showWeekRewardTips only defers.
     */
    private boolean isChatInputShow = false;

    @Override
    public void onEventBind() {
        // The binder is created once, so repeated bind calls reuse the same instance.
        if (mWeekTaskRewardViewSniperEventBinder == null) {
            mWeekTaskRewardViewSniperEventBinder = new WeekTaskRewardView$$EventBinder();
        }
        mWeekTaskRewardViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mWeekTaskRewardViewSniperEventBinder != null) {
            mWeekTaskRewardViewSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mWeekTaskRewardViewSniperEventBinder;

    public void init(Component component, RelativeLayout relativeLayout) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onEntertaimentTemplateInit");
        }
        // Registers with the core manager; onDestroy undoes this with removeClient.
        ICoreManagerBase.addClient(this);
        // mContext and rootView must be set before initNewRewardTips, because the controller's
        // constructor receives both.
        mContext = component.getActivity();
        rootView = relativeLayout;
        // A value of 2 is Configuration.ORIENTATION_LANDSCAPE.
        isLandscape = mContext.getResources().getConfiguration().orientation == 2;
        initNewRewardTips();
        newRewardTips.initUseByInChannel();
    }

    public void onOrientationChanges(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (checkActivityValid()) {
            // Everything running is stopped, because positions are chosen by orientation only when
            // a prompt starts.
            stopAnimation();
        }
    }

    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        // These flags are static and outlive the instance, so they are cleared here to keep them
        // from leaking into the next channel.
        shouldGiftNewGuidShow = false;
        shouldAnchorNewGuidShow = false;
        destroyView();
    }

    public void clickMoreButtonPlayAnimation() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "clickMoreButtonPlayAnimation");
        }
        if (!checkActivityValid() || null == rootView) {
            return;
        }
        // The first branch forwards the tap to a running tips banner, and the second cuts a
        // running burst short. Each reports its own statistic code.
        if ((null != newRewardTips) && newRewardTips.isPlaying()) {
            newRewardTips.clickMoreButtonPlayAnimation();
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                    "51028", "0003");
        }

        // Both images are hidden here directly rather than left to the animators' end listeners.
        if ((null != weekRewardSet) && weekRewardSet.isRunning()) {
            weekRewardSet.cancel();
            if (null != starImage) {
                starImage.setVisibility(View.INVISIBLE);
            }
            if (null != circleImage) {
                circleImage.setVisibility(View.INVISIBLE);
            }

            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                    "51028", "0004");
        }
    }

    /** 播放周任务奖励动画 */
    public void showWeekRewardTips() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "showWeekRewardTips");
        }
        if (!checkActivityValid() || null == rootView) {
            return;
        }
        if (isChatInputShow) {// 键盘弹出时，需要延时显示提示
            showWeakRewardOnInputHide = true;
            return;
        }
        // A banner already playing takes priority, so the burst is skipped rather than queued.
        if ((null != newRewardTips) && newRewardTips.isPlaying()) {
            return;
        }
        // The star and circle are created on the first call and reused after that.
        initWeekRewardView();
        circleImage.setVisibility(View.VISIBLE);
        starImage.setVisibility(View.VISIBLE);
        if (isLandscape) {
            // 屏幕横屏时
            if ((moreLandLeft == 0) || (moreLandBottom == 0)) {
                // Falls back to 26dp from the left and bottom edges when no position has been
                // stored; the same value is used for both axes.
                moreLandLeft = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 26);
                moreLandBottom = moreLandLeft;
            }
        } else {
            if ((moreLeft == 0) || (moreBottom == 0)) {
                moreLeft = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 26);
                moreBottom = moreLeft;
            }
        }
        // Margins centre the star on the stored point. For example, 26dp minus half of 18dp gives
        // a margin of 17dp on each side.
        if (starImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams starLayout = (RelativeLayout.LayoutParams) starImage.getLayoutParams();
            // -1 is RelativeLayout.TRUE, which pins the view to the parent's bottom.
            starLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            if (isLandscape) {
                starLayout.bottomMargin = moreLandBottom - starWidth / 2;
                starLayout.leftMargin = moreLandLeft - starWidth / 2;
            } else {
                starLayout.bottomMargin = moreBottom - starWidth / 2;
                starLayout.leftMargin = moreLeft - starWidth / 2;
            }
            starImage.requestLayout();
        }

        // The same centring is applied to the circle. 26dp minus half of 80dp gives a margin of
        // -14dp, so the circle overhangs the edges around the same centre.
        if (circleImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams cireleLayout = (RelativeLayout.LayoutParams) circleImage.getLayoutParams();
            cireleLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            if (isLandscape) {
                cireleLayout.bottomMargin = moreLandBottom - circleWidth / 2;
                cireleLayout.leftMargin = moreLandLeft - circleWidth / 2;
            } else {
                cireleLayout.bottomMargin = moreBottom - circleWidth / 2;
                cireleLayout.leftMargin = moreLeft - circleWidth / 2;
            }
            circleImage.requestLayout();
        }
        // Opening phase, starting at 0ms: the star fades in with the animator's default duration,
        // and its scale grows from 1x to 2.5x over 200ms.
        ObjectAnimator starAlpha = ObjectAnimator.ofFloat(starImage, "alpha", 0f, 1f);
        ObjectAnimator starScaleX = ObjectAnimator.ofFloat(starImage, "scaleX", 1f, 2.5f);
        starScaleX.setDuration(200);
        ObjectAnimator starScaleY = ObjectAnimator.ofFloat(starImage, "scaleY", 1f, 2.5f);
        starScaleY.setDuration(200);

        ObjectAnimator starScaleX1 = ObjectAnimator.ofFloat(starImage, "scaleX", 2.5f, 1f);
        starScaleX1.setDuration(200);
        ObjectAnimator starScaleY1 = ObjectAnimator.ofFloat(starImage, "scaleY", 2.5f, 1f);
        starScaleY1.setDuration(200);

        // The star shifts right and up by three quarters of its width, using integer math. For
        // example, 54px gives 54*3/4 = 40px.
        ObjectAnimator starTransLationX = ObjectAnimator.ofFloat(starImage, "translationX", 0, starWidth * 3 / 4);
        starTransLationX.setDuration(200);
        ObjectAnimator starTransLationY = ObjectAnimator.ofFloat(starImage, "translationY", 0, -starWidth * 3 / 4);
        starTransLationY.setDuration(200);

        ObjectAnimator circleScaleX = ObjectAnimator.ofFloat(circleImage, "scaleX", 0.2f, 1.1f);
        circleScaleX.setDuration(700);
        weekCircleScaleY = ObjectAnimator.ofFloat(circleImage, "scaleY", 0.2f, 1.1f);
        weekCircleScaleY.setDuration(700);
        // The ring expands from 0.2x to 1.1x over 700ms and is hidden as soon as it ends, well
        // before the star fades.
        weekCircleScaleY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!checkActivityValid()) {
                    return;
                }
                if (null != circleImage) {
                    circleImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Despite its name, this animator fades the star, not the circle. Its end listener is
        // where a finished burst is reported.
        weekCircleAlpha = ObjectAnimator.ofFloat(starImage, "alpha", 1f, 0f);
        weekCircleAlpha.setDuration(600);
        weekCircleAlpha.setStartDelay(100);
        weekCircleAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!checkActivityValid()) {
                    return;
                }
                if ((null != starImage) && (null != circleImage)) {
                    starImage.setVisibility(View.INVISIBLE);
                    circleImage.setVisibility(View.INVISIBLE);
                    // Posted only on natural completion here; the cancel paths post it themselves.
                    RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
                }
            }
        });

        weekRewardSet = new AnimatorSet();
        // Everything in this group starts together at 0ms.
        weekRewardSet.play(starAlpha).with(circleScaleX).with(weekCircleScaleY).with(starScaleY).with(starScaleX);
        // Waits both for starScaleX and for a 200ms delay, so the shrink-back and shift run from
        // about 200ms to 400ms.
        weekRewardSet.play(starScaleX1).with(starScaleY1).with(starTransLationX).with(starTransLationY)
                .after(starScaleX).after(200);
        // The fade waits for the shift and for a 5000ms delay, then adds its own 100ms start
        // delay. It therefore runs roughly from 5100ms to 5700ms.
        weekRewardSet.play(weekCircleAlpha).after(starTransLationY).after(5000);
        weekRewardSet.start();
    }

    /** 新用户请求到每日新人任务时，显示新人任务提示 */
    public void showNewDevicesGuid(int count) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "showNewDevicesGuid  count: " + count);
        }

        if (!checkActivityValid() || null == rootView) {
            return;
        }
        // The banner animation is started before its text is set, and both go to the same lazily
        // created controller.
        initNewRewardTips();
        setNewRewardTipsLayout();
        newRewardTips.setInfoMessage(String.format("你有%d碎钻奖励，", count), "快来领取吧！", "去领奖");
    }

    /** 强弱提示是否在显示 */
    public boolean isStrongRewardShowing() {
        // Returns false before the controller exists, rather than creating it.
        if (null == newRewardTips) {
            return false;
        }
        return newRewardTips.isPlaying();
    }

    @BusEvent(sync = true)
    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs busEventArgs) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onGiftUIShow");
        }
        if (!checkActivityValid()) {
            return;
        }
        // Opening the gift panel clears the gift guide flag. onGiftUICreated below does the same.
        isGiftGuidShow = false;
    }

    @BusEvent(sync = true)
    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs busEventArgs) {
        busEventArgs.getRootView();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onGiftUICreated");
        }
        if (!checkActivityValid()) {
            return;
        }
        isGiftGuidShow = false;
    }

    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs busEventArgs) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onGiftUIHide");
        }
        if (!checkActivityValid()) {
            return;
        }
        // A gift circle is removed only while the flag records that one is attached.
        if (isGiftCircleShow) {
            destryoGiftView();
        }
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onChatInputSwitch");
        }
        if (!checkActivityValid()) {
            return;
        }
        // Opening the input cancels a running burst, hides both images and reports the end at
        // once, so listeners are not left waiting.
        if (chatInputSwitch) {
            isSendMsgGuidShow = false;
            if ((null != weekRewardSet) && weekRewardSet.isRunning()) {
                weekRewardSet.cancel();
                if (null != starImage) {
                    starImage.setVisibility(View.INVISIBLE);
                }
                if (null != circleImage) {
                    circleImage.setVisibility(View.INVISIBLE);
                }
                RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
            }
        }
        // The flag is updated before the replay below; otherwise showWeekRewardTips would see the
        // input as still open and defer again.
        isChatInputShow = chatInputSwitch;
        if (!chatInputSwitch) {
            // 设置键盘消失时，显示提示
            if (showWeakRewardOnInputHide) {
                showWeekRewardTips();
            }
            // Cleared whether or not a replay happened, so a stale request never fires on a later
            // close.
            showWeakRewardOnInputHide = false;
        }
    }

    @BusEvent(sync = true)
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs busEventArgs) {
        busEventArgs.getAnchorUid();
        busEventArgs.getSuccess();
        busEventArgs.getErrorMsg();
        if (!checkActivityValid()) {
            return;
        }
        // A subscribe result, whether it succeeded or failed, clears the attention guide flag.
        isAttentionGuidShow = false;
    }

    /**
     * 预约成功，隐藏预约提示
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onFollowResult(IProgramInfoClient_onFollowResult_EventArgs busEventArgs) {
        long anchorUid = busEventArgs.mAnchorUid;
        String fromStr = busEventArgs.mFromStr;
        boolean isClickTriggered = busEventArgs.mIsClickTriggered;
        boolean success = busEventArgs.mSuccess;
        if (!checkActivityValid()) {
            return;
        }
        // Any follow result clears the sign guide flag; none of the event fields are checked.
        isSignGuidShow = false;
    }


    /** 初始化弹性布局(新人任务，每日开播任务，每日签到任务) */
    private void initNewRewardTips() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "initNewRewardTips");
        }
        // Built only once; later calls keep the existing controller and its click listener.
        if (null == newRewardTips) {
            newRewardTips = new TaskEffectController(mContext, rootView, true,
                    new TaskEffectController.ITaskViewClickedListener() {
                        @Override
                        public void clicked() {
                            // A logged-in tap opens the slide functions component. Otherwise a
                            // login dialog is shown, but only when a LoginApi is registered.
                            if (LoginUtil.isLogined()) {
                                ICoreManagerBase.getCore(IBasicFunctionCore.class).showSlideFunctionsComponent();
                            } else {
                                if (CoreApiManager.getInstance().getApi(LoginApi.class) != null) {
                                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(mContext);
                                }
                            }
                        }
                    });
        }
    }

    /** 初始化周任务奖励布局 */
    private void initWeekRewardView() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "initWeekRewardTips");
        }
        // Each image is created only when missing, so a replay reuses the views already attached
        // to rootView.
        if (null == starImage) {
            starImage = new ImageView(mContext);
            starImage.setImageResource(R.drawable.task_qiangtips_icon_s);
            if (starWidth == 0) {
                starWidth = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 18);
            }
            // Inserting at the gift panel's index places the image before it in drawing order, so
            // the panel draws on top of it.
            if (null != rootView.findViewById(R.id.trl_gift_panel)) {// 礼物按钮布局已初始化
                rootView.addView(starImage, rootView.indexOfChild(rootView.findViewById(R.id.trl_gift_panel)),
                        new RelativeLayout.LayoutParams(starWidth, starWidth));
            } else {
                rootView.addView(starImage, new RelativeLayout.LayoutParams(starWidth, starWidth));
            }
        }
        if (null == circleImage) {
            circleImage = new ImageView(mContext);
            circleImage.setImageResource(R.drawable.task_effect_click);
            if (circleWidth == 0) {
                circleWidth = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 80);
            }
            if (null != rootView.findViewById(R.id.trl_gift_panel)) {// 礼物按钮布局已初始化
                rootView.addView(circleImage, rootView.indexOfChild(rootView.findViewById(R.id.trl_gift_panel)),
                        new RelativeLayout.LayoutParams(circleWidth, circleWidth));
            } else {
                rootView.addView(circleImage, new RelativeLayout.LayoutParams(circleWidth, circleWidth));
            }
        }
    }

    /** 强引导提示初始化 */
    private void initGuidView() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "initGuidView");
        }
        // Horizontal padding is twice 10dp, which is 20dp.
        if (null == guidLayout || null == guidText || null == guidCircle) {
            guidLayout = new RelativeLayout(mContext);
            int padding = DensityUtil.dip2px(mContext, 10);
            guidLayout.setPadding(padding * 2, 0, padding * 2, 0);
            guidLayout.setBackgroundResource(R.drawable.task_effect_bg);
            ImageView image = new ImageView(mContext);
            image.setImageResource(R.drawable.task_qiangtips_icon_l);
            RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 45),
                    DensityUtil.dip2px(mContext, 45));
            starParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            guidLayout.addView(image, starParams);
            guidText = new TextView(mContext);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            // A text margin of 45dp plus 10dp leaves room for the 45dp icon with a 10dp gap.
            textParams.leftMargin = DensityUtil.dip2px(mContext, 45) + padding;
            textParams.rightMargin = padding * 2;
            guidLayout.addView(guidText, textParams);
            guidCircle = new ImageView(mContext);
            guidCircle.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guidCircle.setImageResource(R.drawable.task_effect_click);
            if (circleWidth == 0) {
                circleWidth = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 80);
            }
            rootView.addView(guidLayout,
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Added without an index, so the layout and circle go on top of the existing children.
            rootView.addView(guidCircle, circleWidth, circleWidth);
        }
    }

    /** 隐藏礼物暂时引导时添加的礼物圈view */
    private void destryoGiftView() {
        if (!checkActivityValid() || (null == rootView)) {
            return;
        }
        // The image is detached, and the flag cleared, only when the gift panel exists as a
        // RelativeLayout; otherwise both are left unchanged.
        if (rootView.findViewById(R.id.trl_gift_panel) instanceof RelativeLayout) {
            isGiftCircleShow = false;
            ((RelativeLayout) rootView.findViewById(R.id.trl_gift_panel)).removeView(giftCircleImage);
            giftCircleImage = null;
        }
    }

    /**
     * 如果使用布局，需要设置new reward布局参数
     */
    private void setNewRewardTipsLayout() {
        // Offsets are pixel values computed from dp. At density 2, moveY is 5dp (10px) plus
        // 86px*3/2 (129px), which is 139px, and moveX is 10 + 32 = 42px.
        if (isLandscape) {// 横屏时
            int offset = (int) ResolutionUtils.convertDpToPixel(5,
                    BasicConfig.getInstance().getAppContext());
            int moveY = offset
                    + ((int) ResolutionUtils.convertDpToPixel(43, BasicConfig.getInstance().getAppContext()) * 3) / 2;
            int moveX = offset + (int) ResolutionUtils.convertDpToPixel(16,
                    BasicConfig.getInstance().getAppContext());
            // moveX is negated before it is passed. The other arguments are fixed per orientation.
            newRewardTips.playAnimation(0, 190, -moveX, moveY, -21, 125, taskAnimationListener);
        } else {
            int moveY = ((int) ResolutionUtils.convertDpToPixel(43, BasicConfig.getInstance().getAppContext()) * 3) / 2;
            int moveX = (int) ResolutionUtils.convertDpToPixel(16,
                    BasicConfig.getInstance().getAppContext());
            newRewardTips.playAnimation(0, 46, -moveX, moveY, -21, -15, taskAnimationListener);
        }
    }

    /**
     * 取消所有动画
     */
    private void stopAnimation() {
        // Each animation that gets stopped posts its own end event, so up to two events can be
        // sent in one call.
        if ((newRewardTips != null) && newRewardTips.isPlaying()) {
            newRewardTips.stopAnimation();
            RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
        }

        if ((null != weekRewardSet) && weekRewardSet.isRunning()) {
            weekRewardSet.cancel();
            if (null != starImage) {
                starImage.setVisibility(View.INVISIBLE);
            }
            if (null != circleImage) {
                circleImage.setVisibility(View.INVISIBLE);
            }
            RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
        }
        if (isGiftCircleShow) {
            destryoGiftView();
        }

    }

    private void destroyView() {
        if (newRewardTips != null) {
            // Listeners are removed before stopping, so stopping here triggers no callbacks into
            // this destroyed view.
            newRewardTips.removeAllListener();
            if (newRewardTips.isPlaying()) {
                newRewardTips.stopAnimation();
            }
        }
        if (isGiftCircleShow) {
            destryoGiftView();
        }

        if (null != weekRewardSet) {
            if (weekRewardSet.isRunning()) {
                weekRewardSet.cancel();
            }
            // Only listeners are removed here; the star and circle stay attached to rootView.
            weekRewardSet.removeAllListeners();
            if (null != weekCircleAlpha) {
                weekCircleAlpha.removeAllListeners();
            }
            if (null != weekCircleScaleY) {
                weekCircleScaleY.removeAllListeners();
            }
        }

    }

    /**
     * Given to every playAnimation call; it reports the banner's end to other modules while the
     * activity is still alive.
     */
    private TaskEffectController.ITaskAnimationListener taskAnimationListener = new TaskEffectController.ITaskAnimationListener() {

        @Override
        public void animationEnd() {
            if (!checkActivityValid()) {
                return;
            }
            RxBus.getDefault().post(new ICavalierClient_onTaskRewardAnimationEnd_EventArgs());
        }
    };

    protected boolean checkActivityValid() {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        return mContext != null && !mContext.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !mContext.isDestroyed());
    }

    /** 营收模块隐藏时停止所有动画 */
    @BusEvent(sync = true)
    public void onShowRevenueModule(ICavalierClient_onShowRevenueModule_EventArgs busEventArgs) {
        boolean isShow = busEventArgs.getIsShow();
        // Only the hide signal stops the animations; a show signal is ignored.
        if (!isShow) {
            stopAnimation();
        }
    }

}
