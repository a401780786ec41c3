/*
 * Supplies the turn table prize grid with one cell per gift config, keeping its own list that
 * setData refills. getView reuses cells through a ViewHolder stored in the view tag. It loads each
 * icon from the shared turn table file path plus the item's icon name, then writes the count
 * label.
 */
package com.yy.mobile.ui.turntable.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

import java.util.ArrayList;

/**
 * Props adapter for props display in turn table.
 */
public class PropsAdapter extends BaseAdapter {

    /**
     * setData refills this list rather than replacing it, so a list returned by getData reflects
     * later updates.
     */
    private ArrayList<TurnTableEntryInfo.GiftCfg> mInfoList = new ArrayList<>();

    private Context mContext;

    public static class ViewHolder{
        RecycleImageView propsIcon;
        YYTextView propsNumber;
    }

    public PropsAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<TurnTableEntryInfo.GiftCfg> getData() {
        return mInfoList;
    }

    /**
     * Null input just empties the grid. Entries are copied in, so later changes to the caller's
     * list don't appear until setData is called again.
     */
    public void setData(ArrayList<TurnTableEntryInfo.GiftCfg> infoList) {
        mInfoList.clear();
        if (infoList != null ) {
            mInfoList.addAll(infoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    @Override
    public TurnTableEntryInfo.GiftCfg getItem(int i) {
        // An index past the end falls back to the first entry; with 3 items, getItem(5) returns
        // item 0. An empty list yields null, which getView treats as a blank cell.
        if (mInfoList.size() > 0) {
            if (i < mInfoList.size()) {
                return mInfoList.get(i);
            } else {
                return mInfoList.get(0);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.turntable_item_layout_v2, viewGroup, false);
            viewHolder.propsIcon = (RecycleImageView) view.findViewById(R.id.props_icon);
            viewHolder.propsNumber = (YYTextView) view.findViewById(R.id.props_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        TurnTableEntryInfo.GiftCfg itemInfo = getItem(i);
        if (itemInfo == null) {
            // With no data the cell is returned untouched, so a recycled cell keeps its previous
            // icon and text.
            return view;
        }
        // The URL is the manager's static base path joined to the icon name, so
        // TurnTableManager.turnTableEntryInfo must be set before any cell is drawn.
        String iconUrl = TurnTableManager.turnTableEntryInfo.filePath + itemInfo.icon;
        ImageLoader.loadImage(viewHolder.propsIcon, iconUrl, 0);

        //个数
        StringBuilder sb = new StringBuilder();
        // Negative counts show as "x0". For example, num 3 with type 2 and fragment_num 10 gives
        // "x3/10", and num -1 gives "x0" with no suffix.
        sb.append("x").append(itemInfo.num < 0 ? 0: itemInfo.num);

        if (itemInfo.num > 0) {
            if (itemInfo.type == 2) {
                sb.append("/").append(itemInfo.fragment_num);
                viewHolder.propsNumber.setText(sb.toString());
            } else {
                viewHolder.propsNumber.setText(sb.toString());
            }
        } else {
            viewHolder.propsNumber.setText(sb.toString());
        }
        return view;
    }
}
