/*
 * Shows the turntable lottery as a bottom popup dialog holding two swipeable pages in a
 * ViewFlipper, with shared controls drawn by TurnTableCommonUi. popuComponent packs the launch
 * arguments, initView reads them back, builds the shared UI, the gesture handling and a callback
 * adapter, and initFlipper adds both pages and picks the first one from the shared
 * TurnTableManager.turnTableEntryInfo and pageIndex. Bus events for lottery results, balances,
 * broadcasts and connectivity are unpacked by the @BusEvent methods and passed to same-named plain
 * methods. Those methods route each event to the page that matches its costType or to the page on
 * screen, and to commonUi. The page views are nulled when torn down, so later events skip them.
 */
package com.yy.mobile.ui.turntable;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.plugin.main.events.IShortCutPayClient_refreshWebByShortCutPay_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.utils.IConnectivityCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TurnTableComponent extends BasePopupComponent implements EventCompat{

    /**判断文件路径*/
    public String filePath;

    /**从哪个页面来*/
    public int fromPage;

    /**判断哪一页*/
    public int pageIndex;

    /**
     * Receives every touch that reaches the flipper before the gesture detector sees it, so its
     * children still get the events.
     */
    public View toolLayout;
    public View leftArrow;
    public View rightArrow;
    public TurntableView turntableView;
    public TurntableLotteryView turntableLotteryView;
    public TurnTableCommonUi commonUi;
    /**
     * Turns flipper touches into taps, which hide tips, and horizontal flings, which change page.
     */
    public GestureDetector detector;
    private ViewFlipper flipper;
    /**
     * Position of the page on screen in both pages and flipper. It is 0 or 1 and is changed only
     * together with showNext or showPrevious, so the two stay in step.
     */
    private int flipperIndex = 0;
    /**
     * The four slide animations are created lazily on the first page change in each direction and
     * reused afterwards.
     */
    private TranslateAnimation leftInAnim;
    private TranslateAnimation leftOutAnim;
    private TranslateAnimation rightInAnim;
    private TranslateAnimation rightOutAnim;
    /**
     * Holds the same views in the same order as the flipper children: index 0 is the lottery view
     * and index 1 is the turntable view, so flipperIndex can index both.
     */
    private ArrayList<IFillterPage> pages = new ArrayList<IFillterPage>();

    private IChannelTurntableCore turntableCore;
    /**
     * Created in onCreate and used without a null check in onDestroy and onLottery, so onCreate
     * must run before either.
     */
    private DialogLinkManager dialogLinkManager;
    /**
     * Adapter handed to both pages so that they report turn state, toasts, selection and balance
     * changes to commonUi instead of to each other.
     */
    private ITurnTableCommon turnTableCommon;

    public static void popuComponent(FragmentActivity activity, String filePath,
                                     int fromPage, int pageIndex) {
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        args.putInt("fromPage", fromPage);
        args.putInt("pageIndex", pageIndex);
        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), args,
                TurnTableComponent.class, "turntablecomponent");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(getActivity() instanceof TurnTableAttachedActivity) {
            getActivity().finish();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setWindowAnimations(R.style.left_bottom_popup_scale_menu_animation);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ResolutionUtils.convertDpToPixel(360.0F, getActivity()));
        }
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return mDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a fixed platform theme id to the dialog. The id is not derived from anything
        // here.
        setStyle(STYLE_NORMAL, 16973834);
        dialogLinkManager = new DialogLinkManager(getContext());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.turntable_fragment, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if(null != turntableView) {
            turntableView.onOrientationChanged(isLandscape);
        }
    }

    @Override
    protected Handler getHandler() {
        return super.getHandler();
    }

    /**
     * Exposes checkActivityValid under another name so the anonymous ITurnTableCommon can reach
     * it. Inside that class a plain call to checkActivityValid would resolve to the adapter's own
     * method and call itself.
     */
    public boolean checkActivityEnable() {
        return checkActivityValid();
    }

    @Override
    public void onDestroy() {
        if(null != commonUi) {
            commonUi.onDestroy();
        }
        dialogLinkManager.dismissDialog();
        if(null != turntableView){
            turntableView.onDestroy();
            turntableView = null;
        }

        if(null != turntableLotteryView) {
            turntableLotteryView.onDestroy();
            turntableLotteryView = null;
        }
        // Also dismisses the dialog when the fragment is destroyed while its activity is still
        // usable, without saving dialog state.
        if(checkActivityValid()){
            dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    /**
     * 界面的初始化
     */
    private void initView(View view) {
        Bundle args = getArguments();
        // Without arguments the three fields keep their defaults (null, 0, 0), so pageIndex 0
        // later opens the turntable view.
        if(null != args) {
            filePath = args.getString("filePath", "");
            fromPage = args.getInt("fromPage", 0);
            pageIndex = args.getInt("pageIndex", 0);
        }
        toolLayout = view.findViewById(R.id.turntable_tool_layout);
        commonUi = new TurnTableCommonUi();
        // commonUi must exist before turnTableCommon and initFlipper run, because both hand its
        // callbacks to the pages.
        commonUi.init(this, (ViewGroup) view, clickListener);
        leftArrow = view.findViewById(R.id.left_arrow);
        rightArrow = view.findViewById(R.id.right_arrow);

        leftArrow.setOnClickListener(arrowClickListener);
        rightArrow.setOnClickListener(arrowClickListener);

        flipper = (ViewFlipper) view.findViewById(R.id.turntable_flipper);
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if(null != clickListener) {
                    clickListener.onClick(null);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings are ignored while either wheel is spinning or while either config list is
                // empty, so the page cannot change in the middle of a draw or move to an empty
                // page. A null entry info throws here, is caught and logged, and the fling is not
                // consumed.
                try {
                    if (null != turntableView && turntableView.getIsTurning()){
                        return true;
                    }

                    if(null != turntableLotteryView && turntableLotteryView.getIsTurning()) {
                        return true;
                    }

                    if(TurnTableManager.turnTableEntryInfo.pageCfgs.isEmpty()) {
                        return true;
                    }

                    if(TurnTableManager.turnTableEntryInfo.lotteryCfgs.isEmpty()) {
                        return true;
                    }
                    // A swipe needs more than 120px of travel and more than 200px/s of speed. For
                    // example, a drag from x=400 to x=250 at -800px/s moves 150px to the left and
                    // shows the next page, and the mirror drag shows the previous page.
                    if ((e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200) {
                        showNextPage();
                        return true;
                    } else if((e2.getX() - e1.getX()) > 120 && Math.abs(velocityX) > 200) {
                        showPrePage();
                        return true;
                    }
                } catch (Exception e) {
                    MLog.error(TurnTableComponent.class.getSimpleName(),"onFling error");
                }
                return false;
            }
        });

        // Consumes every flipper touch after copying it to toolLayout and the detector, so the
        // flipper's children never handle these events themselves.
        flipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(null != toolLayout) {
                    toolLayout.dispatchTouchEvent(event);
                }
                detector.onTouchEvent(event);
                return true;
            }
        });

        turnTableCommon = new ITurnTableCommon() {
            // Each callback forwards to commonUi when it exists and otherwise does nothing.
            @Override
            public void showURl(String url) {
                if(null != commonUi) {
                    commonUi.showURl(url);
                }
            }

            @Override
            public void onTurnState(boolean isTurn) {
                if(null != commonUi) {
                    commonUi.onTurnState(isTurn);
                }
            }

            @Override
            public void onLotteryEnd(int costType) {
                if(null != commonUi) {
                    commonUi.onLotteryEnd(costType);
                }
            }

            @Override
            public void showCommonToast(String toastStr) {
                if(null != commonUi) {
                    commonUi.showCommonToast(toastStr);
                }
            }

            @Override
            public void hideCommonToast() {
                if(null != commonUi) {
                    commonUi.hideCommonToast();
                }
            }

            @Override
            public void hideAllTips() {
                if(null != commonUi) {
                    commonUi.hideAllTips();
                }
            }

            @Override
            public void onCfgsSelected(int index) {
                if(null != commonUi) {
                    commonUi.onCfgsSelected(index);
                }
            }

            @Override
            public void onPageSelected(int index, int lotteryCount, ArrayList<TurnTableEntryInfo.PageCfg> pages) {
                if(null != commonUi) {
                    commonUi.onPageSelected(index, lotteryCount, pages);
                }
            }

            @Override
            public void delDiamodNum(long diamodNum) {
                if(null != commonUi) {
                    commonUi.delDiamodNum(diamodNum);
                }
            }

            @Override
            public void delLotteryCount(int lotteryCount) {
                if(null != commonUi) {
                    commonUi.delLotteryCount(lotteryCount);
                }
            }

            @Override
            public boolean checkActivityValid() {
                return checkActivityEnable();
            }
        };
        initFlipper();
    }

    /**
     * Both pages must be added to pages and to flipper in the same order. The branches below rely
     * on index 0 being the lottery view and index 1 being the turntable view.
     */
    private void initFlipper() {
        turntableView = new TurntableView(getActivity());
        turntableView.setClickCallback(clickListener);
        turntableView.initView();
        turntableView.setTurnTableCommon(turnTableCommon);

        turntableLotteryView = new TurntableLotteryView(getActivity());
        turntableLotteryView.setClickCallback(clickListener);
        // pageState becomes 2 when the shared coupon_qty is at least 10, for example 12 coupons
        // gives 2 and 9 coupons gives 0. A missing entry info also gives 0.
        int pageState = 0;
        if (null != TurnTableManager.turnTableEntryInfo && TurnTableManager.turnTableEntryInfo.coupon_qty >= 10) {
            pageState = 2;
        }
        turntableLotteryView.initView(pageState);
        turntableLotteryView.setTurnTableCommon(turnTableCommon);

        pages.add(turntableLotteryView);
        pages.add(turntableView);
        flipper.addView(turntableLotteryView);
        flipper.addView(turntableView);
        turntableCore = ICoreManagerBase.getCore(IChannelTurntableCore.class);
        // An empty pageCfgs keeps the lottery view and an empty lotteryCfgs moves to the turntable
        // view, with both arrows locked in each case. Otherwise pageIndex decides, and the arrow
        // that points past the end is disabled. A null entry info skips the first two checks.
        if(null != TurnTableManager.turnTableEntryInfo && FP.empty(TurnTableManager.turnTableEntryInfo.pageCfgs)) {
            pages.get(0).onSelected(0, true);
            leftArrow.setEnabled(false);
            rightArrow.setEnabled(false);
        } else if(null != TurnTableManager.turnTableEntryInfo && FP.empty(TurnTableManager.turnTableEntryInfo.lotteryCfgs)) {
            // flipperIndex is raised before showNext so that the index and the visible child
            // agree.
            flipperIndex++;
            pages.get(1).onSelected(1, true);
            flipper.showNext();
            rightArrow.setEnabled(false);
            leftArrow.setEnabled(false);
        } else if(pageIndex == 1){
            pages.get(0).onSelected(0, true);
            leftArrow.setEnabled(false);
        } else if(pageIndex == 0){
            flipperIndex++;
            pages.get(1).onSelected(1, true);
            rightArrow.setEnabled(false);
            flipper.showNext();
        }
    }

    /**切换到下一页*/
    public void showNextPage() {
        // Moves only from index 0 to 1. With flipperIndex 0 and two pages, 0+1 < 2 holds, the
        // index becomes 1, the old page slides out by its own width to the left, the new one
        // slides in from the right over 500ms, and page 1 is told it is selected.
        if (!checkActivityValid() || null == flipper) {
            return;
        }

        if((flipperIndex + 1) < pages.size()) {
            if (flipperIndex < 1) {
                if(null == leftOutAnim) {
                    leftOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    leftOutAnim.setDuration(500);
                }

                if(null == rightInAnim) {
                    rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    rightInAnim.setDuration(500);
                }

                flipperIndex++;
                flipper.setInAnimation(rightInAnim);
                flipper.setOutAnimation(leftOutAnim);
                flipper.showNext();
                pages.get(flipperIndex).onSelected(flipperIndex, true);
            }

            // At the last page only the left arrow stays usable.
            if(flipperIndex == 1) {
                leftArrow.setEnabled(true);
                rightArrow.setEnabled(false);
            }
        }
    }

    /**切换到上一页*/
    public void showPrePage() {
        // Mirror of showNextPage: it moves only from index 1 to 0. The old page slides out to the
        // right and the new one slides in from the left over 500ms.
        if (!checkActivityValid() || null == flipper) {
            return;
        }

        if((flipperIndex -  1) < pages.size()) {
            if (flipperIndex > 0) {
                if(null == rightOutAnim) {
                    rightOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    rightOutAnim.setDuration(500);
                }

                if(null == leftInAnim) {
                    leftInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    leftInAnim.setDuration(500);
                }

                flipperIndex--;
                flipper.setInAnimation(leftInAnim);
                flipper.setOutAnimation(rightOutAnim);
                flipper.showPrevious();
                pages.get(flipperIndex).onSelected(flipperIndex, true);
            }

            // At the first page only the right arrow stays usable.
            if (flipperIndex == 0) {
                leftArrow.setEnabled(false);
                rightArrow.setEnabled(true);
            }
        }
    }

    /**
     * Shared by the gesture detector, the pages and commonUi. Any tap or click hides the
     * prize-panel tips on both pages and every common tip, unless the activity is no longer
     * usable.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!checkActivityValid()) {
                return;
            }
            if(null != turntableView) {
                turntableView.hidePrizePanelTips();
            }
            if(null != turntableLotteryView) {
                turntableLotteryView.hidePrizePanelTips();
            }

            if(null != commonUi) {
                commonUi.hideAllTips();
            }
        }
    };

    private View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The arrows are told apart by identity, and a click from any other view does nothing.
            if(v == leftArrow) {
                showPrePage();
            } else if (v == rightArrow) {
                showNextPage();
            }
        }
    };

    /**
     * uReqId carries the event's result code, so only a result of 0 is passed to commonUi and any
     * other code is dropped.
     */
    public void onQueryTurnTablePropsList(long uReqId, Map<String, String> extendInfo, List<Map<String, String>> list) {
        if(uReqId != 0) {
            return;
        }
        if(null != commonUi) {
            commonUi.onQueryTurnTablePropsList(uReqId, extendInfo, list);
        }
    }

    @BusEvent
    public void onQueryTurnTablePropsList(IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs eventArgs) {
        long uReqId = eventArgs.getResult();
        Map<String, String> extendInfo = eventArgs.getExtendInfo();
        List<Map<String, String>> list = eventArgs.getOtherList();
        onQueryTurnTablePropsList(uReqId, extendInfo, list);
    }

    /**
     * On result 0 it asks the core for a fresh lottery query, and for costType 20 it also stores
     * the new fast_times and money_num in the shared entry info. On any other result it shows a
     * failure toast and passes the result to the page matching costType (20 is the turntable view
     * and 10 is the lottery view). It also passes the result, separately, to whichever page the
     * flipper currently shows.
     */
    public void onFastTimes(int result, int fastTimes, int moneyNum, int costType) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("hsj", "Turntable fast_times=" + fastTimes +
                    ", money_num=" + moneyNum +
                    ", costType=" + costType +
                    ", resutl=" + result);
        }
        if (result == 0) {
            if (turntableCore != null) {
                turntableCore.queryLottery();
            }

            if (20 == costType) {
                TurnTableManager.turnTableEntryInfo.fast_times = fastTimes;
                TurnTableManager.turnTableEntryInfo.money_num = moneyNum;
            }
        } else {
            if (null != commonUi) {
                commonUi.showCommonToast("抽奖失败，再试试吧！");
            }

            if (20 == costType && null != turntableView) {
                turntableView.onFastTimes(result, fastTimes, moneyNum, costType);
            } else if (10 == costType && null != turntableLotteryView) {
                turntableLotteryView.onFastTimes(result, fastTimes, moneyNum, costType);
            }

            if (flipperIndex < pages.size()) {
                IFillterPage page = pages.get(flipperIndex);
                if (page instanceof TurntableView && null != turntableView) {
                    turntableView.onFastTimes(result, fastTimes, moneyNum, costType);
                } else if (page instanceof TurntableLotteryView && null != turntableLotteryView) {
                    turntableLotteryView.onFastTimes(result, fastTimes, moneyNum, costType);
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void onFastTimes(IChannelTurntableClient_onFastTimes_EventArgs eventArgs) {
        int result = eventArgs.getResult();
        int fastTimes = eventArgs.getFastTimes();
        int moneyNum = eventArgs.getMoneyNum();
        int costType = eventArgs.getCostType();
        onFastTimes(result, fastTimes, moneyNum, costType);
    }

    /**
     * A null result is ignored. costType 20 goes to the turntable view and 10 to the lottery view.
     * Any other costType, or a matching view that is already null, falls back to the page on
     * screen. commonUi always receives the result.
     */
    public void onLottery(TurnTableLotteryResult lotteryResult) {
        if (lotteryResult == null) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("hsj", "Turntable lotteryResult=" + lotteryResult.toString());
        }
        if(lotteryResult.costType == 20 && null != turntableView) {
            turntableView.onLottery(lotteryResult);
        } else if (lotteryResult.costType == 10 && null != turntableLotteryView) {
            turntableLotteryView.onLottery(lotteryResult);
        } else if(flipperIndex < pages.size()) {
            IFillterPage page = pages.get(flipperIndex);
            if (page instanceof TurntableView && null != turntableView) {
                turntableView.onLottery(lotteryResult);
            } else if (page instanceof TurntableLotteryView && null != turntableLotteryView) {
                turntableLotteryView.onLottery(lotteryResult);
            }
        }

        if(null != commonUi) {
            commonUi.onLottery(lotteryResult);
        }

        // Only a nonzero result shows feedback. Result 2 opens an exchange dialog whose OK button
        // shows the recharge page, result 12 opens a single-button notice, and every other code
        // shows a toast.
        if(0!=lotteryResult.result){
            if(lotteryResult.result==2){//红钻不足
                dialogLinkManager.showDialog(new OkCancelDialog("您的红钻不足，请先兑换", "兑换", "取消", true, true, new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        if (null != commonUi) {
                            commonUi.showRechargeWeb();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
            }else if(lotteryResult.result == 12) {
                dialogLinkManager.showContentOkDialog("对不起\n您的抽奖券不足！", "确定", true, true, null);
            }else{
                Toast toast;
                // The toast text is picked by code. For example, result 7 shows the network
                // message, and codes not listed, such as 9, get the timeout message.
                switch (lotteryResult.result){
                    case 1:
                    case 3:
                    case 4:
                        toast=Toast.makeText(getContext(), "抽奖失败!换个姿势，再来一次~~", 0);
                        break;
                    case 2:
                        toast=Toast.makeText(getContext(), "您的红钻券不足，请先兑换！", 0);
                        break;
                    case 5:
                        toast=Toast.makeText(getContext(), "数据库错误", 0);
                        break;
                    case 6:
                        toast=Toast.makeText(getContext(), "转盘服务暂时关闭咯，先到别处玩一玩吧~", 0);
                        break;
                    case 7:
                        toast=Toast.makeText(getContext(), "网络好像有点问题，请稍后再试试吧~", 0);
                        break;
                    case 8:
                        toast=Toast.makeText(getContext(), "麦序错误", 0);
                        break;
                    default:
                        toast=Toast.makeText(getContext(), "服务器请求超时", 0);
                        break;
                }
                toast.show();
            }

        }

    }

    /**
     * Listens on the named plugin bus rather than the default one, and takes the result straight
     * from the args field.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onLottery(IChannelTurntableClient_onLottery_EventArgs args) {
        TurnTableLotteryResult lotteryResult = args.mResult;
        onLottery(lotteryResult);
    }

    /**
     * Balance updates are dropped once the activity is no longer usable. Otherwise commonUi shows
     * the new red-diamond amount.
     */
    public void onQueryRedDiamondAmount(boolean result, long balance) {
        if(!checkActivityValid()) {
            return;
        }
        if(null != commonUi) {
            commonUi.onQueryRedDiamondAmount(result, balance);
        }
    }

    @BusEvent
    public void onQueryRedDiamondAmount(IPayClient_onQueryRedDiamondAmount_EventArgs eventArgs) {
        boolean result = eventArgs.getResult();
        long balance = eventArgs.getAmount();
        onQueryRedDiamondAmount(result, balance);
    }

    public void onJsCallCloseWeb() {
        if(!checkActivityValid()) {
            return;
        }
        if(null != commonUi) {
            commonUi.onJsCallCloseWeb();
        }
    }

    @BusEvent
    public void onJsCallCloseWeb(IChannelTurntableClient_onJsCallCloseWeb_EventArgs eventArgs) {
        onJsCallCloseWeb();
    }

    @BusEvent(sync = true)
    public void onLeaveTurnTable(IChannelTurntableClient_onLeaveTurnTable_EventArgs eventArgs) {
        if(null != turntableView) {
            turntableView.onDestroy();
            turntableView = null;
            if(checkActivityValid()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @BusEvent
    public void onUpdateLottery(IChannelTurntableClient_onUpdateLottery_EventArgs eventArgs) {
        if(!checkActivityValid()) {
            return;
        }
        if(null != commonUi && null != TurnTableManager.turnTableEntryInfo) {
            commonUi.setLotteryCout(TurnTableManager.turnTableEntryInfo.coupon_qty);
        }
    }

    @BusEvent
    public void onKickOff(IAuthClient_onKickOff_EventArgs eventArgs) {
        eventArgs.getStrReason();
        eventArgs.getUReason();
        if(null != turntableView) {
            turntableView.onDestroy();
            turntableView = null;
            if(checkActivityValid()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * The win broadcast list goes to commonUi unchanged, but only while the activity is usable.
     */
    public void onQueryTurnTableWinBroadcast(long uReqId, Map<String, String> extendInfo, List<Map<String, String>> strings) {
        if(!checkActivityValid()) {
            return;
        }
        if(null != commonUi){
            commonUi.onQueryTurnTableWinBroadcast(uReqId, extendInfo, strings);
        }
    }

    @BusEvent(sync = true)
    public void onQueryTurnTableWinBroadcast(IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs eventArgs) {
        long uReqId = eventArgs.getResult();
        Map<String, String> extendInfo = eventArgs.getExtendInfo();
        List<Map<String, String>> strings = eventArgs.getOtherList();
        onQueryTurnTableWinBroadcast(uReqId, extendInfo, strings);
    }

    /**
     * Only the turntable view is told about network changes. The lottery view and commonUi are
     * not.
     */
    public void onConnectivityChange(IConnectivityCore.ConnectivityState preState, IConnectivityCore.ConnectivityState currentState) {
        if(!checkActivityValid()) {
            return;
        }
        if(null != turntableView) {
            turntableView.onConnectivityChange(preState, currentState);
        }
    }

    @BusEvent
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        IConnectivityCore.ConnectivityState preState = eventArgs.getPreviousState();
        IConnectivityCore.ConnectivityState currentState = eventArgs.getCurrentState();
        onConnectivityChange(preState, currentState);
    }

    /**
     * Asks commonUi to reload its web content after a shortcut payment, as long as the activity is
     * usable.
     */
    public void refreshWebByShortCutPay() {
        if(!checkActivityValid()) {
            return;
        }
        if(null != commonUi) {
            commonUi.refreshWebByShortCutPay();
        }
    }

    @BusEvent(sync = true)
    public void refreshWebByShortCutPay(IShortCutPayClient_refreshWebByShortCutPay_EventArgs eventArgs) {
        refreshWebByShortCutPay();
    }

    /**
     * Created once on the first bind and reused, so a later bind after an unbind reuses the same
     * binder.
     */
    private EventBinder mTurnTableComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mTurnTableComponentSniperEventBinder == null) {
            mTurnTableComponentSniperEventBinder = new TurnTableComponent$$EventBinder();
        }
        mTurnTableComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mTurnTableComponentSniperEventBinder != null) {
            mTurnTableComponentSniperEventBinder.unBindEvent();
        }
    }
}
