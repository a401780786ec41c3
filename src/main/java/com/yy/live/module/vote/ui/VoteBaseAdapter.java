/*
 * Gives vote option lists a shared base. Subclasses inherit the option data, an inflater, the item
 * layout id, the animation callback, and the ticket and status values, and they only need to
 * supply the views.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 投票选项列表的基类
 */
public abstract class VoteBaseAdapter extends BaseAdapter {
    public List<HashMap<String, Object>> dataList;
    protected LayoutInflater lif;
    protected int item;
    protected VoteAnimListen val;
    protected int totalTickets;
    protected int voteStatus;
    /** 两队选项的总票数，VS 投票的进度条以它为满值 */
    public int totalTicketCount;

    public VoteBaseAdapter(Context context, List<HashMap<String, Object>> dataList, int item, VoteAnimListen val, int totalTickets, int voteStatus) {
        this.lif = LayoutInflater.from(context);
        this.dataList = dataList;
        this.item = item;
        this.val = val;
        this.totalTickets = totalTickets;
        this.voteStatus = voteStatus;
    }

    public void setTotalTickets(int totalTickets) {
        this.totalTickets = totalTickets;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before data arrives shows nothing
        // instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }
}
