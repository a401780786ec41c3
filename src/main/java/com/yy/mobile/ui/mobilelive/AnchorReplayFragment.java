/*
 * Lists one anchor's replays in a pager tab, requesting twenty items at a time and showing them
 * through AnchorReplayAdapter. Requests go to IMobileLiveCore from loadFirstPage (first load,
 * pull-to-refresh, retry clicks) and from the endless-scroll listener for later pages. The answer
 * arrives in onQueryRecordListInfo, which fills the adapter, mirrors the items into mReplayList
 * and updates isLastPage. mReplayList, mPageNo and isLastPage are saved with instance state, so a
 * recreated view is refilled without a query. Bus events are bound in onViewCreated and unbound in
 * onDestroyView.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.PagerFragment;
import com.yy.mobile.ui.common.MobileLiveNoDataFragment;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.mobilelive.AnchorReplayInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.ArrayList;

public class AnchorReplayFragment extends PagerFragment {
    /**
     * Passes the anchor uid through the fragment arguments, which onCreate reads back.
     */
    public static AnchorReplayFragment newInstance(long uid) {
        AnchorReplayFragment fragment = new AnchorReplayFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(AnchorReplayFragment.ANCHOR_REPLAY_REPLAY_FRAGMENT_PARAM_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String ANCHOR_REPLAY_REPLAY_FRAGMENT_PARAM_UID = "anchorReplayFragment_param_uid";
    public PullToRefreshListView mListView;

    private AnchorReplayAdapter mAdapter;
    private View mFootView;
    private int index = 0;
    /**
     * 1-based number of the page the list has reached; it is raised before a next-page request and
     * lowered again if that request fails.
     */
    public int mPageNo = 1;
    public EndlessListScrollListener mEndlessListScrollListener;

    /**
     * Copy of every item shown, kept so it can be saved into instance state.
     */
    private ArrayList<AnchorReplayInfo.AnchorReplayPageInfo> mReplayList;
    public boolean isLastPage;
    private boolean isFirstLoadData = true;
    private static final String KEY_PAGE_NO = "KEY_PAGE_NO";
    private static final String KEY_IS_LAST_PAGE = "KEY_IS_LAST_PAGE";
    public long mUid;

    public AnchorReplayFragment() {
        mReplayList = new ArrayList<AnchorReplayInfo.AnchorReplayPageInfo>();
        isLastPage = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take precedence, and the saved bundle is read for the uid only when there are
        // none. mUid keeps its value if neither holds the key.
        if (getArguments() != null) {
            mUid = getArguments().getLong(ANCHOR_REPLAY_REPLAY_FRAGMENT_PARAM_UID, mUid);
        } else if (savedInstanceState != null) {
            mUid = savedInstanceState.getLong(ANCHOR_REPLAY_REPLAY_FRAGMENT_PARAM_UID, mUid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset for each view creation, then cleared below once this view either restores its
        // state or starts a load.
        isFirstLoadData = true;
        View view = inflater.inflate(R.layout.fragment_anchor_replay, container, false);
        // The footer is attached under the list only once the last page has loaded.
        mFootView = inflater.inflate(R.layout.item_anchor_replay_footer, null, false);

        mListView = (PullToRefreshListView) view.findViewById(R.id.lvbc_listview_h);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFirstPage(false, getView());
            }
        });
        mAdapter = new AnchorReplayAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mEndlessListScrollListener = new EndlessListScrollListener((StatusLayout) view.findViewById(R.id.lvbc_container_h));
        // Asks for more data when the list is within 3 items of its end.
        mEndlessListScrollListener.setVisibleThreshold(3);
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                // For the next page, mPageNo is raised first and 20 items are requested at offset
                // (mPageNo - 1) * 20, so page 2 starts at item 20. When checkNetToast returns
                // false, the pending load and refresh indicators are ended instead.
                if (checkNetToast()) {
                    mPageNo++;
                    CoreFactory.getCore(IMobileLiveCore.class).queryRecordListInfoHistory(mUid, (mPageNo - 1) * 20, 20);
                } else {
                    mEndlessListScrollListener.onLoadComplete();
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public boolean shouldLoadData() {
                // More is loaded only when checkNetToast passes and the last page has not yet
                // arrived.
                if (checkNetToast()) {
                    return !isLastPage;
                }
                return false;
            }
        });

        mEndlessListScrollListener.setParentOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListView.setOnScrollListener(new PauseOnScrollListener(true, true, mEndlessListScrollListener));

        // A saved state restores the list, the page and the last-page flag and refills the adapter
        // without a query; otherwise the first page is loaded with the loading view.
        if (savedInstanceState != null) {
            isFirstLoadData = false;
            mReplayList = savedInstanceState.getParcelableArrayList("replay_list");
            mPageNo = savedInstanceState.getInt(KEY_PAGE_NO, 1);
            isLastPage = savedInstanceState.getBoolean(KEY_IS_LAST_PAGE, false);
            mAdapter.setData(mReplayList, true);
        } else if (isFirstLoadData) {
            isFirstLoadData = false;
            loadFirstPage(true, view);
        }
        view.setId(index);
        ((TextView) mFootView.findViewById(R.id.home_footer_tips)).setTextColor(0x80ffffff);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("replay_list", mReplayList);
        outState.putBoolean(KEY_IS_LAST_PAGE, isLastPage);
        outState.putInt(KEY_PAGE_NO, mPageNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAnchorReplayFragmentSniperEventBinder != null) {
            mAnchorReplayFragmentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any pull-to-refresh still in progress when the page is left.
        if (mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrollComplete(int position) {
        super.onPageScrollComplete(position);
        // Reloads when no load has happened yet or the list is still empty, but only when the
        // network is available; the flag is cleared either way.
        if ((isFirstLoadData || (mAdapter != null && mAdapter.getCount() == 0)) && isNetworkAvailable()) {
            loadFirstPage(true, getView());
        }
        isFirstLoadData = false;
    }

    public void loadFirstPage(boolean isShowLoading, View view) {
        // Starting over from page 1 removes the footer, since later pages may follow again.
        mPageNo = 1;

        if (isShowLoading)
            showLoading(view, 0, 0);
        if (mListView != null && mListView.getRefreshableView() != null && mFootView != null) {
            ((ListView) mListView.getRefreshableView()).removeFooterView(mFootView);
        }
        CoreFactory.getCore(IMobileLiveCore.class).queryRecordListInfoHistory(mUid, mPageNo - 1, 20);
    }


    /**
     * Delivered synchronously. Every pending indicator and status view is ended first, whatever
     * the result.
     */
    @BusEvent(sync = true)
    public void onQueryRecordListInfo(IMobileLiveClient_onQueryRecordListInfo_EventArgs busEventArgs) {
        int result = busEventArgs.getResult();
        busEventArgs.getUid();
        AnchorReplayInfo data = busEventArgs.getRecordlist();

        mEndlessListScrollListener.onLoadComplete();
        mListView.onRefreshComplete();
        hideStatus();

        if (result == 0 && data != null) {
            // Page 1 replaces the list, and an empty page 1 clears it and shows the no-data view.
            // mReplayList is cleared before the shared addAll below so that it matches the
            // adapter.
            if (mPageNo == 1) {
                if (FP.empty(data.replayList)) {
                    mAdapter.clearData();
                    showNoData();
                } else {
                    mAdapter.setData(data.replayList, true);
                }
                mReplayList.clear();
            } else {
                mAdapter.setData(data.replayList, false);
            }
            mReplayList.addAll(data.replayList);
            isLastPage = data.isLastPage();
        } else {
            // If page 1 fails, existing rows are kept and only a network toast is shown. With no
            // rows, the no-data view shows when online and the network error shows when offline.
            if (mPageNo == 1) {
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    checkNetToast();
                } else if (isNetworkAvailable()) {
                    showNoData();
                } else {
                    showNetworkErr();
                }
            } else {
                // Undoes the raise made in onLoadData, so the next scroll asks for the same page
                // again.
                mPageNo--;
                checkNetToast();
            }
        }
        // Once the last page is in and rows exist, the footer is attached as a non-selectable
        // view; removing it first keeps it from being added twice.
        if (isLastPage && mFootView != null && mListView != null &&
                mListView.getRefreshableView() != null && mAdapter != null && mAdapter.getCount() > 0) {
            ((ListView) mListView.getRefreshableView()).removeFooterView(mFootView);
            ((ListView) mListView.getRefreshableView()).addFooterView(mFootView, null, false);
        }
    }

    /**
     * Shared by the load-retry and no-data views; reloads page 1 with the loading view.
     */
    View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadFirstPage(true, getView());
        }
    };

    @Override
    public View.OnClickListener getLoadListener() {
        return mOnclick;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return mOnclick;
    }

    @Override
    public void onSelected(int position) {
        super.onSelected(position);
    }

    @Override
    public void onUnSelected(int position) {
        super.onUnSelected(position);
    }

    @Override
    public void showNoData() {
        // Returns early, with a log entry for the two view checks, when the activity is invalid,
        // the view is gone or the status container has no positive id, because the replace below
        // needs a real container id.
        if (!checkActivityValid()) {
            return;
        }

        if (getView() == null) {
            MLog.error("AnchorReplayFragment", "replaydev, showNoData view is NULL");
            return;
        }
        View status_layout = getView().findViewById(R.id.status_layout);
        if (status_layout.getId() <= 0) {
            MLog.error("AnchorReplayFragment", "replaydev, had not set layout id ");
            return;
        }

        MobileLiveNoDataFragment fragment = new MobileLiveNoDataFragment();
        fragment.setListener(getLoadListener());
        // Puts a MobileLiveNoDataFragment into the status container under "STATUS_TAG", and its
        // click reloads page 1. commitAllowingStateLoss lets this run after state has been saved,
        // where a plain commit would throw.
        getChildFragmentManager().beginTransaction().replace(status_layout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
    }

    private EventBinder mAnchorReplayFragmentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is made once and bound on each view creation, matching the unbind in
        // onDestroyView, so the result event reaches the fragment only while it has a view.
        if (mAnchorReplayFragmentSniperEventBinder == null) {
            mAnchorReplayFragmentSniperEventBinder = new AnchorReplayFragment$$EventBinder();
        }
        mAnchorReplayFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
