/*
 * Shows a single-list vote: one ListView of options fed from the inherited vote info `vif` through
 * a VoteListAdapter. initView inflates the layout and wires the close button to the vote core.
 * initAdapter then builds the adapter, which every later method expects to exist. disableAllBtn
 * and enableAllBtn set each option's "option_user_tickets" entry and refresh the list. setStatus
 * pushes changed ticket and status values and rebinds the list to vif's options. A channel change
 * closes the vote.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duowan.mobile.entlive.events.IVoteClient_broadcastVote_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelChanged_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class VoteView extends VoteBaseView implements EventCompat{
	
	ListView listView;
	View mView;
	
	VoteBaseAdapter vba;
	
	View mVoteClose;
	
	public VoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VoteView(Context context) {
		super(context);
	}
	
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container){
	    mView = inflater.inflate(R.layout.votemodule_general_view, container, false);
		
		listView = (ListView) mView.findViewById(R.id.vote_list);
		mVoteClose = mView.findViewById(R.id.vote_close);
		
		// Closing only passes 1 to the vote core's switchVoteState; the view is not hidden here.
		mVoteClose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
              ICoreManagerBase.getCore(IVoteCore.class).switchVoteState(1);

            }
        });
		return mView;
	}
	@Override
	void initAdapter(){
		// The adapter takes vif's option list, total tickets and status when it is built;
		// setStatus updates them later.
		vba = new VoteListAdapter(mActivity, vif.mVoteOptions, 
				R.layout.votemodule_list_item, this,vif.mVoteTickets, vif.status);
		listView.setAdapter(vba);
	}
	@Override
	public void disableAllBtn(){
		// The loop bound is vif.mVoteOptions while the writes go to vba.dataList with no bounds
		// check, so dataList must be at least as long.
		int len = vif.mVoteOptions.size();
        for( int i = 0 ;i < len ;i++ ) {
        	vba.dataList.get(i).put("option_user_tickets", 0);
        	
        }
        vba.notifyDataSetChanged();
	}
	@Override
	public void enableAllBtn(){
		int len = vif.mVoteOptions.size();
        // Rows are restored only when dataList has at least as many entries as vif.mVoteOptions.
        // Otherwise no row changes, but the list is still refreshed.
        if ( len <= vba.dataList.size() ) {
        	for( int i = 0 ;i < len ;i++ ) {
    			vba.dataList.get(i).put("option_user_tickets", vif.mOptionTickets);
    		}
        }
		
        vba.notifyDataSetChanged();
	}
	@Override
	void endVoteHandle(){
		
	}
	
	@Override
	void setStatus(int vote_tickets, int status){
		
		// A value of -1 skips pushing that value. dataList is then always replaced by
		// vif.mVoteOptions, so the rows follow the latest option list even when both arguments are
		// -1.
		if(vote_tickets != -1){
			vba.setTotalTickets(vif.mVoteTickets);
		}
		if(status != -1){
			vba.setVoteStatus(vif.status);
		}
		
		vba.dataList = vif.mVoteOptions;
		vba.notifyDataSetChanged();
	}
	
	/**
	 * Only logs, at debug level, that a vote broadcast arrived.
	 */
	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void broadcastVote(IVoteClient_broadcastVote_EventArgs args){
    	int flag = args.mFlag;
    	
    	if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("hsj", "votemodule BroadcastVote");
        }
    }
	
	
	@BusEvent(sync=true)
    public void onChannelChanged(IChannelLinkClient_onChannelChanged_EventArgs args){
    	args.getInfo();
    	closeVote();
    }
	
	   /** vote view bus event binder*/
    private EventBinder mVoteViewSniperEventBinder;
    
    @Override
    public void onEventBind() {
    	super.onEventBind();
        // The binder is created once and reused. super binds the base view's events first, and
        // unbinding runs in the same order.
        if (mVoteViewSniperEventBinder == null) {
        	mVoteViewSniperEventBinder = new VoteView$$EventBinder();
        }
        mVoteViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
    	super.onEventUnBind();
        if (mVoteViewSniperEventBinder != null) {
        	mVoteViewSniperEventBinder.unBindEvent();
        }
    }

}
