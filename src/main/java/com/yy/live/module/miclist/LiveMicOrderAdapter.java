/*
 * Renders the mic queue list for the live module. onCreateViewHolder inflates a queue row for view
 * type 0 and a heading row for type 1. onBindViewHolder hands heading rows back to the parent
 * MicOrderAdapter and fills each MicTopInfo row itself. Row binding reads state held by the
 * parent, such as the user info map, mMicTopHeadInfo, the countdown interval, mAdminInfoList and
 * isChannelManamger, so that state must be current before the list redraws. Clicks on a row, its
 * follow button and its more button go to the parent's onItemClick, mOnSubscribeListener and
 * showMoreMenu.
 */
package com.yy.live.module.miclist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.home.BasicFaceHelper;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.util.StringUtils;
import com.yy.spdt.ResourcesUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.audience.AudienceInfo;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.role.RoleMobuleUtil;
import com.yymobile.core.user.UserInfo;

/**
 * <p/>
 * Mic Queue Adapter。
 */
public class LiveMicOrderAdapter extends MicOrderAdapter {
    /**
     * These flags are fixed at construction and applied only in createPersonalInfoCard; row
     * binding never reads them.
     */
    private final boolean anchorCardShowContribution;
    private final boolean anchorCardTrueLove;
    private final boolean anchorCardNoble;

    public LiveMicOrderAdapter(FragmentManager fragmentManager, Context context, boolean anchorCardShowContribution, boolean anchorCardNoTrueLove, boolean anchorCardNoble) {
        super(fragmentManager, context);
        this.anchorCardShowContribution = anchorCardShowContribution;
        // The fourth constructor argument is stored here and later passed to setShowTrasureLove.
        this.anchorCardTrueLove = anchorCardNoTrueLove;
        this.anchorCardNoble = anchorCardNoble;
    }

    @Override
    public ViewHolderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is passed to getItemViewType. Type 0 inflates a queue row and type 1 a
        // heading row; any other type leaves viewHolder null, and null is returned.
        int type = getItemViewType(position);
        ViewHolderAdapter.ViewHolder viewHolder = null;

        switch (type) {
            case 0:
                viewHolder = new LiveMicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.live_mic_info_online_item, viewGroup, false));
                break;
            case 1:
                viewHolder = new TitleHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.mic_info_online_head_item, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter.ViewHolder holder1, final int position) {
        // The item is fetched before the holder type is known and is only used below when it is a
        // MicTopInfo.
        AudienceInfo audienceInfo = getItem(position);
        if (holder1 instanceof TitleHolder) {
            super.onBindViewHolder(holder1, position);
        } else if (holder1 instanceof LiveMicViewHolder) {
            final LiveMicViewHolder viewHolder = (LiveMicViewHolder) holder1;

            if (audienceInfo instanceof MicTopInfo) {
                final MicTopInfo micTopInfo = (MicTopInfo) audienceInfo;

                // Holders are recycled, so each queue row first restores the mic icon, follow
                // button and clock to visible and hides the noble icon before the branches below
                // adjust them.
                viewHolder.tvTitleMark.setVisibility(View.VISIBLE);
                viewHolder.ivIconMic.setVisibility(View.VISIBLE);
                viewHolder.focus.setVisibility(View.VISIBLE);
                viewHolder.tvClock.setVisibility(View.VISIBLE);
                viewHolder.ivIconNobel.setVisibility(View.GONE);
                // The number shown is the adapter position itself, so the row at position 3 reads
                // "3".
                viewHolder.tvTitleMark.setText(String.valueOf(position));
                // The profile is looked up in the parent's map by uid and may be missing, which
                // every use below checks.
                UserInfo userInfo = (UserInfo) getUserInfoMap().get(micTopInfo.uid);
                // The portrait source is chosen in order: the 100x100 URL if set, else iconUrl
                // when it is non-empty or iconIndex is above 0, else the entry's own portraitUrl
                // with the small image config. A profile with empty URLs and iconIndex 0 therefore
                // falls through to portraitUrl.
                if (userInfo != null && (!TextUtils.isEmpty(userInfo.iconUrl_100_100))) {
                    BasicFaceHelper.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, viewHolder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                } else {
                    if (userInfo != null && (!TextUtils.isEmpty(userInfo.iconUrl) || userInfo.iconIndex > 0)) {
                        BasicFaceHelper.loadFace(userInfo.iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, viewHolder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                    } else {
                        ImageLoader.loadImage(micTopInfo.portraitUrl, viewHolder.portraitIv, ImageConfig.smallImageConfig(), R.drawable.default_portrait, R.drawable.default_portrait);
                    }
                }
                // Speaking rows show the "ing" icon, except in host-controlled mic mode, where
                // only a mobile channel manager sees "ing" and everyone else sees "wait". Rows
                // that are not speaking always show "wait".
                if (micTopInfo.isSpeaking) {
                    viewHolder.ivIconMic.setVisibility(View.VISIBLE);
                    //如果是主持人麦位
                    if (mMicTopHeadInfo != null && mMicTopHeadInfo.isControlMicMic) {
                        if (isMobileChannelManager()) {
                            viewHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_ing);
                        } else {
                            viewHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_wait);
                        }
                    } else {
                        viewHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_ing);
                    }
                } else {
                    viewHolder.ivIconMic.setVisibility(View.VISIBLE);
                    viewHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_wait);
                }
                // The entry's own name wins. Only when it is empty and a profile exists does the
                // row fall back to reserve1, then nickName, then "用户" plus userId, so userId 123
                // with both blank reads "用户123". An empty name with no profile is set as is.
                if (StringUtils.isEmpty(micTopInfo.name) && userInfo != null) {
                    if (!StringUtils.isEmpty(userInfo.reserve1)) {
                        viewHolder.nameTv.setText(userInfo.reserve1);
                    } else {
                        if (!StringUtils.isEmpty(userInfo.nickName)) {
                            viewHolder.nameTv.setText(userInfo.nickName);
                        } else {
                            viewHolder.nameTv.setText("用户" + userInfo.userId);
                        }
                    }
                } else {
                    viewHolder.nameTv.setText(micTopInfo.name);
                }

                // The follow button is hidden on the signed-in user's own row. INVISIBLE rather
                // than GONE keeps the row layout unchanged.
                if (LoginUtil.getUid() == micTopInfo.uid) {
                    viewHolder.focus.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.focus.setVisibility(View.VISIBLE);
                }
                // Both branches set text, background, color, gravity and drawable, so a recycled
                // holder never keeps the other state's look.
                if (micTopInfo.isSubscribe) {
                    viewHolder.focus.setText("已关注");
                    viewHolder.focus.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
                    viewHolder.focus.setTextColor(mContext.getResources().getColor(R.color.txt_color_follow));
                    viewHolder.focus.setGravity(Gravity.CENTER);
                    viewHolder.focus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    Drawable followDrawable = mContext.getResources().getDrawable(R.drawable.living_icon_follow_new);
                    // setCompoundDrawables uses the drawable's existing bounds, so they are set to
                    // its minimum size first.
                    followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(), followDrawable.getMinimumHeight());
                    viewHolder.focus.setCompoundDrawables(followDrawable, null, null, null);
                    viewHolder.focus.setBackgroundResource(ResourcesUtil.getResources().getFollowButtonBgRes());
                    viewHolder.focus.setTextColor(mContext.getResources().getColor(ResourcesUtil.getResources().getUnfollowTextColor()));
                    viewHolder.focus.setText("关注");
                    viewHolder.focus.setGravity(Gravity.CENTER_VERTICAL);
                }
                // Only the row at position 1 shows the countdown, and only when interval is above
                // 0 and the current channel is not in control-mic mode. An interval of 30 reads
                // "剩余：30秒".
                if (position == 1) {
                    if (interval > 0 && !ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().isControlMic) {
                        viewHolder.tvClock.setVisibility(View.VISIBLE);
                        viewHolder.tvClock.setText("剩余：" + String.valueOf(interval) + "秒");
                    } else {
                        viewHolder.tvClock.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvClock.setVisibility(View.GONE);
                }

                // The role badge appears only for uids listed in mAdminInfoList that also have a
                // role drawable.
                if (mAdminInfoList.containsKey(micTopInfo.uid)) {
                    Drawable drawable = RoleMobuleUtil.getModuleDrawable(micTopInfo.uid);
                    if (drawable != null) {
                        viewHolder.role.setVisibility(View.VISIBLE);
                        viewHolder.role.setImageDrawable(drawable);
                    } else {
                        viewHolder.role.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.role.setVisibility(View.GONE);
                }
                // The more button is wired only for channel managers. Both the role callback and
                // showMoreMenu run only when mOnSubscribeListener is set.
                if (isChannelManamger) {
                    viewHolder.more.setVisibility(View.VISIBLE);
                    viewHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSubscribeListener != null) {
                                mOnSubscribeListener.onRoleListener(position, micTopInfo);
                                showMoreMenu(position, micTopInfo);
                            }
                        }
                    });
                } else {
                    viewHolder.more.setVisibility(View.GONE);
                }

                setHeadPicAddVLinstener(micTopInfo.uid, position, viewHolder.addV);
            }

            // These two listeners are attached to every queue row holder, including when the item
            // is not a MicTopInfo.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position);
                }
            });
            viewHolder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscription state is read from getItem at click time rather than from the
                    // bound entry. An unfollowed entry sends subscribe code 2 plus a statistic, a
                    // followed entry sends unsubscribe code 3, and a null item does nothing.
                    if (getItem(position) != null && !getItem(position).isSubscribe) {
                        mOnSubscribeListener.onSubscribeListener(position, "正在加载中", 2);
                        setfocusStatistic();
                    } else if (getItem(position) != null && getItem(position).isSubscribe) {
                        mOnSubscribeListener.onUnSubscribeListener(position, "正在加载中", 3);
                    }
                }
            });
        }
    }

    /**
     * @see MicOrderAdapter#createPersonalInfoCard(AudienceInfo)
     */
    @Override
    protected PersonalInfoCardBuilder createPersonalInfoCard(AudienceInfo audience) {
        // Builds the parent's card, then overrides contribution, love and noble visibility with
        // the constructor flags.
        return super.createPersonalInfoCard(audience)
                .setShowContribution(anchorCardShowContribution)
                .setShowTrasureLove(anchorCardTrueLove)
                .setHasNoble(anchorCardNoble);
    }

    /**
     * Caches the child views of live_mic_info_online_item once per inflated row, so binding does
     * not repeat findViewById calls.
     */
    public class LiveMicViewHolder extends ViewHolderAdapter.ViewHolder {
        public int position;
        public ImageView ivIconMic;
        public ImageView nobleIv;
        public ImageView guardianIv;
        public TextView tvClock;
        public View tvTitleCountDivier;
        public View item;
        public TextView tvTitleMark;
        public CircleImageView portraitIv;
        public ImageView addV;
        public TextView nameTv;
        public TextView focus;
        public ImageView more;
        public ImageView role;
        public ImageView ivIconNobel;

        public LiveMicViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.list_item_normal);
            tvTitleMark = (TextView) view.findViewById(R.id.tv_title_mark);
            portraitIv = (CircleImageView) view.findViewById(R.id.iv_portrait);
            nobleIv = (ImageView) view.findViewById(R.id.iv_noble);
            addV = (ImageView) view.findViewById(R.id.iv_icon_add_v);
            guardianIv = (ImageView) view.findViewById(R.id.iv_guardian);
            nameTv = (TextView) view.findViewById(R.id.tv_nick_name);
            tvClock = (TextView) view.findViewById(R.id.tv_clock);
            ivIconMic = (ImageView) view.findViewById(R.id.iv_icon_mic);
            focus = (TextView) view.findViewById(R.id.focus);
            role = (ImageView) view.findViewById(R.id.role);
            tvTitleCountDivier = view.findViewById(R.id.tv_title_count_divier);
            ivIconNobel = (ImageView) view.findViewById(R.id.iv_icon_nobel);
            more = (ImageView) view.findViewById(R.id.more);
        }
    }
}
