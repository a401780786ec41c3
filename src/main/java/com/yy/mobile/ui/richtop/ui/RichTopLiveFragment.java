/*
 * Shows the current channel's live rich-top ranking in a pull-to-refresh list. onCreate fetches
 * the cores, and onCreateView builds the list, footer and click handlers and then requests the
 * ranking. onViewCreated binds the event binder so onQueryRichTopLive and onQueryRichTopError
 * receive results for that request. Tapping a row looks up the user's profile, either from cache
 * or by request, and onRequestProfile opens the profile card only for the uid held in mWaitingUid.
 * The static isInit flag and noballist are shared by every instance and limit the treasure-info
 * query to the first list received.
 */
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.ent.EntError;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.truelove.ITrueLoveCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RichTopLiveFragment extends BaseLinkFragment {

    protected IChannelLinkCore mChannelCore;
    protected IRichTopCore mRichTopCore;
    protected RichTopListAdapter mAdapter;
    protected PullToRefreshListView mListView;
    private View mFootView;//for 显示一个固定的footer
    private View mHeadView;

    /**
     * Holds the uid whose profile card is pending, and 0 means none is pending. Taps on the same
     * uid are ignored until the card is shown, after which it is reset to 0.
     */
    public long mWaitingUid;


    /**
     * Being static, this flag spans all instances of the fragment. It is true until the first list
     * triggers the treasure query, and onDestroyView sets it back only when noballist is empty.
     */
    protected static  boolean isInit=true;
    protected static List<Map<String,String>> noballist=new ArrayList<>();
    /**
     * Uids from received rank lists are appended here and passed as a whole to the true-love
     * query.
     */
    private ArrayList<Uint32> uids=new ArrayList<>();
    public static RichTopLiveFragment newInstance() {
        RichTopLiveFragment fragment = new RichTopLiveFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("myf", "RichTopLiveFragment onCreate");
        }
        super.onCreate(savedInstanceState);
        mRichTopCore = ICoreManagerBase.getCore(IRichTopCore.class);
        mChannelCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("myf", "RichTopLiveFragment onCreateView");
        }
        View view = inflater.inflate(R.layout.layout_richtop_component, container, false);
        // The adapter starts with whatever live list the core already holds, so an earlier ranking
        // is visible until the new query answers.
        mAdapter = new RichTopListAdapter(getActivity(), mRichTopCore.getRichTopLiveInfoList(), null, false);
        mAdapter.setNobleInfo(noballist);

        mListView = (PullToRefreshListView) view.findViewById(R.id.list_contribution);
        mListView.setScrollingWhileRefreshingEnabled(true);
        ((ListView) mListView.getRefreshableView()).setDividerHeight((int) ResolutionUtils.convertDpToPixel(0.5f, getActivity()));
        mListView.setOnScrollListener(new PauseOnScrollListener(true, true));

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });

        ((ListView) mListView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is added before setAdapter, so the ListView wraps the adapter and the
                // footer position returns no RichTopInfo. That case falls to the else branch and
                // clears mWaitingUid.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof RichTopInfo && ((RichTopInfo) item).uid > 0) {
                    long uid = ((RichTopInfo) item).uid;
                    // Guards against duplicate requests. For example, two taps on uid 100 before
                    // its profile arrives send only one request.
                    if (mWaitingUid != uid) {
                        mWaitingUid = uid;
                        // A cached profile goes straight to onRequestProfile. There mWaitingUid
                        // already equals the uid, so the card opens at once.
                        if (ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(uid) != null) {
                            onRequestProfile(ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(uid));
                        } else {
                            ICoreManagerBase.getCore(IProfileCore.class).requestProfile(uid);
                        }
                    }
                } else {
                    mWaitingUid = 0;
                }
            }
        });
        /*add footview start*/
        mFootView = inflater.inflate(R.layout.layout_richtop_list_foot, null);
        TextView btnReachTop = (TextView) mFootView.findViewById(R.id.btn_reach_top);
        btnReachTop.setOnClickListener(mReachTopOnClickListener);
        ((ListView) mListView.getRefreshableView()).addFooterView(mFootView);
        /*add footview end*/
        mListView.setAdapter(mAdapter);


        view.findViewById(R.id.iv_notice).setVisibility(View.GONE);


        // This may remove the footer just added, when ranking data exists or the user is live.
        checkFooterView();

        // The same query is sent on pull-to-refresh and on the load listener's retry.
        requestData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        MLog.info("myf", "RichTopLiveFragment onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        MLog.info("myf", "RichTopLiveFragment onPause");
    }

    @Override
    public void onDestroyView() {
        MLog.info("myf", "RichTopLiveFragment onDestroyView");
        // Re-arms the one-time treasure query for the next instance, but only while no noble info
        // is held.
        if (noballist.size()<=0){
            isInit=true;
        }
        super.onDestroyView();
        // Unbinding stops bus callbacks into a fragment without a view. onViewCreated reuses this
        // binder instance if the view is recreated.
        if (mRichTopLiveFragmentSniperEventBinder != null) {
            mRichTopLiveFragmentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroy() {
        MLog.info("myf", "RichTopLiveFragment onDestroyView");
        super.onDestroy();
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                requestData();
            }
        };
    }

    /**
     * Both ids must match the current channel, so a result for top 10/sub 20 is dropped while the
     * user is in 10/21.
     */
    protected boolean isThisChannel(long topSid, long subSid) {
        return topSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid &&
                subSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
    }

    /**
     * Clears both lists so the previous channel's ranking is not shown. The footer is not
     * rechecked here.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        ChannelInfo info = busEventArgs.getInfo();

        if (mAdapter != null) {
            mAdapter.setGiftInfoList(null);
            mAdapter.setTopInfoList(null);
        }
    }

    @BusEvent(sync = true)
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs busEventArgs) {
        EntUserInfo info = busEventArgs.getInfo();
        onRequestProfile(info);
    }

    /**
     * This method is shared by the bus event and the cached-profile path in the item click. The
     * getActivity check drops results after detach, and the uid match ignores profile responses
     * triggered elsewhere.
     */
    public void onRequestProfile(EntUserInfo info) {
        if (null == getActivity()) {
            return;
        }
        if (info != null && mWaitingUid > 0 && mWaitingUid == info.uid) {
            mWaitingUid = 0;

            // In the "social" business the treasure-love and contribution sections are hidden. A
            // userType of 1 marks the user as a signed anchor.
            boolean showRevenue = !"social".equals(Temp.getCurrentBussinessId());
            new PersonalInfoCardBuilder(info.uid)
                    .setIsSignAnchor(info.userType == 1)
                    .setHasDimBehind(true)
                    .setShowTrasureLove(showRevenue)
                    .setHasNoble(false)
                    .setShowContribution(showRevenue)
                    .withFragmentManager(getFragmentManager())
                    .show();
        }
    }

    /**
     * The footer button checks network, then login, then channel mode. Free and admin mode only
     * show an error toast. Any other mode posts the show-gift event and then the hide-fragment
     * event on the plugin bus.
     */
    private View.OnClickListener mReachTopOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("RichTopLiveFragment", "mReachTopOnClickListener onClick()");
            }
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }

            if (!isLogined()) {
                // If no BaseFragmentApi is available, a logged-out tap does nothing.
                if (CoreApiManager.getInstance()!=null&&CoreApiManager.getInstance().getApi(BaseFragmentApi.class) !=null){
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
            } else {
                if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode
                        == ChannelInfo.ChannelMode.Free_Mode) {
                    toast(R.string.channel_contribution_type_error);
                } else if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode
                        == ChannelInfo.ChannelMode.ADMIN_Mode) {
                    toast(R.string.channel_contribution_type_error1);
                } else {
                    PluginBus.INSTANCE.get().post(new IRichTopClient_showGift_EventArgs());
                    PluginBus.INSTANCE.get().post(new IRichTopClient_onHideRichTopFragment_EventArgs());
                }
            }
        }
    };

    /**
     * The null guard covers calls made before onCreateView has built the list and footer. The
     * footer is removed first so it is never added twice, and it is re-added only when both lists
     * are empty and the user is not live.
     */
    protected void checkFooterView() {
        if (mListView == null || mAdapter == null || mFootView == null) {
            return;
        }
        ((ListView) mListView.getRefreshableView()).removeFooterView(mFootView);
        if ((mAdapter.getTopInfoList().size() == 0 && mAdapter.getGiftInfoList().size() == 0) &&
                !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {//当前登录用户不在手机直播
            ((ListView) mListView.getRefreshableView()).addFooterView(mFootView);
        }
    }

    /**
     * Each uid is wrapped in a Uint32. The query is sent even when the list is null or empty.
     */
    protected void queryTreasureInfoAndNobleInfo(List<RichTopInfo> richTopInfoList) {
        if (richTopInfoList!=null&&richTopInfoList.size()!=0){
            for (int i=0;i<richTopInfoList.size();i++){
                uids.add(new Uint32(richTopInfoList.get(i).uid));
            }
        }
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug("myf","uids=="+uids);
        }
        ICoreManagerBase.getCore(ITrueLoveCore.class).queryTreasureInfosByUid(uids,0);
    }

    /**
     * The ranking is only queried when inside a channel that has a live rich top. Otherwise this
     * just logs an error, and nothing on that path calls onRefreshComplete.
     */
    protected void requestData() {
        if (mChannelCore.getChannelState() == ChannelState.In_Channel &&
                ICoreManagerBase.getCore(IRichTopCore.class).isLiveRichTop()) {
            ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
            mRichTopCore.queryLiveRank(channelInfo.topSid, channelInfo.subSid, LoginUtil.getUid());
        } else {
            MLog.error("myf", "RichTopLiveFragment current not in channel or current channel has not live rich top");
        }
    }

    /**
     * A result replaces the top list and clears the gift list, then the footer is rechecked. Only
     * the first result while isInit is true triggers the treasure query.
     */
    @BusEvent(sync = true,busType = 1,busName = "plugin_pluginunionlive")
    public void onQueryRichTopLive(IRichTopClient_onQueryRichTopLive_EventArgs busEventArgs) {
        long topCid = busEventArgs.mTopCid;
        long subCid = busEventArgs.mSubCid;
        List<RichTopInfo> richTopInfoList = busEventArgs.mRichTopInfoList;

        if (isThisChannel(topCid, subCid)) {
            mListView.onRefreshComplete();
            mAdapter.setTopInfoList(richTopInfoList);
            mAdapter.setGiftInfoList(null);
            checkFooterView();
            if (isInit) {
               queryTreasureInfoAndNobleInfo(richTopInfoList);
               isInit=false;
            }
        }
    }

    @BusEvent(sync = true,busType = 1,busName = "plugin_pluginunionlive")
    public void onQueryRichTopError(IRichTopClient_onQueryRichTopError_EventArgs busEventArgs) {
        IEntProtocol entProtocol = busEventArgs.mEntProtocol;
        EntError entError = busEventArgs.mEntError;

        // The refresh indicator is closed only when the error carries a protocol and the list
        // exists.
        if (entProtocol != null && mListView != null){
            mListView.onRefreshComplete();
        }
    }


    private EventBinder mRichTopLiveFragmentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created lazily and bound before super.onViewCreated runs.
        if (mRichTopLiveFragmentSniperEventBinder == null) {
            mRichTopLiveFragmentSniperEventBinder = new RichTopLiveFragment$$EventBinder();
        }
        mRichTopLiveFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
