/*
 * List adapter for anchor rows. It keeps its own list, replaced wholesale by upadteAnchorList.
 * Each position is bound to an AnchorListItem row inflated from item_anchor_list, and every row
 * gets the same subscribe listener.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 官频主播列表
 */
public class AnchorListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AnchorInfo> mAnchorList = new ArrayList<>();
    private AnchorListItem.OnSubscribeListener mSubscribeListener;

    public AnchorListAdapter(Context context) {
        mContext = context;
    }

    public void setSubscribeListener(AnchorListItem.OnSubscribeListener listener) {
        mSubscribeListener = listener;
    }

    /**
     * Clears, then copies, so later changes to the caller's list do not reach the adapter. A null
     * list leaves the adapter empty. notifyDataSetChanged redraws the rows.
     */
    public void upadteAnchorList(List<AnchorInfo> anchorList) {
        mAnchorList.clear();
        if (anchorList != null) {
            mAnchorList.addAll(anchorList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller that changes it must call
     * notifyDataSetChanged.
     */
    public List<AnchorInfo> getAnchorList() {
        return mAnchorList;
    }

    @Override
    public int getCount() {
        return mAnchorList.size();
    }

    @Override
    public AnchorInfo getItem(int position) {
        return mAnchorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast directly, so the root of item_anchor_list must be an AnchorListItem.
        // The listener is set again on reuse because a recycled row may hold an older one.
        AnchorListItem item = (AnchorListItem) convertView;
        if (item == null) {
            item = (AnchorListItem) LayoutInflater.from(mContext).inflate(R.layout.item_anchor_list, parent, false);
        }
        item.setSubscribeListener(mSubscribeListener);
        item.bindData(position, getItem(position));
        return item;
    }
}
