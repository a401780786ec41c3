/*
 * Feeds a list widget with treasure-group rank rows, one per TreasureGroupRankInfo, from a list
 * that callers grow with addListData and reset with clearListData. Neither method calls
 * notifyDataSetChanged, so callers must call it after changing data. getView reuses recycled rows
 * through a RankItemHolder kept as the view tag. It binds the rank, group picture, name, vitality
 * score and anchor nick.
 */
package com.yy.live.module.treasure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.truelove.TrueLoveInfo;

import java.util.ArrayList;
import java.util.List;

public class TrueLoveGroupRankAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor and never replaced, so it is never null.
     */
    private List<TrueLoveInfo.TreasureGroupRankInfo> mGroupRankList;

    public TrueLoveGroupRankAdapter(Context context) {
        this.mGroupRankList = new ArrayList<>();
        this.mContext = context;
    }

    public void addListData(List<TrueLoveInfo.TreasureGroupRankInfo> list) {
        // Null or empty lists are ignored. Others are appended, so items repeated across calls are
        // kept twice.
        if (list == null || list.size() == 0) {
            return;
        }
        mGroupRankList.addAll(list);
    }

    public void clearListData() {
        mGroupRankList.clear();
    }

    @Override
    public int getCount() {
        return mGroupRankList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range give null, which getView skips.
        if (mGroupRankList == null || mGroupRankList.size() <= position || position < 0) {
            return null;
        }
        return mGroupRankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankItemHolder rankItemHolder;
        // A new row is inflated and its child views are looked up once. Recycled rows get them
        // back from the tag, which avoids findViewById on each bind.
        if (convertView == null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TrueLoveGroupRankAdapter", "convertView=null");
            }
            rankItemHolder = new RankItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.truelove_item_grouprank, parent, false);
            rankItemHolder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
            rankItemHolder.groupPic = (CircleImageView) convertView.findViewById(R.id.iv_groupPic);
            rankItemHolder.groupNick = (TextView) convertView.findViewById(R.id.tv_groupNick);
            rankItemHolder.groupScore = (TextView) convertView.findViewById(R.id.tv_groupScore);
            rankItemHolder.anchorNick = (TextView) convertView.findViewById(R.id.tv_anchorNick);
            convertView.setTag(rankItemHolder);
        } else {
            rankItemHolder = (RankItemHolder) convertView.getTag();
        }
        TrueLoveInfo.TreasureGroupRankInfo treasureGroupRankInfo = (TrueLoveInfo.TreasureGroupRankInfo) getItem(position);
        // A null item leaves a recycled row showing its previous contents.
        if (treasureGroupRankInfo != null) {
            rankItemHolder.rank.setText(treasureGroupRankInfo.rank);
            ImageLoader.loadImage(treasureGroupRankInfo.cardpic, rankItemHolder.groupPic, new ImageConfig(100, 100), R.drawable.truelove_default_group_icon, R.drawable.truelove_default_group_icon);
            rankItemHolder.groupNick.setText(treasureGroupRankInfo.groupname);
            // Vitality is placed into the truelove_group_score format string.
            rankItemHolder.groupScore.setText(mContext.getString(R.string.truelove_group_score, treasureGroupRankInfo.vitality));
            rankItemHolder.anchorNick.setText(treasureGroupRankInfo.anchorNick);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so rebinding does not search the layout again.
     */
    static class RankItemHolder {
        TextView rank;
        CircleImageView groupPic;
        TextView groupNick;
        TextView groupScore;
        TextView anchorNick;
    }
}
