/*
 * Shows the channel's 7-day contribution ranking in a pull-to-refresh list. onCreateView builds
 * the adapter and list, wires pull-to-refresh to requestData and sends the first request. Answers
 * come back as bus events: onQueryRichTop feeds them into the adapter, while errors only end the
 * refresh. A footer with a button to get onto the ranking is shown only while the list is empty.
 * Events are bound in onViewCreated and unbound in onDestroyView, so the handlers run only while
 * the view exists.
 */
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import java.util.List;

/**
 * 7天贡献榜
 */
public class RichTopComponent extends BaseLinkFragment {

    /**
     * requestData always asks from offset 0, so a refresh reloads the first 50 rows instead of
     * appending more.
     */
    private static final int PAGE_SIZE = 50;

    protected RichTopListAdapter mAdapter;
    protected PullToRefreshListView mListView;
    private View mFootView;

    /**
     * Keeps isShowTitle in the arguments so it survives fragment re-creation; onCreateView reads
     * it back with false as default.
     */
    public static RichTopComponent newInstance(boolean isShowTitle) {
        RichTopComponent component = new RichTopComponent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        component.setArguments(bundle);
        return component;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_richtop_component, container, false);
        boolean isShowTitle = getArguments() != null && getArguments().getBoolean("isShowTitle", false);
        mAdapter = new RichTopListAdapter(getActivity(), isShowTitle);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list_contribution);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        // Inflated once here; checkFooterView adds and removes this same instance.
        mFootView = inflater.inflate(R.layout.layout_richtop_list_foot, null);
        TextView btnReachTop = (TextView) mFootView.findViewById(R.id.btn_reach_top);
        btnReachTop.setOnClickListener(mReachTopOnClickListener);
        mListView.setAdapter(mAdapter);
        view.findViewById(R.id.iv_notice).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        checkFooterView();
        requestData();
        return view;
    }

    protected void requestData() {
        ICoreManagerBase.getCore(IRichTopCore.class).queryWeekRank(0, PAGE_SIZE);
    }

    protected void checkFooterView() {
        ListView listView = (ListView) mListView.getRefreshableView();
        // Removing first keeps the footer from being added twice, since this runs after every
        // answer; ListView.removeFooterView on a view not present just returns false.
        listView.removeFooterView(mFootView);
        if (mAdapter.getTopInfoList().size() == 0) {
            listView.addFooterView(mFootView);
        }
    }

    private View.OnClickListener mReachTopOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks run in order: network, login, then channel mode; only a logged-in user in a
            // channel that is neither free nor admin mode reaches the gift event.
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }
            if (!isLogined()) {
                // The login prompt appears only when the bridge and its fragment API exist;
                // otherwise the tap does nothing.
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
            } else if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode
                    == ChannelInfo.ChannelMode.Free_Mode) {
                toast(R.string.channel_contribution_type_error);
            } else if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode
                    == ChannelInfo.ChannelMode.ADMIN_Mode) {
                toast(R.string.channel_contribution_type_error1);
            } else {
                // Posts the showGift event first, then the one that hides this ranking.
                PluginBus.INSTANCE.get().post(new IRichTopClient_showGift_EventArgs());
                PluginBus.INSTANCE.get().post(new IRichTopClient_onHideRichTopFragment_EventArgs());
            }
        }
    };

    /**
     * Handled synchronously on the plugin bus; returns early while mListView is null, that is
     * before onCreateView has built the list.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryRichTop(IRichTopClient_onQueryRichTop_EventArgs busEventArgs) {
        List<RichTopInfo> richTopInfoList = busEventArgs.mRichTopInfoList;
        if (mListView == null) {
            return;
        }
        // Stops the refresh before swapping the adapter's list, then checks the footer against the
        // new size.
        mListView.onRefreshComplete();
        mAdapter.setTopInfoList(richTopInfoList);
        checkFooterView();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryRichTopError(IRichTopClient_onQueryRichTopError_EventArgs busEventArgs) {
        // An error keeps the old rows.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    private EventBinder mRichTopComponentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // Created once per fragment and reused when the view is re-created; each bind pairs with
        // the unbind in onDestroyView.
        if (mRichTopComponentSniperEventBinder == null) {
            mRichTopComponentSniperEventBinder = new RichTopComponent$$EventBinder();
        }
        mRichTopComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRichTopComponentSniperEventBinder != null) {
            mRichTopComponentSniperEventBinder.unBindEvent();
        }
    }
}
