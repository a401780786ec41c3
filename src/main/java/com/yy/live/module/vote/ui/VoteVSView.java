/*
 * Shows a two-sided vote: two lists, one per group, each with its group title and ticket total
 * above it, all fed from the inherited vote info `vif`. initView inflates the layout and finds the
 * views. initAdapter then builds one VoteVSListAdapter per side, so the views must exist before
 * the adapters, and later methods expect both adapters to exist. disableAllBtn and enableAllBtn
 * rewrite each option's "option_user_tickets" entry and refresh both lists. setStatus pushes new
 * ticket and status values and a combined voted count into both adapters. A channel change closes
 * the vote.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IVoteClient_broadcastVote_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelChanged_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.ICoreManagerBase;

import java.util.HashMap;

public class VoteVSView extends VoteBaseView implements EventCompat{

	ListView listViewLeft;
	ListView listViewRight;
	View mView;
	
	View mVoteClose;
	
	TextView leftTitleText;
	TextView rightTitleText;
	TextView leftTicketsText;
	TextView rightTicketsText;
	
	VoteBaseAdapter vbaLeft,vbaRight;
	
	public VoteVSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public VoteVSView(Context context) {
		super(context);
	
	}
	
	@Override
	View initView(LayoutInflater inflater, ViewGroup container){
	    mView = inflater.inflate(R.layout.votemodule_vs_view, container, false);
		listViewLeft = (ListView) mView.findViewById(R.id.vote_left_list);
		listViewRight = (ListView) mView.findViewById(R.id.vote_right_list);
		leftTitleText = (TextView) mView.findViewById(R.id.vote_left_title);
		rightTitleText = (TextView) mView.findViewById(R.id.vote_right_title);
		leftTicketsText = (TextView) mView.findViewById(R.id.vote_left_tickets);
		rightTicketsText = (TextView) mView.findViewById(R.id.vote_right_tickets);
		mVoteClose = mView.findViewById(R.id.vote_close);
		
		// The close button does not hide this view itself; it only passes 1 to the vote core's
		// switchVoteState.
		mVoteClose.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
              ICoreManagerBase.getCore(IVoteCore.class).switchVoteState(1);
            }
        });
		
		return mView;
	}
	
	@Override
	void initAdapter(){
		// Index 0 is the left group and index 1 the right, so mGroupNames must hold at least two
		// names or this indexing throws.
		leftTitleText.setText(vif.mGroupNames[0]);
		rightTitleText.setText(vif.mGroupNames[1]);
		leftTicketsText.setText(leftTeamTotalTickets+"票");
		rightTicketsText.setText(rightTeamTotalTickets+"票");
		// Both sides share the same mVoteTickets and status but get their own option list and
		// their own row layout.
		vbaLeft = new VoteVSListAdapter(mActivity, vif.mVoteOptions, R.layout.votemodule_vs_list_left_item, 
				this, vif.mVoteTickets ,vif.status);
		vbaRight = new VoteVSListAdapter(mActivity, vif.mVoteOptions2, R.layout.votemodule_vs_list_right_item, 
				this, vif.mVoteTickets, vif.status);
		listViewLeft.setAdapter(vbaLeft);
		listViewRight.setAdapter(vbaRight);
	}
	@Override
	public void disableAllBtn(){
		// The loop bound comes from vif's list, but the writes go into the adapter's dataList,
		// which setData can repoint. The guard skips a null list or any index past its end instead
		// of throwing.
		int len = vif.mVoteOptions.size();
        for( int i = 0 ;i < len ;i++ ) {
        	if (null == vbaLeft.dataList || vbaLeft.dataList.size() <= i || (i < 0)){
        		continue;
        	}
        	vbaLeft.dataList.get(i).put("option_user_tickets", 0);
        }
        
        len = vif.mVoteOptions2.size();
        for( int i = 0 ;i < len ;i++ ) {
        	if (null == vbaRight.dataList || vbaRight.dataList.size() <= i || (i < 0)){
        		continue;
        	}
        	vbaRight.dataList.get(i).put("option_user_tickets", 0);
        }
        vbaLeft.notifyDataSetChanged();
        vbaRight.notifyDataSetChanged();
	}
	@Override
	public void enableAllBtn(){
		// Restores each row's option_user_tickets to vif.mOptionTickets, undoing the 0 written by
		// disableAllBtn. The loop indexes dataList by the sizes of vif's lists, so each dataList
		// must be non-null and at least that long.
		int len = vif.mVoteOptions.size();
        for( int i = 0 ;i < len ;i++ ) {
        	
        	vbaLeft.dataList.get(i).put("option_user_tickets", vif.mOptionTickets);
        	
        }
        len = vif.mVoteOptions2.size();
        for( int i = 0 ;i < len ;i++ ) {
        	
        	vbaRight.dataList.get(i).put("option_user_tickets", vif.mOptionTickets);
        	
        }
        vbaLeft.notifyDataSetChanged();
        vbaRight.notifyDataSetChanged();
	}
	
	@Override
	void endVoteHandle(){
		
	}
	
	@Override
	void setStatus(int vote_tickets, int status){ 
		if(vote_tickets != -1){
			vbaLeft.setTotalTickets(vif.mVoteTickets);
			vbaRight.setTotalTickets(vif.mVoteTickets);
		}
		if(status != -1){
			vbaLeft.setVoteStatus(vif.status);
			vbaRight.setVoteStatus(vif.status);
		}
		leftTicketsText.setText(String.format("%d票", leftTeamTotalTickets));
		rightTicketsText.setText(String.format("%d票", rightTeamTotalTickets));
		// Sums option_voted_tickets across both groups so each adapter gets the same grand total.
		// For example, left options with 3 and 5 and a right option with 2 give 10 on both sides.
		// Each value is read through toString and parseInt, so a missing key or a non-numeric
		// value throws.
		int totalCount=0;
		for(int i=0;i<vif.mVoteOptions.size();i++){
			totalCount+=Integer.parseInt(((HashMap)vif.mVoteOptions.get(i)).get("option_voted_tickets").toString());
		}
		for(int j=0;j<vif.mVoteOptions2.size();j++){
			totalCount+=Integer.parseInt(((HashMap)vif.mVoteOptions2.get(j)).get("option_voted_tickets").toString());
		}
		vbaLeft.totalTicketCount=totalCount;
		vbaRight.totalTicketCount=totalCount;
		vbaLeft.notifyDataSetChanged();
		vbaRight.notifyDataSetChanged();
	}
	
	/**
	 * Receives vote broadcasts synchronously on the named plugin bus and only reads the event's
	 * flag.
	 */
	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void broadcastVote(IVoteClient_broadcastVote_EventArgs args){
    	int flag = args.mFlag;
    }
	
    @Override
    public void switchVote(int voteStatus){
    	// 投票隐藏规则
    	this.setVisibility(View.GONE);
		isFirstHide = true;
		if (null != clickInterfaceListener) {
			clickInterfaceListener.removeTopViewClicked();
		}
    }
	
	@BusEvent(sync=true)
    public void onChannelChanged(IChannelLinkClient_onChannelChanged_EventArgs args){
    	args.getInfo();
    	closeVote();
    }
	
	@Override
	public void setData( Vote.VoteInfo info ) {
		// super.setData runs first and the titles are then read from vif. Both adapters are
		// repointed at the new option lists without being notified, so vbaLeft and vbaRight must
		// already exist, meaning initAdapter has to have run.
		super.setData(info);
		vbaLeft.dataList = info.mVoteOptions;
		vbaRight.dataList = info.mVoteOptions2;
		
		leftTitleText.setText(vif.mGroupNames[0]);
		rightTitleText.setText(vif.mGroupNames[1]);
	}
	
	   /** vote view bus event binder*/
	private EventBinder mVoteVSViewSniperEventBinder;
	
    @Override
    public void onEventBind() {
    	super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles. super binds the
        // base view's events before this view's own.
        if (mVoteVSViewSniperEventBinder == null) {
        	mVoteVSViewSniperEventBinder = new VoteVSView$$EventBinder();
        }
        mVoteVSViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
    	// The base view unbinds first; this view's binder is skipped if onEventBind never created
    	// it.
    	super.onEventUnBind();
        if (mVoteVSViewSniperEventBinder != null) {
        	mVoteVSViewSniperEventBinder.unBindEvent();
        }
    }

}
