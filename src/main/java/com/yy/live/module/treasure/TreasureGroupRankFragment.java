/*
 * Shows a paged ranking of treasure groups for the current top-mic anchor in a pull-to-refresh
 * list. Its header can show up to three neighbouring pk entries. requestData sends a query to
 * ITrueLoveCore using the shared offset, size and isLoadMore state, and the reply comes back as a
 * bus event. onQueryTreasureGroupRankInfo or onQueryTreasureGroupRankInfoError then fills the
 * adapter and ends the refresh and load-more indicators. Pull-to-refresh sets the flags to clear
 * the list and restart at offset zero, while scrolling to the end sets them to append the next
 * page. Bus handlers are bound in onViewCreated and unbound in onDestroyView.
 */
package com.yy.live.module.treasure;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntError;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;

import java.util.ArrayList;
import java.util.List;

public class TreasureGroupRankFragment extends Component implements PullToRefreshBase.OnRefreshListener {

    private static final String TAG = "TreasureGroupRankFragment";
    private TrueLoveGroupRankAdapter mRankListAdapter;
    public PullToRefreshListView mRankPullToRefreshListView;
    /**
     * Start index of the next query: reset to 0 for a fresh load and raised by 20 on each
     * load-more, so the third page starts at 40.
     */
    private int offset = 0;
    /**
     * Rows asked for per query; a load-more reply with fewer rows than this marks the last page.
     */
    private int size = 20;
    /**
     * When true, the next successful reply empties the adapter before adding rows; onRefresh sets
     * it and load-more clears it.
     */
    public boolean mShouldClear = false;
    /**
     * Makes requestData choose between restarting at offset 0 and advancing the offset; set only
     * when the endless scroll listener asks for more data.
     */
    public boolean isLoadMore = false;
    private View view;
    // header with the pk list
    private View headListView;
    /**
     * Header rows for the previous, current and next pk entries, filled in index order by
     * setPkListData.
     */
    private RelativeLayout[] mPkItems = new RelativeLayout[3];
    private View spaceView;
    private SimpleTitleBar mTitleBar;
    private IChannelLinkCore channelLinkCore;
    /**
     * Anchor whose ranking is shown; while it is 0, requestData reads the current top mic id again
     * before querying.
     */
    private long mAnchorId;
    public EndlessListScrollListener mEndlessListScrollListener;
    /**
     * Whether requestData shows the loading state; cleared by the first successful reply and set
     * again by the reload click listener.
     */
    public boolean isShowLoading = true;
    /**
     * True until the first successful reply; while it is set, a failed network check shows the
     * reload view and blank reply data shows the page error.
     */
    private boolean isFirstReq = true;
    public boolean isLastPage = false;//是否有下一页数据


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.truelove_fragment_grouprank, null);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();


        initTitleBar();

        mRankListAdapter = new TrueLoveGroupRankAdapter(getActivity());

        mRankPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.rankList);
        // The list stays invisible until a successful reply makes it visible.
        mRankPullToRefreshListView.setVisibility(View.INVISIBLE);
        headListView = LayoutInflater.from(getActivity()).inflate(R.layout.truelove_layout_grouppk, null);
        mPkItems[0] = (RelativeLayout) headListView.findViewById(R.id.previous_item);
        mPkItems[1] = (RelativeLayout) headListView.findViewById(R.id.current_item);
        mPkItems[2] = (RelativeLayout) headListView.findViewById(R.id.next_item);
        spaceView = headListView.findViewById(R.id.spaceView);

        // All pk rows and the spacer start hidden; setPkListData reveals only the rows it fills.
        mPkItems[0].setVisibility(View.GONE);
        mPkItems[1].setVisibility(View.GONE);
        mPkItems[2].setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
        // Read here so the first requestData already has an anchor; if it is 0, requestData tries
        // again.
        mAnchorId = channelLinkCore.getCurrentTopMicId();
        MLog.info(TAG, "oncreat mAnchorId" + mAnchorId);
        mRankPullToRefreshListView.setAdapter(mRankListAdapter);
        mEndlessListScrollListener = new EndlessListScrollListener((StatusLayout) view.findViewById(R.id.rank_status_layout));
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                isLoadMore = true;
                mShouldClear = false;
                requestData();
            }

            @Override
            public boolean shouldLoadData() {
                // Allows a load only when no pull refresh is running and the last page has not
                // been reached. Otherwise, after 500 ms it shows a toast and ends the scroll
                // listener's loading state so later scrolling can trigger it again.
                if (!mRankPullToRefreshListView.isRefreshing() && !isLastPage) {
                    return true;
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast("没有更多...");
                            mEndlessListScrollListener.onLoadComplete();
                        }
                    }, 500);
                }

                return false;
            }
        });
        mRankPullToRefreshListView.setOnScrollListener(mEndlessListScrollListener);
        mRankPullToRefreshListView.setOnRefreshListener(this);

        // Sends the first page query with the defaults (offset 0, loading shown);
        // onQueryTreasureGroupRankInfo handles the reply.
        requestData();

        ((ListView) mRankPullToRefreshListView.getRefreshableView()).addHeaderView(headListView);

        return view;
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        busEventArgs.getUid();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onLoginSucceed--testtest");
        }
        // Retries the query after login, since requestData opens the login dialog instead of
        // querying while logged out.
        requestData();
    }


    /**
     * Sends one rank query only when the network check passes, the user is logged in and the
     * anchor id is above zero. When logged out it opens the login dialog if the API is available.
     * Without network it shows the reload view only before the first success. A load-more adds 20
     * to offset before sending, so two load-more calls in a row ask for offsets 20 and 40.
     */
    public void requestData() {
        if (checkNetToast()) {

            if (isLogined()) {
                if (mAnchorId == 0) {
                    MLog.info(TAG, "mAnchorId" + mAnchorId);
                    mAnchorId = channelLinkCore.getCurrentTopMicId();
                }
                if (mAnchorId > 0) {
                    if (isShowLoading) {
                        showLoading();
                    }

                    if (!isLoadMore) {
                        offset = 0;
                        ICoreManagerBase.getCore(ITrueLoveCore.class).queryTreasureGroupRankInfo(mAnchorId, offset, size);
                    } else {
                        offset += 20;
                        ICoreManagerBase.getCore(ITrueLoveCore.class).queryTreasureGroupRankInfo(mAnchorId, offset, size);
                    }
                }
            } else {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
            }
        } else if (isFirstReq) {
            showReload();
        }
    }

    /**
     * Returns the reload click listener, which turns the loading display back on and follows the
     * same path as a pull-to-refresh.
     */
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.info(TAG, "[getLoadListener] onclick");
                isShowLoading = true;
                onRefresh(mRankPullToRefreshListView);
            }
        };
    }

    private void initTitleBar() {
        mTitleBar = (SimpleTitleBar) view.findViewById(R.id.title_bar);
        mTitleBar.setTitlte(getString(R.string.group_rank));
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGroupRank();
            }
        });
    }

    /**
     * Fills one header row per pk entry in list order and colours the current anchor's row with
     * common_color_1. After the loop it shows the spacer.
     */
    private void setPkListData(List<TrueLoveInfo.TreasureGroupRankInfo> pkList) {
        for (int i = 0; i < pkList.size(); i++) {
            TextView rank = (TextView) mPkItems[i].findViewById(R.id.tv_rank);
            rank.setText(pkList.get(i).rank);
            TextView groupName = (TextView) mPkItems[i].findViewById(R.id.tv_groupNick);
            groupName.setText(pkList.get(i).groupname);
            TextView vitality = (TextView) mPkItems[i].findViewById(R.id.tv_groupScore);
            vitality.setText(getString(R.string.truelove_group_score, pkList.get(i).vitality));
            TextView anchorNick = (TextView) mPkItems[i].findViewById(R.id.tv_anchorNick);
            anchorNick.setText(pkList.get(i).anchorNick);
            if (pkList.get(i).anchorid == mAnchorId) {
                rank.setTextColor(getResources().getColor(R.color.common_color_1));
                groupName.setTextColor(getResources().getColor(R.color.common_color_1));
                vitality.setTextColor(getResources().getColor(R.color.common_color_1));
                anchorNick.setTextColor(getResources().getColor(R.color.common_color_1));
            }
            // Loads the group picture at 100x100, with the default group icon as both placeholder
            // and error image.
            ImageLoader.loadImage(pkList.get(i).cardpic, (CircleImageView) mPkItems[i].findViewById(R.id.iv_groupPic), new ImageConfig(100, 100), R.drawable.truelove_default_group_icon, R.drawable.truelove_default_group_icon);
            mPkItems[i].setVisibility(View.VISIBLE);
        }
        spaceView.setVisibility(View.VISIBLE);
    }

    @BusEvent
    public void onQueryTreasureGroupRankInfo(ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs busEventArgs) {
        long result = busEventArgs.getResult();
        long anchorid = busEventArgs.getAnchorid();
        ArrayList<TrueLoveInfo.TreasureGroupRankInfo> rankInfos = busEventArgs.getRankInfos();
        ArrayList<TrueLoveInfo.TreasureGroupRankInfo> pkInfos = busEventArgs.getPkInfos();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "anchorid=%d curId=%d result=%d", anchorid, mAnchorId, result);
        }
        // Applies only a zero result for the anchor being shown. Any other reply, including one
        // for a different anchor, shows the reload view only when the list is still empty.
        if ((result == 0) && (anchorid == mAnchorId)) {
            isShowLoading = false;
            hideStatus();

            // show the pk header when the current anchor ranks outside the top 3
            for (int i = 0; i < pkInfos.size(); i++) {
                // The rank string is parsed as an int, and the header is filled only when the
                // current anchor appears with a rank above 3. For example, rank "5" fills the
                // header but "2" does not.
                if (pkInfos.get(i).anchorid == mAnchorId && Integer.parseInt(pkInfos.get(i).rank) > 3) {
                    setPkListData(pkInfos);

                }
            }

            // Clearing before adding lets a refresh replace the rows while a load-more appends to
            // them.
            if (mShouldClear) {
                mRankListAdapter.clearListData();
            }
            mRankListAdapter.addListData(rankInfos);
            mRankListAdapter.notifyDataSetChanged();
            mRankPullToRefreshListView.onRefreshComplete();
            mEndlessListScrollListener.onLoadComplete();
            // An empty adapter shows the no-data view; otherwise a blank rank or pk list shows the
            // page error, but only on the first successful reply.
            if (mRankListAdapter.getCount() == 0) {
                showNoData();
            } else if (BlankUtil.isBlank(rankInfos) || BlankUtil.isBlank(pkInfos)) {
                if (isFirstReq) {
                    showPageError(0);
                }
            }
            isFirstReq = false;
            // A short page during load-more marks the end. For example, 12 rows against a size of
            // 20 sets isLastPage, and shouldLoadData then refuses loads until onRefresh clears it.
            if (rankInfos.size() < size && isLoadMore) {
                isLastPage = true;
                toast("没有更多...");
            }


            mRankPullToRefreshListView.setVisibility(View.VISIBLE);
        } else if (mRankListAdapter.getCount() == 0) {
            showReload();
        }
    }

    @BusEvent
    public void onQueryTreasureGroupRankInfoError(ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs busEventArgs) {
        EntError entError = busEventArgs.getEntError();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onQueryTreasureGroupRankInfoError running");
        }
        if (entError != null) {
            hideStatus();
            mRankPullToRefreshListView.onRefreshComplete();
            mEndlessListScrollListener.onLoadComplete();
            if (mRankListAdapter.getCount() == 0) {
                showReload();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (checkNetToast()) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "onRefresh-----allen---");
            }
            isLoadMore = false;
            mShouldClear = true;
            isLastPage = false;
            requestData();
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRankPullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        }
    }

    /**
     * Hides the fragment tagged treasure_group_rank in the activity's support fragment manager
     * when it exists and is visible. The transaction commits even when nothing was hidden, and
     * allows state loss so it still runs after state is saved.
     */
    public void finishGroupRank() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("treasure_group_rank");
        FragmentTransaction ft = fm.beginTransaction();
        if (!(fragment == null || fragment.isHidden())) {
            ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private EventBinder mTreasureGroupRankFragmentSniperEventBinder;
    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        // The binder is created once and reused; it is bound here before the superclass call and
        // unbound in onDestroyView, so bus events reach this instance only while its view exists.
        if(mTreasureGroupRankFragmentSniperEventBinder == null) {
            mTreasureGroupRankFragmentSniperEventBinder = new com.yy.live.module.treasure.TreasureGroupRankFragment$$EventBinder();
        }
        mTreasureGroupRankFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if(mTreasureGroupRankFragmentSniperEventBinder != null) {
            mTreasureGroupRankFragmentSniperEventBinder.unBindEvent();
        }
    }
}
