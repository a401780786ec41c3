/*
 * Shows a pull-to-refresh list of rich-top live gift records for the current channel, and opens a
 * user's info card when a row is tapped. The list is seeded from the rich-top core's gift list
 * behind a leading DividerEntity row. It is refreshed by requestData on pull, on the reload click,
 * and every 60 seconds through fleshRichTopTask. Query results arrive through the event binder
 * created in onViewCreated and are applied only when their top and sub channel ids match the
 * current channel. Tapping a row records its uid in mWaitingUid, and the card is shown from the
 * cached profile or once a profile for that same uid arrives.
 */
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.EntError;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RichTopGiftRecordComponent extends BaseLinkFragment {

    private PullToRefreshListView mListView;
    private RelativeLayout noneDataLayout;
    private boolean mIsLandscape = false;
    /**
     * Uid whose profile card is pending, with 0 meaning none; onRequestProfile shows a card only
     * for a profile matching this uid and then resets it to 0.
     */
    public long mWaitingUid;
    /**
     * Adapter rows: a DividerEntity at index 0 followed by RichTopLiveGiftInfo entries, so size 1
     * means there are no gift records.
     */
    private List<Object> dataList = new ArrayList<Object>();
    RichTopGiftRecordAdapter mAdapter;

    public static RichTopGiftRecordComponent instance() {
        return new RichTopGiftRecordComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_richtop_gift_record_component, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list_contribution);
        noneDataLayout = (RelativeLayout) view.findViewById(R.id.richtop_now_no_data);
        // The divider goes in first so that it sits at index 0, which the empty check below relies
        // on.
        dataList.add(new DividerEntity());
        List<RichTopLiveGiftInfo> richTopLiveGiftInfoList = ICoreManagerBase.getCore(IRichTopCore.class).getRichTopLiveGiftInfoList();
        dataList.addAll(richTopLiveGiftInfoList);
        mAdapter = new RichTopGiftRecordAdapter(dataList, getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setOnScrollListener(new PauseOnScrollListener(true, true));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        ((ListView)mListView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getAdapter().getItem(position);
                // Rows that are not RichTopLiveGiftInfo, such as the divider, give uid 0, which
                // clears mWaitingUid and skips any profile lookup.
                long currentUid = 0L;
                if (object instanceof RichTopLiveGiftInfo){
                    currentUid = ((RichTopLiveGiftInfo)object).uid;
                }
                long lastWaitingUid = mWaitingUid;
                mWaitingUid = currentUid;
                // Tapping the same uid while its profile is still pending sends nothing new; for
                // example, two taps on uid 42 send a single requestProfile(42).
                if (lastWaitingUid != currentUid && currentUid > 0) {
                    if (ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(currentUid) != null) {
                        onRequestProfile(ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(currentUid));
                    } else {
                        ICoreManagerBase.getCore(IProfileCore.class).requestProfile(currentUid);
                    }
                }

            }
        });
        // Only the divider means the core's list was empty, so the empty layout and loading state
        // are shown and a query is sent at once.
        if (dataList.size() == 1 && dataList.get(0) instanceof DividerEntity) {
            noneDataLayout.setVisibility(View.VISIBLE);
            showLoading();
            requestData();
        }
        // Starts the periodic refresh with no delay; each run then reschedules itself 60000 ms
        // later.
        getHandler().postDelayed(fleshRichTopTask, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The refresh loop is stopped before the view goes away, and unbinding below stops result
        // events from reaching this fragment.
        getHandler().removeCallbacks(fleshRichTopTask);
        dataList.clear();
        super.onDestroyView();
        if (mRichTopGiftRecordComponentSniperEventBinder != null) {
            mRichTopGiftRecordComponentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return reload;
    }

    private View.OnClickListener reload = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            requestData();
        }
    };

    public Runnable fleshRichTopTask = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first keeps at most one run scheduled, even if the task was
            // posted more than once.
            getHandler().removeCallbacks(fleshRichTopTask);
            requestData();
            getHandler().postDelayed(fleshRichTopTask, 60000L);
        }
    };

    public void requestData() {
        // The list changes only when a matching onQueryRichTopLiveGift event arrives; this call
        // returns nothing to use.
        ICoreManagerBase.getCore(IRichTopCore.class).queryLiveGift(0, 50);
    }

    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    public void onQueryRichTopLiveGift(IRichTopClient_onQueryRichTopLiveGift_EventArgs arg) {
        long topCid = arg.mTopCid;
        long subCid = arg.mSubCid;
        List<RichTopLiveGiftInfo> richTopLiveGiftInfoList = arg.mRichTopGiftInfoList;
        hideStatus();
        // Results for another channel leave the list and the refresh indicator untouched, although
        // the status view above is already hidden.
        if (isThisChannel(topCid, subCid)) {
            mListView.onRefreshComplete();
            // The list is rebuilt from scratch with the divider first, so a null or empty result
            // leaves only the divider and shows the empty layout.
            dataList.clear();
            dataList.add(new RichTopGiftRecordComponent.DividerEntity());
            if (richTopLiveGiftInfoList != null && !richTopLiveGiftInfoList.isEmpty()) {
                dataList.addAll(richTopLiveGiftInfoList);
                MLog.info("RichTopGiftRecord", "onQueryRichTopLiveGift list = " + Arrays.toString(richTopLiveGiftInfoList.toArray()));
            }
            // When the adapter is missing or checkActivityValid fails, the adapter is not
            // notified, but dataList has still been replaced.
            if (null != mAdapter && checkActivityValid()) {
                mAdapter.notifyDataSetChanged();
            }
            MLog.info("RichTopGiftRecord", "onQueryRichTopLiveGift dataList = " + Arrays.toString(dataList.toArray()));

            if (dataList.isEmpty()) {
                showNoData();
            } else {
                if (dataList.size() == 1) {
                    noneDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noneDataLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    public void onQueryRichTopError(IRichTopClient_onQueryRichTopError_EventArgs arg) {
        IEntProtocol response = arg.mEntProtocol;
        EntError error = arg.mEntError;
        // Only stops the refresh indicator; the list and the empty layout stay as they were, and a
        // null response changes nothing.
        if (response != null && mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @BusEvent
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs eventArgs) {
        EntUserInfo info = eventArgs.getInfo();
        // Profile events from the default bus go through the same uid check as the cached-profile
        // path used by row clicks.
        onRequestProfile(info);
    }

    public void onRequestProfile(EntUserInfo info) {
        if (null == getActivity()) {
            return;
        }
        // Drops profiles that are null, that arrive when no card is pending, or that belong to
        // another uid. A match clears mWaitingUid, so a later duplicate event shows no second
        // card.
        if (info == null || mWaitingUid <= 0 || mWaitingUid != info.uid) {
            return;
        } else {
            mWaitingUid = 0;
        }

        // In the "social" business the card hides the contribution and treasure-love sections;
        // userType 1 sets the signed-anchor flag.
        boolean isSocial = "social".equals(Temp.getCurrentBussinessId());
        new PersonalInfoCardBuilder(info.uid)
                .setIsSignAnchor(info.userType == 1)
                .setHasDimBehind(true)
                .setShowContribution(!isSocial)
                .setHasNoble(false)
                .setShowTrasureLove(!isSocial)
                .withFragmentManager(getFragmentManager())
                .show();
    }

    private boolean isThisChannel(long topCid, long subCid) {
        return topCid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid &&
                subCid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
    }
    /**
     * Marker row type kept at index 0 of dataList; it carries no data.
     */
    public static class DividerEntity {

    }
    private EventBinder mRichTopGiftRecordComponentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
                /**
                * Sniper generated, you should not edit the generated content !
                */
                if(mRichTopGiftRecordComponentSniperEventBinder == null) {
                    // One binder per fragment is reused: bindEvent runs on every view creation,
                    // and onDestroyView unbinds it.
                    mRichTopGiftRecordComponentSniperEventBinder = new RichTopGiftRecordComponent$$EventBinder();
                }
                mRichTopGiftRecordComponentSniperEventBinder.bindEvent(RichTopGiftRecordComponent.this);
        super.onViewCreated(view, savedInstanceState);

    }
}
