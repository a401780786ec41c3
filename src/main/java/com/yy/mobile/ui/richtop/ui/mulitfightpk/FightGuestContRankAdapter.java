/*
 * Binds guest ranking entries to list rows and pads the list with placeholder rows up to a minimum
 * count. Positions below the data size get view type 1 and a regular ViewHolder filled from
 * GuestContRankInfo, and later positions get an EmptyViewHolder with a placeholder name, a
 * portrait load and a zero score. Rank badges depend only on position, while the score label and
 * icon depend on the charm flag given at construction. setDatas replaces the data as a whole and
 * refreshes every row.
 */
package com.yy.mobile.ui.richtop.ui.mulitfightpk;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.multifightpk.GuestContRankInfo;

import java.util.ArrayList;
import java.util.List;

public class FightGuestContRankAdapter extends RecyclerView.Adapter<FightGuestContRankAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Minimum number of rows, where the gap between this and the data size is filled with
     * placeholder rows.
     */
    private int mTopEmptyCount;
    private int mDrawableWidth;
    // 调用方式：是否是魅力榜
    private boolean mIsCharmData;
    private List<GuestContRankInfo> mDatas = new ArrayList<>();

    public FightGuestContRankAdapter(Context context, boolean isCharmData, int topEmptyCount) {
        this.mIsCharmData = isCharmData;
        this.mTopEmptyCount = topEmptyCount;
        this.mContext = context;
        this.mDrawableWidth = (int) ResolutionUtils.convertDpToPixel(20f, this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same item layout, and only the holder class differs, which
        // onBindViewHolder checks to choose its binding path.
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_guest_cont_rank_item, parent, false));
        }
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_guest_cont_rank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!(holder instanceof EmptyViewHolder)) {
            // A regular holder is created only for view type 1, which getItemViewType returns only
            // below mDatas.size(), so this index lies within the data.
            GuestContRankInfo info = mDatas.get(position);
            if (null != info) {
                // For mystictype 1 the name and face are not set, because updateMysteriousPerson
                // hides both views and shows the hidden-person icon and text instead.
                if (info.getMystictype() != 1) {
                    holder.nickname.setText(!FP.empty(info.getName()) ? info.getName() : "");
                    if (Build.VERSION.SDK_INT >= 17) {
                        // setTextDirection exists only from API 17, and it forces names to lay out
                        // left to right whatever characters they contain.
                        holder.nickname.setTextDirection(View.TEXT_DIRECTION_LTR);
                    }
                    loadFace(info.getLogo(), 0, holder.portrait);
                }
                updateMysteriousPerson(holder, info.getMystictype() == 1);
                updateRankIcon(holder, position);
                updateContCount(holder, info.getScore());
            }
        } else {
            // 更新空布局
            updateContCount(holder, 0);
            updateRankIcon(holder, position);
            ((EmptyViewHolder) holder).updateEmptyView(mIsCharmData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries and mTopEmptyCount 5, positions 0 to 2 return 1 and positions 3 to 4
        // return 0.
        if (position < mDatas.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Returns the larger of the data size and mTopEmptyCount, so 3 entries give 5 rows and 8
        // entries give 8 rows.
        return mDatas.size() < mTopEmptyCount ? mTopEmptyCount : mDatas.size();
    }

    public void setDatas(@NonNull List<GuestContRankInfo> datas) {
        // An empty list is ignored and keeps the current rows, and otherwise the entries are
        // copied into the adapter's own list before every row is refreshed.
        if (!FP.empty(datas)) {
            this.mDatas.clear();
            this.mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    private void updateMysteriousPerson(ViewHolder viewHolder, boolean isMysterions) {
        if (isMysterions) {
            viewHolder.portrait.setVisibility(View.GONE);
            viewHolder.mysteriousPersonIv.setVisibility(View.VISIBLE);
            viewHolder.mysteriousPersonIv.setImageResource(R.drawable.icon_list_head_invisible);
            viewHolder.nickname.setVisibility(View.GONE);
            viewHolder.mysteriousPerson.setVisibility(View.VISIBLE);
        } else {
            viewHolder.portrait.setVisibility(View.VISIBLE);
            viewHolder.mysteriousPersonIv.setVisibility(View.GONE);
            viewHolder.nickname.setVisibility(View.VISIBLE);
            viewHolder.mysteriousPerson.setVisibility(View.GONE);
        }
    }

    private void updateRankIcon(ViewHolder viewHolder, int position) {
        // Positions 0 to 2 show the medal drawable for ranks 1 to 3 with no text. From position 3
        // on, the rank number position + 1 is shown as text (position 3 shows 4), with no
        // background and a portrait border width of 0.
        if (position < 3) {
            viewHolder.rankIcon.setText("");
            viewHolder.rankIcon.setBackgroundResource(getRankIconRes(position + 1));
        } else {
            viewHolder.portrait.setBorderWidth(0);
            viewHolder.rankIcon.setText(String.valueOf(position + 1));
            viewHolder.rankIcon.setBackgroundResource(0);
        }
    }

    /**
     * Charm mode shows a charm icon and the 魅力值 label, and otherwise a diamond icon and the 贡献值
     * label, with the score formatted by StringUtils.formatCommonSeperate.
     */
    private void updateContCount(ViewHolder viewHolder, long score) {
        if (!mIsCharmData) {
            viewHolder.contributionCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_red_diamond, 0);
            viewHolder.contributionCount.setText(String.format("贡献值: %s", StringUtils.formatCommonSeperate(score)));
        } else {
            viewHolder.contributionCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.multi_icon_charm, 0);
            viewHolder.contributionCount.setText(String.format("魅力值: %s", StringUtils.formatCommonSeperate(score)));
        }
    }

    /**
     * A positive index other than 999 builds the portrait URL from a string resource format, and
     * otherwise url is loaded as given. Both callers here pass 0, so they take the direct-url
     * branch. The default portrait is the resource passed for the loading and blank states.
     */
    public void loadFace(String url, int index, RecycleImageView recycleImageView) {
        final int blankBitmapResource = R.drawable.default_portrait;
        final int loadingBitmapResource = R.drawable.default_portrait;
        MLog.info("FightGuestContRankAdapter", "load url :" + url + " index :" + index);
        if (index != 999 && index > 0) {
            String headUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, index);
            ImageLoader.loadImage(recycleImageView, headUrl, loadingBitmapResource, blankBitmapResource);
        } else {
            ImageLoader.loadImage(recycleImageView, url, loadingBitmapResource, blankBitmapResource);
        }
    }

    /**
     * Maps ranks 1 to 3 to medal drawables, and any other rank gives 0, which means no background.
     */
    private int getRankIconRes(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.icon_ranked_1;
            case 2:
                return R.drawable.icon_ranked_2;
            case 3:
                return R.drawable.icon_ranked_3;
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankIcon;
        CircleImageView portrait;
        ImageView mysteriousPersonIv;
        TextView nickname;
        TextView mysteriousPerson;
        TextView contributionCount;

        ViewHolder(View itemView) {
            super(itemView);
            rankIcon = (TextView) itemView.findViewById(R.id.iv_rank_icon);
            portrait = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            mysteriousPersonIv = (ImageView) itemView.findViewById(R.id.mysterious_person_iv);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            mysteriousPerson = (TextView) itemView.findViewById(R.id.tv_mysterious_person);
            contributionCount = (TextView) itemView.findViewById(R.id.tv_contribution);
        }
    }

    class EmptyViewHolder extends ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }

        public void updateEmptyView(boolean isCharmData) {
            // Charm lists show 虚位以待 and other lists show 榜上无人. The portrait is loaded with an
            // empty url and index 0, which takes the direct-url branch of loadFace.
            nickname.setText(isCharmData ? "虚位以待" : "榜上无人");
            loadFace("", 0, portrait);
        }
    }
}
