/*
 * Feeds a list view with the channel's mic queue: one header row followed by one row per queued
 * user, built from the MicTopInfo entries handed in through upadteMicList. Row binding reads user
 * profiles from the mic core's shared map, admin roles cached in mAdminInfoList, and the countdown
 * seconds pushed in by interUpdateViewClock, so each of those updates ends in
 * notifyDataSetChanged. Clicks on a row or its follow button go out through the
 * OnSubscribeListener, while the manager menus built in showMoreMenu and moreOnClick call the
 * channel link core directly. Bus handlers bound through onEventBind refresh the list when user
 * info, roles or the channel's all-text ban change, and onDestroy must come last because it drops
 * the context, header and listener that the other methods read.
 */
package com.yy.mobile.ui.mic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.home.BasicFaceHelper;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.ui.widget.dialog.ButtonItem;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.audience.AudienceInfo;
import com.yymobile.core.channel.audience.HeadInfo;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.mic.IMicCore;
import com.yymobile.core.mic.IMicCoreExt;
import com.yymobile.core.mic.uicore.HeadPicAddVLinstener;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.role.RoleMobuleUtil;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicOrderAdapter extends ViewHolderAdapter implements EventCompat {
    private static final String TAG = "MicOrderAdapter";
    /**
     * Queued users in display order. Row n (n ≥ 1) shows mMicList.get(n - 1), and upadteMicList
     * replaces the whole list.
     */
    protected List<MicTopInfo> mMicList = new ArrayList<MicTopInfo>();
    /**
     * Header item returned for position 0. Every non-empty update rewrites its title, count and
     * type, and setCurrentState sets its mic-state flags. onDestroy sets it to null.
     */
    protected HeadInfo mMicTopHeadInfo = new HeadInfo();
    /**
     * Countdown seconds shown on the first queued row only. interUpdateViewClock sets it, and the
     * countdown is hidden when the value is zero or negative.
     */
    protected long interval;
    protected Context mContext;
    protected int screenHeight;
    protected int screenWidth;
    /**
     * Admin role per uid, filled from the channel link core on each list update and from
     * role-change events. Binding only checks the keys, to decide whether to look up a role badge.
     */
    protected HashMap<Long, AdminInfo> mAdminInfoList = new HashMap<Long, AdminInfo>();
    /**
     * True when the logged-in user holds OW or VP rights. It is computed in the constructor and
     * recomputed when the user's own role changes.
     */
    protected boolean isChannelManamger;
    /**
     * Receives follow and unfollow requests. It also gates onItemClick, which does nothing while
     * this is null.
     */
    public OnSubscribeListener mOnSubscribeListener;
    /**
     * Created lazily by the ban-all confirm button in moreOnClick and reused afterwards. The other
     * menus build their own manager.
     */
    public DialogLinkManager mDialogManager;
    protected FragmentManager fragmentManager;
    /**
     * Supplies the add-V badge loader for each row. It is fetched once in the constructor and may
     * be null, in which case no badges are requested.
     */
    private HeadPicAddVLinstener headPicAddVLinstener;

    /**
     * Created on first bind and kept, so later unbinds and rebinds use the same binder.
     */
    private EventBinder mMicOrderAdapterSniperEventBinder;

    @Override
    public void onEventBind() {
        // Lazy creation keeps one binder across repeated onEventBind calls; bindEvent still runs
        // on each call.
        if (mMicOrderAdapterSniperEventBinder == null) {
            mMicOrderAdapterSniperEventBinder = new MicOrderAdapter$$EventBinder();
        }
        mMicOrderAdapterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Covers an unbind that arrives before any bind.
        if (mMicOrderAdapterSniperEventBinder != null) {
            mMicOrderAdapterSniperEventBinder.unBindEvent();
        }
    }

    /**
     * The context must be an Activity, because its window manager is read for the screen size; any
     * other Context fails the cast here.
     */
    public MicOrderAdapter(FragmentManager fragmentManager, Context context) {
        // Registers as a core client. onDestroy removes it, so the two calls must be paired.
        ICoreManagerBase.addClient(this);
        headPicAddVLinstener = ICoreManagerBase.getCore(IVirtualAudienceCore.class).getAddVLinstener();

        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.mContext = context;
        this.fragmentManager = fragmentManager;

        // Cast to the extended interface because getMicUserInfos, used when binding every row, is
        // only on IMicCoreExt.
        mIMicCore = (IMicCoreExt) ICoreManagerBase.getCore(IMicCore.class);

        // Without a login the manager flag stays false. OW is checked first and VP only as a
        // fallback.
        if (LoginUtil.isLogined()) {
            isChannelManamger = ICoreManagerBase.getChannelLinkCore().isChannelOW();
            if (!isChannelManamger) {
                isChannelManamger = ICoreManagerBase.getChannelLinkCore().isChannelVP();
            }
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it show after the next
     * notifyDataSetChanged.
     */
    public List<MicTopInfo> getMicList() {
        return mMicList;
    }

    /**
     * Returns the mic core's map itself, so profiles that finish loading after a request show up
     * on the next refresh.
     */
    public Map<Long, UserInfo> getUserInfoMap() {

        return mIMicCore.getMicUserInfos();
    }

    /**
     * Replaces the queue, rebuilds the header and batches profile requests for uids the mic core
     * does not know yet.
     */
    public void upadteMicList(List<MicTopInfo> datas) {
        // A null or empty list clears the rows and refreshes without touching the header or the
        // cached admin roles, so getCount drops to 0.
        if (datas == null || datas.size() == 0) {
            mMicList.clear();
            notifyDataSetChanged();
            return;
        }
        {
            mMicList.clear();
            mMicList.addAll(datas);

            // Header type 1 selects the mic-state branch in onBindViewHolder. onLine is the queue
            // length, so 3 entries render as the title, two spaces and 3.
            mMicTopHeadInfo.title = "麦序";
            mMicTopHeadInfo.type = 1;
            mMicTopHeadInfo.onLine = mMicList.size();

            List<Long> uids = new ArrayList<Long>();
            for (int i = 0; i < datas.size(); i++) {
                // The role is re-read for every uid on each update and overwrites the cached
                // entry. Entries for users who have left the queue stay in the map.
                mAdminInfoList.put(datas.get(i).uid, ICoreManagerBase.getChannelLinkCore().getChannelAdminRoles(datas.get(i).uid));
                // A uid that appears twice in datas and is missing from the map is added twice to
                // the request list.
                if (!getUserInfoMap().containsKey(datas.get(i).uid))
                    uids.add(datas.get(i).uid);
            }
            // The request is issued even when uids is empty. Its results are not read here; they
            // reach the rows through getUserInfoMap at bind time.
            ICoreManagerBase.getCore(IUserCore.class).requestBasicUserInfo(uids, true);
            MLog.info(TAG, "upadteMicList  micList.size() = " + datas.size(), new Object[0]);
            notifyDataSetChanged();
        }
    }

    /**
     * Applies follow states from a uid-to-flag map to the queued entries. friendList and its
     * values must be non-null, because each Boolean is unboxed into isSubscribe. Uids absent from
     * the map keep their current state.
     */
    public void updateIsSubscribe(Map<Long, Boolean> friendList) {
        for (int i = 0; i < mMicList.size(); i++) {
            AudienceInfo info = mMicList.get(i);
            if (info != null && friendList.containsKey(info.uid)) {
                info.isSubscribe = friendList.get(info.uid);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scans the adapter positions, header at 0 included, and marks the first entry whose uid
     * matches. It refreshes only when a match was found.
     */
    public void updateSubscribe(long uid) {
        MLog.info(TAG, "updateSubscribe uid:" + uid, new Object[0]);
        for (int i = 0; i < getCount(); i++) {
            AudienceInfo mAudienceInfo = getItem(i);
            if (mAudienceInfo != null && mAudienceInfo.uid == uid) {
                mAudienceInfo.isSubscribe = true;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Counterpart of updateSubscribe that clears the flag. A uid not in the list leaves the view
     * untouched.
     */
    public void updateUnSubscribe(long uid) {
        MLog.info(TAG, "updateSubscribe uid:" + uid, new Object[0]);
        for (int i = 0; i < getCount(); i++) {
            AudienceInfo mAudienceInfo = getItem(i);
            if (mAudienceInfo != null && mAudienceInfo.uid == uid) {
                mAudienceInfo.isSubscribe = false;
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * View type ids. They must stay within 0..getViewTypeCount()-1 for the list view's recycler.
     */
    private static final int MicType_CELL = 0;
    private static final int HeadTtpe_CELL = 1;

    @Override
    public int getItemViewType(int position) {
        AudienceInfo info = getItem(position);

        // Position 0 yields the header type. Every other position, including out-of-range ones
        // where getItem returns null, falls to the mic row type.
        if (info instanceof HeadInfo) {
            return HeadTtpe_CELL;
        } else if (info instanceof MicTopInfo) {
            return MicType_CELL;
        }
        return MicType_CELL;
    }

    /**
     * Matches the two view type constants above.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One header plus the queue, or nothing when the queue is empty: 3 entries give 4 rows,
        // and 0 entries give 0 rows rather than a lone header.
        return mMicList.size() > 0 ? mMicList.size() + 1 : 0;
    }

    @Override
    public AudienceInfo getItem(int position) {
        // Maps adapter position to data. With 3 entries, position 0 is the header, position 3 is
        // mMicList.get(2), and position 4 or an empty list gives null.
        if (mMicList.size() > 0) {
            if (position == 0) {
                return mMicTopHeadInfo;
            } else if (position < mMicList.size() + 1) {
                return mMicList.get(position - 1);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across queue changes.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        // The view type, not the raw position, picks the layout, so a recycled holder always
        // matches the kind of row it is bound to.
        int type = getItemViewType(position);
        ViewHolder mViewHolder = null;
        switch (type) {

            case MicType_CELL:
                mViewHolder = new MicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mic_info_online_item, parent, false));
                break;
            case HeadTtpe_CELL:
                mViewHolder = new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.mic_info_online_head_item, parent, false));
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder view, final int position) {


        // Each holder kind is filled only when the item has the matching data class. A null item
        // leaves the holder's views as they were, apart from the mic row's click listeners, which
        // are still set.
        AudienceInfo item = getItem(position);
        if (view instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) view;
            if (item instanceof HeadInfo) {
                HeadInfo headInfoInfo = (HeadInfo) item;
                // The count label is the header title, two spaces, then onLine.
                titleHolder.textView.setText(headInfoInfo.title + "  " + headInfoInfo.onLine);


                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("onBindViewHolder", " headInfoInfo.title " + headInfoInfo.title + " headInfoInfo.onLine " + headInfoInfo.onLine +
                            "headInfoInfo.isDisableMic = " + headInfoInfo.isDisableMic +
                            "headInfoInfo.isGuestLimited = " + headInfoInfo.isGuestLimited +
                            "headInfoInfo.isControlMicMic = " + headInfoInfo.isControlMicMic, new Object[0]);
                }

                // Type 1 is the mic-queue header. The more button is hidden, and the state label
                // shows the first flag that is set, in the order admin mic ban, admin mic control,
                // guest ban; it is hidden when none is set.
                if (headInfoInfo.type == 1) {
                    titleHolder.micInfo.setVisibility(View.VISIBLE);
                    titleHolder.moreImg.setVisibility(View.GONE);

                    if (headInfoInfo.isDisableMic) {
                        titleHolder.micInfo.setVisibility(View.VISIBLE);
                        titleHolder.micInfo.setText("管理员禁麦");
                    } else if (headInfoInfo.isControlMicMic) {
                        titleHolder.micInfo.setVisibility(View.VISIBLE);
                        titleHolder.micInfo.setText("管理员控麦");
                    } else if (headInfoInfo.isGuestLimited) {
                        titleHolder.micInfo.setVisibility(View.VISIBLE);
                        titleHolder.micInfo.setText("游客被管理员禁麦");
                    } else {
                        titleHolder.micInfo.setVisibility(View.GONE);
                    }
                } else {
                    // Type 2 headers show the all-text ban state. Only a mobile-live user also
                    // gets the more button, which leads to moreOnClick.
                    if (headInfoInfo.type == 2) {
                        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                            titleHolder.micInfo.setVisibility(View.GONE);
                            titleHolder.moreImg.setVisibility(View.VISIBLE);
                            titleHolder.moreImg.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    moreOnClick();
                                }
                            });

                            ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                            if (info.disableAllText) {
                                titleHolder.micInfo.setVisibility(View.VISIBLE);
                                titleHolder.micInfo.setText("已全体禁言");
                                titleHolder.micInfo.setTextColor(mContext.getResources().getColor(R.color.txt_color_four));
                            } else {
                                titleHolder.micInfo.setVisibility(View.GONE);
                            }
                        } else if (!ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive() && ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {

                            titleHolder.micInfo.setVisibility(View.GONE);
                            titleHolder.moreImg.setVisibility(View.GONE);
                            ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                            if (info.disableAllText) {
                                titleHolder.micInfo.setVisibility(View.VISIBLE);
                                titleHolder.micInfo.setText("已全体禁言");
                                titleHolder.micInfo.setTextColor(mContext.getResources().getColor(R.color.txt_color_four));
                            }
                        } else {
                            titleHolder.micInfo.setVisibility(View.GONE);
                            titleHolder.moreImg.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (view instanceof MicViewHolder) {

            final MicViewHolder viewHolder = (MicViewHolder) view;

            if (item instanceof MicTopInfo) {

                MicTopInfo mMemberMicInfo = (MicTopInfo) item;
                // Visibility is reset on every bind because recycled views may carry state from
                // earlier rows.
                viewHolder.tvTitleMark.setVisibility(View.VISIBLE);
                viewHolder.ivIconMic.setVisibility(View.VISIBLE);
                viewHolder.focus.setVisibility(View.VISIBLE);
                viewHolder.tvClock.setVisibility(View.VISIBLE);

                // The row number is the adapter position, so the first queued user is labelled 1,
                // since the header holds position 0.
                viewHolder.tvTitleMark.setText(String.valueOf(position));
                UserInfo userInfo = getUserInfoMap().get(mMemberMicInfo.uid);
                // The portrait source falls back in order: the 100x100 profile icon, then the
                // plain profile icon or a positive icon index, then the portrait URL carried by
                // the queue entry. The default portrait serves as placeholder in every case.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
                    BasicFaceHelper.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, viewHolder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                } else {
                    if (userInfo != null && (!TextUtils.isEmpty(userInfo.iconUrl) || userInfo.iconIndex > 0)) {
                        BasicFaceHelper.loadFace(userInfo.iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, viewHolder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                    } else {
                        ImageLoader.loadImage(
                                mMemberMicInfo.portraitUrl,
                                viewHolder.portraitIv, ImageConfig.smallImageConfig(),
                                R.drawable.default_portrait,
                                R.drawable.default_portrait);
                    }
                }


                // Speaking entries get the in-progress icon and all others the waiting icon; the
                // icon stays visible either way.
                if (mMemberMicInfo.isSpeaking) {
                    viewHolder.ivIconMic.setVisibility(View.VISIBLE);
                    viewHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_ing);
                } else {

                    viewHolder.ivIconMic.setVisibility(View.VISIBLE);
                    viewHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_wait);
                }

                // A non-empty name on the queue entry wins. Otherwise a loaded profile supplies
                // reserve1, then nickName, then a label built from userId. With no profile loaded,
                // the empty name is shown as it is.
                if (StringUtils.isEmpty(mMemberMicInfo.name) && null != userInfo) {
                    if (!StringUtils.isEmpty(userInfo.reserve1)) {
                        viewHolder.nameTv.setText(userInfo.reserve1);
                    } else if (!StringUtils.isEmpty(userInfo.nickName)) {
                        viewHolder.nameTv.setText(userInfo.nickName);
                    } else {
                        viewHolder.nameTv.setText("用户" + userInfo.userId);
                    }
                } else {
                    viewHolder.nameTv.setText(mMemberMicInfo.name);
                }


                // The follow button is hidden on the logged-in user's own row.
                if (LoginUtil.getUid() == mMemberMicInfo.uid) {
                    viewHolder.focus.setVisibility(View.GONE);
                } else {
                    viewHolder.focus.setVisibility(View.VISIBLE);
                }

                // Followed rows get the followed label, the disabled background, the follow
                // colour, centred text and no icon. Other rows get the follow icon and label.
                if (mMemberMicInfo.isSubscribe) {
                    viewHolder.focus.setText("已关注");
                    viewHolder.focus.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
                    viewHolder.focus.setTextColor(mContext.getResources().getColor(R.color.txt_color_follow));
                    viewHolder.focus.setGravity(Gravity.CENTER);
                    viewHolder.focus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    Drawable leftDrawdable = mContext.getResources().getDrawable(R.drawable.living_icon_follow_new);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    leftDrawdable.setBounds(0, 0, leftDrawdable.getMinimumWidth(), leftDrawdable.getMinimumHeight());
                    viewHolder.focus.setCompoundDrawables(leftDrawdable, null, null, null);
                    viewHolder.focus.setText("关注");
                    viewHolder.focus.setGravity(Gravity.CENTER_VERTICAL);
                }
                // The countdown appears only on the first queued row, and only while interval is
                // positive and the channel is not in mic-control mode; for example, interval 30
                // renders the remaining-time label with 30 seconds. Every other row hides it,
                // which also clears recycled views.
                if (position == 1) {
                    if ((interval > 0) && (!ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().isControlMic)) {
                        viewHolder.tvClock.setVisibility(View.VISIBLE);
                        viewHolder.tvClock.setText("剩余：" + String.valueOf(interval) + "秒");
                    } else {
                        viewHolder.tvClock.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvClock.setVisibility(View.GONE);
                }

                // A role badge is looked up only for uids cached in mAdminInfoList. It is hidden
                // when RoleMobuleUtil has no drawable for the uid.
                if (mAdminInfoList.containsKey(mMemberMicInfo.uid)) {

                    Drawable mrole = RoleMobuleUtil.getModuleDrawable(mMemberMicInfo.uid);
                    if (mrole != null) {
                        viewHolder.role.setVisibility(View.VISIBLE);
                        viewHolder.role.setImageDrawable(mrole);
                    } else {
                        viewHolder.role.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.role.setVisibility(View.GONE);
                }
                // The per-row more icon is always hidden in this adapter.
                viewHolder.more.setVisibility(View.GONE);

                // Requests the add-V badge for this row through the virtual audience listener.
                setHeadPicAddVLinstener(mMemberMicInfo.uid, position, viewHolder.addV);
            }
            // The listeners capture the bind-time position and re-read the item on click, so a
            // click acts on whatever occupies that position when it happens.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    onItemClick(position);

                }
            });

            viewHolder.focus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An unfollowed entry requests a follow with code 2 and logs the follow event.
                    // A followed entry requests an unfollow with code 3. A null item does nothing.
                    if (getItem(position) != null && !getItem(position).isSubscribe) {//关注
                        if (mOnSubscribeListener != null) {
                            mOnSubscribeListener.onSubscribeListener(position, "正在加载中", 2);
                        }
                        setfocusStatistic();
                    } else if (getItem(position) != null && getItem(position).isSubscribe) {
                        if (mOnSubscribeListener != null) {
                            mOnSubscribeListener.onUnSubscribeListener(position, "正在加载中", 3);
                        }
                    }

                }
            });
        }
    }

    /**
     * Hook for subclasses to put extra buttons at the top of the more menu. Returning null or an
     * empty list adds none.
     */
    protected List<ButtonItem> showMultiMoreMenu(int position, MicTopInfo member) {
        return null;
    }

    /**
     * Builds and shows the manager menu for one queued user, appending sections in a fixed order:
     * subclass items, OW-only role items, queue add or remove, then the mute toggle. Queue
     * membership is checked against the channel link core's current mic queue, not mMicList.
     */
    public void showMoreMenu(final int position, final MicTopInfo info) {

        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0007");

        final List<ButtonItem> btnItems = new ArrayList<ButtonItem>();


        List<ButtonItem> btnItemsAll = showMultiMoreMenu(position, info);

        if (btnItemsAll != null && btnItemsAll.size() > 0) {
            btnItems.addAll(btnItemsAll);
        }

        final List<Long> micLists = ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue();

        // Role buttons are offered only to OW users, and only for uids in the current mic queue.
        if (ICoreManagerBase.getChannelLinkCore().isChannelOW()) {
            ButtonItem buttonItem;
            if (true) {
                // The role is read when the menu is built and captured by the buttons. Role 200
                // offers a revoke back to 100, any lower role offers a promotion from that role to
                // 200, and 230 or higher adds no button here.
                final int roleLevel = RoleMobuleUtil.getUserRole(info.uid);
                if (micLists.contains(info.uid) && roleLevel < 230) {
                    if (roleLevel == 200) {
                        buttonItem = new ButtonItem("撤销管理员（卡黄）", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0006");
                                    ICoreManagerBase.getChannelLinkCore().setUserChannelRoler(
                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                            info.uid, 200, 100);
                                }
                            }
                        });
                    } else {
                        buttonItem = new ButtonItem("设为管理员（卡黄）", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0005");
                                    ICoreManagerBase.getChannelLinkCore().setUserChannelRoler(
                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                            info.uid, roleLevel, 200);
                                }
                            }
                        });
                    }
                    // One role button at most is added by this section.
                    btnItems.add(buttonItem);
                }
            }

            if (true) {
                // Second role section. A role below 230 offers promotion to 230 behind a confirm
                // dialog, exactly 230 offers demotion to 100 behind a confirm dialog, and higher
                // roles get no button.
                final int roleLevel = RoleMobuleUtil.getUserRole(info.uid);
                if (micLists.contains(info.uid)) {
                    if (roleLevel < 230) {
                        buttonItem = new ButtonItem("设为频道总管理", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                // onDestroy clears the context, so a button tapped after that
                                // returns without building a dialog.
                                if (mContext == null) {
                                    return;
                                }
                                if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                                    final DialogLinkManager mDialogManager = new DialogLinkManager(mContext);
                                    mDialogManager.showDialog(
                                            new OkCancelDialog("确定将此用户设置为频道总管理？", "确定", "取消", true,
                                                    true, new OkCancelDialogListener() {

                                                @Override
                                                public void onOk() {
                                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0003");

                                                    // topSid and subSid are longs narrowed to int for
                                                    // this call.
                                                    ICoreManagerBase.getChannelLinkCore().setUserChannelRoler(
                                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                                            info.uid, roleLevel, 230);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            } ));
                                }
                            }
                        });
                    } else if (roleLevel == 230) {
                        buttonItem = new ButtonItem("撤销频道总管理", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                                    final DialogLinkManager mDialogManager = new DialogLinkManager(
                                            mContext);
                                    mDialogManager
                                            .showDialog(new OkCancelDialog("确定撤销其频道总管理？", "撤销管理", "取消", true,
                                                    true, new OkCancelDialogListener() {

                                                @Override
                                                public void onOk() {
                                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0004");

                                                    ICoreManagerBase.getChannelLinkCore().setUserChannelRoler(
                                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                                            (int) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                                            info.uid, 230, 100);

                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            } ));
                                }
                            }
                        });
                    } else {
                        // Roles above 230 get no button in this section; the null check below
                        // keeps them out of the list.
                        buttonItem = null;
                    }
                    if (buttonItem != null) {
                        btnItems.add(buttonItem);
                    }
                }
            }
        }

        // VP or OW users get one queue button: remove when the uid is already queued, add
        // otherwise. Either button acts only while in a channel.
        if (ICoreManagerBase.getChannelLinkCore().isChannelVP() || ICoreManagerBase.getChannelLinkCore().isChannelOW()) {

            if (micLists.contains(info.uid)) {
                ButtonItem buttonItem = new ButtonItem("从麦序移除", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0009");

                            ICoreManagerBase.getChannelLinkCore().sessMicKickOffReq(info.uid);
                        }
                    }
                });
                btnItems.add(buttonItem);
            } else {
                ButtonItem buttonItem = new ButtonItem("添加到麦序", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0008");
                            ICoreManagerBase.getChannelLinkCore().sessMicTuorenReq(info.uid);
                        }
                    }
                });
                btnItems.add(buttonItem);
            }
        }

        ButtonItem buttonItem;
        // The mute toggle is offered for roles below 255, and never on the logged-in user's own
        // entry. Unlike the buttons above, it does not check the channel state before acting.
        if (RoleMobuleUtil.getUserRole(info.uid) < 255 && LoginUtil.getUid() != info.uid) {
            // The forbidden state is read once here, so the label reflects the list at the moment
            // the menu opens.
            boolean forbidden = ICoreManagerBase.getChannelLinkCore().getForbiddenTextUserIdList().contains(info.uid);
            if (forbidden) {
                buttonItem = new ButtonItem("解除禁言", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51305", "0003");
                        ICoreManagerBase.getChannelLinkCore().forbidUserComment(
                                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                false, info.uid, null);
                    }
                });
            } else {
                buttonItem = new ButtonItem("禁言", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51305", "0002");
                        ICoreManagerBase.getChannelLinkCore().forbidUserComment(
                                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                true, info.uid, null);
                    }
                });
            }
            btnItems.add(buttonItem);
        }


        // The menu appears only if at least one section added a button. For example, a non-manager
        // viewing their own entry gets no dialog.
        if (btnItems != null && btnItems.size() > 0) {
            final DialogLinkManager mDialogManager = new DialogLinkManager(mContext);
            // Shown as a common popup with no title and a cancel entry.
            mDialogManager.showCommonPopupDialog(null, btnItems, "取消", true, true);
        }

    }


    /**
     * Always logs the item click, and adds a live-channel event when the position holds a queue
     * entry.
     */
    public void setItemStatistic(int position) {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51003", "0002");
        if (getItem(position) instanceof MicTopInfo) {
            LiveStatistic.liveChannelBaseProperty(LoginUtil.getUid(), "51001", "0045");
        }
    }

    /**
     * Logs a follow tap; called from the focus button before the follow request has any result.
     */
    public void setfocusStatistic() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51003", "0003");
    }


    /**
     * Caches the mic row's child views once at creation, so binding does not search the layout
     * again.
     */
    public class MicViewHolder extends ViewHolder {
        public TextView tvTitleMark;
        public CircleImageView portraitIv;
        public ImageView addV;
        public TextView nameTv;
        public ImageView ivIconMic;
        public ImageView ivIconNoble;
        public TextView focus;
        public View tvTitleCountDivier;
        public TextView tvClock;
        public ImageView role;
        public ImageView more;
        public TextView me;
        public int position;
        public View item;


        public MicViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.list_item_normal);
            tvTitleMark = (TextView) itemView.findViewById(R.id.tv_title_mark);
            portraitIv = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            addV = (ImageView) itemView.findViewById(R.id.iv_icon_add_v);
            nameTv = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tvClock = (TextView) itemView.findViewById(R.id.tv_clock);
            ivIconMic = (ImageView) itemView.findViewById(R.id.iv_icon_mic);
            ivIconNoble = (ImageView) itemView.findViewById(R.id.noble_iv);
            focus = (TextView) itemView.findViewById(R.id.focus);


            role = (ImageView) itemView.findViewById(R.id.role);
            tvTitleCountDivier = itemView.findViewById(R.id.tv_title_count_divier);
            more = (ImageView) itemView.findViewById(R.id.more);

        }
    }

    /**
     * Caches the header row's count label, state label and more button.
     */
    public class TitleHolder extends ViewHolder {
        public LinearLayout item;
        public TextView textView;
        public TextView micInfo;
        public View moreImg;

        public TitleHolder(View itemView) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.online_and_mic_title);
            textView = (TextView) itemView.findViewById(R.id.tv_title_count);
            micInfo = (TextView) itemView.findViewById(R.id.tv_mic_info);
            moreImg = itemView.findViewById(R.id.iv_more);
        }
    }


    /**
     * Delegates to the virtual audience listener when the constructor obtained one; otherwise no
     * badge is requested.
     */
    public void setHeadPicAddVLinstener(long uid, int positon, ImageView imageView) {
        if (headPicAddVLinstener != null) {
            headPicAddVLinstener.requestHeadAddV(uid, positon, imageView);
        }
    }

    /**
     * 麦序在线用户加载成功
     *
     * @param busEventArgs
     */
    @BusEvent(sync = true)
    public void onMicOderLineUserInfo(IMicClient_onMicOderLineUserInfo_EventArgs busEventArgs) {
        Map<Long, UserInfo> userInfoMap = busEventArgs.getUserInfoMap();
        // Rows read profiles from the mic core's map, so a refresh is enough to show the newly
        // loaded users.
        notifyDataSetChanged();
    }

    @BusEvent(sync = true)
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs busEventArgs) {
        long uid = busEventArgs.getUid();
        AdminInfo role = busEventArgs.getRole();
        boolean isUp = busEventArgs.getIsUp();

        MLog.info(TAG, " onChannelRolesChange  uid = " + uid + " isUp = " + isUp + " role = " + role, new Object[0]);
        // When the logged-in user gains a positive role, the manager flag is recomputed from VP
        // rights alone.
        if (LoginUtil.isLogined()) {
            if (uid > 0 && uid == LoginUtil.getUid()) {
                if (role != null && role.role > 0) {
                    isChannelManamger = ICoreManagerBase.getChannelLinkCore().isChannelVP();
                }
            }
        }

        // A positive role for any uid is cached and triggers a refresh so the badge can appear. A
        // null or non-positive role leaves the cache as it is.
        if (uid > 0) {
            if (role != null && role.role > 0) {
                if (mAdminInfoList != null) {
                    mAdminInfoList.put(uid, role);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens the personal info card for the item at position, but only while a subscribe listener
     * is set. A null item skips both the card and the statistic.
     */
    public void onItemClick(int position) {
        if (mOnSubscribeListener != null) {
            AudienceInfo mAudienceInfo = getItem(position);
            if (mAudienceInfo != null) {
                createPersonalInfoCard(mAudienceInfo).show();
            } else {
                return;
            }
            setItemStatistic(position);
        }
    }

    /**
     * Protected so subclasses can change the card. The builder uses the fragment manager given to
     * the constructor, which onDestroy clears.
     */
    protected PersonalInfoCardBuilder createPersonalInfoCard(AudienceInfo audienceInfo) {
        return new PersonalInfoCardBuilder(audienceInfo.uid)
                .setIsSignAnchor(audienceInfo.isAnchor())
                .setUserIcon(audienceInfo.portraitUrl)
                .setHasDimBehind(true)
                .setShowTrasureLove(true)
                .setHasNoble(true)
                .withFragmentManager(fragmentManager);
    }

    /**
     * Stores the three mic-state flags on the header, where the type-1 header binding reads them
     * in the order disable, control, guest. The null checks cover calls made after onDestroy.
     */
    public void setCurrentState(final boolean isDisableMic, final boolean isControlMicMic, final boolean isGuestLimited) {
        if (mMicTopHeadInfo != null) {
            mMicTopHeadInfo.isDisableMic = isDisableMic;
        }
        if (mMicTopHeadInfo != null) {
            mMicTopHeadInfo.isControlMicMic = isControlMicMic;
        }
        if (mMicTopHeadInfo != null) {
            mMicTopHeadInfo.isGuestLimited = isGuestLimited;
        }
        notifyDataSetChanged();
    }


    /**
     * Only seconds is used: it becomes interval, and the whole list is refreshed, which redraws
     * the countdown on the first queued row. A null list view skips the update.
     */
    public void interUpdateViewClock(int itemIndex, ListView mListView, long seconds) {

        if (mListView == null) {
            return;
        }

        this.interval = seconds;
        notifyDataSetChanged();
    }

    @BusEvent(sync = true)
    public void onDisableAllText(IChannelLinkClient_onDisableAllText_EventArgs busEventArgs) {

        long topSid = busEventArgs.getTopSid();
        long subSid = busEventArgs.getSubSid();
        long uid = busEventArgs.getUid();
        boolean disableAllText = busEventArgs.getDisableAllText();

        // Refreshes only when the event names the current channel and both current ids are
        // non-zero, so events for other channels, or events before joining, are ignored.
        long tSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        long sSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;

        if (tSid != 0 && sSid != 0 && tSid == topSid && sSid == subSid) {
            notifyDataSetChanged();
        }

    }

    private IMicCoreExt mIMicCore;

    /**
     * Asks the logged-in user's power info whether they are MA in the current top and sub channel.
     */
    protected boolean isMobileChannelManager() {
        IChannelLinkCore linkChannelCore = ICoreManagerBase.getChannelLinkCore();
        long topSid = linkChannelCore.getCurrentChannelInfo().topSid;
        long subSid = linkChannelCore.getCurrentChannelInfo().subSid;
        return ICoreManagerBase.getChannelLinkCore().getCurrentChannelLoginUserPowerInfo().isChannelMA(topSid, subSid);
    }

    /**
     * Must be the last call. It unregisters from the core manager and clears the context, header,
     * dialog manager, fragment manager and listener. Afterwards onItemClick does nothing and
     * getItem returns null for position 0; event unbinding is done separately through
     * onEventUnBind.
     */
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);

        if (mAdminInfoList != null) {
            mAdminInfoList.clear();
        }
        mContext = null;
        mMicTopHeadInfo = null;
        mDialogManager = null;
        fragmentManager = null;
        mOnSubscribeListener = null;
    }

    /**
     * Also enables onItemClick, which returns early while no listener is set.
     */
    public void setSubscribeListener(OnSubscribeListener onSubscribeListener) {
        mOnSubscribeListener = onSubscribeListener;
    }

    /**
     * Logs the click with the top channel id, then shows a one-button menu whose action depends on
     * the current all-text ban: impose it after confirmation, or lift it without confirmation.
     */
    public void moreOnClick() {
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        Property property = new Property();
        property.putString("key1", String.valueOf(info.topSid));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51305", "0004", property);


        if (!info.disableAllText) {

            // A new manager is made per click for the popup itself; the confirm dialog opened from
            // it goes through mDialogManager.
            final DialogLinkManager manager = new DialogLinkManager(mContext);
            List<ButtonItem> buttons = new ArrayList<ButtonItem>();

            ButtonItem button1 = new ButtonItem("禁止所有人发言", new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    // The field manager is reused across clicks and created on first use.
                    if (mDialogManager == null) {
                        mDialogManager = new DialogLinkManager(mContext);
                    }

                    String forbiddenHint1 = "确定禁止所有人发言吗？\n";
                    String forbiddenHint2 = "禁止后所有人将无法在公屏发言";
                    // Two-part message. The first hint is 12 characters long (11 plus the newline)
                    // and the second is 14, so the first span centres 0..11, leaving the newline
                    // out, and the other spans cover 12..26 at 0.8 size in the secondary colour,
                    // also centred.
                    SpannableString content = new SpannableString(forbiddenHint1 + forbiddenHint2);
                    content.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0,
                            forbiddenHint1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(new RelativeSizeSpan(0.8f), forbiddenHint1.length(),
                            (forbiddenHint1 + forbiddenHint2).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(
                            new ForegroundColorSpan(
                                    mContext.getResources().getColor(R.color.txt_color_three)),
                            forbiddenHint1.length(), (forbiddenHint1 + forbiddenHint2).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    content.setSpan(
                            new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                            forbiddenHint1.length(),
                            (forbiddenHint1 + forbiddenHint2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mDialogManager.showDialog(
                            new OkCancelDialog(content, "确定",
                                    "取消", true, true, new OkCancelDialogListener() {
                                @Override
                                public void onOk() {
                                    ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                                    Property property = new Property();
                                    property.putString("key1", String.valueOf(info.topSid));
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51305", "0005", property);
                                    // Channel ids are re-read when the user confirms, not taken
                                    // from menu build time. The ban path passes 2, while the lift
                                    // path below passes 1.
                                    ICoreManagerBase.getChannelLinkCore().forbidSubChannelText(
                                            info.topSid, info.subSid, 2);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }));
                }
            });


            buttons.add(button1);
            manager.showCommonPopupDialog(null, buttons, "取消", true, true);

        } else {
            final DialogLinkManager manager = new DialogLinkManager(mContext);
            List<ButtonItem> buttons = new ArrayList<ButtonItem>();

            ButtonItem button1 = new ButtonItem("解除禁止所有人发言", new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                    Property property = new Property();
                    property.putString("key1", String.valueOf(info.topSid));
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51305", "0006", property);
                    // Lifting the ban passes 1 and runs at once, without a confirmation dialog.
                    ICoreManagerBase.getChannelLinkCore().forbidSubChannelText(
                            info.topSid, info.subSid, 1);
                }
            });

            buttons.add(button1);
            manager.showCommonPopupDialog(null, buttons, "取消", true, true);

        }

    }

}
