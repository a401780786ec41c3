/*
 * Fills a RecyclerView with end-of-pk ranking rows built from NewPkRankingModel items. Rows build
 * up in mDataList through addAll. onCreateViewHolder inflates item_new_pk_ranking, and the
 * ViewHolder looks up its child views once. onBindViewHolder then copies rank, nickname, count,
 * pick marker and portrait into those views. isNewActivitiesGift changes only the unit suffix
 * after the count, so it should be set before rows are bound.
 */
package com.yy.mobile.ui.pk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.pk.model.NewPkRankingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * pk 结束排名列表
 */
public class NewPkRankingAdapter extends RecyclerView.Adapter<NewPkRankingAdapter.ViewHolder> {

    private Context mContext;
    private boolean isNewActivitiesGift;
    /**
     * The list only grows: addAll appends and nothing here removes, so passing the same list twice
     * shows each row twice.
     */
    private List<NewPkRankingModel> mDataList = new ArrayList<>();

    public NewPkRankingAdapter(Context context) {
        mContext = context;
    }

    /**
     * No notify happens here, so rows already on screen keep their old suffix until they are bound
     * again.
     */
    public void setIsNewActivitiesGift(boolean isNewActivitiesGift) {
        this.isNewActivitiesGift = isNewActivitiesGift;
    }

    public void addAll(List<NewPkRankingModel> list) {
        // A null list is ignored with no refresh, while an empty list still triggers
        // notifyDataSetChanged.
        if (list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_pk_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewPkRankingModel model = mDataList.get(position);
        holder.rankNum.setText(String.valueOf(model.getRankNum()));
        holder.nickName.setText(model.getNickName());
        // 礼物pk显示分数，投票pk显示票数
        holder.pickCount.setText(model.getPickCount() + (isNewActivitiesGift ? "分" : "票"));
        // GONE rather than INVISIBLE drops the marker from the layout when the user has not
        // picked.
        holder.hasPick.setVisibility(model.isHasPick() ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(holder.portrait, model.getPortraitUrl());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankNum;
        CircleImageView portrait;
        TextView nickName;
        TextView pickCount;
        View hasPick;

        ViewHolder(View itemView) {
            super(itemView);
            rankNum = (TextView) itemView.findViewById(R.id.tv_rank_num);
            portrait = (CircleImageView) itemView.findViewById(R.id.iv_rank_portrait);
            nickName = (TextView) itemView.findViewById(R.id.tv_rank_nick);
            pickCount = (TextView) itemView.findViewById(R.id.tv_rank_pick_count);
            hasPick = itemView.findViewById(R.id.iv_rank_has_pick);
        }
    }
}
