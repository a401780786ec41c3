/*
 * Shows the anchors of the current channel in a list and lets the user open an anchor's profile
 * card or follow and unfollow anchors. onViewCreated binds bus events and calls requestData, and
 * the reply arrives in onReqAnchorListRsp. That handler pins the on-mic anchor first, fills follow
 * state from cached results and batch-queries the rest, whose answer lands in
 * onQueryBookAnchorBatchResult. Row buttons call back through OnSubscribeListener. The touched row
 * is recorded in mPositon and mUid, which the subscribe and unsubscribe result events use to find
 * the row to update.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.ListViewForScrollView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 主播列表
 */
public class AnchorListComponent extends Component implements AnchorListItem.OnSubscribeListener {

    // 主播列表控件
    private ListViewForScrollView mAnchorList;

    // 最外层布局
    private View mRootView;

    // 主播列表适配器
    public AnchorListAdapter mAnchorAdapter;

    // 当前频道
    public IChannelLinkCore channelCore;

    /**
     * Adapter position of the row last acted on by a profile-card tap, follow or unfollow; the
     * result handlers update the item at this index.
     */
    public int mPositon;

    /**
     * Uid of that row; the result handlers ignore any event whose uid differs from it, and also
     * ignore events while it is still 0.
     */
    public long mUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for requestData and for the statistics calls, which read the current channel's
        // topSid/subSid from it; it must be set before onViewCreated runs requestData.
        channelCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_anchor_list_layout, container, false);
        mAnchorList = (ListViewForScrollView) mRootView.findViewById(R.id.anchor_list);
        mAnchorAdapter = new AnchorListAdapter(getContext());
        mAnchorAdapter.setSubscribeListener(this);
        mAnchorList.setAdapter(mAnchorAdapter);
        mAnchorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnchorInfo anchorInfo = mAnchorAdapter.getItem(position);
                // Tapping the anchor already marked as current closes the component through a bus
                // event instead of opening a profile card.
                if(anchorInfo.isCurrent){
                    PluginBus.INSTANCE.get().post(new IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs());
                }else{
                    // Skips the tap when the component has no context, e.g. after detaching.
                    if (getContext() != null && getContext().getResources() != null) {
                        IHiidoStatisticCore hiidoStaticsApi = CoreFactory.getCore(IHiidoStatisticCore.class);
                        hiidoStaticsApi.sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51019", "0002");
                        // Recorded so that a later follow or unfollow result for this uid updates
                        // this row.
                        mPositon = position;
                        mUid = anchorInfo.uid;
                        new PersonalInfoCardBuilder(anchorInfo.uid).setIsSignAnchor(true)
                                .setUserIcon(anchorInfo.avatar)
                                .setHasDimBehind(true)
                                .setShowTrasureLove(true)
                                .withFragmentManager(getChildFragmentManager()).show();
                    }
                }
            }
        });

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused if the view is recreated; it is bound before
        // requestData so that onReqAnchorListRsp can receive the reply.
        if (mAnchorListComponentSniperEventBinder == null) {
            mAnchorListComponentSniperEventBinder = new AnchorListComponent$$EventBinder();
        }
        mAnchorListComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        requestData();
    }

    @BusEvent
    public void onReqAnchorListRsp(IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs busEventArgs){
        // The reply list is changed in place and handed to the adapter. Anchors with a cached
        // follow result take it directly, and the others are collected for one batch query. The
        // first anchor whose uid equals the current top-mic id is flagged isCurrent and moved to
        // index 0; e.g. [A, B, C] with B on mic becomes [B, A, C]. A null or empty list shows the
        // no-data view.
        List<AnchorInfo> anchorList = busEventArgs.getAnchorList();
        List<Long> anchorUids = new ArrayList<>();
        AnchorInfo currentAnchorInfo = null;
        boolean hasFrist = false;
        if (anchorList != null && anchorList.size() > 0) {
            for (AnchorInfo anchorInfo : anchorList) {
                ISubscribeCore iSubscribeCore = CoreFactory.getCore(ISubscribeCore.class);
                if (iSubscribeCore.isQuerySubscribeResultHashMap(anchorInfo.uid)) {
                    anchorInfo.isSubscribe = iSubscribeCore.getQuerySubscribeResultHashMap(anchorInfo.uid);
                }else{
                    anchorUids.add(anchorInfo.uid);
                }
                // hasFrist keeps a repeated on-mic uid from flagging more than one entry.
                if (anchorInfo.uid == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() && !hasFrist) {
                    currentAnchorInfo = anchorInfo;
                    currentAnchorInfo.isCurrent = true;
                    hasFrist = true;
                }
            }

            // 固定第一条
            if (currentAnchorInfo != null) {
                // Removing by object and inserting at 0 moves the entry without duplicating it.
                anchorList.remove(currentAnchorInfo);
                anchorList.add(0, currentAnchorInfo);
            }
            // Rows for the queried uids are shown now and corrected later when
            // onQueryBookAnchorBatchResult arrives.
            queryAnchorIsSubscribe(anchorUids);
            mAnchorAdapter.upadteAnchorList(anchorList);
            mAnchorList.setVisibility(View.VISIBLE);
            hideStatus();
        } else {
            showNoData(R.drawable.icon_no_anchors, R.string.anchor_list_tips);
        }
    }

    /**
     * Offline shows the reload view; with no current channel it shows no-data instead of
     * requesting. Otherwise it shows loading and requests by topSid and subSid, and the reply
     * comes back as onReqAnchorListRsp.
     */
    private void requestData(){
        // 网络是否可用
        if (isNetworkAvailable()) {
            showLoading();
            // 请求主播列表
            final IChannelOfficialInfoCore iChannelCardInfoCore = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class);
            ChannelInfo channelInfo = channelCore.getCurrentChannelInfo();
            if (channelInfo == null) {
                showNoData(R.drawable.icon_no_anchors, R.string.anchor_list_tips);
                return;
            }
            iChannelCardInfoCore.reqAnchorList(channelInfo.topSid, channelInfo.subSid);
        } else {
            showReload(mRootView, 0, 0);
        }
    }

    /**
     * 查询关注聚合接口
     */
    private void queryAnchorIsSubscribe(List<Long> anchorUids) {
        // An empty uid list sends no batch query.
        if (!FP.empty(anchorUids)) {
            ISubscribeCore iSubscribeCore = ICoreManagerBase.getCore(ISubscribeCore.class);
            iSubscribeCore.queryBookAnchorBatchReq(LoginUtil.getUid(), anchorUids);
        }
    }

    /**
     * 关注
     */
    @Override
    public void onSubscribeListener(int postion, long uid) {
        // The checks run in order: network, activity, login. A logged-out user gets the login
        // dialog, and nothing is subscribed.
        if (!checkNetToast()) {
            return;
        }

        if (!checkActivityValid()) {
            return;
        }

        if (!isLogined()) {
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null)
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) getContext());
            return;
        }

        // 记录当前操作的item
        mPositon = postion;
        // The result arrives later in onSubscribeResult, which matches it against this uid.
        mUid = uid;
        ISubscribeCore iSubscribeCore = ICoreManagerBase.getCore(ISubscribeCore.class);
        iSubscribeCore.subscribe(uid);

        // 加入分类上报
        Property property = new Property();
        ChannelInfo channelInfo = channelCore.getCurrentChannelInfo();
        if (channelInfo != null) {
            // key1 is sent only when channel info exists; key2 "1" marks a follow, and the
            // unfollow path sends "2" under the same event ids.
            property.putString("key1", String.valueOf(channelInfo.topSid));
        }

        property.putString("key2", "1");
        IHiidoStatisticCore hiidoStaticsApi = CoreFactory.getCore(IHiidoStatisticCore.class);
        hiidoStaticsApi.sendEventStatistic(LoginUtil.getUid(), "51019", "0006", property);
    }

    /**
     * 取消关注
     */
    @Override
    public void onUnSubscribeListener(int postion, final long uid) {

        if (!checkNetToast()) {
            return;
        }

        if (!checkActivityValid()) {
            return;
        }

        if (!isLogined()) {
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null)
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) getContext());
            return;
        }

        // 记录当前操作的item
        mPositon = postion;
        // The row is recorded before the dialog, so even a cancelled dialog leaves mPositon and
        // mUid pointing here.
        mUid = uid;

        if (getContext() != null) {
            int confirmBtnTxtColor = Spdt.color(R.color.confirm_btn_color);
            DialogLinkManager dlgManager = new DialogLinkManager(getContext());
            // Unfollowing needs confirmation; only onOk calls unSubscribe and reports the
            // statistic, and onCancel does nothing.
            dlgManager.showDialog(new OkCancelDialog("确定不再关注吗?", "不再关注", confirmBtnTxtColor, "取消", 0, true, true, new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    ISubscribeCore iSubscribeCore = ICoreManagerBase.getCore(ISubscribeCore.class);
                    iSubscribeCore.unSubscribe(uid);

                    // 加入分类上报
                    Property property = new Property();
                    ChannelInfo channelInfo = channelCore.getCurrentChannelInfo();
                    if (channelInfo != null) {
                        property.putString("key1", String.valueOf(channelInfo.topSid));
                    }

                    property.putString("key2", "2");
                    IHiidoStatisticCore hiidoStaticsApi = CoreFactory.getCore(IHiidoStatisticCore.class);
                    hiidoStaticsApi.sendEventStatistic(LoginUtil.getUid(), "51019", "0006", property);
                }

                @Override
                public void onCancel() {
                }
            }));
        }
    }

    /**
     * 关注成功
     */
    @BusEvent(sync = true)
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs busEventArgs) {
        long toUid = busEventArgs.getAnchorUid();
        boolean success = busEventArgs.getSuccess();
        final String errorMsg = busEventArgs.getErrorMsg();
        // The row changes only on success, for the recorded nonzero uid; a failed result leaves
        // the button as it was.
        if (toUid == mUid && mUid != 0 && success) {
            mAnchorAdapter.getItem(mPositon).isSubscribe = true;
            mAnchorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消关注成功
     */
    @BusEvent
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs busEventArgs) {
        long toUid = busEventArgs.getAnchorUid();
        boolean success = busEventArgs.getSuccess();
        // Same matching as onSubscribeResult; a success clears the flag on the row at mPositon.
        if (toUid == mUid && mUid != 0) {
            if (success) {
                mAnchorAdapter.getItem(mPositon).isSubscribe = false;
                mAnchorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 查询关注主播结果返回
     */
    @BusEvent(sync = true)
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs busEventArgs) {
        long uid = busEventArgs.getAnchorUid();
        Map<Long, Boolean> friendList = busEventArgs.getFriendList();
        // Results are dropped once the component is detached.
        if (getActivity() == null) {
            return;
        }
        // Here the event's uid is compared with the logged-in user, so only batch results for this
        // user's follow list are applied.
        if (uid != LoginUtil.getUid()) {
            return;
        }
        MLog.info("AnchorListComponent", "uid:" + uid + " AnchorAnchorList:" + friendList);
        List<AnchorInfo> anchorInfos = mAnchorAdapter.getAnchorList();
        if (!FP.empty(anchorInfos)) {
            for (AnchorInfo anchorInfo : anchorInfos) {
                // Anchors missing from the result map keep their current state; one
                // notifyDataSetChanged redraws all rows.
                if (friendList.containsKey(anchorInfo.uid)) {
                    anchorInfo.isSubscribe = friendList.get(anchorInfo.uid);
                }
            }
            mAnchorAdapter.notifyDataSetChanged();
        }
    }

    public static AnchorListComponent newInstance() {
        AnchorListComponent f = new AnchorListComponent();
        return f;
    }

    /**
     * Null until the first onViewCreated.
     */
    private EventBinder mAnchorListComponentSniperEventBinder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this component as the adapter's subscribe listener when it is destroyed.
        mAnchorAdapter.setSubscribeListener(null);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if (mAnchorListComponentSniperEventBinder != null) {
            // Pairs with the bind in onViewCreated, so bus events stop reaching this component
            // once its view is gone; a recreated view binds the same binder again.
            mAnchorListComponentSniperEventBinder.unBindEvent();
        }
    }
}
