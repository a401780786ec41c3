/*
 * Adapter that feeds an ExpandableListView: each entry of the channel list is a group row, and
 * that entry's subChannelList supplies its child rows. setData replaces the channel list with a
 * copy. setOnlineCountMap merges per-subSid online counts into a shared map and redraws. When a
 * row is bound, its count comes from that map if the map has the subSid, and otherwise from
 * ChannelInfo.onlineCount. A group row shows its own count plus the counts of all its children.
 * Rows that match the channel link core's current channel are highlighted with an animated
 * indicator.
 */
package com.yy.mobile.ui.channellinklist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.image.RoundConerPressedImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 频道侧边栏频道列表
 */
public class ChannelLinkSubListAdapter extends BaseExpandableListAdapter {
    /**
     * Held weakly so the adapter does not keep the list view alive; the toggle click handler reads
     * it at click time and does nothing once it has been cleared.
     */
    public WeakReference<ExpandableListView> mWeakReferenceListView;
    private Context mContext;
    /**
     * Each element is one group, and its subChannelList gives that group's children; setData swaps
     * in a new list rather than changing this one.
     */
    private List<ChannelInfo> mChannelInfoList = new ArrayList<ChannelInfo>();
    /*第一个参数是channel的subId，第二个参数是ChannelInfo中对应的在线人数
    * */
    private TreeMap<Long, Integer> mOnlineCountMap = new TreeMap<Long, Integer>();
    /**
     * Built once in the constructor from a dimension resource, then copied onto the toggle icon of
     * every child row so children are indented relative to groups.
     */
    private ViewGroup.MarginLayoutParams mChildMarginParams;

    public ChannelLinkSubListAdapter(Context context, ExpandableListView expandableListView) {
        this.mContext = context;
        mWeakReferenceListView = new WeakReference<ExpandableListView>(expandableListView);
        mChildMarginParams = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mChildMarginParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.sub_channel_child_margin_left), 0, 0, 0);
    }

    /**
     * @return 返回子频道列表
     */
    public List<ChannelInfo> getData() {
        // Returns the live internal list, so changes the caller makes show up on the next redraw,
        // with no notify.
        return mChannelInfoList;
    }

    /**
     * @param channelInfoList 子频道列表
     */
    public void setData(List<ChannelInfo> channelInfoList) {
        // A null argument keeps the current list. The copy means later edits to the caller's list
        // do not reach the adapter. No notify happens here, so the new data appears on the next
        // notifyDataSetChanged or redraw.
        if (channelInfoList != null) {
            mChannelInfoList = new ArrayList<ChannelInfo>(channelInfoList);
        }
    }

    public TreeMap<Long, Integer> getOnlineCountMap() {
        // Returns the live map itself, so callers can read or change the counts the rows display.
        return mOnlineCountMap;
    }

    /**
     * @param map 按subSid更新的在线人数
     */
    public void setOnlineCountMap(TreeMap<Long, Integer> map) {
        // Any Throwable during the merge is logged and swallowed, so the map can be left partly
        // merged.
        try {
            if (map != null) {
                boolean needNotify = false;
                // Merges rather than replaces: incoming keys overwrite and other keys stay.
                // Example: existing {10:5, 11:3} with incoming {11:7, 12:1} gives {10:5, 11:7,
                // 12:1}.
                for (Long key : map.keySet()) {
                    if (!needNotify && mOnlineCountMap.containsKey(key)) {
                        if (mOnlineCountMap.get(key).longValue() != map.get(key).longValue()) {
                            needNotify = true;
                        }
                    }
                    mOnlineCountMap.put(key, map.get(key));
                }
                // Runs for every non-null map, including an empty one.
                notifyDataSetChanged();
            }

        } catch (Throwable e) {
            MLog.error("ChannelLinkSubListAdapter", e);
        }
    }

    @Override
    public int getGroupCount() {
        return mChannelInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must lie in 0..getGroupCount()-1, because getGroup returns null outside
        // that range and the field access would then throw.
        return getGroup(groupPosition).subChannelList == null ? 0 : getGroup(groupPosition).subChannelList.size();
    }

    @Override
    public ChannelInfo getGroup(int groupPosition) {
        // Out-of-range positions return null instead of throwing; getChild and the bind methods
        // check for that null.
        if (mChannelInfoList != null && groupPosition < mChannelInfoList.size() && groupPosition >= 0) {
            return mChannelInfoList.get(groupPosition);
        }
        return null;
    }

    @Override
    public ChannelInfo getChild(int groupPosition, int childPosition) {
        ChannelInfo channelInfo = getGroup(groupPosition);
        if (channelInfo != null && channelInfo.subChannelList != null
                && channelInfo.subChannelList.size() > childPosition && childPosition >= 0) {
            return channelInfo.subChannelList.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, not channel ids. Because hasStableIds is false, the list view does
        // not rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are bare child positions, so they repeat from one group to the next.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final HeaderViewHolder viewHolder;
        // Reuses the holder stored in a recycled view's tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = createHeaderConvertView(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        ChannelInfo channelInfo = getGroup(groupPosition);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChannelLinkSubListAdapter", "getGroupView, groupPosition = " + groupPosition + ", channelInfo = " + channelInfo);
        }
        if (channelInfo != null) {
            // The toggle appears only for groups that have children. INVISIBLE keeps its layout
            // space, so group rows keep the same layout whether or not they can expand.
            if (getChildrenCount(groupPosition) > 0) {
                if (isExpanded) {
                    viewHolder.toggleIv.setImageResource(R.drawable.icon_zhankai);
                } else {
                    viewHolder.toggleIv.setImageResource(R.drawable.icon_weizhankai);
                }
                viewHolder.toggleIv.setVisibility(View.VISIBLE);
                // A new listener is made on each bind and captures this groupPosition. It reads
                // the expanded state from the list view when clicked, not from isExpanded at bind
                // time.
                viewHolder.toggleIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExpandableListView elv = mWeakReferenceListView.get();
                        if (elv != null) {
                            if (elv.isGroupExpanded(groupPosition)) {
                                elv.collapseGroup(groupPosition);
                            } else {
                                elv.expandGroup(groupPosition);
                            }
                        }
                    }
                });
            } else {
                viewHolder.toggleIv.setVisibility(View.INVISIBLE);
            }
            // A password group shows the lock unless it is its own top channel. Example: topSid
            // 100 and subSid 100 loads the logo; topSid 100 and subSid 200 shows the lock; topSid
            // 0 always shows the lock.
            if (channelInfo.hasPassWord && (channelInfo.topSid == 0 || channelInfo.topSid != channelInfo.subSid)) {
                viewHolder.logoIv.setImageResource(R.drawable.icon_channel_sublist_lock_default);
            } else {
                ImageLoader.loadImage(channelInfo.channelLogo, viewHolder.logoIv, ImageConfig.smallImageConfig(), R.drawable.channel_icon_default, R.drawable.channel_icon_default);
            }
            // Recycled views keep their previous state, so both branches set the title color and
            // indicator visibility explicitly.
            if (isCurrentChannel(channelInfo)) {
				viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.bg_high_light));
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_current_sub_channel_two));
                viewHolder.currentChannelView.setVisibility(View.VISIBLE);
                viewHolder.currentChannelView.setImageResource(R.drawable.living_music_anim);
                // Turns the indicator drawable into a looping animation and starts it. The
                // instanceof check means any other drawable type is simply shown as is.
                if (viewHolder.currentChannelView.getDrawable() != null && viewHolder.currentChannelView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) viewHolder.currentChannelView.getDrawable()).setOneShot(false);
                    ((AnimationDrawable) viewHolder.currentChannelView.getDrawable()).start();
                }
            } else {
                viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.live_common_color_1));
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_current_sub_channel_two));
                viewHolder.currentChannelView.setVisibility(View.INVISIBLE);
            }
            viewHolder.titleTv.setText(channelInfo.channelName);
            // The override is false, so the group's own onlineCount is not overwritten. Mapped
            // counts of its children are still written back into each child ChannelInfo.
            viewHolder.countTv.setText(String.valueOf(getGroupOnlineCount(channelInfo, false)));
        }
        return convertView;
    }

    /**
     * Inflated with a null parent. The holder is stored in the view's tag so getGroupView can read
     * it back on reuse.
     */
    public View createHeaderConvertView(HeaderViewHolder viewHolder) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_channel_list, null);
        viewHolder.toggleIv = (RecycleImageView) convertView.findViewById(R.id.iv_toggle);
        viewHolder.logoIv = (RoundConerPressedImageView) convertView.findViewById(R.id.iv_logo);
        viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_channel_title);
        viewHolder.countTv = (TextView) convertView.findViewById(R.id.tv_online_count);
        viewHolder.currentChannelView = (ImageView) convertView.findViewById(R.id.iv_current_channel);
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Uses the same layout as group rows; it differs only in indenting the toggle and hiding it.
     * getChildView never changes that visibility again.
     */
    public View createChildConvertView(ViewHolder viewHolder) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_channel_list, null);
        viewHolder.toggleIv = (RecycleImageView) convertView.findViewById(R.id.iv_toggle);
        viewHolder.logoIv = (RoundConerPressedImageView) convertView.findViewById(R.id.iv_logo);
        viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_channel_title);
        viewHolder.countTv = (TextView) convertView.findViewById(R.id.tv_online_count);
        viewHolder.currentChannelView = (ImageView) convertView.findViewById(R.id.iv_current_channel);
        // Wraps the shared margin params in a new RelativeLayout.LayoutParams for each view, so
        // rows never share one params object.
        viewHolder.toggleIv.setLayoutParams(new RelativeLayout.LayoutParams(mChildMarginParams));
        viewHolder.toggleIv.setVisibility(View.INVISIBLE);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = createChildConvertView(viewHolder);
        } else {
            // Relies on the tag set in createChildConvertView being a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChannelInfo channelInfo = getChild(groupPosition, childPosition);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChannelLinkSubListAdapter", "getChildView, groupPosition = " + groupPosition
                    + ", childPosition = " + childPosition + ", channelInfo = " + channelInfo);
        }
        if (channelInfo != null) {
            // Unlike groups, a child shows the lock whenever it has a password, whatever its
            // topSid and subSid.
            if (channelInfo.hasPassWord) {
                viewHolder.logoIv.setImageResource(R.drawable.icon_channel_sublist_lock_default);
            } else {
                ImageLoader.loadImage(channelInfo.channelLogo, viewHolder.logoIv,
                        ImageConfig.smallImageConfig(), R.drawable.channel_icon_default,
                        R.drawable.channel_icon_default);
            }
            if (isCurrentChannel(channelInfo)) {
				viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.bg_high_light));
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_current_sub_channel_two));
                viewHolder.currentChannelView.setVisibility(View.VISIBLE);
                viewHolder.currentChannelView.setImageResource(R.drawable.living_music_anim);
                if (viewHolder.currentChannelView.getDrawable() != null
                        && viewHolder.currentChannelView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) viewHolder.currentChannelView.getDrawable()).setOneShot(false);
                    ((AnimationDrawable) viewHolder.currentChannelView.getDrawable()).start();
                }
            } else {
                viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.live_common_color_1));
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_current_sub_channel_two));
                viewHolder.currentChannelView.setVisibility(View.INVISIBLE);
            }
            viewHolder.titleTv.setText(channelInfo.channelName);
            viewHolder.countTv.setText(String.valueOf(getChildOnlineCount(channelInfo, true))); // 子频道用更新得到的在线人数覆盖ChannelInfo中的值
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, including locked ones.
        return true;
    }

    /**
     * Adds the group's own count to each child's count. Example: map {1:4, 2:6}, group subSid 1,
     * children subSid 2 and subSid 3, with child 3 having onlineCount 5 and no map entry: 4 + 6 +
     * 5 = 15. If the loop throws, the partial sum so far is logged and returned.
     */
    private int getGroupOnlineCount(ChannelInfo channelInfo, boolean override) {
        int groupOnlineCount = getChildOnlineCount(channelInfo, false);
        try {
            if (channelInfo.subChannelList != null && channelInfo.subChannelList.size() > 0) {
                for (ChannelInfo info : channelInfo.subChannelList) {
                    groupOnlineCount = groupOnlineCount + getChildOnlineCount(info, true); // 子频道用更新得到的在线人数覆盖ChannelInfo中的值
                }
            }
        } catch (Throwable e) {
            MLog.error("ChannelLinkSubListAdapter", "getGroupOnlineCount error! " + e);
        }
        // Only the sum is written back, into the group itself; the caller in getGroupView passes
        // false.
        if (override) {
            channelInfo.onlineCount = groupOnlineCount;
        }
        return groupOnlineCount;
    }

    /**
     * @param channelInfo
     * @param override    从数据更新得到的值是否覆盖ChannelInfo中的值
     * @return 返回频道在线人数
     */
    private int getChildOnlineCount(ChannelInfo channelInfo, boolean override) {
        Integer mapCount = mOnlineCountMap.get(channelInfo.subSid);
        int onlineCount = mapCount == null ? 0 : mapCount;
        if (mapCount == null) {   //如果TreeMap中没有数据，则使用频道的在线人数
            onlineCount = channelInfo.onlineCount;
        } else if (override) {   //更新频道的在线人数
            channelInfo.onlineCount = onlineCount;
        }
        // Example: if the map holds 7 for this subSid and override is true, it returns 7 and sets
        // onlineCount to 7. With no map entry, it returns channelInfo.onlineCount and leaves it
        // unchanged.
        return onlineCount;
    }

    /**
     * @param channelInfo
     * @return 判断是否是当前频道
     */
    public boolean isCurrentChannel(ChannelInfo channelInfo) {
        // A row counts as current when both its topSid and its subSid equal those of the core's
        // current channel. A null channelInfo gives false. Each call queries the core for the
        // current channel again.
        return channelInfo != null && channelInfo.topSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid
                && (channelInfo.subSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid ||
                channelInfo.subSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
    }

    /**
     * Holder for child rows, filled by createChildConvertView. Its toggle is typed as
     * RecycleImageView, while the group holder uses a plain ImageView.
     */
    public class ViewHolder {
        public RecycleImageView toggleIv;
        public RoundConerPressedImageView logoIv;
        public TextView titleTv;
        public TextView countTv;
        public ImageView currentChannelView;
    }

    /**
     * Holder for group rows, filled by createHeaderConvertView and read back from the view tag in
     * getGroupView.
     */
    public static class HeaderViewHolder {
        public ImageView toggleIv;
        public RoundConerPressedImageView logoIv;
        public TextView titleTv;
        public TextView countTv;
        public ImageView currentChannelView;
    }
}
