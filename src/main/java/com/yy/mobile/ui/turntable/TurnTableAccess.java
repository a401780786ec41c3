/*
 * Manages the turntable entry in a channel's slide-out function menu and the bus events around it.
 * init registers with the core manager and asks for entry info. The onQueryTurnTableEntry reply
 * then either opens the turntable at once (inside a TurnTableAttachedActivity) or builds an entry
 * view and registers it as an ActionInfo with the basic-function core. Later events share state
 * through isSlideShow, hasShowTips, the static TurnTableManager.turnTableEntryInfo and per-account
 * daily preference keys, and turn server broadcasts into queue entries, channel messages or combo
 * notifications. onDestroy undoes the registration and drops the handler and context.
 */
package com.yy.mobile.ui.turntable;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.data.ActionCallBack;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.firstrecharge.FirstRechargePopupWin;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableTurMessage;
import com.yy.mobile.ui.turntable.v2.TurnTableComponentV2;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.BigWinnerComDialog;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.channel.userinterfaceQueue.QueueManager;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.Map;

/**
 * 转盘入口管理类
 */
public class TurnTableAccess implements EventCompat {

    /**
     * Key for this entry's action in the basic-function core. onDestroy removes the action by this
     * same tag, so the two must match.
     */
    private String actiontag = "turn_table_entry";
    protected FragmentActivity mContext;
    private ActionInfo actionInfo;
    protected View entryView;
    protected TurnTableController mController;
    protected ImageView discovery;
    protected RecycleImageView imageView;
    private FirstRechargePopupWin rechargePopupWin;
    /**
     * Set once the first-recharge tip has been shown and never cleared here, so one instance shows
     * the tip at most once.
     */
    boolean hasShowTips;
    /**
     * Whether the slide function component is showing. It is sampled after each entry query,
     * updated by each state-change event, and required by showShowTips.
     */
    private boolean isSlideShow;
    /**
     * Set when showMoreRedDot adds the red dot. hideMoreRedDot only records the date and removes
     * the dot while this is true.
     */
    boolean isMoreRedDotShow;

    public Handler iconHandler = new Handler();
    /**
     * Removes any other pending posts of itself before showing the tip, so the 1000 ms post from
     * the entry query and the 500 ms post from the slide event lead to one showShowTips call.
     */
    public Runnable tipsRunnable = new Runnable() {

        @Override
        public void run() {
            if (null != iconHandler) {
                iconHandler.removeCallbacks(tipsRunnable);
            }
            showShowTips();
        }
    };

    @Override
    public void onEventBind() {
        // The binder is created lazily on first bind and kept, so binding again after an unbind
        // reuses the same instance.
        if (mTurnTableAccessSniperEventBinder == null) {
            mTurnTableAccessSniperEventBinder = new TurnTableAccess$$EventBinder();
        }
        mTurnTableAccessSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mTurnTableAccessSniperEventBinder != null) {
            mTurnTableAccessSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mTurnTableAccessSniperEventBinder;

    public void init(FragmentActivity context) {
        // Registers as a client before anything else so replies to the query below reach this
        // object. The getCore call makes sure the turntable core exists first.
        ICoreManagerBase.addClient(this);
        CoreFactory.getCore(IChannelTurntableCore.class);
        mContext = context;
        // A logged-in mobile-live user gets no controller and no query. The controller is created
        // before the query because the query reply can call mController.loadTurnTable.
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            return;
        }
        mController = new TurnTableController();
        ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableEnterInfo();
    }

    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        // Pending tips are cancelled before the handler and runnable are nulled. The later null
        // checks on iconHandler exist because of this.
        iconHandler.removeCallbacks(tipsRunnable);
        tipsRunnable = null;
        iconHandler = null;
        actionInfo = null;
        // Inside a TurnTableAttachedActivity no action is ever registered, so there is nothing to
        // remove.
        if (!(mContext instanceof TurnTableAttachedActivity)) {
            ICoreManagerBase.getCore(IBasicFunctionCore.class).removeActionByTag(actiontag);
        }
        if (null != rechargePopupWin) {
            rechargePopupWin.onDestroy();
        }
        mContext = null;
    }

    public void showShowTips() {
        // The tip needs an open slide menu, a built entry view, no earlier tip and a
        // first-recharge entry.
        if (!isSlideShow || null == entryView || hasShowTips
                || !TurnTableManager.turnTableEntryInfo.hasFirstRecharge) {
            return;
        }
        AccountPref ap = AccountPref.instance(LoginUtil.getUid());
        String lasttime = ap.getString("TURNTABLE_FIRSTRECHARGE_TIPS", null);
        String currenttime = TimeUtils.getFormatTimeString(System.currentTimeMillis(), "year-mon-day");
        // Once per account per day: the formatted date is compared with the stored one. If both
        // are the same day's string the method returns. Otherwise today's date is written before
        // the popup shows, so a failure to show still uses up the day.
        if (null == lasttime || !lasttime.equals(currenttime)) {
            ap.putString("TURNTABLE_FIRSTRECHARGE_TIPS", currenttime);
        } else {
            return;
        }
        hasShowTips = true;
        // The popup is created and initialised on first use only, and onDestroy and onKickOff act
        // on it only when it exists.
        if (null == rechargePopupWin) {
            rechargePopupWin = new FirstRechargePopupWin();
            rechargePopupWin.init(mContext);
        }
        rechargePopupWin.showWindow(entryView);
    }

    protected void showMoreRedDot() {
        // The dot is added only if TURNTABLE_MORE_REDDOT does not hold today's date.
        // hideMoreRedDot writes that date, so once the menu state changes the dot stays away for
        // the rest of the day.
        if (null != TurnTableManager.turnTableEntryInfo && TurnTableManager.turnTableEntryInfo.hasFirstRecharge) {
            AccountPref ap = AccountPref.instance(LoginUtil.getUid());
            String lasttime = ap.getString("TURNTABLE_MORE_REDDOT", null);
            String currenttime = TimeUtils.getFormatTimeString(System.currentTimeMillis(), "year-mon-day");
            if (null == lasttime || !lasttime.equals(currenttime)) {
                isMoreRedDotShow = true;
                ICoreManagerBase.getCore(IBasicFunctionCore.class)
                        .addSlideMenuRedDot("TURNTABLE_LOTTERY_REDDOT");
            }
        }
    }

    protected void hideMoreRedDot() {
        if (isMoreRedDotShow) {
            AccountPref ap = AccountPref.instance(LoginUtil.getUid());
            String currenttime = TimeUtils.getFormatTimeString(System.currentTimeMillis(), "year-mon-day");
            // Recording today here is what stops showMoreRedDot from adding the dot again the same
            // day.
            ap.put("TURNTABLE_MORE_REDDOT", currenttime);
            ICoreManagerBase.getCore(IBasicFunctionCore.class)
                    .removeSlideMenuRedDot("TURNTABLE_LOTTERY_REDDOT");
        }
    }

    /** 转盘条目信息 */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryTurnTableEntry(IChannelTurntableClient_onQueryTurnTableEntry_EventArgs busEventArgs) {
        // Delegates to a protected handler so a subclass can change the reply handling while
        // keeping the bus subscription.
        onQueryTurnTableEntryHander(busEventArgs);
    }

    /**
     * 大礼物跑道入队
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onBroadCastQueueEntry(IChannelTurntableClient_onBroadCastQueueEntry_EventArgs busEventArgs) {
        TurnTableLottoryInfo info = busEventArgs.mLottoryInfo;
        addBroadCastToQueue(info);
    }

    protected void addBroadCastToQueue(TurnTableLottoryInfo info) {
        QueueMessage queueMessage = new QueueMessage();
        // Entries wait 8000 ms by default and 5000 ms for gift id 1443. The id is compared as a
        // string, so info.giftId must not be null.
        queueMessage.delay = 8000;
        if (info.giftId.equals(String.valueOf(1443))) {
            queueMessage.delay = 5000;
        }
        queueMessage.object = info;

        // Each broadcast is added to the queue manager named "ballon_biggift" with its delay set.
        QueueManager qm = QueueFactory.createQueueManager("ballon_biggift");
        qm.add(queueMessage);
    }

    /** 转盘条目信息 */
    protected void onQueryTurnTableEntryHander(IChannelTurntableClient_onQueryTurnTableEntry_EventArgs busEventArgs) {
        int result = busEventArgs.mResult;
        TurnTableEntryInfo turnTableEntryInfo = busEventArgs.mTurnTableEntryInfo;
        // Mobile-live users ignore the reply entirely, matching the early return in init.
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            MLog.info("TurnTableAccess", "isLoginUserMobileLive");
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TurnTableAccess",
                    "onQueryTurnTableState result" + result + "turnTableEntryInfo=" + turnTableEntryInfo);
        }
        // In an attached activity the reply decides everything. Status 1 shows the loading popup
        // and loads the turntable; anything else shows a service-closed toast and finishes the
        // activity. The return keeps the slide-menu entry from being built there.
        if (mContext instanceof TurnTableAttachedActivity) {
            if (turnTableEntryInfo != null && turnTableEntryInfo.status == 1) {
                TurnTableLoading.popuComponent(mContext);
                mController.loadTurnTable();
            } else {
                Toast.makeText(mContext, "转盘服务暂时关闭咯，先到别处玩一玩吧~", 0).show();
                mContext.finish();
            }
            return;
        }
        // A null info or any status other than 1 leaves the menu untouched; an action registered
        // earlier is not removed.
        if (turnTableEntryInfo != null && turnTableEntryInfo.status == 1) {
            showMoreRedDot();
            // The action and view are built only on the first successful reply. Later replies
            // reuse them and only refresh the discovery badge and register the action again.
            if (actionInfo == null) {
                actionInfo = new ActionInfo();
                actionInfo.position = 1;
                actionInfo.index = 2;
                actionInfo.actionTag = actiontag;
                actionInfo.weight = 1000;
                // onSetView returns entryView, which is inflated just below but before setAction
                // runs, so the core gets a built view. onUpdateView loads the icon from the static
                // entry info, with the wheel drawable as both placeholder and error image.
                actionInfo.mActionViewCallBack = new ActionCallBack() {

                    @Override
                    public View onSetView() {
                        return entryView;
                    }

                    @Override
                    public void onUpdateView(View view) {
                        ImageLoader.loadImage(imageView, TurnTableManager.turnTableEntryInfo.icon_src,
                                R.drawable.img_slide_menu_biz_wheel, R.drawable.img_slide_menu_biz_wheel);
                    }
                };
                entryView = LayoutInflater.from(mContext).inflate(R.layout.turntable_entry_layout, null);
                // A logged-in user gets the loading popup and the turntable. Otherwise the login
                // dialog is shown when a login API is present. Any error is only logged at debug
                // level. The menu is hidden after the try in every case.
                entryView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (CoreApiManager.getInstance().getApi(LoginApi.class) != null
                                    && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                                TurnTableLoading.popuComponent(mContext);
                                mController.loadTurnTable();
                            } else {
                                if (CoreApiManager.getInstance().getApi(LoginApi.class) != null) {
                                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class)
                                            .showLoginDialog(mContext);
                                }
                            }
                        } catch (Throwable throwable) {
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug("TurnTableAccess", throwable.getMessage());
                            }
                        }
                        ICoreManagerBase.getCore(IBasicFunctionCore.class)
                                .hideSlideFunctionsComponent();
                    }
                });

                // These views exist only after inflation, which is why onFirstLottery checks
                // discovery for null.
                imageView = (RecycleImageView) entryView.findViewById(R.id.img_option_item_icon2);
                discovery = (ImageView) entryView.findViewById(R.id.img_option_item_discovery);
            }
            // first_lottery equal to 1 shows the discovery badge; onFirstLottery hides it again
            // once a first lottery event arrives.
            if (turnTableEntryInfo.first_lottery == 1) {
                discovery.setVisibility(View.VISIBLE);
            } else {
                discovery.setVisibility(View.GONE);
            }
            ICoreManagerBase.getCore(IBasicFunctionCore.class).setAction(actionInfo);
            // Sampled after the action is registered so that the delayed showShowTips sees the
            // current menu state.
            isSlideShow = ICoreManagerBase.getCore(IBasicFunctionCore.class)
                    .isSlideFunctionComponentShowing();
            // Reads the static entry info rather than the event's, so an update from
            // onRechargeTurnTableEffect also counts. The one-second delay lets the menu settle
            // before the tip.
            if (TurnTableManager.turnTableEntryInfo.hasFirstRecharge) {
                iconHandler.postDelayed(tipsRunnable, 1000);
            }
        }
    }

    @SuppressWarnings("unused")
    @BusEvent(sync = true)
    public void onSlideFunctionComponentStateChanged(
            IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs busEventArgs) {
        boolean isShow = busEventArgs.getIsShow();
        isSlideShow = isShow;
        // On open, the tip is retried after 500 ms with the same guards showShowTips uses, skipped
        // once iconHandler is gone after onDestroy.
        if (isSlideShow && null != entryView && !hasShowTips && TurnTableManager.turnTableEntryInfo.hasFirstRecharge) {
            if (null != iconHandler) {
                iconHandler.postDelayed(tipsRunnable, 500);
            }
        }
        // Called on every change, open or close, so any state change of the menu marks the red dot
        // as seen today.
        hideMoreRedDot();
    }

    @BusEvent(sync = true)
    public void onInLiveComponentStartTurnTable(
            IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs busEventArgs) {
        // Reuses the entry's click path, with its login check and menu hiding. If no entry was
        // ever built, the request does nothing.
        if (entryView != null) {
            entryView.performClick();
        }
    }

    @BusEvent(sync = true)
    public void requestOpenTurnTable(IChannelTurntableClient_requestOpenTurnTable_EventArgs busEventArgs) {
        MLog.info("TurnTableAccess", "requestOpenTurnTable");
        // Same login check as the entry click, but without the loading popup or menu hiding, and
        // only while the static entry info has status 1.
        if (TurnTableManager.turnTableEntryInfo != null && TurnTableManager.turnTableEntryInfo.status == 1) {
            try {
                if (CoreApiManager.getInstance().getApi(LoginApi.class) != null
                        && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                    mController.loadTurnTable();
                } else {
                    if (CoreApiManager.getInstance().getApi(LoginApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class)
                                .showLoginDialog(mContext);
                    }
                }
            } catch (Throwable throwable) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("TurnTableAccess", throwable.getMessage());
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @BusEvent
    public void onFirstLottery(IChannelTurntableClient_onFirstLottery_EventArgs busEventArgs) {
        if (null != discovery) {
            discovery.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last show event, updated even when the popup is suppressed.
     */
    private long lastShowTime = 0;

    @SuppressWarnings("unused")
    @BusEvent
    public void onShowTurnTable(IChannelTurntableClient_onShowTurnTable_EventArgs busEventArgs) {
        String filePath = busEventArgs.getFilePath();
        long time = System.currentTimeMillis();
        // Debounce: with events at t, t+1500 and t+3000 ms only the first opens, since each gap
        // from the previous event is at most 2000 ms. A steady burst stays suppressed until there
        // is a gap of more than two seconds.
        if ((time - lastShowTime) > 2 * 1000) {
            TurnTableComponentV2.popuComponent(mContext, filePath);
        }
        lastShowTime = time;
    }

    @SuppressWarnings("unused")
    @BusEvent(sync = true)
    public void onQueryTrunTableFullServiceAnnouncement(
            IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs args) {
        // Delegates to a protected method so a subclass can reuse or change the handling.
        onReceivedTurnTableBroadcast(args);
    }

    protected void onReceivedTurnTableBroadcast(
            IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs args) {
        long result = args.getResult();
        Map<String, String> extendInfo = args.getExtendInfo();
        args.getOtherList();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TurnTableAccess", "[onQueryTrunTableFullServiceAnnouncement] @@@");
        }
        // Only a zero result with a non-null map is handled. The event's own map is changed in
        // place and then shared by every message built from it.
        if (result == 0 && extendInfo != null) {
            extendInfo.put("id", "3");
            // Math.random() in [0, 1) times 3000000, cast to int, gives a key from 0 to 2999999.
            extendInfo.put("only_key", "" + (int) (3000000 * Math.random())); // 随机特定转盘飘屏key
            TurnTableTurMessage message = new TurnTableTurMessage();
            message.map = extendInfo;
            message.channelMessageType = ChannelMessage.ChannelMsgType.TURNTABLE_MESSAGE_TYPE;
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TurnTableAccess", "onQueryTrunTableFullServiceAnnouncement type= " + extendInfo.get("type"));
            }
            // Fills message.nickname and message.text before any post. The returned span is not
            // used here, and with an empty desc the text stays unset.
            parseTurMessage(message);
            String turntbaleBroadCast = extendInfo.get("item_id_native");
            // An absent item_id_native becomes an empty string so the equals check below cannot
            // throw.
            if (StringUtils.isEmpty(turntbaleBroadCast)) {
                turntbaleBroadCast = "";
            }
            String type = extendInfo.get("type");
            // Type "0" or "6" goes to gift danmu and the channel message list. Type "1", or an
            // item_id_native of "YINGHUA", goes out as an all-channel combo notification carrying
            // the name, the parsed ch_id and the whole map. Other types stop after parsing.
            if ("0".equals(type) || "6".equals(type)) {
                PluginBus.INSTANCE.get().post(new IGiftClient_appendGiftDanMu_EventArgs(message));
                ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
            } else if ("1".equals(type) || turntbaleBroadCast.equals("YINGHUA")) {
                long t = 0;
                PluginBus.INSTANCE.get().post(
                        new IGiftClient_onComboAllChannelNotify_EventArgs(extendInfo.get("name"), -1, -1, -1, -1,
                                StringUtils.safeParseInt(extendInfo.get("ch_id")), 1, "", t, extendInfo));
            }
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        // Joining a channel asks for entry info again unless the user is mobile-live. The answer
        // comes back through onQueryTurnTableEntry, which rebuilds or refreshes the entry.
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            MLog.info("TurnTableAccess", "isLoginUserMobileLive");
            return;
        }
        ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableEnterInfo();
    }

    @SuppressWarnings("unused")
    @BusEvent(sync = true)
    public void onRechargeTurnTableEffect(IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs busEventArgs) {
        busEventArgs.getResult();
        Map<String, String> extendinfo = busEventArgs.getExtendinfo();
        busEventArgs.getOtherList();

        // The update needs all three fc_ keys and existing entry info. Fields are overwritten in
        // place on the static info, including coupon_qty and fc_lastday, whose keys are not
        // checked. The update event is then posted so views can refresh.
        if (null != extendinfo && null != TurnTableManager.turnTableEntryInfo && extendinfo.containsKey("fc_got_coupon")
                && extendinfo.containsKey("fc_coupon_can_get") && extendinfo.containsKey("fc_tomorrow_coupon")) {
            TurnTableManager.turnTableEntryInfo.hasFirstRecharge = true;
            TurnTableManager.turnTableEntryInfo.coupon_qty = StringUtils.safeParseInt(extendinfo.get("coupon_qty"));
            TurnTableManager.turnTableEntryInfo.fc_got_coupon = StringUtils.safeParseInt(extendinfo.get("fc_got_coupon"));
            TurnTableManager.turnTableEntryInfo.fc_coupon_can_get = StringUtils.safeParseInt(extendinfo.get("fc_coupon_can_get"));
            TurnTableManager.turnTableEntryInfo.fc_tomorrow_coupon = StringUtils.safeParseInt(extendinfo.get("fc_tomorrow_coupon"));
            TurnTableManager.turnTableEntryInfo.fc_lastday = StringUtils.safeParseInt(extendinfo.get("fc_lastday"));
            RxBus.getDefault().post(new IChannelTurntableClient_onUpdateLottery_EventArgs());
        }
    }

    @SuppressWarnings("unused")
    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        busEventArgs.getStrReason();
        busEventArgs.getUReason();
        // Kick-off hides the first-recharge popup only if it was ever created.
        if (null != rechargePopupWin) {
            rechargePopupWin.hideWindow();
        }
    }

    protected Spannable parseTurMessage(TurnTableTurMessage message) {
        Map<String, String> map = message.map;

        // Missing values default to "" for name and ch_id and "0" for red_num and left. An empty
        // or missing desc returns null before the message is touched.
        String name = map.get("name") == null ? "" : map.get("name");
        String num = map.get("red_num") == null ? "0" : map.get("red_num");
        String left = map.get("left") == null ? "0" : map.get("left");
        String ss = map.get("desc");
        String channel = map.get("ch_id") == null ? "" : map.get("ch_id");

        if (ss == null || ss.length() == 0) {
            return null;
        }

        message.nickname = name;
        // [name] is removed rather than replaced because the name travels separately in nickname.
        // For example, desc "[name] won [num] in [short_chId]" with red_num 5 and ch_id 88 becomes
        // " won 5 in 88".
        ss = ss.replace("[name]", "");
        ss = ss.replace("[num]", num);
        ss = ss.replace("[short_chId]", channel);
        ss = ss.replace("[left]", left);

        message.text = ss;

        // The span carries no styling; it only wraps the substituted text.
        SpannableString sp = new SpannableString(message.text);

        return sp;
    }

    @BusEvent(scheduler = 2)
    public void onShowWinnerCancelDialog(TurnTable_ShowWinnerCancelDialog_EventArgs eventArgs) {
        // 转盘界面已显示时不在此弹出
        if (!TurnTableComponentV2.isShown) {
            showCancelDialog(eventArgs.isSucc());
        }
    }

    private void showCancelDialog(boolean isSuccess) {
        // Declared final so each dialog's button callback can dismiss through this same manager.
        final DialogLinkManager manager = new DialogLinkManager(mContext);

        // Success tells the user that leaving the match worked and they are not in this big-winner
        // draw. Failure says they are already in it and should check their records.
        if (isSuccess) {
            manager.showDialog(new BigWinnerComDialog("退出匹配成功", "本次未参加大赢家抽奖", "我知道了", new Runnable() {

                @Override
                public void run() {
                    manager.dismissDialog();
                }
            }));
        } else {
            manager.showDialog(new BigWinnerComDialog("退出匹配失败", "本次已参加大赢家抽奖，请到我的记录查看抽奖结果", "确定", new Runnable() {

                @Override
                public void run() {
                    manager.dismissDialog();
                }
            }));
        }
    }
}
