/*
 * Shows the signed-in user's treasure group card and a paged, pull-to-refresh list of that group's
 * members for the current top-mic anchor. onCreateView fills the header from cached group data,
 * builds the views and issues the first page request. Requests go to ITrueLoveCore. Answers come
 * back as bus events, which are bound in onViewCreated and unbound in onDestroyView. The paging
 * fields requestStart, shouldClear, mIsLastPage and isFistReq are shared by the request methods
 * and the event handlers. They decide whether a response replaces the list or extends it, and
 * whether more pages are loaded.
 */
package com.yy.live.module.treasure;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntError;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;

import java.util.ArrayList;
import java.util.List;

public class TreasureCardFragment extends Component {

    /**my group member infor*/
    public PullToRefreshListView groupMemberList;                         //GroupMemberList listView
    private GroupMemberListViewAdapter groupMemberListViewAdapter;      //adapter of groupMemberList
    public EndlessListScrollListener mEndlessListScrollListener;
    public boolean mIsLastPage = false;
    /**
     * Page size: each request asks for 20 members, and a shorter page marks the end of the list.
     */
    final int requestPerTime = 20;
    /**
     * Offset of the next page. Each accepted response advances it by the number of rows received,
     * and a full refresh resets it to 0.
     */
    int requestStart;
    /**
     * Stays true until the first non-empty page is accepted. Until then, loading, reload and
     * no-data states are shown in place of list spinners.
     */
    private boolean isFistReq = true;
    /**
     * Set by a full refresh so the next accepted response clears the adapter before appending. It
     * is reset after that clear, and also by loadFixedItem.
     */
    private boolean shouldClear;

    public Handler handler;

    public Runnable runnable;
    public Runnable runnable1;
    private View view;

    public static TreasureCardFragment newInstance() {
        TreasureCardFragment treasureCardFragment = new TreasureCardFragment();
        return treasureCardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.treasure_fragment_groupcard, null);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();

        // The cache key joins the uid and the top mic id as plain strings, so uid 12 and mic 345
        // give "12345". A missing entry leaves treasureGroupData null and the header unfilled.
        treasureGroupData = TrueLoveInfo.MyTrueLoveInfo.treasureGroupDataArrayMap.get(String.valueOf(LoginUtil.getUid())+String.valueOf(channelLinkCore.getCurrentTopMicId()));

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureCardFragment", "[onCreateView],treasureGroupData" + treasureGroupData);
        }
        handler = new SafeDispatchHandler();
        // initViews must run before the runnables and initPullList, because both use
        // groupMemberList and the header views it looks up.
        initViews();
        // Posted with a delay to end the pull-to-refresh animation when no request is sent (no
        // network, or no top mic).
        runnable = new Runnable() {
            @Override
            public void run() {
                groupMemberList.onRefreshComplete();
            }
        };
        // Posted when the list is already on its last page. It ends the load-more state and shows
        // a toast only when checkNetToast returns true.
        runnable1 = new Runnable() {
            @Override
            public void run() {
                mEndlessListScrollListener.onLoadComplete();
                if (checkNetToast()) {
                    toast("已经到底了");
                }
            }
        };

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("wangke", "onCreat");
        }

        if (treasureGroupData != null) {
            onQueryTreasureGroupInfo(treasureGroupData);
        }
        // initPullList ends by requesting the first page, so the adapter and listeners are in
        // place before any response arrives.
        initPullList();
        return view;
    }
    private IChannelLinkCore channelLinkCore;

    private RecycleImageView myHeadImage;
    private TextView nickAndGroupName;
    private TextView score;
    private TextView rank;
    private TextView joinTime;
    private TextView endTime;

    TrueLoveInfo.TreasureGroupData treasureGroupData;

    private void initViews() {
        myHeadImage = (RecycleImageView) view.findViewById(R.id.GroupHeader_image);
        nickAndGroupName = (TextView) view.findViewById(R.id.GroupName);
        score = (TextView) view.findViewById(R.id.GroupScore);
        rank = (TextView) view.findViewById(R.id.GroupRank);
        joinTime = (TextView) view.findViewById(R.id.InGroupTime);
        endTime = (TextView) view.findViewById(R.id.outGroupTime);

        groupMemberList = (PullToRefreshListView) view.findViewById(R.id.GroupMemberlist);
        groupMemberList.setShowIndicator(false);
        SimpleTitleBar mTitleBar1 = (SimpleTitleBar) view.findViewById(R.id.title_bar1);
        mTitleBar1.setTitlte("粉丝");
        mTitleBar1.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTreasureCard();
            }
        });
        mTitleBar1.setVisibility(View.VISIBLE);
        // When the current user is both the top mic and the anchor, the layout with id title is
        // hidden and the second title bar is shown. Both back buttons hide the card through
        // finishTreasureCard.
        boolean isGroupLeader = TrueLoveAnchorUtil.isMyselfTopMicAndAnchor();

        if (isGroupLeader) {
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.title);
            relativeLayout.setVisibility(View.GONE);
            SimpleTitleBar mTitleBar = (SimpleTitleBar) view.findViewById(R.id.title_bar);
            mTitleBar.setTitlte("粉丝");
            mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishTreasureCard();
                }
            });
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }



    /**
     * init listView
     */
    private void initPullList() {
        groupMemberListViewAdapter = new GroupMemberListViewAdapter(getActivity());
        // Scrolling stays enabled during a refresh, so the list can still move while a request is
        // in flight.
        groupMemberList.setScrollingWhileRefreshingEnabled(true);
        groupMemberList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline, the toast is shown and the refresh spinner is stopped after 300 ms,
                // because no response will come to stop it.
                if (isNetworkAvailable()) {
                    refreshAllListAndRequest();
                } else {
                    checkNetToast();
                    handler.postDelayed(runnable, 300);
                }
            }
        });
        mEndlessListScrollListener = new EndlessListScrollListener(((StatusLayout) view.findViewById(R.id.status_layout_groupcard_fragment)));
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                loadFixedItem();
            }

            @Override
            public boolean shouldLoadData() {
                // On the last page no further request is made. It returns false and schedules
                // runnable1 to close the loading footer after 500 ms.
                if (mIsLastPage) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("wangke", "loadComplete");
                    }
                    handler.postDelayed(runnable1, 500);
                    return false;
                }
                return true;
            }
        });
        groupMemberList.setOnScrollListener(mEndlessListScrollListener);
        groupMemberList.setAdapter(groupMemberListViewAdapter);
        loadFixedItem();


    }
    /**
     * A full reload: it restarts from offset 0 and flags the adapter to be cleared when the answer
     * arrives, so old rows are not kept alongside new ones.
     */
    public void refreshAllListAndRequest() {
        requestStart = 0;
        shouldClear = true;
        requestTreasureGroupUserInfo(requestStart,requestPerTime);
    }

    /**
     * load one more data
     */
    public void loadFixedItem() {
        // Appends the next page at the current requestStart. It clears shouldClear, so a pending
        // refresh that has not yet been answered will no longer clear the list.
        shouldClear = false;
        requestTreasureGroupUserInfo(requestStart, requestPerTime);
    }


    /**
     * Re-renders the header from the cached treasureGroupData rather than querying anew. It needs
     * network, a login and a uid above zero; when not logged in, it asks the fragment API to show
     * the login dialog.
     */
    private void requestMyTreasureGroupInfo(){
        if (isNetworkAvailable()) {
            if (isLogined()) {
                Long uid = LoginUtil.getUid();
                if (uid > 0) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("wangke", "onQueryTreasureGroupInforequestStart" + uid);
                    }
                    onQueryTreasureGroupInfo(treasureGroupData);
                }
            } else {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
            }
        } else {
            checkNetToast();
        }
    }

    /**
     * Only sends a query when there is network, a login and a top mic id above zero. Without a mic
     * id, only the refresh spinner is stopped. Offline, the first request shows the reload view,
     * and later ones stop both the load-more and refresh spinners.
     */
    private void requestTreasureGroupUserInfo(int start ,int length){
        if (isNetworkAvailable()) {
            if (isLogined()) {
                long micId = channelLinkCore.getCurrentTopMicId();
                if (micId > 0) {
                    // The loading view appears only before the first page. Later pages rely on the
                    // list's own indicators.
                    if(isFistReq)showLoading();

                    micId = channelLinkCore.getCurrentTopMicId();
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("TreasureCardFragment", "TreasureGroupUserInfo" + micId);
                    }
                    ICoreManagerBase.getCore(ITrueLoveCore.class).queryTreasureGroupUserInfo(micId,start,length);
                }else{
                    handler.postDelayed(runnable, 300);
                }
            } else {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
            }
        } else {
            checkNetToast();
            if (isFistReq) {
                showReload();
            } else {
                mEndlessListScrollListener.onLoadComplete();
                groupMemberList.onRefreshComplete();
            }
        }
    }

    /**
     * Bus entry point for fresh group info. It hands the data to the overload below, so cached and
     * pushed data render the same way.
     */
    @BusEvent(sync = true)
    public void onQueryTreasureGroupInfo(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs busEventArgs){
        TrueLoveInfo.TreasureGroupData treasureGroupData = busEventArgs.getTreasureGroupData();
        onQueryTreasureGroupInfo(treasureGroupData);
    }

    public void onQueryTreasureGroupInfo(TrueLoveInfo.TreasureGroupData treasureGroupData) {
        if (treasureGroupData != null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("wangke", "onQueryMyGroupInfo" + treasureGroupData.toString());
            }

            // Each optional field is set only when present, so a null leaves the view's previous
            // text.
            if (treasureGroupData.groupNick != null) {
                nickAndGroupName.setText(treasureGroupData.groupNick);
            }

            score.setText("活跃度 : " + String.valueOf(treasureGroupData.scoreRank));
            rank.setText("活跃度排名 : " + String.valueOf(treasureGroupData.usrRank));

            // Only the part before the first space is shown. A joinTime with no space is skipped
            // and the view keeps its old text.
            if(treasureGroupData.joinTime!= null&&treasureGroupData.joinTime.contains(" ")&&treasureGroupData.joinTime.split(" ").length > 0){
                String tmp = treasureGroupData.joinTime.split(" ")[0];
                joinTime.setText(tmp + "入团");
            }

            if (treasureGroupData.endTime != null) {
                endTime.setText(treasureGroupData.endTime + "特权到期");
            }
            String faceUrl = treasureGroupData.groupPic;

            // Requests a 140 by 140 image, with info_header_bg as the placeholder.
            ImageLoader.loadImage(faceUrl, myHeadImage, new ImageConfig(140, 140), R.drawable.info_header_bg);
        }
    }


    /**
     * Handles one page of members. Responses with a non-zero result, or for an anchor other than
     * the current top mic, are ignored, so a late answer after a mic change does not mix into the
     * list.
     */
    @BusEvent(sync = true)
    public void onQueryTreasureGroupUserInfo(ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs busEventArgs) {
        long result = busEventArgs.getResult();
        long anchorid = busEventArgs.getAnchorid();
        ArrayList<TrueLoveInfo.TreasureGroupUserInfo> rankInfos = busEventArgs.getRankInfos();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("wangke", "onQueryMyGroupInfo" + rankInfos.toString());
        }

        if (result == 0 && anchorid ==  channelLinkCore.getCurrentTopMicId()) {

            // An empty first page shows the no-data state and returns early. isFistReq stays true,
            // so a later refresh still uses the first-load states.
            if (rankInfos.size() == 0&&isFistReq) {
                showNoData(0, R.string.truelove_group_zero_member);
                return;
            }

            isFistReq = false;
            hideStatus();

            if (shouldClear) {
                groupMemberListViewAdapter.clearAll();
                shouldClear = false;
            }
            groupMemberListViewAdapter.addData(rankInfos);
            mEndlessListScrollListener.onLoadComplete();
            // Example: a first page of 20 rows moves requestStart to 20 and keeps mIsLastPage
            // false. A following page of 7 rows moves it to 27 and sets mIsLastPage, which stops
            // further loads.
            requestStart += rankInfos.size();
            if (rankInfos.size() < requestPerTime) {
                mIsLastPage = true;
            } else {
                mIsLastPage = false;
            }


            groupMemberListViewAdapter.notifyDataSetChanged();
            groupMemberList.onRefreshComplete();
        }


    }

    /**
     * After login, the header is redrawn from the cache and the member list is reloaded from
     * offset 0. The uid read is not used.
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        busEventArgs.getUid();
        requestMyTreasureGroupInfo();
        refreshAllListAndRequest();
    }

    @BusEvent(sync = true)
    public void onQueryTreasureGroupUserInfoError(ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs busEventArgs) {
        EntError entError = busEventArgs.getEntError();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("wangke", "onQueryMyGroupInfo error=" + entError);
        }

        // On error, spinners are stopped so the list is not left loading. The reload view is shown
        // only offline and before any page has succeeded; a null error changes nothing.
        if (entError != null ){
            hideStatus();
            if (!isNetworkAvailable()) {
                if (isFistReq) {
                    showReload();
                }
            }
            mEndlessListScrollListener.onLoadComplete();
            groupMemberList.onRefreshComplete();
        }
    }



    /**
     * Click handler for the reload state. It performs the same full refresh as a pull-down.
     */
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("wangke", "Reload onclick");
                }
                TreasureCardFragment.this.refreshAllListAndRequest();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Pending runnables are removed so they cannot touch the list or listener after
        // destruction.
        hideStatus();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnable1);
        super.onDestroy();
    }

    /**
     * 隐藏标签为card的fragment
     */
    public void finishTreasureCard() {
        // Hides the fragment tagged card rather than removing it, and does nothing when it is
        // absent or already hidden. commitAllowingStateLoss allows the commit after state has been
        // saved instead of throwing.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("card");
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment != null && !fragment.isHidden()) {
            ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Current Group list view adapter
     */
    class GroupMemberListViewAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        public List<TrueLoveInfo.TreasureGroupUserInfo> groupList = new ArrayList<TrueLoveInfo.TreasureGroupUserInfo>();
        GroupMemberListViewAdapter(Activity ctx){
            mLayoutInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            if(groupList!=null){
                return groupList.size();
            }else{
                return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            GroupMemberItemHoder holder;
            // A recycled row that already carries a holder is reused. A row without a tag is given
            // a new holder, so the lookups of the child views happen once per row view.
            if(convertView!=null && convertView.getTag()!=null){
                holder = (GroupMemberItemHoder) convertView.getTag();
            }else{
                if(convertView == null){
                    convertView = mLayoutInflater.inflate(R.layout.list_treasure_item_groupmumber,null);
                }
                holder = new GroupMemberItemHoder();
                holder.nameText = (TextView) convertView.findViewById(R.id.Name);
                holder.headimage = (CircleImageView) convertView.findViewById(R.id.img);
                holder.scoreText = (TextView) convertView.findViewById(R.id.ScoreValue);
                convertView.setTag(holder);
            }
            // The bounds and null checks leave a recycled row unchanged instead of throwing when
            // the position is outside the current data.
            if(groupList!=null && position>=0 && position<groupList.size()){
                TrueLoveInfo.TreasureGroupUserInfo tempInfo = groupList.get(position);
                if(tempInfo != null) {

                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("wangke", "onQueryMyGroupInfo error=" + holder.headimage.getTag() + "=" + tempInfo.icon);
                        }
                            ImageLoader.loadImage(tempInfo.icon, holder.headimage, ImageConfig.fullImageConfig(), R.drawable.default_portrait);

                            holder.nameText.setText(tempInfo.nick);
                            holder.scoreText.setText("活跃度 : " + tempInfo.score);
                }
            }
            return convertView;
        }

        @Override
        public Object getItem(int i) {
            if(groupList!=null && i>=0 && i<groupList.size()){
                return groupList.get(i);
            }else{
                return null;
            }
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across a clear and reload.
            return i;
        }

        /**
         * A null page is ignored, so an empty response appends nothing.
         */
        public void addData(List<TrueLoveInfo.TreasureGroupUserInfo> list){
            if(list != null) {
                groupList.addAll(list);
            }
        }

        public void clearAll(){
            groupList.clear();
        }

        class GroupMemberItemHoder {
            TextView nameText;
            TextView scoreText;
            CircleImageView headimage;
        }
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The binder is created once and reused. Binding happens before super so the bus handlers
        // are active when the view is ready, and it is released in onDestroyView.
        if (mTreasureCardFragmentSniperEventBinder == null) {
            mTreasureCardFragmentSniperEventBinder = new TreasureCardFragment$$EventBinder();
        }
        mTreasureCardFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();

        if (mTreasureCardFragmentSniperEventBinder != null) {
            mTreasureCardFragmentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mTreasureCardFragmentSniperEventBinder;
}
