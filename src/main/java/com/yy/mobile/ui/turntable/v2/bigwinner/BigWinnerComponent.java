/*
 * Drives the screen of a nine-seat lottery game that can be played live or watched as a replay of
 * a recorded round, hosted as a fragment-based Component. onViewCreated binds bus events, builds
 * three delegates (seat zone, watch, play) and the result-animation child fragment, then resets
 * and queries game state through IBigWinnerCore. Events posted by the core then drive the UI:
 * status changes update buttons and the broadcast, seat-lottery steps reveal each seat, and the
 * last seat triggers the full-zone result animation. The public mIsWatchMode flag is shared with
 * the delegates and makes the status, seat-info and winner-result handlers ignore live events
 * during a replay. onDestroyView disposes the delegates and click subscriptions and unbinds the
 * events.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.publicchat.top.TextUtils;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs;
import com.yy.mobile.ui.turntable.v2.RuleFragment;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerHistoryComponent;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerResultAnimComponent;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerSeat;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerSeatZone;
import com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yyproto.utils.FP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Extra screens (history, rules) are stacked as child fragments in extend_layout, and the result
 * animation lives in svga_layout.
 */
public class BigWinnerComponent extends Component {

    private static final String TAG = "BigWinnerComponent";

    public static BigWinnerComponent newInstance() {
        return new BigWinnerComponent();
    }

    /**
     * Holds the throttled click subscriptions; it is cleared in onDestroyView so they do not
     * outlive the view.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected View mHistoryBtn;
    protected View mHelpBtn;
    protected View mSvagLayout;
    protected TextView mBroadcastTxv;
    protected TextView mStartBtn;
    protected TextView mCancelBtn;
    protected TextView mStartWatchBtn;
    protected TextView mCancelWatchBtn;

    /**
     * Only watchMode() sets it together with the seat zone and animation component, so write it
     * through that method to keep them in sync.
     */
    public boolean mIsWatchMode = false;
    //当watch模式为true时 则根据回调的watchInfo 重现中奖 否则抽奖

    private Fragment mRuleFragment;
    /**
     * Both overlay references are kept only so setUserVisibleHint can forward visibility to them,
     * and they are nulled in onDestroyView.
     */
    private Fragment mHistoryFragment;

    private WinnerResultAnimComponent mWinnerResultAnimComponent;
    public WinnerSeatZoneDelegate mWinnerSeatZoneDelegate;
    public GameWatchDelegate mGameWatchDelegate;
    private GamePlayDelegate mGamePlayDelegate;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bigwinner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binder is created once and bound on every view creation, matching the unbind in
        // onDestroyView.
        if(mBigWinnerComponentSniperEventBinder == null){
            mBigWinnerComponentSniperEventBinder = new BigWinnerComponent$$EventBinder();
        }
        mBigWinnerComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        mHistoryBtn = view.findViewById(R.id.record_btn);
        mHelpBtn = view.findViewById(R.id.help_btn);
        mBroadcastTxv = (TextView) view.findViewById(R.id.broadcast);
        mStartBtn = (TextView) view.findViewById(R.id.start_btn);
        mCancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        mStartWatchBtn = (TextView) view.findViewById(R.id.watch_btn);
        mCancelWatchBtn = (TextView) view.findViewById(R.id.cancel_watch_btn);
        mSvagLayout = view.findViewById(R.id.svga_layout);
        // Clicks are passed to ViewUtils.clicks with a 500 ms window and handled on the main
        // thread because the handlers run fragment transactions; stream errors are only logged.
        mCompositeDisposable.add(ViewUtils.clicks(mHistoryBtn, 500L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        showHistoryComponent();
                    }
                }, RxUtils.errorConsumer(TAG)));
        mCompositeDisposable.add(ViewUtils.clicks(mHelpBtn, 500L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        showRuleComponent();
                    }
                }, RxUtils.errorConsumer(TAG)));
        // Order matters: watchMode() inside initGameStatus calls the seat-zone delegate, updateBtn
        // needs the play delegate, and the animation component must exist first or watchMode()
        // skips it.
        mWinnerSeatZoneDelegate = new WinnerSeatZoneDelegate((WinnerSeatZone) view.findViewById(R.id.seat_zone));
        mWinnerSeatZoneDelegate.onInit();
        mGameWatchDelegate = new GameWatchDelegate(this);
        mGameWatchDelegate.onInit();
        mGamePlayDelegate = new GamePlayDelegate(this);
        mGamePlayDelegate.onInit();
        initSvgaComponent();
        initGameStatus();
    }

    /**
     * Leaves watch mode, clears core state, refreshes the broadcast and buttons from that state,
     * then asks the core for the real status; start and watch stay disabled until a reply
     * re-enables them or the 3 s fallback fires.
     */
    private void initGameStatus(){
        watchMode(false);
        resetGameStatus();
        mGamePlayDelegate.updateBoradcast();
        mGamePlayDelegate.updateBtn();
        queryGameStatus();
        startAndWatchBtnEnable(false);
    }

    /**
     * Forwards the hint only to overlays that are currently visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (null != mRuleFragment && mRuleFragment.isVisible()) {
            mRuleFragment.setUserVisibleHint(isVisibleToUser);
        }
        if (null != mHistoryFragment && mHistoryFragment.isVisible()) {
            mHistoryFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
    //查询游戏状态
    private void queryGameStatus() {
        IBigWinnerCore core = ICoreManagerBase.getCore(IBigWinnerCore.class);
        core.queryGameStatus();
    }

    /**
     * The null guard keeps repeated calls from adding a second copy, and commitAllowingStateLoss
     * lets the transaction run even after state has been saved.
     */
    private void initSvgaComponent() {
        if (null == mWinnerResultAnimComponent) {
            mWinnerResultAnimComponent = WinnerResultAnimComponent.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.svga_layout, mWinnerResultAnimComponent, "tag_svga_component").commitAllowingStateLoss();
        }
    }

    //重置游戏状态
    protected void resetGameStatus() {
        MLog.info(TAG, "restGameStatus");
        IBigWinnerCore core = ICoreManagerBase.getCore(IBigWinnerCore.class);
        core.resetGameStatus();
    }

    //重置游戏的UI
    protected void resetGameView() {
        MLog.info(TAG, "resetGameView");
        mGamePlayDelegate.reset();
        mGameWatchDelegate.reset();
        hideResultSvgaAnim();
        mWinnerSeatZoneDelegate.stopLotteryAnim();
        mWinnerSeatZoneDelegate.showSeatZone();
        mWinnerSeatZoneDelegate.restFrontSildeImmediate();
        mWinnerSeatZoneDelegate.hideAllWinnerScore();
        mWinnerSeatZoneDelegate.clearAllSeatInfo();
        mWinnerSeatZoneDelegate.clearTopLabelInfo();
        mWinnerSeatZoneDelegate.disableAllSeatFlip();
    }

    /**
     * Fallback that re-enables both buttons when no server reply arrives in time.
     */
    private Runnable btnEnableRunnable = new Runnable() {
        @Override
        public void run() {
            mStartBtn.setEnabled(true);
            mStartWatchBtn.setEnabled(true);
        }
    };
    private EventBinder mBigWinnerComponentSniperEventBinder;

    //按钮可用
    protected void startAndWatchBtnEnable(boolean isEnable) {
        mStartBtn.setEnabled(isEnable);
        mStartWatchBtn.setEnabled(isEnable);
        getHandler().removeCallbacks(btnEnableRunnable);
        if (!isEnable) {
            getHandler().postDelayed(btnEnableRunnable, 3000L);
        }
    }

    /**
     * Reuses the fragment tagged "history_component" if one exists. The first time it is added
     * with slide-left animations and a back-stack entry so Back closes it; later calls just show
     * it. Any exception is logged and swallowed.
     */
    public void showHistoryComponent() {
        MLog.debug(TAG, "showHistoryComponent");
        try {
            Fragment historyComponent = getChildFragmentManager().findFragmentByTag("history_component");
            if (null == historyComponent) {
                historyComponent = WinnerHistoryComponent.newInstance();
            }
            mHistoryFragment = historyComponent;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (!historyComponent.isAdded()) {
                ft.setCustomAnimations(R.anim.turntable_slide_in_left, R.anim.turntable_slide_out_left, R.anim.turntable_slide_in_left, R.anim.turntable_slide_out_left);
                ft.addToBackStack(null);
                ft.add(R.id.extend_layout, historyComponent, "history_component");
            } else {
                ft.show(historyComponent);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            MLog.info(TAG, "showHistoryComponent error :" + e);
        }
    }

    /**
     * Same reuse pattern as the history screen, using the "RuleFragment" tag, a web URL built for
     * the BigWinner rule type and slide-right animations.
     */
    public void showRuleComponent() {
        MLog.debug(TAG, "showRuleComponent");
        try {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("RuleFragment");
            if (null == fragment) {
                String strUrl = TurnTableUtils.creatRuleWebUrl(TurnTableUtils.RuleWebViewType.BigWinner);
                fragment = RuleFragment.newInstance(strUrl);
            }
            mRuleFragment = fragment;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                ft.setCustomAnimations(R.anim.turntable_slide_in_right, R.anim.turntable_slide_out_right, R.anim.turntable_slide_in_right, R.anim.turntable_slide_out_right);
                ft.addToBackStack(null);
                ft.add(R.id.extend_layout, fragment, "RuleFragment");
            } else {
                ft.show(fragment);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            MLog.info(TAG, "showRuleComponent error :" + e);
        }
    }

    /**
     * The svga layout is made visible even when nothing plays. The animation plays only when the
     * child is visible and attached and the seat zone has been measured (non-zero size).
     */
    public void showResultSvgaAnim() {
        MLog.info(TAG, "showResultSvgaAnim");
        mSvagLayout.setVisibility(View.VISIBLE);
        if (null != mWinnerResultAnimComponent && mWinnerResultAnimComponent.isVisible() && !mWinnerResultAnimComponent.isDetached()) {
            int seatZoneWidth = mWinnerSeatZoneDelegate.getSeatZone().getWidth();
            int seatZoneHeight = mWinnerSeatZoneDelegate.getSeatZone().getHeight();
            MLog.info(TAG, "seatZoneWidth :" + seatZoneWidth + " seatZoneHeight:" + seatZoneHeight);
            if (seatZoneWidth > 0 && seatZoneHeight > 0) {
                // The seat-zone width is used for both dimensions, giving a square 60 dp larger,
                // shifted up and left by half the margin. Example: width 600 px at density 3 gives
                // offset 180, size 780×780, origin (left−90, top−90).
                int offset = DimenConverter.dip2px(getActivity(), 60);
                int left = mWinnerSeatZoneDelegate.getSeatZone().getLeft();
                int top = mWinnerSeatZoneDelegate.getSeatZone().getTop();
                mWinnerResultAnimComponent.setPlayPostion(seatZoneWidth + offset, seatZoneWidth + offset, (int) (left - offset * 0.5f), (int) (top - offset * 0.5f));
                mWinnerResultAnimComponent.playResultAnim(new Runnable() {
                    @Override
                    public void run() {
                        // The start callback hides the seats only if the activity is still valid,
                        // because it can fire after the screen has gone.
                        if (null != mWinnerSeatZoneDelegate && checkActivityValid()) {
                            MLog.info(TAG, "play winnerResult anim started");
                            mWinnerSeatZoneDelegate.hideSeatZone();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        MLog.info(TAG, "pay winnerResult anim finished");
                        // When the animation ends, a live round is marked finished in the core,
                        // while a replay shows the cancel-watch button.
                        if (!mIsWatchMode) {
                            IBigWinnerCore core = ICoreManagerBase.getCore(IBigWinnerCore.class);
                            core.setGameFinishedFlag();
                        } else {
                            mGameWatchDelegate.showCancelWatchBtn();
                        }
                    }
                });
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps svga_layout's space in the layout, and the animation is
     * stopped only while its fragment is visible.
     */
    private void hideResultSvgaAnim() {
        MLog.info(TAG, "hideResultSvgaAnim");
        mSvagLayout.setVisibility(View.INVISIBLE);
        if (null != mWinnerResultAnimComponent && mWinnerResultAnimComponent.isVisible() && !mWinnerResultAnimComponent.isDetached()) {
            mWinnerResultAnimComponent.stopResultAnim();
        }
    }

    /**
     * Step codes per seat index: 0 announces that seat's prize, 2 shows its top label and score, 3
     * enables flipping; other steps do nothing.
     */
    @BusEvent(busName = "plugin_pluginunionlive", busType = 1, scheduler = 2)
    public void onSeatLotteryAnim(@NonNull BigWinner_OnSeatLotteryAnim_EventArgs eventArgs) {
        WinnerSeat seat = mWinnerSeatZoneDelegate.getSeatZone().getSeatByIndex(eventArgs.getIndex());
        if (eventArgs.getStep() == 3) {
            seat.setEnableFlip(true);
            // the last seat has finished, so the whole round is over
            if (eventArgs.getIndex() == 8) {
                updateBroadcast("比赛结束 赢家通吃全部礼物");
                // The final broadcast stays on screen for 1 s before the result animation replaces
                // the seats.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResultSvgaAnim();
                    }
                }, 1000L);
            }
        } else if (eventArgs.getStep() == 0) {
            if (null != mWinnerSeatZoneDelegate) {
                updateLotteryBroadcast(eventArgs.getIndex());
            }
        } else if (eventArgs.getStep() == 2) {
            if (null != mWinnerSeatZoneDelegate) {
                mWinnerSeatZoneDelegate.updateWinnerTopLabel(eventArgs.getIndex());
                mWinnerSeatZoneDelegate.showWinnerScore(eventArgs.getIndex());
            }
        }
    }

    /**
     * In a replay it reads the recorded results, otherwise the live ones, and it skips a null or
     * empty list. The nick is shortened through handleMaxText with a limit of 8 before formatting.
     */
    private void updateLotteryBroadcast(int index) {
        IBigWinnerCore core = ICoreManagerBase.getCore(IBigWinnerCore.class);
        BigWinnerResults winnerResult = core.getWinnerResults();
        if (mIsWatchMode) {
            winnerResult = core.getWatchResults();
        }
        if (null != winnerResult && !FP.empty(winnerResult.getBigWinnerResults())) {
            BigWinnerResult winnerInfo = winnerResult.getBigWinnerResults().get(index);
            if (null != winnerInfo) {
                updateBroadcast(String.format("%s 抽中积分%s的礼物",
                        TextUtils.INSTANCE.handleMaxText(winnerInfo.getNick(), 8),
                        winnerInfo.getScore()));
            }
        }
    }

    /**
     * Ignored during a replay. Buttons and broadcast are refreshed for every status. Then 2 starts
     * the countdown, 1 re-enables start/watch, 0 clears the board, 3 calls watchMode(false) to
     * push play mode to the seats and animation, 4 requests a gift-reward refresh, and other
     * values do nothing further.
     */
    @SuppressWarnings("unused")
    @BusEvent(scheduler = 2)
    public void onGameStatusChanged(BigWinner_OnGameStatusChanged_EventArgs eventArgs) {
        if (mIsWatchMode) {
            return;
        }
        mGamePlayDelegate.updateBtn();
        mGamePlayDelegate.updateBoradcast();
        if (eventArgs.getGameStatus() == 2) {
            mGamePlayDelegate.startCountdown();
        } else if (eventArgs.getGameStatus() == 1) {
            startAndWatchBtnEnable(true);
        } else if (eventArgs.getGameStatus() == 0) {
            resetGameView();
        } else if (eventArgs.getGameStatus() == 3) {
            watchMode(false);
        } else if (eventArgs.getGameStatus() == 4) {
            updateGiftReward();
        }
    }

    /**
     * Posts TurnTableCommonEvent code 2 with no payload on the default RxBus for its other
     * subscribers.
     */
    private void updateGiftReward(){
        RxBus.getDefault().post(new TurnTableCommonEvent(2, null));
    }

    /**
     * Forces white text and wraps the message in U+202D (left-to-right override) and U+202C (pop
     * directional formatting) so nicks in right-to-left scripts do not reorder the line.
     */
    protected void updateBroadcast(@NonNull CharSequence broadcast) {
        mBroadcastTxv.setTextColor(Color.parseColor("#ffffff"));
        StringBuilder sb = new StringBuilder("\u202d" + broadcast + "\u202c");
        mBroadcastTxv.setText(sb.toString());
    }

    /**
     * Ignored in a replay so live seat data cannot overwrite the replayed seats.
     */
    @SuppressWarnings("unused")
    @BusEvent(scheduler = 2)
    public void onUpdateSeatInfo(BigWinner_OnUpdateSeatInfo_EventArgs eventArgs) {
        if (mIsWatchMode) {
            return;
        }
        MLog.info(TAG, "onUpdateSeatInfo :" + eventArgs.toString());
        if (null != mWinnerSeatZoneDelegate) {
            mWinnerSeatZoneDelegate.updateAllSeatInfo();
        }
    }

    /**
     * Any reply re-enables start/watch and cancels the fallback. Result 0 needs nothing, 1 toasts
     * only for action 1, 2 and 4 toast, 3 re-queries the status; other codes are ignored.
     */
    @SuppressWarnings("unused")
    @BusEvent(scheduler = 2)
    public void onGameActionResult(@NonNull BigWinner_OnGameActionResult_EventArgs eventArgs) {
        MLog.debug(TAG, "onGameActionResult :" + eventArgs);
        startAndWatchBtnEnable(true);
        if (eventArgs.getResult() == 0) {
            // success needs no extra handling
        } else if (eventArgs.getResult() == 1) {
            if (eventArgs.getAction() == 1) {
                toast("请求匹配失败");
            }
        } else if (eventArgs.getResult() == 2) {
            toast("没有足够抽奖券");
        } else if (eventArgs.getResult() == 3) {
            queryGameStatus();
        } else if (eventArgs.getResult() == 4) {
            toast("正在游戏中，请稍后再试");
        }
    }

    /**
     * Ignored in a replay. A valid result starts the seat animation sequence through the play
     * delegate, while an invalid one resets core state and toasts. In both cases the polling for
     * the result is stopped.
     */
    @SuppressWarnings("unused")
    @BusEvent(scheduler = 2)
    public void onWinnerResultNotify(BigWinner_OnWinnerResultNotify_EventArgs eventArgs) {
        if (mIsWatchMode) {
            return;
        }
        MLog.debug(TAG, "onWinnerResultNotify :" + eventArgs);
        if (eventArgs.isValidResult()) {
            mGamePlayDelegate.startBigWinnerGame();
        } else {
            resetGameStatus();
            toast("抽奖失败，请退出重试");
        }
        mGamePlayDelegate.stopQueryWinnerResultTask();
    }

    /**
     * Not gated by the watch flag, because it is the reply that enters a replay. Success switches
     * to watch mode, hides the play buttons and starts the replay; failure stays in play mode and
     * toasts.
     */
    @SuppressWarnings("unused")
    @BusEvent(scheduler = 2)
    public void onWatchRecordRsp(BigWinner_OnWatchRecordRsp_EventArgs eventArgs) {
        startAndWatchBtnEnable(true);
        if (eventArgs.isSucc()) {
            watchMode(true);
            mGamePlayDelegate.hideAllBtn();
            mGameWatchDelegate.onStartWatchGame();
        } else {
            watchMode(false);
            toast("当前没有场次可以观看哦");
        }
    }

    /**
     * The animation component can still be null, so it is updated only when it exists.
     */
    protected void watchMode(boolean isWatchMode) {
        MLog.info(TAG, "watchMode :" + isWatchMode);
        mIsWatchMode = isWatchMode;
        mWinnerSeatZoneDelegate.watchMode(isWatchMode);
        if (null != mWinnerResultAnimComponent) {
            mWinnerResultAnimComponent.watchMode(isWatchMode);
        }
    }

    /**
     * These forward to the seat-zone delegate so code holding only the component can drive the
     * seats.
     */
    protected void fillDataIntoAllBackSideScoreList() {
        mWinnerSeatZoneDelegate.fillDataIntoAllBackSideScoreList();
    }

    protected void updateWatchSeatInfo() {
        mWinnerSeatZoneDelegate.updateWatchSeatInfo();
    }

    protected void startWinnerLottery() {
        mWinnerSeatZoneDelegate.startLotteryAnim();
    }

    /**
     * Delegates are disposed before the click streams are cleared. CompositeDisposable.clear()
     * disposes the click subscriptions but keeps the container usable, which lets a recreated view
     * add new ones. The event binder is unbound last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWinnerSeatZoneDelegate.onDispose();
        mGameWatchDelegate.onDispose();
        mGamePlayDelegate.onDispose();
        mCompositeDisposable.clear();
        mRuleFragment = null;
        mHistoryFragment = null;
        if(mBigWinnerComponentSniperEventBinder != null){
            mBigWinnerComponentSniperEventBinder.unBindEvent();
        }
    }
}
