/*
 * Bottom dialog that lists shelf goods the current user can recommend or withdraw in the live
 * room. The orientation flag comes from the factory arguments and chooses the dialog height and
 * the list type. onCreateView fills mDatas from the business core's goods cache; if the cache is
 * empty it requests the shelf list and builds the list when onReceiveShelvesList delivers it. A
 * tap on an item's button sends a subscribe request, and onReceiveAnchorSubscribeResult then
 * dismisses the dialog, updates the cached item's flag and timer, and shows a toast. onTimerEnd
 * redraws the list, and onEventBind and onEventUnBind attach and detach these handlers.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onTimerEnd_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.onlinebusiness.adapter.ShelvesAdapter;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.IBusinessCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopsComponent extends BasePopupComponent implements EventCompat{

    private ListView shopsList;
    private HListView shopsListLandspace;
    private ShelvesAdapter shelvesAdapter;
    /**
     * Items behind the adapter; the button listener indexes it by list position, and a non-empty
     * shelves result replaces it as a whole.
     */
    public List<BusinessGoodsInfo> mDatas;
    private boolean isLandspace = false;
    /**
     * Static, so every instance shares it; onDestroy resets it to false.
     */
    public static boolean ShopsComponentUIShow = false;
    private View rootView;
    /**
     * Set at the end of onCreateView; until then button clicks send no request.
     */
    public IChannelLinkCore channelLinkCore;

    private EventBinder mShopsComponentSniperEventBinder;

    /**
     * Orientation is fixed at creation through the isLandspace argument that onCreate reads.
     */
    public static ShopsComponent newInstanceByPortrait() {
        ShopsComponent oneTextDialogFragment = new ShopsComponent();
        Bundle args = new Bundle();
        args.putBoolean("isLandspace", false);
        oneTextDialogFragment.setArguments(args);
        return oneTextDialogFragment;
    }

    public static ShopsComponent newInstanceByLandspace() {
        ShopsComponent oneTextDialogFragment = new ShopsComponent();
        Bundle args = new Bundle();
        args.putBoolean("isLandspace", true);
        oneTextDialogFragment.setArguments(args);
        return oneTextDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments; instances made by either factory always
        // carry the argument.
        if (savedInstanceState != null) {
            isLandspace = savedInstanceState.getBoolean("isLandspace");
        } else {
            Bundle bundle = getArguments();
            isLandspace = bundle.getBoolean("isLandspace");
        }
        // Set here because the style must be in place before onCreateDialog builds the window.
        setStyle(STYLE_NORMAL, 16973834);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // 设置宽度为屏宽、靠近屏幕底部。
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The fullscreen flag keeps the status bar hidden while the dialog is up.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Landscape wraps to the 126dp horizontal list; portrait uses a fixed 324dp, the same
        // height as the portrait web panel in OLBusinessWebViewController.
        if (isLandspace) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(324, BasicConfig.getInstance().getAppContext()));
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 取消边框遮罩
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation throws, the error is logged and no view is returned, which leaves mDatas
        // and channelLinkCore unset.
        try {
            rootView = inflater.inflate(R.layout.dialog_liveroom_shops, container);

        } catch (Throwable e) {
            MLog.error("ShopsComponent", e.getMessage());
            return null;
        }
        mDatas = new ArrayList<>();
        // With cached goods the list is built at once, in HashMap iteration order, which is not
        // defined. With an empty cache a shelves request is sent, and the list is built later in
        // onReceiveShelvesList.
        if (ICoreManagerBase.getCore(IBusinessCore.class) != null) {
            if (((IBusinessCore) (ICoreManagerBase.getCore(IBusinessCore.class))).getGoodsCacheInfosCount() > 0) {
                HashMap<String, BusinessGoodsInfo> maps = ((IBusinessCore) (ICoreManagerBase.getCore(IBusinessCore.class))).getGoodsCacheInfos();
                for (String key : maps.keySet()) {
                    mDatas.add(maps.get(key));
                }
                setListView();
            } else {
                ((IBusinessCore) (ICoreManagerBase.getCore(IBusinessCore.class))).requestShelvesList(LoginUtil.getUid(), 2);
            }
        }
        channelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore.class);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookButtonClickListener != null) {
            bookButtonClickListener = null;
        }
        ShopsComponentUIShow = false;
    }


    /**
     * Builds a new adapter over mDatas on each call. Landscape hides the inflated vertical list
     * and adds a 126dp horizontal list to the root, which must be a ViewGroup; portrait puts the
     * adapter on the inflated list.
     */
    private void setListView() {
        shelvesAdapter = new ShelvesAdapter(getContext(), mDatas, isLandspace);
        shelvesAdapter.setClickListenerWeakReference(bookButtonClickListener);
        shopsList = (ListView) rootView.findViewById(R.id.shops_list);
        if (isLandspace) {
            shopsList.setVisibility(View.GONE);
            shopsListLandspace = new HListView(getContext());
            shopsListLandspace.setOverScrollMode(2);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) ResolutionUtils.convertDpToPixel(126, BasicConfig.getInstance().getAppContext());
            ((ViewGroup) rootView).addView(shopsListLandspace, layoutParams);
            shopsListLandspace.setAdapter(shelvesAdapter);
        } else {
            shopsList.setAdapter(shelvesAdapter);
        }

    }



    /**
     * Statistics are sent on every click before the status check, so a click on an item whose
     * status is not 1 is counted but does nothing else. Operate 0 withdraws an item that is being
     * recommended and 1 recommends it, using the current channel's top and sub ids; nothing is
     * sent if either core is missing, and position must index into mDatas.
     */
    private ISubscribeButtonClickListener bookButtonClickListener = new ISubscribeButtonClickListener() {
        @Override
        public void bookButtonClick(View v, int position) {
            if (mDatas != null) {
                //直播间，点击推广事件，发送统计
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51707", "0012");

                BusinessGoodsInfo bean = mDatas.get(position);
                if (bean.status != 1) {
                    return;
                }
                if (channelLinkCore != null && ICoreManagerBase.getCore(IBusinessCore.class) != null) {
                    ChannelInfo channelInfo = channelLinkCore.getCurrentChannelInfo();
                    if (bean.isRecommending()) {
                        ICoreManagerBase.getCore(IBusinessCore.class).sendSubscribeGoodsInfo(LoginUtil.getUid(), channelInfo.topSid, channelInfo.subSid, bean.mallType, bean.itemId, 0);
                    } else {
                        ICoreManagerBase.getCore(IBusinessCore.class).sendSubscribeGoodsInfo(LoginUtil.getUid(), channelInfo.topSid, channelInfo.subSid, bean.mallType, bean.itemId, 1);
                    }
                }

            }
        }
    };


    /**
     * 获取货架返回事件接收
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveShelvesList(IBusinessClient_onReceiveShelvesList_EventArgs busEventArgs) {
        List<BusinessGoodsInfo> list = busEventArgs.mList;
        long total = busEventArgs.mTotal;
        // An empty result leaves the current list untouched; a non-empty one replaces mDatas and
        // rebuilds the adapter.
        if (list.size() > 0) {
            mDatas = list;
            setListView();
        }
    }

    /**
     * 推荐按钮返回事件接收
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveAnchorSubscribeResult(IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs busEventArgs) {
        int code = busEventArgs.mCode;
        int operate = busEventArgs.mOperate;
        int mallType = busEventArgs.mMallType;
        String itemId = busEventArgs.mItemId;
        long leftTime = busEventArgs.mLeftTime;

        // The dialog is dismissed on every result, success or not; allowing state loss lets the
        // call go through even after the state has been saved.
        dismissAllowingStateLoss();
        if (code == 1) {
            // The cached item may be missing, so its flag is set only when it is found; a
            // recommend also restarts its timer with leftTime. Any code other than 1 shows the
            // too-frequent warning instead.
            BusinessGoodsInfo businessGoodsInfo = ICoreManagerBase.getCore(IBusinessCore.class).queryLiveRoomGoodsByCache(mallType, itemId);
            if (operate == 1) {
                if (businessGoodsInfo != null)
                    businessGoodsInfo.isRecommending = true;
                ICoreManagerBase.getCore(IBusinessCore.class).updateTimer(mallType, itemId, leftTime);
                Toast.makeText(getContext(), "推荐成功", 0).show();
            } else if (operate == 0) {
                if (businessGoodsInfo != null)
                    businessGoodsInfo.isRecommending = false;
                Toast.makeText(getContext(), "撤销推荐成功", 0).show();
            }
            if (shelvesAdapter != null)
                shelvesAdapter.notifyDataSetChanged();

        } else {
            Toast.makeText(getContext(), "请不要频繁操作", 0).show();
        }


    }


    /**
     * 定时器到点事件接收
     *
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onTimerEnd(IBusinessClient_onTimerEnd_EventArgs busEventArgs) {
        // Acts only after setListView has created the adapter, then invalidates whichever list the
        // orientation uses; unlike the other two handlers, this one is not registered as sync.
        if (shelvesAdapter != null) {
            shelvesAdapter.notifyDataSetChanged();
            if (isLandspace)
                shopsListLandspace.invalidate();
            else
                shopsList.invalidate();
        }
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if(mShopsComponentSniperEventBinder == null) {
            mShopsComponentSniperEventBinder = (EventBinder) new ShopsComponent$$EventBinder();
        }
        mShopsComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mShopsComponentSniperEventBinder != null) {
            mShopsComponentSniperEventBinder.unBindEvent();
        }
    }
}
