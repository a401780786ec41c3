/*
 * Fragment behind the programme strip at the top of a room. Its views are filled from three
 * sources: the online count polled by updateRunnable between onStart and onStop; user, tag,
 * profile and follow results that arrive as bus events and are kept only when they match mUid; and
 * the channel core's current channel and top mic. In a room the shown uid follows the top of the
 * mic queue through refreshAnchorInfo(); other pages set it with refreshAnchorInfo(force, uid,
 * from) and route the anchor taps to a presenter. Subclasses fill the abstract hooks that decide
 * the follow queries, the card and what happens on join and leave.
 */
package com.yy.mobile.ui.programinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IProgramInfoClient_onAddRealLoveView_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onSetAuthVBackground_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onSetAuthVListener_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onSetAuthV_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onSetNickName_EventArgs;
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onScrollStart_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.multifightpk.MultiFightPK_OnGameStartChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.programinfo.mvp.IProgramInfoPresenter;
import com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.anchortag.AnchorTagInfo;
import com.yymobile.core.anchortag.IAnchorTagCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channelofficialInfo.OnOfficialChannelRequstEvent;
import com.yymobile.core.im.event.QueryUserNickNameByIMEventArgs;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.event.programinfo.ChangeProgramInfoVisibilityArgs;

import java.util.ArrayList;
import java.util.Map;

/**
 * The programme strip of a live room: the anchor's nick (tap for the card), the online count polled
 * every 2 s, the contribution, the follow button, the anchor's tags and the room id (tap to copy).
 * Subclasses say where the uid comes from and what the strip does around joining and leaving.
 */
public abstract class BaseProgramInfoFragment extends Component implements View.OnClickListener {
    private static final String TAG = "BaseProgramInfoFragment";
    /** How often the online count is refreshed. */
    protected static final long ONLINE_UPDATE_INTERVAL = 2000L;

    protected View mRootView;
    protected TextView nickName;
    protected TextView onlineNums;
    protected TextView contribution;
    protected TextView imgAttentionIcon;
    protected RelativeLayout realLoveLayout;
    protected LinearLayout mRlAnchorTagLayout;
    protected TextView mAnchorTagLeft;
    protected TextView mAnchorTagRight;
    protected TextView mChannelIdView;
    protected ImageView mAnchorImg;
    protected ImageView mAuthVImg;
    /** Set by the page that hosts the strip (replay, small video); gets the lifecycle and the anchor clicks. */
    protected IProgramInfoPresenter mIProgramInfoPresenter;

    protected Context mContext;
    /**
     * Taken in onCreate; onCreateView, the poll and showChannelId read it without a null check, so
     * they rely on onCreate having run first.
     */
    protected IChannelLinkCore channelLinkCore;
    /** The uid shown; 0 when nobody is on the mic. */
    protected long mUid;
    /**
     * Read only by leaveCurrentChannel: when false, leaving a channel still calls the subclass
     * hook but keeps the uid, name, follow state and texts.
     */
    protected boolean isNeedClearData = true;
    protected boolean showNoble = true;
    /**
     * Set by the follow results and the batch follow query, and reset whenever the uid changes;
     * while true the follow button stays hidden.
     */
    protected boolean isFollowed;
    protected boolean isClearScreen;
    /**
     * Set by the multi-fight PK start event; while true the follow button stays hidden.
     */
    protected boolean isMultiFightPkStart;
    /**
     * The id shown and copied: topASid, or topSid when topASid is 0.
     */
    protected long mChannelId;
    /**
     * Name last shown from user info or an IM nick. Empty means no real name is shown yet, which
     * is the only case where an IM nick is taken. It is cleared whenever the uid changes, so the
     * next name is written even if it equals the old one.
     */
    protected String nameCache = "";
    /**
     * Profile of mUid from the profile response; dropped on any uid change.
     */
    protected EntUserInfo mEntUserInfo;
    protected UserInfo mUserInfo;
    /**
     * Created once in onViewCreated and bound there, then unbound in onDestroyView, so bus events
     * reach this fragment only while its view exists.
     */
    private EventBinder mBaseProgramInfoFragmentSniperEventBinder;

    /**
     * Called back by the programme info core after onViewCreated registers it. A non-empty value
     * with both ids at least 0 is shown with a suffix; e.g. sid 1, subSid 2 and "1200" give "1200
     * 贡献值". An empty value or a negative id shows 0 followed by the contribution string.
     */
    protected IProgramInfoCore.OnContributionListener mOnContributionListener =
            new IProgramInfoCore.OnContributionListener() {
                @Override
                public void setContributionNms(long sid, long subSid, String contributionNms) {
                    if (contribution == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(contributionNms) && sid >= 0 && subSid >= 0) {
                        contribution.setText(contributionNms + " 贡献值");
                    } else {
                        contribution.setText("0" + getString(R.string.channel_contribution));
                    }
                }
            };

    /**
     * Refreshes the online count and posts itself again 2 s later, so one post from onStart keeps
     * a poll running. The chain ends when onStop or onDestroy removes it or getHandler returns
     * null.
     */
    protected Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            initOnlineAudienceNum();
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(updateRunnable, ONLINE_UPDATE_INTERVAL);
            }
        }
    };

    /**
     * Runs in onCreate after mContext and channelLinkCore are set and before the presenter's
     * onCreate.
     */
    public abstract void onCreateAbstract(Bundle savedInstanceState);

    /** Whether the strip asks the follow state of the anchor itself. */
    public abstract boolean requestSubscribeActionAbstract();

    /**
     * Runs last in onCreateView, so every view field is already found and the click listeners are
     * set.
     */
    public abstract void onCreateViewAbstract(View view);

    /** Called on a tap of the nick (clicks closer than a moment apart are dropped). */
    public abstract void noRepeatClickAbstract();

    /**
     * Called first in leaveCurrentChannel, before isNeedClearData is checked, so it runs on every
     * leave.
     */
    public abstract void leaveCurrentChannelAbstract(ChannelInfo channelInfo);

    /**
     * Called in onJoinChannelSuccess after the channel id is shown and before the anchor is taken
     * from the mic queue.
     */
    public abstract void onJoinChannelSuccessAbstract(ChannelInfo channelInfo);

    /** Whether the anchor card opened from the nick shows the noble info. */
    public abstract boolean onShowUnNeedNobleAbstract();

    /** True when there is nobody to follow. */
    public abstract boolean hideUpdateFollow();

    /**
     * Called only from onRequestDetailUserInfo, with a non-null info for the current uid, which is
     * above 0; error is therefore always null here.
     */
    public abstract void setOnRequestDetailUserInfo(long uid, UserInfo userInfo, boolean isLocalData, CoreError error);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        onCreateAbstract(savedInstanceState);
        // The presenter only gets onCreate if it was set before the fragment was created.
        if (mIProgramInfoPresenter != null) {
            mIProgramInfoPresenter.onCreate();
        }
    }

    /**
     * Once set, taps on the nick or avatar go to the presenter instead of the built-in card, and
     * the presenter receives the lifecycle calls made after this point.
     */
    public void setProgramInfoPresenter(IProgramInfoPresenter presenter) {
        mIProgramInfoPresenter = presenter;
    }

    /** The uid the strip shows now. */
    public long getCurrentUid() {
        return mUid;
    }

    public void setAnchorName(String name) {
        if (nickName != null) {
            nickName.setText(name);
        }
    }

    public void onUpdateOnlineCount(String text) {
        if (onlineNums != null) {
            onlineNums.setText(text);
        }
    }

    /** Shows the given user (not the top of the mic queue): nick, tags, follow state; the presenter fetches the profile. */
    protected void refreshAnchorInfo(boolean force, long uid, String from) {
        MLog.info(TAG, "refreshAnchorInfo uid=" + uid + ", from=" + from);
        // Without force the same uid is a no-op: with mUid 5 and uid 5 it returns here, while
        // force re-runs the resets and requests for 5.
        if (!force && uid == mUid) {
            return;
        }
        // mUid must be set before setUserInfo, which drops any info whose userId differs from it.
        mUid = uid;
        isFollowed = false;
        nameCache = "";
        mEntUserInfo = null;
        // Only the cache is read here. On a miss no detail request is sent, and this method leaves
        // the nick text as it was.
        UserInfo cached = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
        if (cached != null) {
            setUserInfo(cached);
        }
        IAnchorTagCore anchorTagCore = ICoreManagerBase.getCore(IAnchorTagCore.class);
        // Uid 0 skips the tag and profile requests; the tag answer comes back through
        // onAnchorLiveLabelResponse.
        if (anchorTagCore != null && uid != 0) {
            anchorTagCore.requestLiveLabelData(uid);
        }
        // isFollowed was just reset and no follow query is sent here, so the button shows for a
        // new anchor unless a hiding rule applies.
        updateFollowIcon();
        if (mIProgramInfoPresenter != null && uid != 0) {
            mIProgramInfoPresenter.profileAnchor(uid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_program_info, container, false);
        nickName = (TextView) mRootView.findViewById(R.id.tv_nick_name);
        onlineNums = (TextView) mRootView.findViewById(R.id.online_nums);
        contribution = (TextView) mRootView.findViewById(R.id.contribution);
        imgAttentionIcon = (TextView) mRootView.findViewById(R.id.img_attention_icon);
        realLoveLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_real_love_layout);
        mRlAnchorTagLayout = (LinearLayout) mRootView.findViewById(R.id.rl_anchor_tag_layout);
        mAnchorTagLeft = (TextView) mRootView.findViewById(R.id.anchor_tag_left);
        mAnchorTagRight = (TextView) mRootView.findViewById(R.id.anchor_tag_right);
        mChannelIdView = (TextView) mRootView.findViewById(R.id.channel_id);
        mAnchorImg = (ImageView) mRootView.findViewById(R.id.anchor_img);
        mAuthVImg = (ImageView) mRootView.findViewById(R.id.auth_v_img);
        // The authentication mark, the tag row and the follow button start hidden. The tag row
        // shows only when a label response has two tags, and the follow button only through
        // updateFollowIcon.
        mAuthVImg.setVisibility(View.GONE);
        mAnchorImg.setOnClickListener(this);
        nickName.setOnClickListener(this);
        imgAttentionIcon.setOnClickListener(this);
        mChannelIdView.setOnClickListener(this);
        mRlAnchorTagLayout.setVisibility(View.GONE);
        imgAttentionIcon.setVisibility(View.GONE);
        // Shows the id only if already in a channel; otherwise the join and channel info events
        // show it later.
        showChannelId(channelLinkCore.getCurrentChannelInfo());
        onCreateViewAbstract(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder object is kept across view recreations and bound again each time a view is
        // created.
        if (mBaseProgramInfoFragmentSniperEventBinder == null) {
            mBaseProgramInfoFragmentSniperEventBinder = new BaseProgramInfoFragment$$EventBinder();
        }
        mBaseProgramInfoFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        IProgramInfoCore programInfoCore = ICoreManagerBase.getCore(IProgramInfoCore.class);
        if (programInfoCore != null) {
            // Registers the contribution listener on the core; the field is cleared in onDestroy.
            programInfoCore.setOnContributionListener(mOnContributionListener);
        }
        initOnlineAudienceNum();
        // Uses whatever mUid holds now. On a first view it is 0 unless a subclass set it, and then
        // only the follow button is updated.
        requestAnchorInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing first keeps a single polling chain when onStart runs again.
        getHandler().removeCallbacks(updateRunnable);
        getHandler().postDelayed(updateRunnable, ONLINE_UPDATE_INTERVAL);
        if (mIProgramInfoPresenter != null) {
            mIProgramInfoPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIProgramInfoPresenter != null) {
            mIProgramInfoPresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the poll while the fragment is stopped; onStart restarts it.
        getHandler().removeCallbacks(updateRunnable);
        if (mIProgramInfoPresenter != null) {
            mIProgramInfoPresenter.onStop();
        }
    }

    /** Whether the strip sits in a live room (the uid follows the top of the mic queue). */
    public boolean isLiveRoomUsage() {
        // Gates the three refreshAnchorInfo() callers (join, mic queue, video arrival), so pages
        // outside a channel keep the uid they set.
        return channelLinkCore != null && channelLinkCore.getChannelState() == ChannelState.In_Channel;
    }

    /** The uid of the room's anchor: the top of the mic queue. */
    public long getUidAbstract() {
        // 0 when the queue is empty; refreshAnchorInfo() then shows the no-anchor text.
        return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }

    public long getUid() {
        return mUid;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Unlike the forced refresh, a cache miss here sends a detail request, whose answer goes to
     * setOnRequestDetailUserInfo. It also asks for the tags and the follow state. Uid 0 only
     * updates the button.
     */
    protected void requestAnchorInfo() {
        updateFollowIcon();
        if (mUid == 0) {
            return;
        }
        UserInfo cached = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(mUid);
        if (cached != null) {
            setUserInfo(cached);
        } else {
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mUid, false);
        }
        IAnchorTagCore anchorTagCore = ICoreManagerBase.getCore(IAnchorTagCore.class);
        if (anchorTagCore != null) {
            anchorTagCore.requestLiveLabelData(mUid);
        }
        requestSubscribe();
    }

    protected void requestSubscribe() {
        // Needs a uid and the subclass's consent. The batch query runs only for a logged-in user,
        // and its answer arrives in onQueryBookAnchorBatchResult. After a later login,
        // onLoginSucceed calls here again.
        if (mUid == 0 || !requestSubscribeActionAbstract()) {
            return;
        }
        IProfileCore profileCore = ICoreManagerBase.getCore(IProfileCore.class);
        if (profileCore != null) {
            profileCore.requestProfile(mUid);
        }
        if (LoginUtil.isLogined()) {
            ArrayList<Long> anchors = new ArrayList<>();
            anchors.add(mUid);
            ICoreManagerBase.getCore(ISubscribeCore.class)
                    .queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), anchors);
        }
    }

    /** Shows the nick of the user (the anchor's display name first). */
    public void setUserInfo(UserInfo userInfo) {
        // Info for another user is dropped, e.g. a late reply for the previous anchor after the
        // top mic changed.
        if (userInfo == null || userInfo.userId != mUid) {
            return;
        }
        mUserInfo = userInfo;
        // reserve1 is used when non-empty, otherwise nickName; e.g. an empty reserve1 and nickName
        // "abc" show "abc". The text is written only when the name is non-empty and differs from
        // nameCache.
        String name = !FP.empty(userInfo.reserve1) ? userInfo.reserve1 : userInfo.nickName;
        if (!StringUtils.isNullOrEmpty(name) && !name.equals(nameCache)) {
            onSetNickName(name);
            nameCache = name;
        }
    }

    public void onSetNickName(String name) {
        // Empty names are ignored, so clearing the nick goes through setText directly, as
        // initJoinChannelFailed does.
        if (nickName != null && !StringUtils.isNullOrEmpty(name)) {
            nickName.setText(name);
        }
    }

    public void initOnlineAudienceNum() {
        if (onlineNums == null) {
            return;
        }
        long online = 0;
        ChannelInfo info = channelLinkCore.getCurrentChannelInfo();
        // Without a sub channel (no info, or subSid 0) the count stays 0. A count of 0 or below
        // shows as 0; e.g. -1 gives "0 在线".
        if (info != null && info.subSid > 0) {
            online = channelLinkCore.getSubChannelOnlineCount(info.subSid);
        }
        onlineNums.setText((online <= 0 ? 0 : online) + " 在线");
    }

    protected void showChannelId(ChannelInfo info) {
        // Outside the In_Channel state nothing changes, and mChannelId keeps its value.
        if (mChannelIdView == null || info == null || channelLinkCore.getChannelState() != ChannelState.In_Channel) {
            return;
        }
        // A non-zero topASid wins; e.g. topASid 0 and topSid 12345 show and copy 12345.
        mChannelId = info.topASid != 0 ? info.topASid : info.topSid;
        mChannelIdView.setText(String.valueOf(mChannelId));
        mChannelIdView.setVisibility(View.VISIBLE);
    }

    protected void updateFollowIcon() {
        if (imgAttentionIcon == null) {
            return;
        }
        // Hidden when the subclass says there is no one to follow, when the anchor is already
        // followed, when the logged-in uid is the anchor itself, or while a multi-fight PK runs;
        // shown otherwise.
        if (hideUpdateFollow() || isFollowed || LoginUtil.getUid() == mUid || isMultiFightPkStart) {
            imgAttentionIcon.setVisibility(View.GONE);
        } else {
            imgAttentionIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With a presenter, the nick and avatar taps only go to it, and nothing happens for uid 0.
        if ((v == nickName || v == mAnchorImg) && mIProgramInfoPresenter != null) {
            if (mUid != 0) {
                mIProgramInfoPresenter.clickAnchorInfo(mUid);
            }
        } else if (v == nickName || v == mAnchorImg) {
            // Runs before the uid check, so it is called even when nobody is on the mic.
            noRepeatClickAbstract();
            if (mUid != 0 && checkActivityValid()) {
                // The card opens in the child fragment manager without a dimmed backdrop; the
                // subclass decides the noble part.
                new com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder(mUid)
                        .setHasNoble(onShowUnNeedNobleAbstract())
                        .setHasDimBehind(false)
                        .withFragmentManager(getChildFragmentManager())
                        .show();
            }
        } else if (v == imgAttentionIcon) {
            // The network is checked before login, and nothing is sent for uid 0. The result comes
            // back through onSubscribeResult.
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }
            if (!isLogined()) {
                return;
            }
            if (mUid != 0) {
                ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(mUid);
            }
        } else if (v == mChannelIdView) {
            copyChannelId();
        }
    }

    protected void copyChannelId() {
        if (getContext() == null) {
            return;
        }
        // Any failure of the clipboard or the toast is logged and swallowed. Before showChannelId
        // has run, mChannelId is 0, and 0 is what gets copied.
        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("content", String.valueOf(mChannelId)));
            toast(getString(R.string.str_channel_copy_tips));
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    protected void refreshAnchorInfo() {
        // Three cases. A top mic of 0 clears the anchor state and shows the no-anchor text. A new
        // uid (e.g. 100 to 200) shows the loading nick and requests the new anchor's info. The
        // same uid does nothing, so repeated queue events cost nothing.
        long topMicUid = getUidAbstract();
        if (topMicUid == 0) {
            mUid = 0;
            mEntUserInfo = null;
            nameCache = "";
            isFollowed = false;
            onSetNickName(getString(R.string.live_has_not_anchor));
            mRlAnchorTagLayout.setVisibility(View.GONE);
            updateFollowIcon();
        } else if (topMicUid != mUid) {
            mUid = topMicUid;
            isFollowed = false;
            nameCache = "";
            onSetNickName(getString(R.string.str_default_loading_nick));
            requestAnchorInfo();
            updateFollowIcon();
        }
    }

    @BusEvent(sync = true)
    public void onMultiFightPKGameStartChanged(MultiFightPK_OnGameStartChanged_EventArgs args) {
        // The start flag takes effect on the follow button straight away.
        isMultiFightPkStart = args.isStart();
        updateFollowIcon();
    }

    @BusEvent
    public void onOfficialChannelRequest(OnOfficialChannelRequstEvent event) {
        MLog.info(TAG, "onOfficialChannelRequest topSid=" + event.getTopSid());
    }

    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo channelInfo = args.getInfo();
        showChannelId(channelInfo);
        onJoinChannelSuccessAbstract(channelInfo);
        if (isLiveRoomUsage()) {
            refreshAnchorInfo();
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        // Drops failed, empty and stale replies, and any reply while mUid is 0.
        if (args.getError() == null && args.getInfo() != null && args.getUserId() == mUid && mUid > 0) {
            setOnRequestDetailUserInfo(args.getUserId(), args.getInfo(), args.getIsLocalData(), args.getError());
        }
    }

    @BusEvent
    public void onChangeProgramInfoVisibility(ChangeProgramInfoVisibilityArgs args) {
        if (mRootView != null) {
            // Each event flips the visibility, so two events restore it; no wanted state is read
            // from the event.
            mRootView.setVisibility(mRootView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @BusEvent
    public void onRequestUserNickNameByIM(QueryUserNickNameByIMEventArgs event) {
        // An IM nick fills in only while nameCache is empty. Storing it there stops later IM
        // nicks, while user info with a different name still replaces it.
        if (event.getUid() == mUid && !StringUtils.isNullOrEmpty(event.getNick()) && StringUtils.isNullOrEmpty(nameCache)) {
            onSetNickName(event.getNick());
            nameCache = event.getNick();
        }
    }

    @BusEvent
    public void updateCurrentChannelOnlineCount(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs args) {
        initOnlineAudienceNum();
    }

    @BusEvent
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        EntUserInfo info = args.getInfo();
        if (info != null && info.uid == mUid && mUid != 0L) {
            mEntUserInfo = info;
        }
    }

    @BusEvent
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs args) {
        // Results for other anchors, or while no uid is set, are ignored.
        if (args.getAnchorUid() != mUid || mUid == 0L) {
            return;
        }
        if (args.getSuccess()) {
            isFollowed = true;
            toast(R.string.str_subscribe_succed);
        } else if (checkActivityValid()) {
            toast(StringUtils.isEmpty(args.getErrorMsg()) ? getString(R.string.str_subscribe_failed) : args.getErrorMsg());
        }
        updateFollowIcon();
    }

    @BusEvent
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs args) {
        if (args.getAnchorUid() == mUid && mUid != 0L && args.getSuccess()) {
            isFollowed = false;
            // An unfollow also empties and hides the real-love area by calling that handler
            // directly.
            onRemoveRealLoveView(new IProgramInfoClient_onRemoveRealLoveView_EventArgs());
            updateFollowIcon();
        }
    }

    @BusEvent
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs args) {
        Map<Long, Boolean> friendList = args.getFriendList();
        // Only answers to the logged-in user's own query that contain mUid count.
        if (args.getAnchorUid() != LoginUtil.getUid() || friendList == null || !friendList.containsKey(mUid)) {
            return;
        }
        // A null entry counts as not followed.
        isFollowed = Boolean.TRUE.equals(friendList.get(mUid));
        updateFollowIcon();
    }

    @BusEvent
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        // After login the follow state can be queried; requestSubscribe skips that query while
        // logged out.
        requestSubscribe();
    }

    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs args) {
        showChannelId(channelLinkCore.getCurrentChannelInfo());
    }

    @BusEvent
    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        if (checkActivityValid()) {
            onSetNickName(getString(R.string.str_default_loading_nick));
        }
    }

    @BusEvent
    public void onRequestJoinChannelNoChannel(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs args) {
        initJoinChannelFailed();
    }

    @BusEvent
    public void onRequestJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs args) {
        initJoinChannelFailed();
    }

    @BusEvent
    public void onRequestJoinChannelTimeout(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs args) {
        initJoinChannelFailed();
    }

    /**
     * Shared by the no-channel, error and timeout replies. It empties the nick directly, since
     * onSetNickName ignores empty text, and hides the count and the follow button.
     */
    private void initJoinChannelFailed() {
        if (nickName != null) {
            nickName.setText("");
        }
        if (onlineNums != null) {
            onlineNums.setText("");
            onlineNums.setVisibility(View.GONE);
        }
        if (imgAttentionIcon != null) {
            imgAttentionIcon.setVisibility(View.GONE);
        }
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        if (mRootView != null) {
            // The strip hides while the chat input is shown and comes back when the input closes.
            mRootView.setVisibility(args.getChatInputSwitch() ? View.GONE : View.VISIBLE);
        }
    }

    @BusEvent
    public void onScrollStart(ITouchComponentClient_onScrollStart_EventArgs eventArgs) {
        MLog.info(TAG, "onScrollStart");
    }

    @BusEvent
    public void onClearScreen(ITouchClearScreen_EventArgs eventArgs) {
        isClearScreen = eventArgs.getCleanSceen();
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        // The subclass hook runs on every leave; the reset below runs only when isNeedClearData is
        // true.
        leaveCurrentChannelAbstract(args.getInfo());
        if (!isNeedClearData) {
            return;
        }
        mUid = 0L;
        nameCache = "";
        isFollowed = false;
        mEntUserInfo = null;
        if (onlineNums != null) {
            // A placeholder until the poll or an online count event writes a number again.
            onlineNums.setText("...在线");
        }
        if (contribution != null) {
            contribution.setText("");
        }
        if (realLoveLayout != null) {
            realLoveLayout.removeAllViews();
        }
        updateFollowIcon();
    }

    @BusEvent
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        // Queue changes are what keep the shown uid on the current top mic while in a channel.
        if (isLiveRoomUsage()) {
            refreshAnchorInfo();
        }
    }

    @BusEvent
    public void onAnchorLiveLabelResponse(IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs args) {
        AnchorTagInfo info = args.getInfo();
        // The row needs at least two tags and shows the first two; e.g. tags a, b, c show a and b.
        // One tag, a null info or a reply for another uid hides the row.
        if (args.getUid() == mUid && info != null && info.atags.size() > 1) {
            mRlAnchorTagLayout.setVisibility(View.VISIBLE);
            mAnchorTagLeft.setText(info.atags.get(0));
            mAnchorTagRight.setText(info.atags.get(1));
        } else {
            mRlAnchorTagLayout.setVisibility(View.GONE);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetAuthVListener(IProgramInfoClient_onSetAuthVListener_EventArgs event) {
        MLog.info(TAG, "onSetAuthVListener");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetAuthV(IProgramInfoClient_onSetAuthV_EventArgs event) {
        MLog.info(TAG, "onSetAuthV");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetAuthVBackground(IProgramInfoClient_onSetAuthVBackground_EventArgs event) {
        MLog.info(TAG, "onSetAuthVBackground");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetAuthVImgHidden(IProgramInfoClient_onSetAuthVImgHidden_EventArgs event) {
        MLog.info(TAG, "onSetAuthVImgHidden");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onAddRealLoveView(IProgramInfoClient_onAddRealLoveView_EventArgs event) {
        View view = event.mView;
        if (view != null && realLoveLayout != null) {
            // A view can have only one parent, so it is detached from any old parent before being
            // added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            realLoveLayout.addView(view);
            realLoveLayout.setVisibility(View.VISIBLE);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onRemoveRealLoveView(IProgramInfoClient_onRemoveRealLoveView_EventArgs event) {
        if (realLoveLayout != null) {
            realLoveLayout.removeAllViews();
            realLoveLayout.setVisibility(View.GONE);
        }
    }

    @BusEvent(busType = 1, busName = "FlowRxBus")
    public void onMediaVideoArrive(VideoStreamArriveCompatEvent event) {
        // A new video stream re-checks the top of the mic queue while in a channel.
        if (isLiveRoomUsage()) {
            refreshAnchorInfo();
        }
    }

    @BusEvent(busType = 1, busName = "FlowRxBus")
    public void onVideoStreamStopEvent(VideoStreamStopCompatEvent event) {
        MLog.info(TAG, "onVideoStreamStopEvent " + event);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetNickName(IProgramInfoClient_onSetNickName_EventArgs event) {
        // Goes through onSetNickName, so an empty nick is ignored, and nameCache is not changed.
        onSetNickName(event.mNickName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBaseProgramInfoFragmentSniperEventBinder != null) {
            // Pairs with bindEvent in onViewCreated; the same binder is bound again if a new view
            // is created.
            mBaseProgramInfoFragmentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = getHandler();
        if (handler != null) {
            // Clears every pending post on the handler, the poll included.
            handler.removeCallbacksAndMessages(null);
        }
        mOnContributionListener = null;
        if (mIProgramInfoPresenter != null) {
            mIProgramInfoPresenter.onDestroy();
        }
    }
}
