/*
 * Shows anchor replays two per list row. setData keeps every received item in mLiveList, then
 * parseDoubleItemData rebuilds mData by pairing neighbouring items into AnchorReplayDoubleItemInfo
 * rows, so getCount is half the item count rounded up. getView binds each row's left and right
 * halves through setMobileLiveItemLive. That method blanks a half that has no item, and otherwise
 * fills in the thumbnail, title and viewer count and sets a click that opens the replay screen.
 * parseDoubleItemData only appends, so mData must be cleared before each rebuild.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.util.FP;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.AnchorReplayInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveConstant;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class AnchorReplayAdapter extends BaseAdapter {
    public Context mContext;

    /**
     * One entry per list row; each holds up to two replay items.
     */
    private List<AnchorReplayDoubleItemInfo> mData;
    /**
     * Every item received so far, in order; mData is paired from this list.
     */
    private List<AnchorReplayInfo.AnchorReplayPageInfo> mLiveList;

    public AnchorReplayAdapter(Context context) {
        mData = new ArrayList<AnchorReplayDoubleItemInfo>();
        mLiveList = new ArrayList<AnchorReplayInfo.AnchorReplayPageInfo>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AnchorReplayDoubleItemInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class DoubleItemViewHolder {
        MobileReplaViewHolder left = new MobileReplaViewHolder();
        MobileReplaViewHolder right = new MobileReplaViewHolder();
    }

    /**
     * Last bound holder, overwritten on every getView call; the holder for each recycled view is
     * kept as that view's tag.
     */
    private DoubleItemViewHolder holder;

    /**
     * Counts under 100000 print as they are; larger ones print as whole ten-thousands plus "W". So
     * 99999 stays "99999", while 150000 gives 15 + "W" = "15W" because integer division drops the
     * remainder.
     */
    public String formatCount(int count) {
        if (count < 100000) {
            return String.valueOf(count);
        } else {
            return String.valueOf(count / 10000) + "W";
        }
    }

    /**
     * Copy of the fields one half of a row needs, taken from a page item.
     */
    private static class AnchorReplayItemInfo {
        String imageUrl;
        String title;
        int recordViewer;
        String liveId;
        String videoUrl;
        long anchorUid;
    }

    /**
     * One list row. right stays null when the row holds the trailing odd item, and either setter
     * leaves its side null when given null.
     */
    public class AnchorReplayDoubleItemInfo {
        AnchorReplayItemInfo left = null;
        AnchorReplayItemInfo right = null;

        public void setLeftData(AnchorReplayInfo.AnchorReplayPageInfo info) {
            if (info != null) {
                left = new AnchorReplayItemInfo();
                left.liveId = info.liveId;
                left.imageUrl = info.imageUrl;
                // The shown viewer total adds guests to recorded viewers, so 900 viewers plus 100
                // guests shows 1000.
                left.recordViewer = info.recordViewer + info.guestCount;
                left.videoUrl = info.videoUrl;
                left.title = info.title;
                left.anchorUid = info.anchorUid;
            }
        }

        public void setRightData(AnchorReplayInfo.AnchorReplayPageInfo info) {
            if (info != null) {
                right = new AnchorReplayItemInfo();
                right.liveId = info.liveId;
                right.imageUrl = info.imageUrl;
                right.recordViewer = info.recordViewer + info.guestCount;
                right.videoUrl = info.videoUrl;
                right.title = info.title;
                right.anchorUid = info.anchorUid;
            }
        }
    }

    /**
     * Appends rows to mData without clearing it, so callers clear mData first. Items go in pairs
     * (i, i+1): with 5 items the loop yields rows (0,1) and (2,3), and the odd branch adds a row
     * holding only item 4. An empty list adds nothing.
     */
    public void parseDoubleItemData() {
        if (FP.empty(mLiveList)) {
            return;
        }
        AnchorReplayDoubleItemInfo itemInfo = null;
        int nSize = mLiveList.size();
        if (nSize % 2 == 0) {
            for (int i = 0; i < nSize - 1; i = i + 2) {
                itemInfo = new AnchorReplayDoubleItemInfo();
                itemInfo.setLeftData(mLiveList.get(i));
                itemInfo.setRightData(mLiveList.get(i + 1));
                mData.add(itemInfo);
            }
        } else {
            for (int i = 0; i < nSize - 1; i = i + 2) {
                itemInfo = new AnchorReplayDoubleItemInfo();
                itemInfo.setLeftData(mLiveList.get(i));
                itemInfo.setRightData(mLiveList.get(i + 1));
                mData.add(itemInfo);
            }
            itemInfo = new AnchorReplayDoubleItemInfo();
            itemInfo.setLeftData(mLiveList.get(nSize - 1));
            mData.add(itemInfo);
        }
    }

    /**
     * An empty incoming list changes nothing. syncAll true replaces the stored items and false
     * appends them as a next page. Either way every row is rebuilt from the full stored list and
     * the view is notified.
     */
    public void setData(List<AnchorReplayInfo.AnchorReplayPageInfo> liveList, boolean syncAll) {
        if (FP.empty(liveList)) {
            return;
        }
        if (syncAll) mLiveList.clear();
        mData.clear();
        mLiveList.addAll(liveList);
        parseDoubleItemData();
        notifyDataSetChanged();
    }

    /**
     * Empties both lists; the parse call then adds nothing because mLiveList is empty, and the
     * notify redraws an empty list.
     */
    public void clearData() {
        mData.clear();
        mLiveList.clear();
        parseDoubleItemData();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // A new row inflates the layout, looks up both halves' views once and keeps them in
            // the tag; recycled rows reuse that tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_anchor_replay_adapter, parent, false);
            holder = new DoubleItemViewHolder();

            holder.left.container = convertView.findViewById(R.id.mobile_replay_container_left);
            holder.left.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.mob_lvbc_thumb_l);
            holder.left.liveDesc = (TextView) convertView.findViewById(R.id.mob_lvbc_replaydesc_l);
            holder.left.totalWatch = (TextView) convertView.findViewById(R.id.mob_lvbc_ever_seen_l);

            holder.right.container = convertView.findViewById(R.id.mobile_replay_container_right);
            holder.right.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.mob_lvbc_thumb_r);
            holder.right.liveDesc = (TextView) convertView.findViewById(R.id.mob_lvbc_replaydesc_r);
            holder.right.totalWatch = (TextView) convertView.findViewById(R.id.mob_lvbc_ever_seen_r);

            convertView.setTag(holder);
        } else {
            holder = (DoubleItemViewHolder) convertView.getTag();
        }

        AnchorReplayDoubleItemInfo item = getItem(position);
        if (item == null)
            return convertView;
        // Row p shows items 2p and 2p+1, so row 2 covers items 4 and 5.
        setMobileLiveItemLive(position * 2, holder.left, item.left);
        setMobileLiveItemLive(position * 2 + 1, holder.right, item.right);

        return convertView;
    }

    private static class MobileReplaViewHolder {
        View container;
        PressedRecycleImageView thumb;
        TextView liveDesc;
        TextView totalWatch;
    }

    /**
     * A null info, as in the empty right half of an odd last row, hides the half's contents and
     * drops its click, because a recycled view may still show an earlier item's data.
     */
    public void setMobileLiveItemLive(int position, MobileReplaViewHolder holderItem, final AnchorReplayItemInfo info) {
        if (holderItem == null || info == null) {
            if (holderItem != null) {
                holderItem.thumb.setVisibility(View.GONE);
                holderItem.liveDesc.setVisibility(View.GONE);
                holderItem.totalWatch.setVisibility(View.GONE);
                holderItem.container.setOnClickListener(null);
            }
            return;
        }

        // Restores visibility that an earlier empty binding on this recycled view may have hidden.
        holderItem.container.setVisibility(View.VISIBLE);
        holderItem.thumb.setVisibility(View.VISIBLE);
        holderItem.liveDesc.setVisibility(View.VISIBLE);
        holderItem.totalWatch.setVisibility(View.VISIBLE);
        holderItem.totalWatch.setText(formatCount(info.recordViewer));
        holderItem.liveDesc.setText(info.title);
        ImageLoader.loadImage(info.imageUrl, holderItem.thumb, ImageConfig.defaultImageConfig(),
                R.drawable.default_mob_live_drawable);

        holderItem.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live anchor inside a live activity does not open replays
                if (!(mContext instanceof BasePluginEntLiveActivity)
                        || !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                    // Reports the click as a statistic event before opening the replay.
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"1905","0010");
                    LiveNavigationUtils.toMobileLiveReplayWithTitle(mContext, info.liveId, info.anchorUid,
                            info.videoUrl, info.imageUrl, info.title,
                            MobileLiveConstant.TO_MOBILE_LIVE_REPLAY_PATH_BY_TAB);
                }
            }
        });
    }
}
