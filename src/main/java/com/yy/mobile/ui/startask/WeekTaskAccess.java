/*
 * Connects the weekly-task and task-reward features of a live room to its UI: a slide-menu entry
 * with a reward mark, a menu red dot, a marquee, chat revenue messages and task web dialogs.
 * `init` wires everything up and registers the instance for core callbacks, `onEventBind` attaches
 * the bus handlers, and the lifecycle methods forward resume, pause, orientation and destroy to
 * the marquee controller and the reward view. Task-finish events pick a web dialog of type 1
 * (common), 2 (consume) or 3 (combo). While a gift-combo animation is visible, the dialog is
 * parked in `needTaskWebDialog` plus the static `currentWebViewDialogType`, and it is flushed
 * later by `onResume`, `onComboFinish` or `onGiftComboTypeState`. Reward flags are kept in fields
 * so they can be replayed after a channel join and cleared on logout.
 */
package com.yy.mobile.ui.startask;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ChannelPkMarqueeMessage;
import com.duowan.mobile.entlive.events.ICavalierClient_onComboTaskBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsueTaskMessageMarquee_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsumeTaskFinish_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onNComboTaskFinishRsp_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onTailLightBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComboTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskEnterChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.data.ActionCallBack;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yy.mobile.ui.nobleSeat.core.SpannableStringUtils;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.streamlight.GiftComboController;
import com.yy.mobile.ui.utils.UrlUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.comble.LinkGiftCombleController;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.cavalier.ComboBroadcastInfo;
import com.yymobile.core.cavalier.ComsumeTaskFinishInfo;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.NTCommonInfo;
import com.yymobile.core.cavalier.TaskMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftComboType;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.Map;

public class WeekTaskAccess implements EventCompat {
    /**
     * Colour of the nickname in the rich text built by `setKnightChannelMessage`; it is parsed
     * with `Color.parseColor` each time it is used.
     */
    private String nickColor = "#ffda81";
    /**
     * Colour of the text around the nickname in `setKnightChannelMessage`: the leading greeting
     * and everything after the name.
     */
    private String giftTxtColor = "#7bf0d6";

    protected FragmentActivity mContext;
    /**
     * Shows the new-device guide, the reward tips and the more-button animation. It is created in
     * `init`, so the null checks elsewhere only matter before `init` runs.
     */
    private WeekTaskRewardView rewardView;

    /**
     * Slide-menu registration for the entry view. It is built once in `initView` and registered
     * again in `onJoinChannelSuccess`; a non-null value also tells `onDestroy` to remove the
     * `week_task_entry` tag.
     */
    private ActionInfo actionInfo;
    protected TextView awardView;
    protected View entryView;
    /**
     * Count of rewards waiting to be claimed, set by `onTaskReward` and forced to 1 by
     * `onTaskFinish`. The entry click uses it to choose between the reward dialog and the
     * task-list page, and to choose which statistic to send.
     */
    protected int rewardCount;

    protected boolean hasMoreRedDocShow; // 更多菜单上是否显示红点
    protected boolean hasIconRewardShow; // 入口处是否显示奖励标识

    MarqueeController controller;

    /**
     * True while a task web dialog is deferred because a combo animation covers the screen. The
     * type to show is kept in `currentWebViewDialogType`; each flush site shows it and then clears
     * this flag.
     */
    private boolean needTaskWebDialog = false;
    /**
     * Set when a direct reward (task id 2) finished while the activity was paused; `onResume`
     * shows the reward dialog and resets it.
     */
    public boolean isShowDirectReward;
    /**
     * True between `onPause` and `onResume`. It blocks immediate dialogs, which are deferred until
     * the activity is visible again.
     */
    public boolean isOpause;
    protected boolean chatInputSwitch = false;
    /**
     * Static, so every instance shares one value. Higher numbers win: a pending or showing type is
     * only replaced by a larger one, and `onRewardWebViewIsClose` resets it to -1 so a new common
     * notice is accepted again.
     */
    public static int currentWebViewDialogType = -1;	// webview显示的类型 1.common 2.消耗 3.连刷
    /**
     * Holds the common-task notice with the highest weight seen since the last close.
     * `showTaskRewardWebDialog(1)` reads its `url` extra and then clears it.
     */
    private NTCommonInfo currentCommonInfo;//最新的通用消息

    /**
     * The order of steps matters: `mContext` must be set before `initView` inflates the entry
     * layout, and `controller` must exist before the offset from the common earning event is
     * applied. The new-device guide shows only for a logged-out user whose nick count is not -1,
     * and clearing the count right after keeps it from showing twice.
     */
    public void init(final Component component, final RelativeLayout marqueeContainer) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekTaskAccess", "init----------------");
        }
        mContext = component.getActivity();
        ICoreManagerBase.addClient(this);
        initView();
        controller = new MarqueeController(mContext, marqueeContainer, MarqueeController.LiveRoomType.OTHERLIVE);
        // Applies a lock state and offset that were already published before this component
        // existed; later changes arrive through `commonNoticeEvents`, which passes `true` instead
        // of `false` to `setEnterLayoutOffsetPt`.
        if (LiveModuleManagerProxy.getInstance().isBookMode(2) || LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null) {
            if (LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null
                    && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap() != null) {
                EarningRxEvent rxEvent = LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap().get(2);
                if (rxEvent != null) {
                    controller.setLockShowState(rxEvent.isNeedHiddenRevenueController());
                    controller.setEnterLayoutOffsetPt(rxEvent.getPoint(), false);
                }
            }
        }

        rewardView = new WeekTaskRewardView();
        rewardView.init(component, marqueeContainer);
        queryWeekTaskInfo();

        if (!LoginUtil.isLogined() && ICoreManagerBase.getCore(ICavalierCore.class).getNickCount() != -1) {
            rewardView.showNewDevicesGuid(ICoreManagerBase.getCore(ICavalierCore.class).getNickCount());
            ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
        }
    }

    public void onOrientationChanges(boolean isLandscape) {
        if (null != rewardView) {
            rewardView.onOrientationChanges(isLandscape);
        }

        if (controller != null) {
            controller.onOrientationChanges(isLandscape);
        }
    }

	/**
	 * Flushes work that was deferred during pause, in this order: the direct-reward dialog first,
	 * then any parked task web dialog with its stored type, and finally the marquee controller is
	 * resumed.
	 */
	public void onResume() {
		isOpause = false;
        if (isShowDirectReward) {
            isShowDirectReward = false;
			MLog.info("TaskSystem", "onResume onTaskFinish");
			showWebDialog();
        }

        if (needTaskWebDialog) {
            showTaskRewardWebDialog(currentWebViewDialogType);
            needTaskWebDialog = false;
        }

        if(controller != null) {
			controller.onResume();
        }
	}

    public void onPause() {
		isOpause = true;
		// Resetting the static shown flag here means the guard in `showTaskRewardWebDialog` will
		// not block the next dialog after the activity comes back.
		WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow = false;
		if(controller != null) {
			controller.onPause();
        }
    }

	/**
	 * Unregisters from core callbacks before tearing down the reward view, the slide-menu action
	 * and the marquee controller.
	 */
	public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        if (null != rewardView) {
            rewardView.onDestroy();
        }
        if (null != actionInfo) {
            ICoreManagerBase.getCore(IBasicFunctionCore.class).removeActionByTag("week_task_entry");
        }

        if(controller != null) {
			controller.onDestroy();
        }
    }

    @Override
    public void onEventBind() {
        if (mWeekTaskAccessSniperEventBinder == null) {
            mWeekTaskAccessSniperEventBinder = new WeekTaskAccess$$EventBinder();
        }
        mWeekTaskAccessSniperEventBinder.bindEvent(this);
    }

    private EventBinder mWeekTaskAccessSniperEventBinder;

    @Override
    public void onEventUnBind() {
        if (mWeekTaskAccessSniperEventBinder != null) {
            mWeekTaskAccessSniperEventBinder.unBindEvent();
        }
    }


    /**
     * The `ActionInfo` and entry view are created only once, but `setAction` runs on every call,
     * so calling this again only registers the same entry again.
     */
    protected void initView() {
        if (null == actionInfo) {
            actionInfo = new ActionInfo();
            actionInfo.position = 1;
            actionInfo.index = 1;
            actionInfo.actionTag = "week_task_entry";
            actionInfo.weight = 1001;

            entryView = LayoutInflater.from(mContext).inflate(R.layout.weektask_entry_layout, null);
            entryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole click path sits inside a try, so a failure in any lookup (login
                    // API, channel info, navigation) is only logged. Whatever happens, the slide
                    // panel is hidden afterwards.
                    try {
                        if(CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                            // If the user is logged in and has rewards waiting, the reward web
                            // dialog opens. With no rewards, the task-list page opens in a
                            // JS-enabled web view, using the current channel, user and date string
                            // as parameters.
                            if (rewardCount > 0) {
                                showWebDialog();
                            } else {
                                if (null != CoreApiManager.getInstance().getApi(NavigationUtilApi.class)) {
                                    String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.task_list_web,
                                            ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                                            ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                            ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                            LoginUtil.getUid()) + "&dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr();
                                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                            .toJSSupportedWebView(mContext,url,"任务");
                                }
                            }

                        } else {

                            // When the user is not logged in, the login dialog is shown. This only
                            // happens if a `LoginApi` is registered.
                            if(CoreApiManager.getInstance().getApi(LoginApi.class) != null) {
                                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(mContext);
                            }
                        }
                        // Sends one of two statistic codes depending on whether rewards were
                        // waiting. This runs after either branch, including the not-logged-in one.
                        if (rewardCount >0) {
                            ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                                    .sendEventStatistic(LoginUtil.getUid(), "51028", "0008");
                        } else {
                            ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                                    .sendEventStatistic(LoginUtil.getUid(), "51028", "0009");
                        }
                    } catch (Throwable throwable) {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("WeekTaskAccess", throwable.getMessage());
                        }
                    }

                    ICoreManagerBase.getCore(IBasicFunctionCore.class).hideSlideFunctionsComponent();
                }
            });
            awardView = (TextView) entryView.findViewById(R.id.week_task_award);
            actionInfo.mActionViewCallBack = new ActionCallBack() {
                @Override
                public View onSetView() {
                    return entryView;
                }
            };
        }
        ICoreManagerBase.getCore(IBasicFunctionCore.class).setAction(actionInfo);
    }


    /**
     * Only runs for a logged-in user. It asks the cavalier core for the task list, the cavalier
     * info and the reward list, and asks the task core for consume-task info scoped to the current
     * top and sub channel ids; the results come back through the bus handlers below.
     */
    private void queryWeekTaskInfo() {
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskList(LoginUtil.getUid());
            ICoreManagerBase.getCore(ICavalierCore.class).queryCavalierInfo(LoginUtil.getUid());
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskRewardList();

            long uid = LoginUtil.getUid();
            long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            ((com.yymobile.core.cavalier.ITaskCore) ICoreManagerBase.getCore(com.yymobile.core.cavalier.ITaskCore.class)).quereyComsumeTaskInfo(uid, topSid, subSid);
        }
    }

    /**
     * Both red-dot helpers use the same `WEEKTASK_MORE_REDDOC` key, so a show followed by a hide
     * removes exactly this dot.
     */
    void showRedDot() {
        ICoreManagerBase.getCore(IBasicFunctionCore.class).addSlideMenuRedDot("WEEKTASK_MORE_REDDOC");
    }

    void hideRedDot() {
        ICoreManagerBase.getCore(IBasicFunctionCore.class).removeSlideMenuRedDot("WEEKTASK_MORE_REDDOC");
    }

    /**
     * Besides making the award mark visible, this sends a statistic each time it runs. That
     * includes the replays from `onJoinChannelSuccess`.
     */
    protected void showRewardState() {
        if (null != awardView) {
            awardView.setVisibility(View.VISIBLE);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic(LoginUtil.getUid(), "51028", "0007");
        }
    }

    protected void hideRewardState() {
        if (null != awardView) {
            awardView.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the reward page URL from the current top mic id, the channel ids, the uid and the
     * date string, converts it to HTTPS and pops the week-task dialog fragment. Unlike
     * `showTaskRewardWebDialog`, it does not check or set the shown flag.
     */
    protected void showWebDialog() {
        String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.week_task_reward_web,
                ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                LoginUtil.getUid()) + "&dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr();
        WeekTaskDialogFragment.popDialogFragment(mContext, HttpsParser.convertToHttps(url));

    }

    @BusEvent(sync = true)
    public void onTaskNickGuid(ICavalierClient_onTaskNickGuid_EventArgs event) {
        event.getResult();
        int hintType = event.getHintType();
        int count = event.getCount();
        if (hintType == 1) {
            if (!LoginUtil.isLogined()) {
                if (null != rewardView) {
                    rewardView.showNewDevicesGuid(count);
                }
                ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
            }
        }
    }

    @BusEvent(sync = true)
    public void onTaskFinish(ICavalierClient_onTaskFinish_EventArgs event) {

        int hintType = event.getHintType();
        int currentTaskId = event.getCurrentTaskId();
        event.getNextTaskId();
        event.getCurrentTaskName();
        event.getTaskTypeName();

        // These flags are set before the early return so that a later `onJoinChannelSuccess` can
        // still replay the mark and the dot.
        hasMoreRedDocShow = true;
        rewardCount = 1;
        hasIconRewardShow = true;
        showRewardState();

        if (null != rewardView && rewardView.isStrongRewardShowing()) {
            return;
        }
        if (hintType == 1 || hintType == 2) {
            if (currentTaskId == 2) {
                if (isOpause) {
                    isShowDirectReward = true;
                } else {
					MLog.info("TaskSystem", "onTaskFinish");
                    showWebDialog();
                }
            } else {
                if (null != rewardView) {
                    rewardView.showWeekRewardTips();
                }
            }
            ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic(LoginUtil.getUid(), "51028", "0002");
        } else if (hintType == 3) {
            showRedDot();
            ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic(LoginUtil.getUid(), "51028", "0005");
        }

    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTailLightDialogRsp(ICommonTipClient_onTailLightBroadcast_EventArgs args) {
        if (!LinkGiftCombleController.CombleVisibility && !GiftComboController.getInstance().isShow()) {
            ICoreManagerBase.getCore(ITaskCore.class).showTailDialog(mContext);
        }
    }

    @BusEvent(sync = true)
    public void onTaskReward(ICavalierClient_onTaskReward_EventArgs event) {
        final int awardCount = event.getAwardCount();
        rewardCount = awardCount;
        if (awardCount > 0) {
            hasIconRewardShow = true;
            showRewardState();
        } else {
            hasMoreRedDocShow = false;
            hasIconRewardShow = false;
            hideRedDot();
            hideRewardState();
        }
    }


    @BusEvent(sync = true)
    public void onTaskRewardAnimationEnd(ICavalierClient_onTaskRewardAnimationEnd_EventArgs event) {
        if (LoginUtil.isLogined()) {
            if (hasMoreRedDocShow) {
                showRedDot();
                ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getUid(), "51028", "0005");
            }
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        event.getInfo();
        WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow = false;
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        event.getInfo();
        if (null != actionInfo) {
            ICoreManagerBase.getCore(IBasicFunctionCore.class).setAction(actionInfo);
        }
        if (hasMoreRedDocShow) {
            showRedDot();
        } else {
            hideRedDot();
        }

        if (hasIconRewardShow) {
            showRewardState();
        } else {
            hideRewardState();
        }

        WeekTaskRewardView.shouldAnchorNewGuidShow = false;
        WeekTaskRewardView.shouldGiftNewGuidShow = false;
    }

    @BusEvent(sync = true)
    public void onSlideFunctionComponentStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs event) {
        boolean isShow = event.getIsShow();
        if (isShow) {
            if (hasMoreRedDocShow) {
                hasMoreRedDocShow = false;
                hideRedDot();
                ICoreManagerBase.getCore(ICavalierCore.class).setIconRedDotState(true);
                ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getUid(), "51028", "0006");
            }

            if (null != rewardView) {
                rewardView.clickMoreButtonPlayAnimation();
            }
        }
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        event.getUid();
    }

    @BusEvent(sync = true)
    public void onLogout(IAuthClient_onLogout_EventArgs event) {
        clearAccount();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs event) {
        event.getStrReason();
        event.getUReason();
        clearAccount();
    }

    /**
     * Only clears the flags and indicators. `rewardCount` keeps its last value.
     */
    private void clearAccount() {
        hasIconRewardShow = false;
        hasMoreRedDocShow = false;
        hideRewardState();
        hideRedDot();

        WeekTaskRewardView.shouldAnchorNewGuidShow = false;
        WeekTaskRewardView.shouldGiftNewGuidShow = false;
    }

    /**
     * 连刷任务完成时显示任务完成dialog，连刷动效显示中则排队等待。
     */
    @BusEvent(sync = true)
    public void onComboTaskFinish(ICavalierClient_onComboTaskFinish_EventArgs args) {
		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug("WeekTaskAccess", "wwd taskManager onComboTaskFinish");
		}

        // 关闭正在显示的任务dialog
        if (WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow) {
            RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        }

        // Only the link combo visibility is checked here, while the consume and common paths also
        // check `GiftComboController`.
        if (!LinkGiftCombleController.CombleVisibility) {
            showTaskRewardWebDialog(3);
        } else if (!needTaskWebDialog){
            currentWebViewDialogType = 3;
            needTaskWebDialog = true;
        } else if (currentWebViewDialogType < 3) {
            currentWebViewDialogType = 3;
        }
    }

    /**
     * 礼物连刷结束后弹出tasksystem完成提示dialog
     */

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComboFinish(IGiftComboClient_onComboFinish_EventArgs event) {
        if (!isOpause) {
            if (needTaskWebDialog) {
				if (MLog.isLogLevelAboveDebug()) {
					MLog.debug("WeekTaskAccess", "wwd taskManager onComboFinish!");
				}

				showTaskRewardWebDialog(currentWebViewDialogType);
                needTaskWebDialog = false;
            }
        }
        ICoreManagerBase.getCore(ITaskCore.class).showTailDialog(mContext);
    }

    //某种连刷动效显示关闭
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGiftComboTypeState(IGiftComboClient_onGiftComboTypeState_EventArgs event) {
        boolean show = event.mShow;
        GiftComboType giftComboType = event.mGiftComboType;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekTaskAccess", "onGiftComboTypeState: " + show + ", " + giftComboType);
        }
        if (!show && !isOpause) {
            if (needTaskWebDialog) {
				if (MLog.isLogLevelAboveDebug()) {
					MLog.debug("WeekTaskAccess", "wwd taskManager onGiftComboTypeState!");
				}

				showTaskRewardWebDialog(currentWebViewDialogType);
                needTaskWebDialog = false;
            }
            ICoreManagerBase.getCore(ITaskCore.class).showTailDialog(mContext);
        }
    }

    /**
     * 连刷任务弹幕回调
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComboTaskBroadcast(ICavalierClient_onComboTaskBroadcast_EventArgs args) {
        ComboBroadcastInfo mInfo = args.mInfo;
        if (mInfo == null) {
            return;
        }
        TaskChannelMessage msg = new TaskChannelMessage();
        msg.uid = mInfo.uid;
        msg.level = mInfo.level;
        //恭喜【%s】累计起飞【%s】%d架达成‘刷飞机才是土豪’第【%d级】成就
        msg.text = String.format("恭喜【%s】累计起飞【%s】%d架达成‘刷飞机才是土豪’第【%d级】成就", mInfo.name, mInfo.flyFlag, mInfo.flyNum, mInfo.level);
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.COMBOTASK));
    }

    @BusEvent(sync = true)
    public void onComsueTaskMarquee(ICavalierClient_onComsueTaskMarquee_EventArgs event) {
        event.getUid();
        int level = event.getLevel();
        String name = event.getName();
        int nobleLevel = event.getNobleLevel();
        if (controller != null) {
            String paoCao = setMessageFormat(name, nobleLevel, level);
            SpannableString str = new SpannableString(paoCao);
            int userNameLength = name.length();

			str.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + userNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			str.setSpan(new StyleSpan(Typeface.NORMAL), 2 + userNameLength, paoCao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (level != 0 || nobleLevel <= 0) {	//level为0且有贵族等级时不显示
                controller.setStyle(level, str);
            }
        }

    }


	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onComsueTaskMessageMarquee(ICavalierClient_onComsueTaskMessageMarquee_EventArgs args) {
		TaskChannelMessage mMsg = args.mMsg;
		if (mMsg != null && controller != null) {
			SpannableString str = new SpannableString(mMsg.paoSaoGroupName);
			controller.setPaoSaoStyle(mMsg.paoSaoGroupLevel, str, null);
		}
	}

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onContributionBestChanged(ContributionFirstChangedEvent contributionFirstChangedEvent) {
        TaskChannelMessage mMsg = contributionFirstChangedEvent.getMsg();
        if (mMsg != null && controller != null) {
            SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("恭喜").append(" " + mMsg.nickname).setBold().append(" 成为本场贡献榜").append("TOP1").setBold().create();
            controller.setContributionStyle(SpannableString.valueOf(ssb), mMsg.nobleLevel);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onShowRevenueMarque(ChannelPkMarqueeMessage channelPkMarqueeMessage) {
        TaskChannelMessage mMsg = channelPkMarqueeMessage.mMsg;

        if (mMsg != null && controller != null) {
                if (mMsg != null && controller != null) {
                    SpannableStringBuilder ssb = SpannableStringUtils.getBuilder(mMsg.nickname).append("成功抢夺座席").create();
                    controller.setChannelStyle(SpannableString.valueOf(ssb));
                }
        }
    }

    /**
     * Returns "欢迎 <userName> 进入直播间". Neither `nobleLevel` nor `level` changes the text.
     */
    private String setMessageFormat(String userName, int nobleLevel, int level) {
        String message = "";
        message += "欢迎 ";
        message += userName;
        message += " 进入直播间";
        return message;
    }

    @BusEvent(sync = true)
    public void onShowRevenueMarque(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs event) {
        boolean isShow = event.getIsShow();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekTaskAccess", "wwd2 onShowRevenueMarque isShow=" + isShow);
        }

        if (controller != null && !isShow) {
            controller.hideView();
        }
    }

    /**
     * 进入房间消耗任务弹幕
     */
    @BusEvent(sync = true)
    public void onComsumeTaskEnterChannel(ICavalierClient_onComsumeTaskEnterChannel_EventArgs event) {
        if (isLandScape()) {
            return;
        }

		//chatInputSwitch打开时不弹幕
		if (chatInputSwitch) {
			return;
		}

        long uid = event.getUid();
        String name = event.getName();
        int level = event.getLevel();
        int nobleType = event.getNobleType();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.info("WeekTaskAccess", "onComsumeTaskEnterChannel uid:%d, name:%s, level:%d, nobleType:%d", uid, name, level, nobleType);
        }

        if (uid != 0 && uid != LoginUtil.getUid()) {
            if (level > 0) {
                setBroadCastMessage(uid, name, level, nobleType, null, TaskChannelMessage.MessageType.Normal);
            }
        }
    }

    /**
     * 消耗任务完成回调
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComsumeTaskFinish(ICavalierClient_onComsumeTaskFinish_EventArgs args) {
        ComsumeTaskFinishInfo mInfo = args.mInfo;
        if (mInfo == null) {
            return;
        }

		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug("WeekTaskAccess", "wwd onComsumeTaskFinish");
		}

        if (WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow) {
            //连刷优先级最高。 若连刷显示，则不覆盖。 若通用任务显示，则关闭。
            if (currentWebViewDialogType > 2) {
                return;
            } else if (currentWebViewDialogType < 2) {
                RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
            }
        }

        if (!LinkGiftCombleController.CombleVisibility && !GiftComboController.getInstance().isShow()) {
            showTaskRewardWebDialog(2);
        } else if (!needTaskWebDialog){
            currentWebViewDialogType = 2;
            needTaskWebDialog = true;
        } else if (currentWebViewDialogType < 2) {
            currentWebViewDialogType = 2;
        }
    }

    /**
     * 自己加入房间成功后的消耗任务弹幕
     */
    @BusEvent(sync = true)
    public void onComsumeTaskJoinChannelSuccess(ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs event) {
        if (isLandScape()) {
            return;
        }

        event.getResult();
        long uid = event.getUid();
        String nick = event.getNick();
        int level = event.getLevel();
        int nobleLevel = event.getNobleLevel();

        if (uid == LoginUtil.getUid()) {
            if (level > 0) {
                setBroadCastMessage(uid, nick, level, nobleLevel, null, TaskChannelMessage.MessageType.Normal);
            }
        }
    }

    /**
     * Posts nothing when the star-task module is marked as skipped for the current business id.
     * Normal messages get a display time of 4000, and every message goes out with the consume-task
     * priority.
     */
    private void setBroadCastMessage(long uid, String nick, int level, int nobleLevel, Map<String, String> extendInfo, TaskChannelMessage.MessageType messageType) {
        //判断该模块是否被屏蔽;
        boolean isTaskSkip = LiveModuleManagerProxy.getInstance().isSkipModule(Temp.getCurrentBussinessId(), "startask.StarTaskModule");
        if (isTaskSkip) {
            if (isTaskSkip) {
                MLog.info("WeekTaskAccess", "isSkipModule is true");
            }
            return;
        }

        TaskChannelMessage tcm = new TaskChannelMessage();
        tcm.uid = uid;
        tcm.nickname = nick;
        if (messageType == TaskChannelMessage.MessageType.Normal) {
            tcm.time = 4 * 1000;
        }
        tcm.level = level;
        tcm.extendInfo = extendInfo;
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(tcm, PublicChatRevenueController.Priority.COMSUME_TASK));
    }

    /**
     * webview中点击关闭按钮的返回
     */
    @BusEvent(sync = true)
    public void onRewardWebViewIsClose(ICavalierClient_onRewardWebViewIsClose_EventArgs args) {
        int type = args.getType();
        LoginUtil.getUid();

		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug("WeekTaskAccess", "wwd onRewardWebViewIsClose type=" + type);
		}

		currentWebViewDialogType = -1;
		currentCommonInfo = null;
    }

    /**
     * Returns false when there is no context yet, so landscape-only skips do not apply before
     * `init`.
     */
    protected boolean isLandScape() {
        if (mContext != null) {
            return ActivityUtilKt.isLandScape(mContext);
        }
        return false;
    }

    /**
     *
     * @param dialogType	//1.common 2.消耗 3.连刷
     */
    private void showTaskRewardWebDialog(final int dialogType) {
        if (!WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow) {
            WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow = true;
            String path = "";
            long uid = LoginUtil.getUid();
            boolean isFullScreen = true;
            boolean isTransparent = true;
            if (dialogType == 3) {	// 连刷
                ICoreManagerBase.getCore(ITaskCore.class).setComboTaskWebViewState(uid, false);
                path = "https://tasks.example/tasksystem/comboUpgrade.html";
            } else if (dialogType == 2) {	//消耗
                path = "https://tasks.example/tasksystem/consumeUpgrade.html";
                ICoreManagerBase.getCore(ITaskCore.class).setComsumeTaskWebViewState(uid, false);
            } else if (dialogType == 1) {	// common
				if (MLog.isLogLevelAboveDebug()) {
					MLog.debug("WeekTaskAccess", "wwd ===> CommonTaskWebViewDialogType is Show!");
				}

				String url = (String) currentCommonInfo.extInfo.get("url");
                UrlUtils.UrlEntity urlEntity = UrlUtils.parserUrlConfig(url);

                currentCommonInfo = null;
                WeekTaskDialogFragment.popDialogFragment(mContext, urlEntity.url, isFullScreen, isTransparent, dialogType, urlEntity.width, urlEntity.height);
                return;
            }
            WeekTaskDialogFragment.popDialogFragment(mContext, path, isFullScreen, isTransparent, dialogType);
        } else {
			if (MLog.isLogLevelAboveDebug()) {
				MLog.debug("WeekTaskAccess", "wwd WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow is true");
			}
        }
    }

    /**
     * 处理通用任务信息
     * @param args	//实时推送的通用任务信息
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onNComboTaskFinishRsp(ICavalierClient_onNComboTaskFinishRsp_EventArgs args) {
        NTCommonInfo mInfo = args.mInfo;

        if (mInfo == null) {
            return;
        }

        if (currentWebViewDialogType <= 1) {
            // 新数据权重低于当前数据时丢弃
            if (currentCommonInfo != null) {
                int oldWeight = StringUtils.safeParseInt(currentCommonInfo.weight);
                int newWeight = StringUtils.safeParseInt(mInfo.weight);
                if (oldWeight > newWeight) {
                    return;
                }
            }

            currentCommonInfo = mInfo;
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("WeekTaskAccess", "wwd NTCommonInfo=>" + mInfo.toString());
            }
            showCommonTaskWebDialog();
        }
    }

    /**
     * 显示通用webview
     */
    private void showCommonTaskWebDialog() {
        if (!LinkGiftCombleController.CombleVisibility && !GiftComboController.getInstance().isShow()) {
            showTaskRewardWebDialog(1);
        } else if (!needTaskWebDialog) {
            currentWebViewDialogType = 1;
            needTaskWebDialog = true;
        }
    }

    @BusEvent
    public void commonNoticeEvents(EarnigCommonRxEvent events) {
        if (events == null || events.getEventHashMap() == null) {
            return;
        }
        EarningRxEvent rxEvent = events.getEventHashMap().get(2);
        if (rxEvent != null) {
            Point point = rxEvent.getPoint();
            if (controller != null) {
                controller.setLockShowState(rxEvent.isNeedHiddenRevenueController());
                controller.setEnterLayoutOffsetPt(point, true);
            }
        }
    }

    /**
     * Builds a rich task message. The greeting "恭喜" is in the gift colour, the nickname in the
     * nick colour, and the rest in the gift colour. Type 2 and type 3 have fixed texts, and any
     * other type uses the level text. For "Ann" with the level text, "恭喜Ann 完成第3级悬赏任务" gets gift
     * colour on 0–2 and nick colour on 2–5.
     */
    private TaskMessage setKnightChannelMessage(long uid, String userName, int level, int medalLevel, int type) {

        TaskMessage message = new TaskMessage();
        message.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
        message.uid = uid;
        message.nickname = userName;
        if (type == 2) {
            message.text = String.format("恭喜%s 通过悬赏任务,点亮任务尾灯", userName);
        } else if (type == 3) {
            message.text = String.format("恭喜%s 通过悬赏任务,免费晋升勋爵", userName);
        } else {
            message.text = String.format("恭喜%s 完成第%d级悬赏任务", userName, level);
        }
        SpannableStringBuilder spannableString_message = new SpannableStringBuilder(message.text);
        spannableString_message.setSpan(new ForegroundColorSpan(Color.parseColor(giftTxtColor)), 0, "恭喜".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_message.setSpan(new ForegroundColorSpan(Color.parseColor(nickColor)), "恭喜".length(), "恭喜".length() + message.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        CustomImageSpan imageSpanBefore = null;

        // A medal icon is added only when the level is above 1 and the medal level is positive.
        // The medal level is used directly as the index into `StarTaskIconResIds`.
        if (level - 1 > 0 && medalLevel > 0) {
            Drawable drawable = ImageLoader.getBitmapDrawableFromResource(TaskCommon.StarTaskIconResIds[medalLevel], ImageConfig.defaultImageConfig());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageSpanBefore = new CustomImageSpan(drawable, 2.0f);
        }

        if (imageSpanBefore != null) {

            // The image span covers the single character right after the nickname, which is the
            // space in all three formats; in the "Ann" example that is index 5, and the gift
            // colour then resumes at index 6.
            spannableString_message.setSpan(imageSpanBefore, "恭喜".length() + message.nickname.length(), "恭喜".length() + message.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_message.setSpan(new ForegroundColorSpan(Color.parseColor(giftTxtColor)), "恭喜".length() + message.nickname.length() + 1, message.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            spannableString_message.setSpan(new ForegroundColorSpan(Color.parseColor(giftTxtColor)), "恭喜".length() + message.nickname.length(), message.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        message.spannable = spannableString_message;

        return message;

    }

	@BusEvent
	public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
		if (args == null) {
			return;
		}

		boolean chatInputSwitch = args.getChatInputSwitch();
		this.chatInputSwitch = chatInputSwitch;
	}
}
