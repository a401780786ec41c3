/*
 * Shows the turntable lottery as a popup dialog with a two-page center pager (page 0 normal
 * turntable, page 1 winner turntable), switch tabs, a remaining-draw count and a horizontal props
 * list. The layout is inflated invisible and filled 500 ms later by lazyLoad, which builds the
 * pager and props list, wires listeners, asks for the props list and then reveals the view. Bus
 * events drive later updates. Props query replies rewrite the shared gift cache in
 * TurnTableManager.turnTableEntryInfo and the draw count, tab events switch pages, and leave or
 * kick-off events close the dialog. The static isShown flag is set when the view is created and
 * cleared on dismiss.
 */
package com.yy.mobile.ui.turntable.v2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.turntable.TurnTableAttachedActivity;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideControl;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideDialogFragment;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.v2.dialog.TurntablePropsDetailDialog;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.ControlTouchViewPager;
import com.yy.mobile.ui.widget.horizontallist.AdapterView;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TurnTableComponentV2 extends BasePopupComponent {

    /**
     * Created in onCreate and asked to dismiss its dialog in onDestroy.
     */
    private DialogLinkManager mDialogLinkManager;

    //header区视图----/
    //turntable可抽奖次数
    private YYTextView lotteryNumber;

    //中间内容区视图----/
    //右下：转盘切换按钮
    private RadioGroup typeSelectTab;
    //右下：普通转盘按钮
    public RadioButton happyPannel;
    //右下：赢家转盘按钮
    public RadioButton winerPannel;
    //中间容器
    public ControlTouchViewPager centerContainer;

    //底部视图----/
    //bottom: 中-铭牌点击区
    private View bottomContainer;
    //bottom: 左侧容器
    private LinearLayout propsContainer;
    //道具滚动ListView
    private HListView mPropsListView;
    //道具数据适配器
    public PropsAdapter mPropsAdapter;

    /*******************其他数据****************/
    //是否是转盘初次数据传递
    private boolean isFirstData = true;
    //转盘组件是否正在显示
    public static boolean isShown = false;
    /**
     * Set in onCreateView and kept INVISIBLE until lazyLoad finishes; stays null if inflation
     * throws.
     */
    public View rootView;
    //Fragments
    public List<Fragment> fragments = new ArrayList<>(2);
    //转盘中间内容适配器
    public TurnTablePagerAdapter mAdpater;
    //当前页签
    public int currentPannelType = 0;
    //是否初始化UI
    private boolean isInit = false;

    //道具直接的space
    private final int propsMargin = (int) ResolutionUtils.convertDpToPixel(12, BasicConfig.getInstance().getAppContext());
    //横屏模式下的宽度
    public static final int landscapeWidth = (int) ResolutionUtils.convertDpToPixel(375, BasicConfig.getInstance().getAppContext());
    //竖屏模式下的高度
    private final int portaintHeight = (int) ResolutionUtils.convertDpToPixel(456, BasicConfig.getInstance().getAppContext());
    //Runnable线程控制容器
    private SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());
    //转盘道具详情对话框
    TurntablePropsDetailDialog turntablePropsDetailDialog ;
    //懒加载任务
    private Runnable lazyLoad = new Runnable() {
        // Runs on the main looper 500 ms after initView. The order matters: initListener uses
        // mPropsListView, which createPropsList builds, and queryTools runs last so its reply
        // finds the adapter ready.
        @Override
        public void run() {
            //将TurnTableFragment、WinnerFragment加入到ViewPager中
            fragments.add(TurnTableFragment.newInstance(filePath));
            fragments.add(WinnerFragment.newInstance(filePath));
            mAdpater = new TurnTablePagerAdapter(getChildFragmentManager(), fragments);
            centerContainer.setAdapter(mAdpater);
            centerContainer.setCurrentItem(0);
            // Passing false never pops the guide here and leaves isInit set, so the first props
            // query reply can still show it.
            setLotteryNumber(TurnTableManager.turnTableEntryInfo.coupon_qty, false);
            createPropsList();
            initListener();
            queryTools();

            //配置完成后显示视图
            rootView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * 弹出转盘
     */
    public static void popuComponent(FragmentActivity fragmentActivity, String filePath) {
        // The path travels in the arguments under "filePath" and is read back in initView.
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        ViewUtils.showPopupComponent(fragmentActivity, fragmentActivity.getSupportFragmentManager(),
                                     bundle, TurnTableComponentV2.class, "turntablecomponentV2");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing also cancels a pending winner match and, when the host is
        // TurnTableAttachedActivity, finishes that host too.
        super.onDismiss(dialog);
        isShown = false;
        cancleBigWinnerGame();
        if (getActivity() instanceof TurnTableAttachedActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isInit arms the one-time zero-draw guide check in setLotteryNumber.
        isShown = true;
        isInit = true;
    }

    /**
     * Acts only when the winner game status is 1, the user is logged in and the channel state is
     * In_Channel. The cancel result is broadcast as TurnTable_ShowWinnerCancelDialog_EventArgs;
     * errors go to the shared error consumer.
     */
    private void cancleBigWinnerGame() {
        //取消默认准备匹配
        if (ICoreManagerBase.getCore(IBigWinnerCore.class).getCurGameStatus() == 1 &&
                LoginUtil.isLogined() && ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            ICoreManagerBase.getCore(IBigWinnerCore.class)
                    .cancelGameMatching()
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            //取消匹配
                            RxBus.getDefault().post(new TurnTable_ShowWinnerCancelDialog_EventArgs(aBoolean));
                        }
                    }, RxUtils.errorConsumer("TurnTableComponentV2", "cancelGameMatching error"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside dismisses the dialog, which leads to onDismiss.
        dialog.setCanceledOnTouchOutside(true);

        // Window features must be requested before the dialog's content is set, so this runs here
        // in onCreateDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.left_bottom_popup_scale_menu_animation);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In landscape the window is 375dp wide, full height and anchored bottom-right; in
        // portrait it is full width and 456dp high at the bottom.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            dialog.getWindow().setLayout(landscapeWidth, WindowManager.LayoutParams.MATCH_PARENT);

        } else {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, portaintHeight);
        }
        // With dimming cleared, the screen behind stays undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 16973834);

        mDialogLinkManager = new DialogLinkManager(getContext()); //getContext() is in onAttach.
    }




    //创建View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If inflation or initView throws, the failure is only logged and the returned
            // rootView may be null.
            rootView = inflater.inflate(R.layout.turntable_fragment_v2, container);
            initView(rootView);
            rootView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            MLog.info("TurnTableComponentV2", "Load TurntableComponent layout is failure!");
        }
        return rootView;
    }

    /**
     * Read from the arguments in initView, defaulting to "" when the key is absent; stays null
     * when there are no arguments.
     */
    public String filePath;
    private void initView(View rootView) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            filePath = bundle.getString("filePath", "");
            MLog.info("TurnTableComponentV2", "filePath = " + filePath);
        }
        //中间内容区视图----/
        //中间：转盘切换按钮
        typeSelectTab = (RadioGroup) rootView.findViewById(R.id.type_select_tab);
        //中间：右下：普通转盘按钮
        happyPannel = (RadioButton) rootView.findViewById(R.id.happy_turntable);
        //中间：右下：赢家转盘按钮
        winerPannel = (RadioButton) rootView.findViewById(R.id.winer_turntable);
        //底部容器
        bottomContainer = rootView.findViewById(R.id.bottom_container);
        //大中间容器
        centerContainer = (ControlTouchViewPager) rootView.findViewById(R.id.center_container);
        //上面显示可抽次数容器
        lotteryNumber = (YYTextView) rootView.findViewById(R.id.turntable_lottery_number);
        propsContainer = (LinearLayout) rootView.findViewById(R.id.props_container);

        //500ms以后加载内容区
        safeDispatchHandler.postDelayed(lazyLoad, 500);

    }

    /**
     * Needs propsContainer from initView. The adapter starts from the cached gift list and is
     * refreshed by later query replies.
     */
    public void createPropsList() {
        //创建道具展示ListView
        mPropsAdapter = new PropsAdapter(mContext);
        mPropsListView = new HListView(mContext);
        mPropsListView.setDividerWidth(propsMargin);
        mPropsListView.setStackFromRight(false);
        mPropsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPropsListView.setSelector(R.color.transparent);
        mPropsListView.setAdapter(mPropsAdapter);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // FillParent is MatchParent
        lp.gravity = Gravity.CENTER;
        propsContainer.addView(mPropsListView, lp);

        //载入转盘插件配置的道具
        mPropsAdapter.setData(TurnTableManager.turnTableEntryInfo.gifts);
    }

    /**
     * Returns early only when the bottom or center container is missing, or when both the tab
     * group and the props list are missing.
     */
    public void initListener() {
        if (bottomContainer == null || centerContainer == null || (typeSelectTab == null && mPropsListView == null)) {
            return;
        }

        //底部：中-铭牌点击区
        bottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts type 1 with true. This class's receiver handles only types 0 and 2, so
                // other subscribers act on it.
                TurnTableCommonEvent event = new TurnTableCommonEvent(1, true);
                RxBus.getDefault().post(event);
            }
        });
        // Swiping is off, so pages change only through the tabs or tab events.
        centerContainer.setCanScroll(false);
        //监听中间滑动继而控制转盘按钮
        centerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // setChecked fires onCheckedChanged, whose currentPannelType check stops the loop.
                // Example: a tab event sets type 1 and page 1, this checks winerPannel, and the
                // tab listener finds type already 1 and leaves the pager alone.
                if (i == 0) {
                    happyPannel.setChecked(true);
                } else if (i == 1) {
                    winerPannel.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //转盘切换按钮监听
        typeSelectTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The pager moves only when the checked tab differs from currentPannelType, but
                // the update event is posted on every check change.
                if (radioGroup.getCheckedRadioButtonId() == happyPannel.getId()) {
                    if (currentPannelType != 0) {
                        currentPannelType = 0;
                        centerContainer.setCurrentItem(0);
                    }
                } else if (radioGroup.getCheckedRadioButtonId() == winerPannel.getId()) {
                    if (currentPannelType != 1) {
                        currentPannelType = 1;
                        centerContainer.setCurrentItem(1);
                    }
                }

                //每次打开关闭都通知更新
                TurnTableCommonEvent event = new TurnTableCommonEvent(1, true);
                RxBus.getDefault().post(event);
            }
        });
        //底部道具按钮监听
        mPropsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Gift config at the clicked position, taken from the adapter's current data.
                TurnTableEntryInfo.GiftCfg itemInfo = mPropsAdapter.getItem(i);

                turntablePropsDetailDialog = TurntablePropsDetailDialog.newInstance();
                // A new dialog is built on each click, but it is shown only when the static flag
                // says no detail dialog is up. The flag is set before show, and the update event
                // is posted either way.
                if (!TurntablePropsDetailDialog.TurntablePropsDetailDialogUIShow) {
                    TurntablePropsDetailDialog.TurntablePropsDetailDialogUIShow = true;
                    turntablePropsDetailDialog.updateView(itemInfo);
                    // Requires mContext to be a FragmentActivity.
                    turntablePropsDetailDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "TurntablePropsDetailDialog");
                }

                //每次打开关闭都通知更新
                TurnTableCommonEvent event = new TurnTableCommonEvent(1, true);
                RxBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        mDialogLinkManager.dismissDialog();
        // Drops the pending lazyLoad and any other queued work on this handler.
        safeDispatchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 设置转盘可抽奖次数
     *
     * @param count
     */
    public void setLotteryNumber(int count, boolean isNeedPopGuide) {
        // Null until initView has run.
        if (lotteryNumber != null) {
            lotteryNumber.setText(String.format("%d", count));
        }
        //可抽次数为0时弹出引导
        if (0 == count &&
                LoginUtil.isLogined() && isNeedPopGuide &&
                TurnTableGuideControl.needPlayGuideWebView(LoginUtil.getUid()) &&
                getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                isInit ) {
            TurnTableGuideDialogFragment.popTurnTableGuideDialogFragment(getActivity(),
                    TurnTableGuideControl.TurnTableGuideWebUrl);
        }
        // Any call that allows the guide uses up the one-time chance, whether or not the guide was
        // shown.
        if (isNeedPopGuide){
            isInit = false;
        }

    }

    public void queryTools() {
        // The core lookup is null-checked before use; the reply comes back as
        // onQueryTurnTablePropsList.
        if (ICoreManagerBase.getCore(IChannelTurntableCore.class) != null) {
            ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTools();
        }
    }

    /**
     * 自定义全局事件
     *
     * @param event
     */
    @BusEvent
    public void onTurnTableCommonEventReceiver(TurnTableCommonEvent event) {
        if (event == null) {
            return;
        }

        // Type 0 carries a Boolean for bottom-container visibility, and type 2 asks for a fresh
        // props query. Other types are ignored here.
        if (event.getType() == 0) {
            //显示或隐藏底部容器
            if (event.getObject() != null && event.getObject() instanceof Boolean && bottomContainer != null) {
                boolean state = (boolean)(Boolean) event.getObject();
                if (state) {
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            }
        } else if (event.getType() == 2) {
            //查询工具
            queryTools();
        }
    }

    @BusEvent
    public void onTurnTableTabChanged(TurnTable_TabChanged_EventArgs eventArgs) {
        MLog.info("TurnTableComponentV2", "onTurnTableTabChanged :"+eventArgs);

        // The tab value is used directly as the page index. The pager moves only when it differs,
        // which, with the radio listener's same check, stops the page and tab callbacks from
        // looping.
        if(currentPannelType != eventArgs.getTab()) {
            currentPannelType = eventArgs.getTab();
            centerContainer.setCurrentItem(eventArgs.getTab());
        }
    }

    /**
     * 获取转盘道具列表信息
     */
    @BusEvent
    public void onQueryTurnTablePropsList(IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs busEventArgs) {
        int result = (int) busEventArgs.getResult();
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        busEventArgs.getOtherList();
        // Only result 0 is processed; any other result leaves the cache and count unchanged.
        if (result == 0) {
            if (extendInfo != null) {
                //道具的id和数量解析
                String playAminitem_info_v1 = extendInfo.get("item_info_v1");
                if (!StringUtils.isEmpty(playAminitem_info_v1)) {
                    String[] playAminitem_info_v1s = playAminitem_info_v1.split(",");

                    //清空数据的playAnim 防止更多集次转的时候播
                    for (int k=0; k< TurnTableManager.turnTableEntryInfo.gifts.size(); k++) {
                        TurnTableManager.turnTableEntryInfo.gifts.get(k).playAnim = false;
                    }
                    //每次更新都循环全部道具缓存信息
                    for (int i=0; i< playAminitem_info_v1s.length; i++) {
                        String[] ids = playAminitem_info_v1s[i].split("=");
                        int itemId = StringUtils.safeParseInt(ids[0]);
                        int itemNums = StringUtils.safeParseInt(ids[1]);

                        //比较现在的值和换内容，刷新到页面上
                        for (int j = 0; j < TurnTableManager.turnTableEntryInfo.gifts.size(); j++) {
                            if (TurnTableManager.turnTableEntryInfo.gifts.get(j).id == itemId) {
                                // The first reply with item data only records counts. Later
                                // replies mark a gift to animate when its count differs; for
                                // example, a cached 2 and a new 3 sets playAnim.
                                if (TurnTableManager.turnTableEntryInfo.gifts.get(j).num != itemNums && !TurnTableComponentV2.this.isFirstData) {
                                    TurnTableManager.turnTableEntryInfo.gifts.get(j).playAnim = true;
                                }
                                TurnTableManager.turnTableEntryInfo.gifts.get(j).num = itemNums;
                            }
                        }
                    }
                    if (mPropsAdapter != null) {
                        mPropsAdapter.setData(TurnTableManager.turnTableEntryInfo.gifts);
                    }
                    // Cleared only when item_info_v1 is non-empty, so an empty first reply keeps
                    // the next one silent.
                    isFirstData = false;
                }

                // Updates the shared cache first, then the display with the guide allowed, using
                // up the one-time guide check.
                TurnTableManager.turnTableEntryInfo.coupon_qty = StringUtils.safeParseInt(extendInfo.get("coupon_qty"));
                setLotteryNumber(TurnTableManager.turnTableEntryInfo.coupon_qty, true);
            }
        }
    }

    //退出转盘
    @BusEvent(sync = true)
    public void onLeaveTurnTable(IChannelTurntableClient_onLeaveTurnTable_EventArgs busEventArgs) {
        if (!checkActivityValid()) {
            return;
        }

        // dismissAllowingStateLoss also works after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @BusEvent
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        if (!checkActivityValid()) {
            return;
        }
        dismissAllowingStateLoss();
        // Also closes the props detail dialog this instance opened, when the static flag shows it
        // is up.
        if (this.turntablePropsDetailDialog!=null &&TurntablePropsDetailDialog.TurntablePropsDetailDialogUIShow){
            turntablePropsDetailDialog.dismissAllowingStateLoss();
        }
    }


    @BusEvent
    public void onUpdateLottery(IChannelTurntableClient_onUpdateLottery_EventArgs busEventArgs) {
        if (!checkActivityValid()) {
            return;
        }
        // The count comes from the shared cache, not the event, and false means the guide is never
        // shown from here.
        if (null != TurnTableManager.turnTableEntryInfo) {
            setLotteryNumber(TurnTableManager.turnTableEntryInfo.coupon_qty, false);
        }
    }

    /**
     * Created on the first onEventBind and reused on later binds.
     */
    private EventBinder mTurnTableComponentV2SniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mTurnTableComponentV2SniperEventBinder == null) {
            mTurnTableComponentV2SniperEventBinder = new TurnTableComponentV2$$EventBinder();
        }
        mTurnTableComponentV2SniperEventBinder.bindEvent(this);
    }
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if a binder was ever created.
        if (mTurnTableComponentV2SniperEventBinder != null) {
            mTurnTableComponentV2SniperEventBinder.unBindEvent();
        }
    }
}
