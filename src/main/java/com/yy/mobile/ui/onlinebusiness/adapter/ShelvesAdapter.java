/*
 * Feeds a list of BusinessGoodsInfo to a list view as rows, using a landscape or portrait layout
 * fixed at construction. Each row's holder is handed the adapter's current subscribe click
 * listener.
 */
package com.yy.mobile.ui.onlinebusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.onlinebusiness.ISubscribeButtonClickListener;
import com.yymobile.core.business.BusinessGoodsInfo;

import java.util.List;

/**
 * The anchor's shelf: one {@link ShelvesHolder} row per goods, numbered from 1.
 */
public class ShelvesAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BusinessGoodsInfo> mDatas;
    private final boolean isLandscape;
    private ISubscribeButtonClickListener mClickListener;

    public ShelvesAdapter(Context context, List<BusinessGoodsInfo> datas, boolean isLandscape) {
        this.mContext = context;
        this.mDatas = datas;
        this.isLandscape = isLandscape;
    }

    public void setClickListenerWeakReference(ISubscribeButtonClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public BusinessGoodsInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShelvesHolder holder;
        // Recycled views carry their holder as the tag, and because the layout choice is fixed per
        // adapter, a recycled view always has the matching layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(isLandscape
                    ? R.layout.layout_shelves_item_landspace : R.layout.layout_shelves_item_portrait, parent, false);
            holder = new ShelvesHolder(convertView, mClickListener, isLandscape);
            convertView.setTag(holder);
        } else {
            holder = (ShelvesHolder) convertView.getTag();
            // Reused holders get a new WeakReference to the current mClickListener, so a listener
            // set after a row was first built still reaches that row.
            holder.clickListenerWeakReference = new java.lang.ref.WeakReference<>(mClickListener);
        }
        holder.setShopInfo(position + 1, getItem(position));
        return convertView;
    }
}
