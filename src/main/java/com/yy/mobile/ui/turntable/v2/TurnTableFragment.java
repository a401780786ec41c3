/*
 * Builds and drives a turntable lottery screen from the shared configuration in
 * TurnTableManager.turnTableEntryInfo: backgrounds, a winner marquee, three lottery-type radio
 * buttons, a prize panel, a spinning pointer, a lottery button and a circular lucky-progress view.
 * One 800 ms runnable on safeDispatchHandler reposts itself on each tick. It flashes the light
 * and, by counting its ticks, re-queries lucky progress and win broadcasts and times out the
 * result toast. A draw runs as a chain: the button sets startTurn and calls setFastTimes, a
 * successful onFastTimes calls queryLottery, and onLottery deducts coupons and spins the pointer,
 * whose TurnListener callbacks reach the handler to lock or unlock the controls and show the
 * banner. onCreateView must build the views before onViewCreated binds bus events, sends the first
 * queries and starts the render thread.
 */
package com.yy.mobile.ui.turntable.v2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.PrizePanel;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.TurntablePointer;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.bigwinner.event.TurnTable_LuckyLotteryData_EventArgs;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.ui.turntable.listener.TurnListener;
import com.yy.mobile.ui.turntable.v2.bean.LuckyLotteryBean;
import com.yy.mobile.ui.turntable.v2.dialog.LuckyLotteryDialog;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.turntable.v2.widget.TurntableBroadCastTextView;
import com.yy.mobile.ui.turntable.v2.widget.TurntableToastView;
import com.yy.mobile.ui.turntable.v2.widget.YYCricleProgressView;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yyproto.utils.FP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 转盘 Fragment
 */
public class TurnTableFragment extends BaseFragment implements EventCompat {
    @Override
    public void onEventBind() {
        if (mTurnTableFragmentSniperEventBinder == null) {
            mTurnTableFragmentSniperEventBinder = new TurnTableFragment$$EventBinder();
        }
        mTurnTableFragmentSniperEventBinder.bindEvent(this);
    }

    /**
     * The null check makes this harmless when binding never happened; onDestroy calls it just
     * before super.onDestroy.
     */
    @Override
    public void onEventUnBind() {
        if (mTurnTableFragmentSniperEventBinder != null) {
            mTurnTableFragmentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Holds the binder between bind and unbind; it is created only on the first onEventBind.
     */
    private EventBinder mTurnTableFragmentSniperEventBinder;

    //stage_bg_v2 舞台背景
    private RecycleImageView stageBgIv;
    //turntable_bg_v2 转盘背景
    private RecycleImageView turntableBg;
    //turntabl_rule_btn 转盘规则入口
    private RecycleImageView ruleBtn;
    //turntable_light 灯光
    public RecycleImageView turntableLight;
    /**
     * Added to turntableViewContainer last, so it draws above the prize panel, pointer and lottery
     * button.
     */
    public YYCricleProgressView mYYCricleProgressView;//进度View
    /**
     * Filled by String.format with a bean's val, gift name and rewardNum; for val 5, gift name G
     * and rewardNum 2 it gives "第5次参与用户必得G*2".
     */
    public String defaultTipsTextFormat = "第%d次参与用户必得%s*%d";

    /**
     * These sizes are converted from dp once, when the fragment object is constructed, using the
     * application context from BasicConfig.
     */
    private int broadCastViewMarginRight = (int) ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext());//跑马灯 右侧空出宽度
    private int broadCastViewMarginTop = (int) ResolutionUtils.convertDpToPixel(6, BasicConfig.getInstance().getAppContext());
    private int broadCastViewMarginLeft = (int) ResolutionUtils.convertDpToPixel(35, BasicConfig.getInstance().getAppContext());
    /**
     * The same 280 dp height is given to both the prize panel and the pointer so they cover the
     * same area, and it is passed to the progress view as its container size.
     */
    private int progressContainerSize = (int) ResolutionUtils.convertDpToPixel(280, BasicConfig.getInstance().getAppContext());//奖励面板 转盘指针容器 尺寸

    private int turntableBroadCastTextViewH = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
    private int lotteryButtonSize = (int) ResolutionUtils.convertDpToPixel(55, BasicConfig.getInstance().getAppContext());
    private int prizePanelMarginTop = (int) ResolutionUtils.convertDpToPixel(33, BasicConfig.getInstance().getAppContext());

    /**
     * Message what code for pointer state changes; the handler switch reacts only to this value,
     * so runnables posted to the same handler pass through the switch without effect.
     */
    private final int onTurnPointAnimatorEnd = 1;

    /**
     * Bound to the main looper so every view change triggered by pointer callbacks happens on the
     * UI thread; super.dispatchMessage runs first so posted runnables such as timeDelayRunnable
     * still execute normally.
     */
    public SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case onTurnPointAnimatorEnd:
                    if (mTurnTablePointer != null && lotteryBtn != null) {
                        Object obj = msg.obj;
                        // Only turnListener sends this what code, and it always puts a boxed
                        // Boolean in obj, which is unboxed here.
                        boolean isTurn = (boolean) obj;
                        MLog.info("TurnTableFragment", "onTurnState is " + isTurn);

                        // While the pointer spins, the type buttons and the lottery button are
                        // disabled so the selected config cannot change mid-draw, and the pointer
                        // draws through a hardware layer.
                        if (isTurn) {
                            lockLotteryRadioBtn(true);
                            lotteryBtn.setEnabled(false);
                            mTurnTablePointer.setLayerType(View.LAYER_TYPE_HARDWARE, null);//转动期间开启硬件加速
                        } else {
                            lockLotteryRadioBtn(false);
                            lotteryBtn.setEnabled(true);
                            mTurnTablePointer.setLayerType(View.LAYER_TYPE_NONE, null);//关闭硬件加速
                            // banner was stored by onLottery for this spin; it is shown only when
                            // the fragment is not paused, and intervalToast is reset so the light
                            // ticks measure its stay time from this moment.
                            if (!StringUtils.isEmpty(banner)) {
                                MLog.info("TurnTableFragment", "turntable lotteryEnd banner :" + banner);
                                if (null != toastView && !isPause) {
                                    toastView.show(banner);
                                    intervalToast = 0;
                                }
                            }
                            // Clearing startTurn lets the next button press start a draw; the
                            // posted type-2 event carries a null object, so this fragment's own
                            // onTurnTableReceiverEvent ignores it.
                            startTurn = false;
                            TurnTableCommonEvent event = new TurnTableCommonEvent(2, null);
                            RxBus.getDefault().post(event);
                        }
                    }

                    // Set on every pointer state message, even when the views are gone, so the
                    // next light tick fetches the win broadcast at once instead of waiting for its
                    // 40 s slot.
                    needQueryBroadCastOutSizeInterval = true;
                    break;
            }

        }
    };

    private RadioGroup radioGroup;
    public View lotteryBtn;

    //跑马灯
    private TurntableBroadCastTextView looperTextView;
    /**
     * One bean per entry of the progress-bar config JSON, in config order; a gift-node index from
     * the click listener is used directly as an index into this list.
     */
    public List<LuckyLotteryBean> luckyLotteryBeans = new ArrayList<>();

    /**
     * Light phase: each tick shows the drawable for the current phase and then flips it, which
     * makes the light alternate.
     */
    public boolean islihgt = false;
    /**
     * Tick length in milliseconds for timeDelayRunnable; the interval counters below all count
     * these ticks.
     */
    public int lightDelayTime = 800;
    /**
     * Win-broadcast refresh period in ms; with 800 ms ticks it is reached when
     * intervalBroadCastCount is 50 (50 × 800 = 40000). The test is exact equality, so the period
     * has to stay a multiple of lightDelayTime to ever match.
     */
    public int broadCastQueryTime = 40000;
    /**
     * Ticks since the last broadcast query; set to 0 whenever a broadcast query is made by the
     * tick or by startCountDownDelay.
     */
    public int intervalBroadCastCount = 1;
    public boolean needQueryBroadCastOutSizeInterval = false;

    /**
     * Fallback lucky-progress polling period in ms, which is 3200 / 800 = 4 ticks.
     */
    private int defaultIntervalValue = 3200;
    /**
     * Lucky-progress polling period counted in ticks, set in onLuckyLotteryRealTimeData; while it
     * is 0 the tick does no periodic progress polling.
     */
    public int intervalValue = 0;//interval值过小时，使用defaultIntervalValue 进行主动请求。
    /**
     * Tick counter for the lucky-progress poll, restarted at 1 by startCountDownDelay.
     */
    public int intervalCount = 1;
    /**
     * Number of ticks the result toast has been visible; reset to 0 each time a toast is shown.
     */
    public int intervalToast = 0;
    public RadioButton lotteryBtn1;
    public RadioButton lotteryBtn2;
    public RadioButton lotteryBtn3;

    /**
     * Indices into lotteryCfgs and into the prize panel pages, one for each of the three radio
     * buttons.
     */
    private final int lotteryButtonType1 = 0;
    private final int lotteryButtonType2 = 1;
    private final int lotteryButtonType3 = 2;
    /**
     * True in landscape; the pointer and progress view are then given
     * TurnTableComponentV2.landscapeWidth instead of 0 or the screen width.
     */
    private boolean islandscape = false;
    public boolean isPause = false;
    /**
     * Last progress config string that was parsed; the JSON is parsed again only when a different
     * string arrives.
     */
    private String lastProgressLotteryCfg = "";   //当前的lottery_cfg
    public TurntablePointer mTurnTablePointer;//转盘指针
    public PrizePanel mPrizePanel;

    /**
     * 抽奖容器，盛放，转盘，指针，抽奖按钮等
     */
    private ViewGroup turntableViewContainer;
    /**
     * 抽奖结果容器，主要盛放 抽奖结果toast提示
     */
    private ViewGroup lotteryResultContainer;

    private View mRootView;
    /**
     * Set when the rule button adds or shows the rule page, so that visibility hints can be
     * forwarded to it.
     */
    public RuleFragment mRuleFragment;

    /**
     * Guards against repeated draws: set on a lottery press and cleared when setFastTimes fails,
     * when onLottery fails or finds too few coupons, when the spin starts, and again when the
     * pointer stops.
     */
    public boolean startTurn;
    /**
     * Set at the end of onViewCreated; setUserVisibleHint does nothing with the timer before then.
     */
    private boolean isOnViewCreated = false;//标记View是否已创建
    /**
     * Win banner from the latest successful draw, shown in the toast when the pointer stops.
     */
    public String banner = "";

    /**
     * Created in onViewCreated and used for the out-of-coupons dialog; any open dialog is
     * dismissed in onDestroy.
     */
    private DialogLinkManager dialogLinkManager;

    /**
     * Turns the pointer's turn-state callback into a message for safeDispatchHandler, so the UI
     * updates run on the main looper whatever thread makes the callback.
     */
    private TurnListener turnListener = new TurnListener() {
        @Override
        public void onTurnState(boolean isTurn) {
            Message message = new Message();
            message.what = onTurnPointAnimatorEnd;
            message.obj = isTurn;

            safeDispatchHandler.sendMessage(message);
        }
    };

    /**
     * Delay in ms before a gift-node tip is hidden automatically.
     */
    public int nodeTipShowTime = 3 * 1000;
    /**
     * Hides the gift-node tip if it is still shown; rescheduled on each node click and cancelled
     * when the progress view reports showFinishEnd(true).
     */
    public Runnable nodeTipShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mYYCricleProgressView != null && mYYCricleProgressView.isNodeTipsIsShow()) {
                mYYCricleProgressView.hideNodeTips();
            }
        }
    };

    /**
     * Stores the given path in the fragment arguments under the key "filePath".
     */
    public static TurnTableFragment newInstance(String filePath) {
        TurnTableFragment fragment = new TurnTableFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters: events are bound before queryData so the replies to the first progress and
     * broadcast queries reach this fragment, and isOnViewCreated is set last so visibility changes
     * before this point are ignored.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onEventBind();
        dialogLinkManager = new DialogLinkManager(getContext());
        queryData();//请求第一次数据
        startRender();
        isOnViewCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; if inflation or initView throws, the failure is
        // only logged and whatever mRootView holds at that point, possibly null, is returned.
        try {
            mRootView = inflater.inflate(R.layout.turntable_layout_v2, null);
            initView();
        } catch (Exception e) {
            MLog.info("TurnTableFragment", "Load TurntableComponent layout is failure!");
        }
        return mRootView;
    }

    /**
     * When the page becomes visible the light loop restarts together with fresh queries; when it
     * is hidden the loop is removed and any toast hidden, so no polling runs in the background. A
     * visible RuleFragment receives the same hint, and any exception is logged and swallowed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (null != mRuleFragment && mRuleFragment.isVisible()) {
                mRuleFragment.setUserVisibleHint(isVisibleToUser);
            }

            if (isOnViewCreated) { //UI未创建时不处理
                if (getUserVisibleHint()) {
                    MLog.info("TurnTableFragment", "getUserVisibleHint is True");
                    startCountDownDelay();//开始Runnable
                } else {
                    MLog.info("TurnTableFragment", "getUserVisibleHint is false");
                    safeDispatchHandler.removeCallbacks(timeDelayRunnable);
                    if (toastView != null && toastView.isShow()) {
                        toastView.hide();
                    }
                }
            }
        } catch (Exception ex) {
            MLog.info("TurnTableFragment", "setUserVisibleHint ERROR: " + ex.toString());
        }
    }

    /**
     * Restarts the loop only after a pause, so the first resume does not repeat the queries
     * already made by onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        MLog.info("TurnTableFragment", "TurntableFragment onResume");
        if (isPause) {
            isPause = false;
            startCountDownDelay();
        }
    }

    /**
     * Besides stopping the loop, isPause keeps the end-of-spin banner from being shown while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        MLog.info("TurnTableFragment", "TurntableFragment onPause");
        isPause = true;
        safeDispatchHandler.removeCallbacks(timeDelayRunnable);
        if (toastView != null && toastView.isShow()) {
            toastView.hide();
        }
    }

    /**
     * stopRender and removeCallbacksAndMessages(null) end the render loop, the light tick, the
     * node-tip runnable and any pending pointer-state messages before the child views are
     * destroyed and released; events are unbound last.
     */
    @Override
    public void onDestroy() {
        stopRender();
        safeDispatchHandler.removeCallbacksAndMessages(null);
        if (mTurnTablePointer != null) {
            mTurnTablePointer.onDestroy();
            mTurnTablePointer = null;
        }
        if (mYYCricleProgressView != null) {
            mYYCricleProgressView.setGiftNodeClickListener(null);
        }
        if (mPrizePanel != null) {
            mPrizePanel.onDestroy();
            mPrizePanel = null;
        }
        if (dialogLinkManager != null) {
            dialogLinkManager.dismissDialog();
        }
        if (looperTextView != null) {
            looperTextView.onDestroy();
        }
        mRuleFragment = null;
        onEventUnBind();
        super.onDestroy();
    }

    /**
     * 创建转盘界面中的所有View
     */
    private void initView() {

        // With no lottery configs nothing is created, so every view field stays null and the
        // null-checked callbacks do nothing; onCreateView still returns the inflated root.
        if (TurnTableManager.turnTableEntryInfo.lotteryCfgs.size() == 0) {
            return;
        }
        //底部舞台
        stageBgIv = mRootView.findViewById(R.id.stage_bg_v2);
        // The stage image comes from the first config only and is appended to the shared file
        // path; it is skipped when that name is empty.
        String backupground = TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(0).backupground;
        if (!FP.empty(backupground)) {
            String stageUrl = TurnTableManager.turnTableEntryInfo.filePath + backupground;
            ImageLoader.loadImage(stageBgIv, stageUrl, 0);
        }
        //最上的 跑马灯
        looperTextView = new TurntableBroadCastTextView(getContext());
        // The marquee is one 16 dp high line with a 35 dp left, 50 dp right and 6 dp top margin
        // inside the top broadcast container.
        RelativeLayout.LayoutParams looperTvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, turntableBroadCastTextViewH);
        looperTextView.setAreaHeight(turntableBroadCastTextViewH);
        looperTvLp.rightMargin = broadCastViewMarginRight;
        looperTvLp.topMargin = broadCastViewMarginTop;
        looperTvLp.leftMargin = broadCastViewMarginLeft;
        ViewGroup broadCastContainer = mRootView.findViewById(R.id.top_broadcast_container);
        broadCastContainer.addView(looperTextView, looperTvLp);

        //转盘背景
        turntableBg = mRootView.findViewById(R.id.turntable_bg_v2);
        String turntableBgUrl = TurnTableManager.turnTableEntryInfo.filePath + TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(0).turntable;
        if (!StringUtils.isEmpty(turntableBgUrl)) {
            ImageLoader.loadImage(turntableBg, turntableBgUrl, 0);
        }
        //转盘灯光
        turntableLight = mRootView.findViewById(R.id.turntable_light);
        // Schedules the first light tick; startCountDownDelay later replaces it instead of
        // starting a second loop.
        safeDispatchHandler.postDelayed(timeDelayRunnable, lightDelayTime);

        //转盘规则
        ruleBtn = mRootView.findViewById(R.id.turntabl_rule_btn);
        // Clicks are throttled to one per 500 ms, the subscription is disposed on DESTROY, and
        // stream errors go to RxUtils.errorConsumer.
        ViewUtils.clicks(ruleBtn, 500)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mPrizePanel != null) {
                            mPrizePanel.hideTips();
                        }
                        try {
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            // The rule page is looked up by tag so repeated taps reuse one
                            // instance: a new one is added with slide animations onto the back
                            // stack, an existing one is only shown. commitAllowingStateLoss avoids
                            // an exception when the state has already been saved.
                            RuleFragment ruleFragment = (RuleFragment) getChildFragmentManager().findFragmentByTag("RuleFragment");
                            if (ruleFragment == null) {
                                ruleFragment = RuleFragment.newInstance(TurnTableUtils.creatRuleWebUrl(TurnTableUtils.RuleWebViewType.TurnTable));
                            }
                            mRuleFragment = ruleFragment;
                            if (!ruleFragment.isAdded()) {
                                ft.setCustomAnimations(R.anim.turntable_slide_in_right, R.anim.turntable_slide_out_right,
                                        R.anim.turntable_slide_in_right, R.anim.turntable_slide_out_right);
                                ft.addToBackStack(null);
                                ft.add(R.id.turntable_extend_container, ruleFragment, "RuleFragment");
                            } else {
                                ft.show(ruleFragment);
                            }

                            ft.commitAllowingStateLoss();
                        } catch (Exception e) {
                            MLog.info("TurnTableFragment", "RuleFragment add error :" + e.toString());
                        }
                    }
                }, RxUtils.errorConsumer("TurnTableFragment"));


        // Read before the pointer and progress view are created because both take their width from
        // it.
        islandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;//是否横屏
        turntableViewContainer = mRootView.findViewById(R.id.turntable_view_container);
        lotteryResultContainer = mRootView.findViewById(R.id.lottery_result_view);


        // Type buttons come first so currentLotteryButtonType is settled before the prize panel
        // and pointer read it; the panel, pointer, button and progress view are then added to the
        // same container in that order, which is also their drawing order.
        createLotteryTypeSelectButton();
        createLotteryResultToast();
        createPrizePannel();
        createTurnTablePointer();
        createLotteryButton();
        createProgressView();
    }


    /**
     * create ToastView
     */
    private void createLotteryResultToast() {
        // The toast layout params centre it horizontally; only its inner toast view, when present,
        // is added to the result container.
        toastView = new TurntableToastView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);//水平居中
        toastView.setLayoutParams(lp);
        if (toastView.getToastView() != null) {
            lotteryResultContainer.addView(toastView.getToastView());
        }
    }

    /**
     * create PrizePannel 创建奖励面板
     */
    private void createPrizePannel() {
        // The panel receives every config and the container as its parent, then shows the page of
        // the current type.
        mPrizePanel = new PrizePanel(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressContainerSize);
        lp.topMargin = prizePanelMarginTop;
        mPrizePanel.setLayoutParams(lp);
        mPrizePanel.setCfgs(TurnTableManager.turnTableEntryInfo.lotteryCfgs);
        mPrizePanel.setParentView(turntableViewContainer);
        turntableViewContainer.addView(mPrizePanel);
        mPrizePanel.setPageIndex(currentLotteryButtonType);
    }

    /**
     * Cost value sent with every setFastTimes request.
     */
    public int cost = 1;
    /**
     * The same index selects the config for the pointer, the prize panel page, the setFastTimes
     * request and the coupon deduction.
     */
    public int currentLotteryButtonType = 0;//当前选中的抽奖类型下标

    /**
     * 创建 转盘指针
     */
    private void createTurnTablePointer() {
        // In landscape the pointer is initialised with the landscape width, otherwise with 0.
        mTurnTablePointer = new TurntablePointer(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressContainerSize);
        mTurnTablePointer.setLayoutParams(lp);
        mTurnTablePointer.init(islandscape ? TurnTableComponentV2.landscapeWidth : 0, 0);
        mTurnTablePointer.setTurnListener(turnListener);
        turntableViewContainer.addView(mTurnTablePointer);
        // Applies the config only when the selected index is inside the config list.
        if(currentLotteryButtonType<TurnTableManager.turnTableEntryInfo.lotteryCfgs.size()){
            mTurnTablePointer.setPageCfg(TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(currentLotteryButtonType));
        }
    }

    /**
     * 刷新转盘UI相关数据
     */
    public void refreshTurntableUiData() {
        // Re-applies the selected config to the pointer and prize panel; returns without change
        // when the index is outside the config list.
        int pageSize = TurnTableManager.turnTableEntryInfo.lotteryCfgs.size();
        if (currentLotteryButtonType >= pageSize) return;
        if (mTurnTablePointer != null) {
            mTurnTablePointer.setPageCfg(TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(currentLotteryButtonType));
        }
        if (mPrizePanel != null) {
            mPrizePanel.setPageIndex(currentLotteryButtonType);
        }

    }

    /**
     * create ProgressView
     */
    private void createProgressView() {
        // The view is 342 dp high, while its circle container uses the 280 dp size and the shared
        // centre Y from TurnTableUtils.
        mYYCricleProgressView = new YYCricleProgressView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(342, BasicConfig.getInstance().getAppContext()));
        mYYCricleProgressView.setLayoutParams(lp);
        mYYCricleProgressView.setContainerSize(islandscape ? TurnTableComponentV2.landscapeWidth : ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()), progressContainerSize, 0, TurnTableUtils.progressCommonCenterY);

        mYYCricleProgressView.setGiftNodeClickListener(new YYCricleProgressView.OnGiftNodeContainerClickListener() {
            @Override
            public void onClick(int index) {
                if (mPrizePanel != null) {
                    mPrizePanel.hideTips();
                }
                // The index must lie inside luckyLotteryBeans; an out-of-range node click neither
                // sets a tip nor schedules its hiding. A gift id without a known gift config gives
                // an empty name.
                if (index > -1 && index < luckyLotteryBeans.size()) {
                    LuckyLotteryBean bean = luckyLotteryBeans.get(index);
                    if (bean != null) {
                        GiftConfigItemBase itemBase = GiftConfigParser.getInstance().getGiftConfigItemByType(bean.giftId);
                        String giftName = itemBase == null ? "" : itemBase.name;
                        mYYCricleProgressView.setNodeTipInfo(String.format(defaultTipsTextFormat, bean.val, giftName, bean.rewardNum));
                    }
                    // Removing before posting makes the 3 s hide always count from the latest
                    // click.
                    safeDispatchHandler.removeCallbacks(nodeTipShowRunnable);
                    safeDispatchHandler.postDelayed(nodeTipShowRunnable, nodeTipShowTime);
                }
            }

            @Override
            public void showFinishEnd(boolean end) {
                // When the tip reports that it has finished, the pending auto-hide is cancelled.
                if (end) {
                    safeDispatchHandler.removeCallbacks(nodeTipShowRunnable);
                }
            }
        });

        turntableViewContainer.addView(mYYCricleProgressView);
    }

    /**
     * create LotteryButton  抽奖按钮
     */
    private void createLotteryButton() {
        // A plain 55 dp square View acts as the button, centred horizontally 105 dp below the
        // container top.
        lotteryBtn = new View(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lotteryButtonSize, lotteryButtonSize);
        lotteryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info("TurnTableFragment", "lotteryBtn is click!");
                // Without a strict network connection only a toast is shown and startTurn is left
                // unchanged.
                if (!NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
                    Toast.makeText(getContext(), R.string.str_network_not_capable, 0).show();
                } else {
                    // startTurn blocks a second request until the draw finishes; the request
                    // carries the current config's times, cost and 10, and onLottery only handles
                    // results whose costType is 10.
                    if (!startTurn) {
                        startTurn = true;
                        if (ICoreManagerBase.getCore(IChannelTurntableCore.class) == null || TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(currentLotteryButtonType) == null)
                            return;
                        ICoreManagerBase.getCore(IChannelTurntableCore.class).setFastTimes(TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(currentLotteryButtonType).times, cost, 10);
                    } else {
                        MLog.info("TurnTableFragment", "turntable lock! startTurn is true");
                    }
                }
            }
        });
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);//水平居中
        lp.topMargin = (int) ResolutionUtils.convertDpToPixel(105, BasicConfig.getInstance().getAppContext());
        turntableViewContainer.addView(lotteryBtn, lp);

    }

    /**
     * createLotteryTypeSelectButton
     */
    private void createLotteryTypeSelectButton() {
        // Single-choice group; the listener below maps the checked id to one of the three type
        // indices.
        radioGroup = mRootView.findViewById(R.id.lottery_radioGroup);//当前是单选模式
        lotteryBtn1 = mRootView.findViewById(R.id.lottery_btn_1);
        lotteryBtn2 = mRootView.findViewById(R.id.lottery_btn_2);
        lotteryBtn3 = mRootView.findViewById(R.id.lottery_btn_3);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a real change of type refreshes the pointer and panel; prize tips are
                // hidden on every change event.
                boolean isButtonClick = false;
                if (group.getCheckedRadioButtonId() == lotteryBtn1.getId()) {
                    if (currentLotteryButtonType != lotteryButtonType1) {
                        currentLotteryButtonType = lotteryButtonType1;
                        lotteryBtn1.setChecked(true);
                        isButtonClick = true;
                    }
                } else if (group.getCheckedRadioButtonId() == lotteryBtn2.getId()) {
                    if (currentLotteryButtonType != lotteryButtonType2) {
                        currentLotteryButtonType = lotteryButtonType2;
                        lotteryBtn2.setChecked(true);
                        isButtonClick = true;
                    }
                } else if (group.getCheckedRadioButtonId() == lotteryBtn3.getId()) {
                    if (currentLotteryButtonType != lotteryButtonType3) {
                        currentLotteryButtonType = lotteryButtonType3;
                        lotteryBtn3.setChecked(true);
                        isButtonClick = true;
                    }
                }
                if (isButtonClick) {
                    refreshTurntableUiData();
                }

                if (mPrizePanel != null) {
                    mPrizePanel.hideTips();
                }
            }
        });

        // With at least 10 coupons and a second config, the second type is preselected. The index
        // is updated before setChecked, so the listener fired by setChecked sees no change and
        // does not refresh; the pointer and panel do not exist yet at this point anyway.
        if (TurnTableManager.turnTableEntryInfo != null && TurnTableManager.turnTableEntryInfo.coupon_qty >= 10
                && TurnTableManager.turnTableEntryInfo.lotteryCfgs.size() > lotteryButtonType2) {
            if (lotteryButtonType2 != currentLotteryButtonType) {
                currentLotteryButtonType = lotteryButtonType2;
                lotteryBtn2.setChecked(true);
            }
        }
        //设置radioButton 的Text
        if (TurnTableManager.turnTableEntryInfo.lotteryCfgs.size() >= 3) {
            // Labels are set only when at least three configs exist, and each label is derived
            // from its config's times.
            for (int i = 0; i < 3; i++) {
                TurnTableEntryInfo.PageCfg cfg = TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(i);
                String buttoInfo = TurnTableUtils.getLotteryButtonInfoByTimes(cfg.times);
                if (i == 0) {
                    lotteryBtn1.setText(buttoInfo);
                } else if (i == 1) {
                    lotteryBtn2.setText(buttoInfo);
                } else if (i == 2) {
                    lotteryBtn3.setText(buttoInfo);
                }
            }
        }
    }

    /**
     * 禁用掉，RadioGroup的点击
     *
     * @param islock true 将不可点击false 可以点击
     */
    public void lockLotteryRadioBtn(boolean islock) {
        // islock true makes all three type buttons unclickable; the lottery button itself is
        // enabled or disabled separately by the handler.
        if (lotteryBtn1 != null) lotteryBtn1.setClickable(!islock);
        if (lotteryBtn2 != null) lotteryBtn2.setClickable(!islock);
        if (lotteryBtn3 != null) lotteryBtn3.setClickable(!islock);
    }

    /**
     * 灯光闪烁计时，同时驱动定时查询和Toast隐藏
     */
    private Runnable timeDelayRunnable = new Runnable() {
        // Each 800 ms tick flips the light, polls lucky progress every intervalValue ticks, polls
        // the broadcast every 50 ticks or right after a spin state change, and hides a toast that
        // has stayed too long. The tick reposts itself only while turntableLight exists, so with
        // no views the loop ends after one run.
        @Override
        public void run() {

            if (turntableLight != null) {
                if (islihgt) {
                    turntableLight.setImageDrawable(getContext().getResources().getDrawable(R.drawable.turntabl_light_1_v2));
                } else {
                    turntableLight.setImageDrawable(getContext().getResources().getDrawable(R.drawable.turntabl_light_2_v2));
                }
                islihgt = !islihgt;

                if (intervalValue > 0) {
                    // With intervalValue 4 and intervalCount starting at 1, the poll fires on the
                    // 4th, 8th, 12th tick and so on, every 3.2 s.
                    if (intervalCount % intervalValue == 0) {
                        queryLuckyLotteryDataTime();
                    }
                    intervalCount++;
                }

                // After a query the counter is set to 0 and then incremented below, so the next
                // regular query waits until the counter reaches 50 again.
                if (intervalBroadCastCount * lightDelayTime == broadCastQueryTime || needQueryBroadCastOutSizeInterval) {
                    needQueryBroadCastOutSizeInterval = false;
                    intervalBroadCastCount = 0;
                    queryWinBroadCase();
                }

                intervalBroadCastCount++;
                //超过停留时间后隐藏Toast
                if (toastView != null && toastView.isShow()) {
                    // Example: with a stay time of 3000 ms the toast hides on the tick where
                    // intervalToast has reached 4, since 4 × 800 = 3200 > 3000.
                    if (intervalToast * lightDelayTime > toastView.getDefaultStayTime()) {
                        intervalToast = 0;
                        toastView.hide();
                    } else {
                        intervalToast++;
                    }
                }

                safeDispatchHandler.postDelayed(this, lightDelayTime);
            }
        }
    };

    /**
     * Resets all tick counters, queries progress and broadcast at once, and replaces any scheduled
     * tick so only one loop runs.
     */
    private void startCountDownDelay() {
        intervalCount = 1;
        intervalToast = 0;
        intervalBroadCastCount = 0;
        queryLuckyLotteryDataTime();//主动打一次查询
        queryWinBroadCase();//进入主动先拉一次
        safeDispatchHandler.removeCallbacks(timeDelayRunnable);
        safeDispatchHandler.postDelayed(timeDelayRunnable, lightDelayTime);
    }

    private TurntablePointRenderThread turntablePointRenderThread;

    /**
     * On the first call this creates the render thread with the current pointer and starts it;
     * later calls act only when isRun has been cleared.
     */
    public void startRender() {
        if (turntablePointRenderThread == null) {
            turntablePointRenderThread = new TurntablePointRenderThread(mTurnTablePointer);
            turntablePointRenderThread.isRun = true;
            turntablePointRenderThread.start();
        } else {
            if (!turntablePointRenderThread.isRun) {
                turntablePointRenderThread.isRun = true;
                turntablePointRenderThread.start();
            }
        }
    }

    /**
     * Only clears isRun; the thread object is kept in the field.
     */
    public void stopRender() {
        if (turntablePointRenderThread != null) {
            turntablePointRenderThread.isRun = false;
        }
    }

    /////////////////////////////////////////////////////////////////
    ////////////////////////数据请求方法//////////////////////////////
    /////////////////////////////////////////////////////////////////

    private void queryData() {
        // First fetch of lucky progress and win broadcasts when the view is created.
        queryLuckyLotteryDataTime();
        queryWinBroadCase();
    }

    /**
     * 查询中奖跑马灯数据
     */
    public void queryWinBroadCase() {
        MLog.info("TurnTableFragment", "{ queryWinBroadCase }");
        // Skipped when the turntable core is not registered.
        if (ICoreManagerBase.getCore(IChannelTurntableCore.class) != null) {
            ICoreManagerBase.getCore(IChannelTurntableCore.class).queryWinBroadCase();
        }
    }

    /**
     * 查询实时数据
     */
    public void queryLuckyLotteryDataTime() {
        if (ICoreManagerBase.getCore(IBigWinnerCore.class) != null) {
            // Skipped when the big-winner core is not registered.
            ICoreManagerBase.getCore(IBigWinnerCore.class).queryLuckyLotteryRealTimeData();
        }
    }

    /////////////////////////////////////////////////////////////////
    ////////////////////////数据接收方法//////////////////////////////
    /////////////////////////////////////////////////////////////////

    @BusEvent(sync = true)
    public void onQueryTurnTableWinBroadcastReceiver(IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs busEventArgs) {

        // Runs synchronously on the bus; it only unpacks the event and delegates.
        long result = busEventArgs.getResult();
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        List<Map<String, String>> otherList = busEventArgs.getOtherList();
        onQueryTurnTableWinBroadcast(result, extendInfo, otherList);
    }

    /**
     * 中奖广播数据回调
     */
    private void onQueryTurnTableWinBroadcast(long result, Map<String, String> extendInfo, List<Map<String, String>> otherList) {

        // Only a zero result with entries feeds the marquee; nothing is added while first_lottery
        // is 1 or when the marquee was never created. Entries are appended in list order.
        if (result == 0L) {
            if (otherList.size() != 0) {
                if (TurnTableManager.turnTableEntryInfo.first_lottery == 1) return;
                if (looperTextView == null) return;
                MLog.info("TurnTableFragment", "onQueryTurnTableWinBroadcast size = %d, %s", otherList.size(), otherList.toString());

                for (int i = 0; i < otherList.size(); i++) {
                    looperTextView.addMessage(otherList.get(i));
                }

            }
        }
    }

    @BusEvent
    public void onTurnTableReceiverEvent(TurnTableCommonEvent event) {
        // Returns on a null event or null payload; only type 1 with true hides prize tips, and
        // other types, including the type 2 this fragment posts, are ignored.
        if (event == null || event != null && event.getObject() == null) return;
        switch (event.getType()) {
            case 1:
                if (event.getObject() instanceof Boolean) {
                    boolean isclick = (boolean) event.getObject();
                    if (isclick && mPrizePanel != null) {
                        mPrizePanel.hideTips();
                    }
                }
                break;
        }
    }

    //接收进度数据
    @BusEvent
    public void onLuckyLotteryRealTimeData(TurnTable_LuckyLotteryData_EventArgs eventArgs) {
        // Events are ignored until the progress view exists.
        if (eventArgs != null && mYYCricleProgressView != null) {
            // The server interval in seconds becomes milliseconds and then a count of 800 ms
            // ticks; that count is replaced by round(3200 / 800) = 4 whenever it is at most
            // lightDelayTime. Example: 8 s gives 8000 ms, 10 ticks, and then 4.
            int interval = eventArgs.getInterval().intValue() * 1000;
            intervalValue = Math.round(interval / (lightDelayTime * 1.0f));
            if (intervalValue <= lightDelayTime) {
                intervalValue = Math.round(defaultIntervalValue / (lightDelayTime * 1.0f));
            }
            int currentLuckyLotteryProgress = 0;

            // Progress defaults to 0 when the current lucky number is absent.
            if (eventArgs.getIParam() != null && eventArgs.getIParam().get(StateCode.KEY_CURRENT_LUCKY_NUM) != null) {
                currentLuckyLotteryProgress = eventArgs.getIParam().get(StateCode.KEY_CURRENT_LUCKY_NUM).intValue();
            }

            String lotteryCfg = "";
            if (eventArgs.getSParam() != null && eventArgs.getSParam().get(StateCode.KEY_LUCKY_PROGRESS_BAR_CFG) != null) {
                lotteryCfg = eventArgs.getSParam().get(StateCode.KEY_LUCKY_PROGRESS_BAR_CFG);
                // An empty config string returns before setProgress, so the bar keeps its previous
                // value.
                if (StringUtils.isEmpty(lotteryCfg)) return;
                // Parses only for the first config or when the string changed; old beans are
                // cleared first so the list matches the new config.
                if (luckyLotteryBeans.size() == 0 || (luckyLotteryBeans.size() > 0 && !lotteryCfg.equals(lastProgressLotteryCfg))) {
                    if (luckyLotteryBeans.size() > 0) {
                        luckyLotteryBeans.clear();
                    }
                    lastProgressLotteryCfg = lotteryCfg;
                    int maxProgress = 0;
                    JSONArray jsonArray;
                    try {
                        // The config is an array of arrays [val, giftId, rewardNum]; the first
                        // number of the last entry becomes the maximum. Example:
                        // [[10,1,1],[30,2,1]] gives two beans and a max of 30. Missing numbers
                        // read as 0 through optInt.
                        jsonArray = new JSONArray(lotteryCfg);
                        int jsonArrayLength = jsonArray.length();
                        for (int i = 0; i < jsonArrayLength; i++) {
                            JSONArray array = jsonArray.getJSONArray(i);
                            if (array != null) {
                                int arrayLength = array.length();
                                int[] values = new int[arrayLength];
                                LuckyLotteryBean luckyLotteryBean = new LuckyLotteryBean();
                                for (int j = 0; j < arrayLength; j++) {
                                    values[j] = array.optInt(j);

                                    if (i == jsonArrayLength - 1 && j == 0) {
                                        maxProgress = values[j];
                                    }

                                    if (j == 0) {
                                        luckyLotteryBean.val = values[0];
                                    } else if (j == 1) {
                                        luckyLotteryBean.giftId = values[1];
                                    } else if (j == 2) {
                                        luckyLotteryBean.rewardNum = values[2];
                                    }
                                }
                                luckyLotteryBeans.add(luckyLotteryBean);
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse error the beans read so far are kept, the max stays 0 unless
                        // the last entry was reached, and lastProgressLotteryCfg already holds
                        // this string, so it is not parsed again until the config changes.
                        MLog.info("TurnTableFragment", "lotteryCfg parserError!");
                    }

                    mYYCricleProgressView.setMax(maxProgress);
                    mYYCricleProgressView.setLuckyLotteryBeans(luckyLotteryBeans);

                }
            }

            // Applied on every event, including ones that carry no config key.
            mYYCricleProgressView.setProgress(currentLuckyLotteryProgress);
        }

    }


    @BusEvent(sync = true)
    public void onFastTimesReceiver(IChannelTurntableClient_onFastTimes_EventArgs busEventArgs) {

        // Runs synchronously on the bus and delegates the unpacked values.
        int result = busEventArgs.getResult();
        int fastTimes = busEventArgs.getFastTimes();
        int moneyNum = busEventArgs.getMoneyNum();
        int costType = busEventArgs.getCostType();
        onFastTimes(result, fastTimes, moneyNum, costType);
    }

    private void onFastTimes(int result, int fastTimes, int moneyNum, int costType) {

        // A zero result continues the draw with queryLottery when the core exists; any other
        // result ends it, frees startTurn and shows the first state message in the toast with its
        // stay timer restarted.
        if (result == 0) {
            if (ICoreManagerBase.getCore(IChannelTurntableCore.class) != null) {
                ICoreManagerBase.getCore(IChannelTurntableCore.class).queryLottery();
            }
        } else {
            startTurn = false;
            if (null != toastView) {
                toastView.show(StateCode.codeMessageStrings[0]);
                intervalToast = 0;
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onLotteryReceiver(IChannelTurntableClient_onLottery_EventArgs busEventArgs) {
        // Received from the named plugin bus; delegates the lottery result.
        TurnTableLotteryResult mResult = busEventArgs.mResult;
        onLottery(mResult);
    }

    private void onLottery(TurnTableLotteryResult mResult) {

        // Only results with costType 10, the value the lottery button requests, are handled.
        if (mResult != null && mResult.costType == 10) {
            MLog.info("TurnTableFragment", "onLottery result = " + mResult.result);
            if (mResult.result == 0) {
                // The coupon check reads the currently selected config; with fewer coupons than
                // its times the draw ends without spinning.
                int times = TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(currentLotteryButtonType).times;
                if (TurnTableManager.turnTableEntryInfo.coupon_qty < times) {
                    //抽奖券不足
                    MLog.info("TurnTableFragment", "current coupon_qty is low in times!");
                    startTurn = false;
                    return;
                }

                //弹出 幸运礼物获奖对话框
                if (mResult.luckyGift > 0 && mResult.luckyGiftNum > 0 && !LuckyLotteryDialog.LuckyLotteryDialogIsShow) {
                    // LuckyLotteryDialogIsShow is a static flag set before showing, so only one
                    // lucky-gift dialog appears at a time.
                    LuckyLotteryDialog.LuckyLotteryDialogIsShow = true;
                    LuckyLotteryDialog luckyLotteryDialog = LuckyLotteryDialog.newInstance(mResult.luckyGift, mResult.luckyGiftNum);
                    luckyLotteryDialog.show(getChildFragmentManager(), "LuckyLotteryDialog");
                }

                // The local coupon count is reduced by the config's times and an update event is
                // posted.
                if (currentLotteryButtonType < TurnTableManager.turnTableEntryInfo.lotteryCfgs.size()) {
                    TurnTableManager.turnTableEntryInfo.coupon_qty -= times;
                    IChannelTurntableClient_onUpdateLottery_EventArgs eventArgs = new IChannelTurntableClient_onUpdateLottery_EventArgs();
                    RxBus.getDefault().post(eventArgs);
                }

                if (mTurnTablePointer != null) {
                    // The pointer starts only once per request; showId is 1-based, so showId 3
                    // stops at area 2 and showId 0 sets no stop area.
                    if (startTurn) {
                        startTurn = false;
                        mTurnTablePointer.turnOn();
                    }
                    int area = mResult.showId - 1;
                    if (area >= 0)
                        mTurnTablePointer.setStopRotate(area);
                    mTurnTablePointer.setRewardCount(mResult.rewardMap);
                }
                // Stored for the toast shown when the pointer reports that it has stopped.
                banner = mResult.banner;
            } else if (mResult.result != 0) {
                startTurn = false;
                // The out-of-coupons code opens a dialog whose OK button posts a request to open
                // the gift component with 1513 and source Turntabel, then dismisses the parent
                // fragment, which is cast to DialogFragment.
                if (mResult.result == StateCode.CodeMessage.lotteryResult_12.code()) {
                    dialogLinkManager.showContentOkDialog(StateCode.CodeMessage.lotteryResult_12.getMessage(), "获取抽奖券", true, true, new DialogLinkManager.OkDialogListener() {
                        @Override
                        public void onOk() {
                            WebOpenGiftComponentEventArgs eventArgs = new WebOpenGiftComponentEventArgs(1513);
                            eventArgs.setSourceType(WebOpenGiftComponentEventArgs.SourceType.Turntabel);
                            RxBus.getDefault().post(eventArgs);
                            ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
                        }
                    });
                } else {
                    // Other codes pick a message by result when it is below 9, otherwise message
                    // 1; for result 15 the toast shows codeMessageStrings[1].
                    Toast toast = Toast.makeText(getContext(), StateCode.codeMessageStrings[mResult.result < 9 ? mResult.result : 1], 0);
                    toast.show();
                }
            }
        }
    }


    //-----------------------------------------Toast Gift Node Info ------------------------------

    /**
     * Turntable 专用Toast
     */
    public TurntableToastView toastView;

}
