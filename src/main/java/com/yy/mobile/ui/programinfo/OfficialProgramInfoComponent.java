/*
 * Shows the information strip for an official live channel: the anchor's nickname, the online
 * count, the contribution value, the channel number, an ad logo, anchor tags and a follow button.
 * Bus handlers are bound in onViewCreated and unbound in onDestroyView. Channel, mic-queue and
 * video events update mUid, which drives profile, detail-info, follow-state and label requests;
 * their replies come back as further bus events and are applied only when their uid still matches
 * mUid. isFollowed and isFollowing hold the follow state, and updateFollowState turns it into
 * showing, hiding or animating imgAttentionIcon, gated by isUIVisibleToUser from onStart and
 * onStop. The lifecycle order matters: onCreate caches channelLinkCore, onCreateView inflates and
 * wires the views, and onViewCreated binds events and then runs logic().
 */
package com.yy.mobile.ui.programinfo;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.entlive.events.IAdvertisementClient_updateAd_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onAddRealLoveView_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onSetNickName_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_showContributionNms_EventArgs;
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onScrollStart_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.followguide.FollowGuideModule;
import com.yy.live.module.followguide.IFollowGuideFragment;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.channelofficialInfo.uicore.IChannelInfoOfficialUICore;
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore;
import com.yy.mobile.ui.richtop.ui.RichTopFragment;
import com.yy.mobile.ui.subscribeNotify.SubscribedNotify;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.utils.NoRepeatClickListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.advertisement.Advertisement;
import com.yymobile.core.advertisement.IAdvertisementCore;
import com.yymobile.core.anchortag.AnchorTagInfo;
import com.yymobile.core.anchortag.IAnchorTagCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.channelofficialInfo.OfficialInfo;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.im.event.QueryUserNickNameByIMEventArgs;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.subscribe.SubscribedNotifyOpenPushPermissionManager;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 节目单信息
 */

public class OfficialProgramInfoComponent extends Component implements View.OnClickListener, IFollowGuideFragment {
    private static final String TAG = "OfficialProgramInfoComponent";

    /**
     * Inflated root, set to null in onDestroy, so checkIsOfficialChannelAndShow and
     * onChatInputSwitch check it for null before use.
     */
    protected View mRootView;

    protected RelativeLayout basicOfficialLiveProgramComponent;
    protected RecycleImageView imgAdImage;
    protected TextView onlineNums;
    protected TextView contribution;

    protected TextView programInfoTxt;


    protected TextView nickName;
    protected TextView imgAttentionIcon;
    protected RelativeLayout realLoveLayout;
    protected LinearLayout mRlAnchorTagLayout;
    protected TextView mAnchorTagLeft;
    protected TextView mAnchorTagRight;

    /** 当前用户的uid 为0时 表示房间空麦 */
    protected long mUid ;
    /**
     * Profile of the anchor now shown. Only onRequestProfile sets it, and only when the profile's
     * uid equals a nonzero mUid. refreshAnchorInfo clears it when the mic becomes empty. Both the
     * nickname tap and the follow tap require it to be non-null.
     */
    protected EntUserInfo mEntUserInfo;
    /**
     * isFollowed is the last known follow result for mUid. isFollowing marks a follow request in
     * flight; the follow click and onSubscribeResult set it so updateFollowState takes its
     * animation branch once and then clears it. onStart, leaveCurrentChannel and onDestroy reset
     * both flags.
     */
    protected boolean isFollowed = false;
    protected boolean isFollowing = false;
    protected boolean hasQueryFollow = false;
    protected boolean isClearScreen = false;
    /**
     * Latest chat-input state from onChatInputSwitch, handed to the follow-guide module through
     * isChatInputShow.
     */
    protected boolean chatInputSwitch = false;

    /**
     * Created in onViewCreated after logic() has already registered the contribution listener.
     * Until it exists, the listener writes the contribution text directly; after that, its
     * isShowContributionNms flag decides whether the text appears immediately.
     */
    protected OfficialPrevAnimManager mOfficialPrevAnimManager;

    protected TextView mChannelIdView;
    protected RelativeLayout channelIdLayout;
    protected View mChannelIdImageView;
    /**
     * Channel number on screen: topASid when nonzero, otherwise topSid. Zero means not yet
     * resolved, and isGameWhiteListRoom fills it in lazily in that case.
     */
    protected long mChannelId = 0;
    /**
     * True between onStart and onStop. While it is false, subscribe, unsubscribe and batch-follow
     * replies are dropped and updateFollowState does nothing.
     */
    protected boolean isUIVisibleToUser = false;
    /**
     * Last non-empty contribution text from the listener, kept so showContributionNms can replay
     * it when the animation manager asks for it.
     */
    protected String mContributionNms;
    /**
     * nameCache holds the nickname currently displayed. The detail-info handler uses it to skip
     * setting an unchanged name, and the IM handler uses it to write only over an empty or equal
     * name. logic(), leaveCurrentChannel and the no-anchor paths reset it. iconUrlCache is passed
     * to the personal info card.
     */
    protected String iconUrlCache = "";
    protected String nameCache = "";
    protected IProgramInfoCore.OnContributionListener mOnContributionListener;//贡献者的回调

    /**
     * Set when a matching profile arrives. The next follow batch result then tags its
     * onFollowResult event with this component's name and clears the flag.
     */
    private boolean isMyProfileReq = false;
    /**
     * Set by this component's follow button. It makes onSubscribeResult show toasts and tag the
     * result event as coming from here, and it is cleared once that result is handled.
     */
    public boolean isMyProfile = false;
    /**
     * Last online count. initOnlineAudienceNum leaves it unchanged when the current sub-channel id
     * is not positive.
     */
    private long mOnlineAudienceNum = 0;
    /**
     * Obtained through SpdtFollowGuide when available and otherwise left null, so every use checks
     * it first.
     */
    protected FollowGuideModule mFollowGuideModule;

    /**
     * Installed on nickName in logic(), replacing the plain click listener set in initView. A tap
     * opens the personal info card only when the program-info core reports the strip clickable,
     * the activity is valid and a profile with a nonzero uid is known. If the strip is clickable
     * but no anchor is known, the label switches to the no-anchor text and nameCache is cleared so
     * the next real name is not skipped as a duplicate. The statistic event is sent on every tap,
     * whichever branch runs.
     */
    private NoRepeatClickListener mNoRepeatClickListener = new NoRepeatClickListener() {
        @Override
        public void onNoRepeatClick(View v) {
            if (v == nickName) {
                boolean isProgramInfoClickable = ICoreManagerBase.getCore(IProgramInfoCore.class).getProgramInfoClickable();
                MLog.info(TAG, "[onClick] ProgramInfoClickable="+isProgramInfoClickable+" mEntUserInfo="+ mEntUserInfo);
                /* 只有在连麦时，点击昵称才能显示个人资料卡 */
                if (isProgramInfoClickable) {
                    if (checkActivityValid() && mEntUserInfo != null && mEntUserInfo.uid != 0) {
                        long anchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
                        long channelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("key1", String.valueOf(anchorId));
                        hashMap.put("key2", String.valueOf(channelId));
                        // The card is built for the anchor's uid with the cached icon URL, with
                        // userType == 1 passed as the sign-anchor flag, and is hosted on the child
                        // fragment manager.
                        new PersonalInfoCardBuilder(mEntUserInfo.uid).setUserIcon(iconUrlCache)
                                .setHasDimBehind(false).setShowTrasureLove(true).setIsSignAnchor(mEntUserInfo.userType == 1).withFragmentManager(getChildFragmentManager()).show();
                    } else {
                        if (nickName != null) {
                            nickName.setText(getResources().getString(R.string.live_has_not_anchor));
                            nameCache = "";
                        }
                    }
                }
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51001", "0001");
        }
    };

    /**
     * No arguments are put in a bundle; all state comes from the cores at runtime.
     */
    public static OfficialProgramInfoComponent newInstance() {
        OfficialProgramInfoComponent fragment = new OfficialProgramInfoComponent();
        return fragment;
    }

    /**
     * Events are bound before super and before logic(), so the handlers are already live when
     * logic() issues requests whose replies arrive as bus events. The animation manager needs
     * mRootView and the program component from initView. The visibility check runs last, once the
     * views are populated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mOfficialProgramInfoComponentSniperEventBinder == null) {
            mOfficialProgramInfoComponentSniperEventBinder = new OfficialProgramInfoComponent$$EventBinder();
        }
        mOfficialProgramInfoComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        logic();

        mOfficialPrevAnimManager = new OfficialPrevAnimManager(getContext(), getHandler(), mRootView, basicOfficialLiveProgramComponent);

        checkIsOfficialChannelAndShow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_official_program_info, container, false);
        initView();
        return mRootView;
    }

    /**
     * Looks up every view and routes the clicks on the program area, the text, the nickname and
     * the tag buttons to onClick. If a channel is already joined, it shows the channel number
     * right away, because onJoinChannelSuccess only covers later joins.
     */
    private void initView() {
        basicOfficialLiveProgramComponent = (RelativeLayout) mRootView.findViewById(R.id.basic_offical_live_program_component);
        imgAdImage = (RecycleImageView) mRootView.findViewById(R.id.img_ad_image);
        onlineNums = (TextView) mRootView.findViewById(R.id.online_nums);
        contribution = (TextView) mRootView.findViewById(R.id.contribution);
        programInfoTxt = (TextView) mRootView.findViewById(R.id.program_info_txt);
        channelIdLayout = (RelativeLayout) mRootView.findViewById(R.id.channel_id_layout);
        nickName = (TextView) mRootView.findViewById(R.id.tv_nick_name);
        imgAttentionIcon = (TextView) mRootView.findViewById(R.id.img_attention_icon);
        realLoveLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_real_love_layout);
        mRlAnchorTagLayout = (LinearLayout) mRootView.findViewById(R.id.rl_anchor_tag_layout);
        mAnchorTagLeft = (TextView) mRootView.findViewById(R.id.anchor_tag_left);
        mAnchorTagRight = (TextView) mRootView.findViewById(R.id.anchor_tag_right);
        mChannelIdView = (TextView) mRootView.findViewById(R.id.channel_id);
        mChannelIdImageView = (View) mRootView.findViewById(R.id.liveroom_id_icon);

        programInfoTxt.setOnClickListener(this);
        basicOfficialLiveProgramComponent.setOnClickListener(this);
        nickName.setOnClickListener(this);
        mAnchorTagLeft.setOnClickListener(this);
        mAnchorTagRight.setOnClickListener(this);
        ChannelInfo currentChannelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // Prefers topASid over topSid. Example: topSid 100 and topASid 200 give mChannelId 200;
        // topSid 100 and topASid 0 give 100.
        if(currentChannelInfo != null && ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel){
            mChannelId = currentChannelInfo.topSid;
            if(currentChannelInfo.topASid != 0){
                mChannelId = currentChannelInfo.topASid;
            }
            mChannelIdView.setText(String.valueOf(mChannelId));
            mChannelIdView.setVisibility(View.VISIBLE);
            channelIdLayout.setVisibility(View.VISIBLE);
            mChannelIdImageView.setVisibility(View.VISIBLE);
        }
        // Tapping the channel number copies it to the clipboard only in the entertainment scene;
        // in other scenes the number is display-only.
        if (ViewingRoomProcessor.getInstance().getCurrentScene() == Scene.ENTERTAINMENT) {
            mChannelIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() == null) {
                        return;
                    }
                    try {
                        // API 11 and later use the content ClipboardManager with ClipData; older
                        // versions fall back to the text ClipboardManager. Any Throwable,
                        // including a null service, is logged, and no toast appears in that case.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
                                    Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText("content", String.valueOf(mChannelId)));
                        } else {
                            android.text.ClipboardManager c = (android.text.ClipboardManager) getContext().getSystemService(
                                    Context.CLIPBOARD_SERVICE);
                            c.setText(String.valueOf(mChannelId));
                        }
                        toast(getString(R.string.str_channel_copy_tips));
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51019", "0005"); //点击直播房间号复制
                    } catch (Throwable e) {
                        MLog.error(TAG, e);
                    }
                }
            });
        }

        // Applies an ad the core already holds, because the updateAd event may have fired before
        // this view existed.
        if (ICoreManagerBase.getCore(IAdvertisementCore.class).getCurrentAd() != null) {
            updateAd(ICoreManagerBase.getCore(IAdvertisementCore.class).getCurrentAd());
        }

        // If already in an official channel, the guide module is told about the join here, since
        // onJoinChannelSuccess will not fire for a join that happened before this view was built.
        if (Spdt.ofOrNull(SpdtFollowGuide.class) != null) {
            mFollowGuideModule = ((SpdtFollowGuide) Spdt.ofOrNull(SpdtFollowGuide.class)).getFollowGuideMode(this, false);
        }
        if (mFollowGuideModule != null && channelLinkCore.getChannelState() == ChannelState.In_Channel && isOfficialChannel()) {
            mFollowGuideModule.onJoinChannelSuccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private EventBinder mOfficialProgramInfoComponentSniperEventBinder;
    /**
     * Resets the caches, sets the background for the top sid, takes the anchor uid in mic-queue
     * mode, shows the loading nickname, fills in the online count, issues the anchor requests, and
     * installs the listeners and the contribution callback.
     */
    private void logic() {
        //reset to default
        iconUrlCache = "";
        nameCache = "";

        // The background is set only for a positive topSid. ChannelInfoMobuleUtil picks the normal
        // drawable from the sid, and the pressed drawable is fixed.
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid > 0L) {
            basicOfficialLiveProgramComponent.setBackgroundDrawable(setbg(
                    ChannelInfoMobuleUtil.getSidToModuleResource(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid),
                    R.drawable.official_liveroom_logobg_press));
        }

        // Outside mic-queue mode, mUid keeps its earlier value, which starts at 0, so the request
        // below is skipped.
        if (isCurrentMicMode()) {
            mUid = getUidAbstract();
        }
        onSetNickName(getString(R.string.str_default_loading_nick));

        initOnlineAudienceNum();

        //官方频道且开关开关
        if (ICoreManagerBase.getCore(IProgramInfoCore.class).getIsShowAnchorInfo() && mUid != 0L
                && ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).isOfficialProgram(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid)) {
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mUid, true);
            ICoreManagerBase.getCore(IAnchorTagCore.class).requestLiveLabelData(mUid);
        }

        if (mNoRepeatClickListener != null) {
            nickName.setOnClickListener(mNoRepeatClickListener);
        }

        // Stays hidden until onAnchorLiveLabelResponse returns more than one tag for the current
        // anchor.
        mRlAnchorTagLayout.setVisibility(View.GONE);

        imgAttentionIcon.setOnClickListener(officailNeedsToLoginClickListener);

        // Contribution text is shown only when it is non-empty and both sid and subSid are
        // non-negative; anything else displays zero with the channel_contribution string. Example:
        // sid 5, subSid 6 and "1200" with the manager present but its flag false stores "1200"
        // without showing it until showContributionNms fires.
        mOnContributionListener = new IProgramInfoCore.OnContributionListener() {
            @Override
            public void setContributionNms(long sid, long subSid, String contributionNms) {
                MLog.info(TAG, "OnContributionListener sid = " + sid + "  ssid = "
                        + subSid + "  contributionNms = " + contributionNms);
                if (contribution != null && !TextUtils.isEmpty(contributionNms)
                        && sid >= 0 && subSid >= 0) {
                    mContributionNms = contributionNms;
                    if (mOfficialPrevAnimManager != null) {
                        if (mOfficialPrevAnimManager.isShowContributionNms) {
                            contribution.setText(contributionNms + " 贡献值");
                        }
                    } else {
                        contribution.setText(contributionNms + " 贡献值");
                    }
                } else if (contribution != null) {
                    contribution.setText("0" + getString(R.string.channel_contribution));
                }
            }
        };

        ICoreManagerBase.getCore(IProgramInfoCore.class).setOnContributionListener(mOnContributionListener);

        MLog.info(TAG, "[ProgramInfo]## onCreateView : " + mUid);
    }

    /**
     * StateListDrawable uses the first state set that matches, so the pressed-and-enabled entry
     * must be added before the enabled-only entry; in the reverse order a pressed view would match
     * enabled first and never show the pressed drawable.
     */
    public StateListDrawable setbg(int bg, int bg2) {
        StateListDrawable bg_login = new StateListDrawable();
        Drawable normal = getResources().getDrawable(bg);
        Drawable pressed = getResources().getDrawable(bg2);
        bg_login.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        bg_login.addState(new int[] { android.R.attr.state_enabled }, normal);
        return bg_login;
    }

    /**
     * Shows the strip only when the channel is official and neither the emotion panel nor the chat
     * emotion is showing, and records the outcome in IProgramInfoCore for other components. The
     * background is rebuilt on show because the top sid may have changed.
     */
    protected void checkIsOfficialChannelAndShow() {
        if (mRootView == null) {
            return;
        }

        if (isOfficialChannel() && isAllowShowOfficial()) {
            MLog.info(TAG, "officialInfoView show");
            mRootView.setVisibility(View.VISIBLE);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setOfficialInfoShow(true);
            initBgStyle();
        } else {
            MLog.info(TAG, "officialInfoView hide");
            mRootView.setVisibility(View.GONE);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setOfficialInfoShow(false);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (mFollowGuideModule != null) {
            mFollowGuideModule.onOrientationChanged(isLandscape);
        }
    }

    /**
     * Returns true only when the channel state is In_Channel, topSid is positive and the
     * official-info core holds an OfficialInfo for that sid. isChannelOfficial instead asks
     * isOfficialProgram and does not check the channel state.
     */
    public boolean isOfficialChannel() {
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        long topSid = channelInfo.topSid;

        final boolean isAudienceMode = ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel;

        if (isAudienceMode && topSid > 0) {
            OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(topSid);
            MLog.info(TAG, "officialInfo = " + officialInfo + "  topSid = " + topSid);
            if (officialInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Official info may show only when both the chat input state and the chat emotion state are
     * false.
     */
    private boolean isAllowShowOfficial() {
        final boolean emotionPanelVisible = ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState();
        final boolean chatEmotionShowing = ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown();

        return !(emotionPanelVisible || chatEmotionShowing);
    }

    private void initBgStyle() {
        Drawable sidBackground = setbg(
                ChannelInfoMobuleUtil.getSidToModuleResource(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid),
                R.drawable.official_liveroom_logobg_press);

        basicOfficialLiveProgramComponent.setBackgroundDrawable(sidBackground);
    }



    /**
     * Follow button handler. Without a network it shows a toast. When the user is logged out and
     * the activity is valid, it opens the login dialog, with a toast if that throws. Otherwise,
     * with no request in flight and not yet followed, a logged-in user with a known profile
     * subscribes to mUid. isMyProfile marks the coming reply as this button's, guide tips are
     * dismissed, isFollowing is set, and updateFollowState runs 500 ms later.
     */
    public View.OnClickListener officailNeedsToLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isNetworkAvailable()) {
                if (!isLogined() && checkActivityValid()) {
                    try {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                    } catch (Throwable e) {
                        toast("登录后才能使用该功能");
                    }
                } else {
                    if (!isFollowing) {
                        if (!isFollowed) {
                            if (LoginUtil.isLogined() && mEntUserInfo != null) {
                                isMyProfile = true;
                                ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(mUid);
                                if(mFollowGuideModule != null && isOfficialChannel()) {
                                    mFollowGuideModule.dismissTips();
                                }
                                isFollowing = true;
                                imgAttentionIcon.postDelayed(mAttentionRunnable, 500);
                            }
                        }
                    }
                }

                ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                long channelId = channelInfo.topSid;

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("key1", String.valueOf(channelId));
            } else {
                toast("网络不给力");
            }
        }
    };

    /**
     * The program area and its text open the rich-top dialog. The two tag buttons navigate with
     * the tag stored on the view by onAnchorLiveLabelResponse, with the tag and a trailing 1
     * appended to the label-list route, and send the URL-encoded tag with the statistic.
     */
    @SuppressLint("AwfulNavigation")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.basic_offical_live_program_component || id == R.id.program_info_txt) {
            showRichTopComponent(getChildFragmentManager());
        } else if (id == R.id.anchor_tag_left || id == R.id.anchor_tag_right) {
            String tag = (String) v.getTag();
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).navTo(getActivity(),
                    "yymobile://YY5LiveIndex/labelList/" + tag + "/" + "1");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_12(LoginUtil.getUid(), "51024", "0002", Uri.encode(tag));
        }
    }


    /**
     * Skips when the state is already saved, because showing a DialogFragment after
     * onSaveInstanceState throws IllegalStateException.
     */
    public void showRichTopComponent(FragmentManager fragmentManager) {
        if (null != fragmentManager && !fragmentManager.isStateSaved()) {
            RichTopFragment newInstance = RichTopFragment.newInstance();
            newInstance.show(fragmentManager, "ChannelInfoComponent");
            return;
        }
    }

    /**
     * Replays the stored contribution text once the animation manager says it may be shown; an
     * empty value leaves the view unchanged.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void showContributionNms(@NonNull IProgramInfoClient_showContributionNms_EventArgs event) {
        boolean isShowContributionNms = event.mIsShowContributionNms;
        MLog.info(TAG, "showContributionNms mContributionNms = " + mContributionNms);
        if (isShowContributionNms && contribution != null && !TextUtils.isEmpty(mContributionNms)) {
            contribution.setText(mContributionNms + " 贡献值");
        }
    }

    /**
     * Accepts only an error-free, non-null reply for the current positive mUid. A non-empty
     * reserve1 takes priority over nickName, and nameCache prevents setting the same text again.
     * Example: reserve1 "A" and nickName "B" display A; an empty reserve1 displays B.
     */
    @BusEvent
    public void onRequestDetailUserInfo(@NonNull IUserClient_onRequestDetailUserInfo_EventArgs args) {
        long userId = args.getUserId();
        UserInfo info = args.getInfo();
        boolean localData = args.getIsLocalData();
        CoreError error = args.getError();

        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "[onRequestDetailUserInfo] info=" + info + " isLocalData=" + localData + " error = "
                    + error + " iconUrlCache=" + iconUrlCache + " nameCache=" + nameCache);
        }

        if (error == null && info != null && userId > 0 && userId == mUid) {
            //PC 主播设置展示昵称名字 只要不是null 就显示，不能显示手机端基础资料昵称
            if (nickName != null && (!StringUtils.isNullOrEmpty(info.nickName) || !StringUtils.isNullOrEmpty(info.reserve1))) {
                if(!FP.empty(info.reserve1)){
                    if(!info.reserve1.equals(nameCache)) {
                        nickName.setText(info.reserve1);
                        nameCache = info.reserve1;
                    }
                }else{
                    if(!info.nickName.equals(nameCache)) {
                        nickName.setText(info.nickName);
                        nameCache = info.nickName;
                    }
                }

            }
        }
    }

    /**
     * Applies an IM-cached nickname only for mUid, only when it is non-empty, and only when
     * nameCache is empty or already equal, so it never replaces a name set from detail info.
     */
    @BusEvent
    public void onRequestUserNickNameByIM(@NonNull QueryUserNickNameByIMEventArgs event) {
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "[onRequestUserNickNameByIM] uid="+event.getUid()+" nickName="+event.getNick()+" nameCache="+nameCache);
        }
        //App在后台，IM有缓存的先显示缓存的,
        if(event.getUid()==mUid&&!StringUtils.isNullOrEmpty(event.getNick())&&
                ( (StringUtils.isNullOrEmpty(nameCache)) || (!StringUtils.isNullOrEmpty(nameCache)&&nameCache.equals(event.getNick())) )){
            nickName.setText(event.getNick());
            nameCache = event.getNick();
        }

    }

    /**
     * Re-evaluates visibility when the fragment is shown again, since the channel or chat-input
     * state may have changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkIsOfficialChannelAndShow();
        }
    }

    /**
     * Resets the follow flags, then shows or hides the icon from the live state. It then asks for
     * the IM nickname, the profile and the follow state, clears the UI if the core recorded a join
     * error, and restarts the online-count loop. Visibility is marked last.
     */
    @Override
    public void onStart() {
        super.onStart();
        isFollowing = false;
        isFollowed = false;
        updateFollowIcon();
        if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(ProgramInfoApi.class) != null) {
            CoreApiManager.getInstance().getApi(ProgramInfoApi.class).getAnchorNickNameByIM(mUid);
        }
        requestSubscribe();
        if (ICoreManagerBase.getCore(IProgramInfoCore.class).getJoinChannelError()) {
            initJoinChannelFailed();
        }

        // Removing first keeps a single 2000 ms chain running when onStart repeats without
        // onDestroy in between.
        getHandler().removeCallbacks(updateRunnable);
        getHandler().postDelayed(updateRunnable, 0);

        isUIVisibleToUser = true;
    }


    /**
     * Always requests the profile for mUid. Follow state is queried without cache for a
     * one-element list, and only when logged in. Replies arrive at onRequestProfile and
     * onQueryBookAnchorBatchResult.
     */
    protected void requestSubscribe() {
        //请求资料数据
        ICoreManagerBase.getCore(IProfileCore.class).requestProfile(mUid);
        ArrayList<Long> friends = new ArrayList<Long>();
        friends.add(mUid);
        MLog.info(TAG, "[requestSubscribe] mUid = " + mUid);
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ISubscribeCore.class).queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), friends);
        }
    }

    protected void setAttentionSelectorIcon() {
        if (imgAttentionIcon != null) {
        }
    }

    /**
     * Checks for null because onDestroy clears imgAttentionIcon while delayed tasks may still call
     * here.
     */
    protected void hideFollowIcon() {
        if (imgAttentionIcon != null) {
            MLog.debug(TAG, "hideFollowIcon: ");
            Thread.dumpStack();
            imgAttentionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early based on the current mic queue before touching the icon, and checks the icon
     * for null for the same reason as hideFollowIcon.
     */
    protected void showFollowIcon() {
        if (FP.empty(ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue())) {
            return;
        }

        if (imgAttentionIcon != null) {
            MLog.debug(TAG, "showFollowIcon: ");
            Thread.dumpStack();
            imgAttentionIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化AudienceNum
     */
    public void initOnlineAudienceNum() {
        //更新在线人数
        if (ICoreManagerBase.getChannelLinkCore() != null) {
            long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            if (subSid > 0) {
                mOnlineAudienceNum = ICoreManagerBase.getChannelLinkCore().getSubChannelOnlineCount(subSid);
            }
        }

        if (mOnlineAudienceNum <= 0) {
             onlineNums.setText("0 在线");
        } else {
            onlineNums.setText(mOnlineAudienceNum + " 在线");
        }
    }

    //拉取最新的个人资料
    @BusEvent
    public void onRequestProfile(@NonNull IProfileClient_onRequestProfile_EventArgs args) {
        EntUserInfo info = args.getInfo();
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "onRequestProfile info=" + info);
        }
        if (info != null && info.uid == mUid && mUid != 0L) {
            mEntUserInfo = info;
            isMyProfileReq = true;
        } else if (info != null && info.uid == 0L && LoginUtil.isLogined()) {
            hideFollowIcon();
        }
    }

    /**
     * Ignored while not visible, outside an official program, or for another anchor. It sets
     * isFollowing so updateFollowState plays the fly-out animation. On success, when not already
     * followed and the activity is valid, it shows the toast and notification for this button's
     * request, marks the anchor followed, offers the push-permission dialog and sends the
     * feedback. On failure it shows the error toast only for this button's request.
     */
    @BusEvent
    public void onSubscribeResult(@NonNull ISubscribeClient_onSubscribeResult_EventArgs args) {
        long anchorUid = args.getAnchorUid();
        boolean success = args.getSuccess();
        String errorMsg = args.getErrorMsg();
        MLog.info(TAG, "onSubscribeResult anchorUid=" + anchorUid + ",success=" + success);

        if (!isUIVisibleToUser) {
            return;
        }
        OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
        if (officialInfo != null && anchorUid == mUid && mUid != 0L) {
            isFollowing = true;
            if (success) {
                if (!isFollowed && checkActivityValid()) {
                    if (isMyProfile) {
                        toast(R.string.str_subscribe_succed);
                        SubscribedNotify.instance().subcribedSuceefulNotifyMessage(getContext(), SubscribedNotify.TYPE.Subcribe);
                    }
                    isFollowed = true;
                    updateFollowState();
                    SubscribedNotifyOpenPushPermissionManager.showSubscribedNotifyDialog(this, mUid,nickName != null ? nickName.getText().toString() : "",IGuidePop.Companion.getFROM_FOLLOW());
                    ICoreManagerBase.getCore(ISubscribeBroadcastCore.class).subscribeSuccessFeedBack(String.valueOf(mUid));
                }
            } else {
                if (checkActivityValid() && isMyProfile) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        toast(errorMsg);
                    } else {
                        toast(R.string.str_subscribe_failed);
                    }
                    updateFollowState();
                }
            }
            // The result event carries this component's name only when the request came from this
            // button; otherwise it carries an empty string.
            if (isMyProfile) {
                PluginBus.INSTANCE.get().post(new
                        IProgramInfoClient_onFollowResult_EventArgs(
                                anchorUid,"OfficialProgramInfoComponent",true,success ));
            } else {
                PluginBus.INSTANCE.get().post(new
                        IProgramInfoClient_onFollowResult_EventArgs(
                                anchorUid,"",true,success));
            }

            // Cleared here, so only the first reply after a tap counts as this button's.
            isMyProfile = false;

            ICoreManagerBase.getCore(IProgramInfoCore.class).setProfileInfo(anchorUid, true, success);
        }
    }

    /**
     * The args uid is the querying user, since requestSubscribe passes LoginUtil.getUid(). Replies
     * for a logged-out user or while not visible are dropped. If that uid equals mUid, the viewer
     * is the anchor, and the icon is hidden.
     */
    @BusEvent
    public void onQueryBookAnchorBatchResult(@NonNull IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs args) {
        long uid = args.getAnchorUid();
        Map<Long, Boolean> friendList = args.getFriendList();
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList);
        //未登录时 不弹出提示
        if (uid == LoginUtil.getUid() && !LoginUtil.isLogined()) {
            return;
        }

        if (!isUIVisibleToUser) {
            return;
        }

        if (uid != 0L && uid == mUid && imgAttentionIcon != null) {
            hideFollowIcon();
            return;
        }

        OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);

        // Handles only the viewer's own query in an official channel. Any entry for a uid other
        // than mUid aborts the whole loop. For a matching entry, the follow result sets isFollowed
        // and also the profile-layout-hidden flag, so a followed anchor hides the follow icon.
        if (officialInfo != null && uid != 0L && uid == LoginUtil.getUid() && friendList != null && uid != mUid) {//自己的查询结果
            for (Map.Entry<Long, Boolean> entry : friendList.entrySet()) {
                if(entry.getKey().longValue()!=mUid){//不是当前展示的主播的结果
                    return;
                }
                isFollowed = entry.getValue();
                ICoreManagerBase.getCore(IProgramInfoCore.class).setProfileLayoutHidden(entry.getValue());
                updateFollowState();

                // The event carries this component's name only if a profile for this anchor
                // arrived since the last result; the flag is then cleared.
                if (isMyProfileReq) {
                    PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(
                            mUid, "OfficialProgramInfoComponent", false, entry.getValue()));
                } else {
                    PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(
                            mUid, "", false, entry.getValue()));
                }

                isMyProfileReq = false;

                ICoreManagerBase.getCore(IProgramInfoCore.class).setProfileInfo(mUid, false, entry.getValue());
            }
        }
    }


    /**
     * Acts only on a successful unsubscribe for the current nonzero anchor while visible. It
     * clears isFollowed, removes the real-love view, which recomputes the icon, and then updates
     * the follow state.
     */
    @BusEvent
    public void onUnSubscribeResult(@NonNull ISubscribeClient_onUnSubscribeResult_EventArgs args) {
        long anchorUid = args.getAnchorUid();
        boolean success = args.getSuccess();

        if (!isUIVisibleToUser) {
            return;
        }
        if (anchorUid == mUid && mUid != 0L) {
            MLog.info(TAG, "onUnSubscribeResult anchorUid:" + anchorUid + ",success=" + success);
            if (success) {
                isFollowed = false;
                onRemoveRealLoveView();

                updateFollowState();
            }
        }
    }

    /**
     * Nothing happens while not visible. When the viewer is the anchor, or the core has the
     * profile layout hidden, the icon is hidden. Otherwise, with a request in flight and now
     * followed, a visible icon flies out after 400 ms over 300 ms and is then hidden. With a
     * request in flight but not followed, only the flag is cleared. With no request in flight, the
     * icon is shown or hidden after 300 ms.
     */
    public void updateFollowState() {
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[ProgramInfo] 更新关注状态 isFollowing=" + isFollowing + " isFollowed="
                    + isFollowed + " getProfileLayoutHidden: " + ICoreManagerBase.getCore(IProgramInfoCore.class).getProfileLayoutHidden());
        }

        if (!isUIVisibleToUser) {
            return;
        }
        //主播进房不显示关注
        if (LoginUtil.getUid() == mUid) {
            hideFollowIcon();
            return;
        }

        if (imgAttentionIcon == null) {
            return;
        }

        if (ICoreManagerBase.getCore(IProgramInfoCore.class).getProfileLayoutHidden()) {
            hideFollowIcon();
        } else {
            if (checkActivityValid()) {
                // The animation is loaded once per call so the delayed task, its listener and its
                // fallback share the same instance.
                final Animation shootScreenAnimation = (Animation) AnimationUtils.loadAnimation(getContext(), R.anim.replay_shoot_screen);
                if (isFollowing) {//是否在请求关注接口中
                    if (isFollowed) {
                        if (imgAttentionIcon.getVisibility() == View.VISIBLE) { //关注状态，由高到低飞出屏幕 300ms
                            imgAttentionIcon.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (imgAttentionIcon == null) {
                                        return;
                                    }
                                    // The activity may have gone during the 400 ms delay, so in
                                    // that case the icon is hidden without animating.
                                    if (checkActivityValid()) {
                                        shootScreenAnimation.setDuration(300);
                                        shootScreenAnimation.setFillAfter(false);
                                        shootScreenAnimation.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                shootScreenAnimation.setFillAfter(false);
                                                hideFollowIcon();
                                                imgAttentionIcon.clearAnimation();
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        imgAttentionIcon.startAnimation(shootScreenAnimation);
                                    } else {
                                        shootScreenAnimation.setFillAfter(false);
                                        hideFollowIcon();
                                        imgAttentionIcon.clearAnimation();
                                    }
                                }
                            }, 400);
                        } else {
                            showFollowIcon();
                        }
                    }
                    // Cleared whatever the outcome, so the next call takes the normal branch.
                    isFollowing = false;
                } else { // 正常逻辑，显示关注结果
                    if (!isFollowed) {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showFollowIcon();
                            }
                        }, 300);
                    } else {
                        shootScreenAnimation.setFillAfter(false);
                        imgAttentionIcon.clearAnimation();
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideFollowIcon();
                            }
                        }, 300);
                    }
                }
            }
        }
    }


    /**
     * Runs only in an official channel the user has joined. A View can have only one parent and
     * addView throws IllegalStateException otherwise, so the view is first detached from any
     * previous parent.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onAddRealLoveView(@NonNull IProgramInfoClient_onAddRealLoveView_EventArgs event) {
        View view = event.mView;
        MLog.info(TAG, "onAddRealLoveView");
        if (ICoreManagerBase.getChannelLinkCore() != null && ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
            if (officialInfo != null && view != null && realLoveLayout != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (realLoveLayout != null) {
                    realLoveLayout.addView(view);
                    realLoveLayout.setVisibility(View.VISIBLE);
                }

                //用户做了点击操作，就隐藏掉关注按钮
                hideFollowIcon();
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onRemoveRealLoveView(@NonNull IProgramInfoClient_onRemoveRealLoveView_EventArgs event) {
        onRemoveRealLoveView();
    }

    /**
     * Clears the real-love container, resets the nickname padding and recomputes the follow icon,
     * but only while in an official channel.
     */
    public void onRemoveRealLoveView() {
        MLog.info(TAG, "onRemoveRealLoveView");
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
            if (officialInfo != null) {
                if (realLoveLayout != null) {
                    realLoveLayout.removeAllViews();
                    realLoveLayout.setVisibility(View.GONE);

                }
                if (nickName != null) {
                    nickName.setPadding(0, 0, 0, 0);
                }
                updateFollowIcon();
            }
        }
    }

    /**
     * The state is stored in every case. In an official channel, the inner program-info view is
     * hidden while the chat input is open and shown again when it closes.
     */
    @BusEvent
    public void onChatInputSwitch(@NonNull IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        chatInputSwitch = args.getChatInputSwitch();
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);

            if (officialInfo != null) {
                MLog.info(TAG, "onChatInputSwitch = " + chatInputSwitch);
                if (mRootView != null) {
                    if (chatInputSwitch) {
                        mRootView.findViewById(R.id.offical_program_info1).setVisibility(View.GONE);
                    } else {
                        mRootView.findViewById(R.id.offical_program_info1).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * When video arrives in mic-queue mode with a nonzero top uid different from mUid, that uid
     * becomes the anchor, and the follow state and detail info are requested again.
     */
    @BusEvent(busType = 1, busName = "FlowRxBus")
    public void onMediaVideoArrive(@NonNull VideoStreamArriveCompatEvent event) {
        long topMicUid = getUidAbstract();
        //视频帧刷新信息
        if (isCurrentMicMode() && topMicUid != 0 && topMicUid != mUid) {
            mUid = topMicUid;
            requestSubscribe();
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mUid, false);
        }
    }

    /**
     * Ignored outside mic-queue mode. After the anchor refresh, a present anchor makes the fans
     * count visible again.
     */
    @BusEvent
    public void updateCurrentChannelMicQueue(@NonNull IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        args.getMicList();
        args.getOldTopUid();
        args.getNewTopUid();
        args.getChangeTop();
        if (!isCurrentMicMode()) {
            MLog.info(TAG, "[updateCurrentChannelMicQueue] is not MicQueue_Mode");
            return;
        }

        refreshAnchorInfo();

        //进行中，将贡献值/粉丝数显示
        if (mUid != 0L) {
            ICoreManagerBase.getCore(IProgramInfoCore.class).setFansCountHidden(false);
        }
    }

    /**
     * A top uid of 0 means an empty mic, which resets the anchor state. A changed uid is adopted,
     * and requests go out only for an official program. The icon is recomputed in every case.
     * Example: mUid 10 and top 0 give mUid 0 and the no-anchor text; mUid 10 and top 20 give mUid
     * 20 and new requests.
     */
    private void refreshAnchorInfo() {
        long topMicUid = getUidAbstract();

        MLog.info(TAG, "[refreshAnchorInfo] topMicUid="+topMicUid+" mUid="+mUid);
        //空麦
        if (topMicUid == 0) {
            mUid = 0;
            mEntUserInfo = null;
            initMicModeEmptyInfo();
        } else if (topMicUid != mUid) {
            mUid = topMicUid;

            boolean isOfficialChannel = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).isOfficialProgram(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
            //更新用户信息
            if (isOfficialChannel) {
                requestSubscribe();
                ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mUid, false);
                ICoreManagerBase.getCore(IAnchorTagCore.class).requestLiveLabelData(mUid);
            }
        }
        updateFollowIcon();
    }

    /**
     * In a joined channel in Free or ADMIN mode there is no anchor: clicks, profile, fans and
     * anchor info are switched off, the nickname becomes the channel name and mUid becomes 0. Any
     * other state, including not joined, switches them back on and refreshes the anchor.
     */
    @BusEvent
    public void updateCurrentChannelInfo(@NonNull IChannelLinkClient_updateCurrentChannelInfo_EventArgs args) {
        args.getChannelInfo();
        MLog.info(TAG, "[updateCurrentChannelInfo]");
        checkIsOfficialChannelAndShow();
        IChannelLinkCore linkCore = ICoreManagerBase.getChannelLinkCore();

        if (linkCore.getChannelState() == ChannelState.In_Channel && (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode || getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode)) {
            ICoreManagerBase.getCore(IProgramInfoCore.class).setProgramInfoClickable(false);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setProfileLayoutHidden(true);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setFansCountHidden(true);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setIsShowAnchorInfo(false);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setNickName(linkCore.getCurrentChannelInfo().channelName);
            mUid = 0L;
        } else {
            ICoreManagerBase.getCore(IProgramInfoCore.class).setProgramInfoClickable(true);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setProfileLayoutHidden(false);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setFansCountHidden(false);
            ICoreManagerBase.getCore(IProgramInfoCore.class).setIsShowAnchorInfo(true);
            refreshAnchorInfo();
        }

    }

    /**
     * Clearing nameCache lets the next real nickname through the duplicate checks.
     */
    public void initMicModeEmptyInfo() {
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[initMicModeEmptyInfo]");
        }
        mUid = 0L;
        ICoreManagerBase.getCore(IProgramInfoCore.class).setNickName(getResources().getString(R.string.live_has_not_anchor));
        nameCache = "";
        ICoreManagerBase.getCore(IProgramInfoCore.class).setProfileLayoutHidden(true);

        mRlAnchorTagLayout.setVisibility(View.GONE);
    }


    /**
     * Falls back to MicQueue_Mode when the channel info or its mode is null, so isCurrentMicMode
     * then depends only on the channel state.
     */
    private ChannelInfo.ChannelMode getChannelMode() {
        IChannelLinkCore linkCore = ICoreManagerBase.getChannelLinkCore();
        if (linkCore.getCurrentChannelInfo() != null && linkCore.getCurrentChannelInfo().channelMode != null) {
            return linkCore.getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    private boolean isCurrentMicMode() {
        IChannelLinkCore linkCore = ICoreManagerBase.getChannelLinkCore();
        return linkCore.getChannelState() == ChannelState.In_Channel && (getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode);
    }


    /**
     * Shows the loading nickname while a join is in progress, but only when the activity is valid.
     */
    @BusEvent
    public void onJoinChannelProgress(@NonNull IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        if (checkActivityValid()) {
            onSetNickName(getString(R.string.str_default_loading_nick));
        }
    }

    @BusEvent
    public void onRequestJoinChannelNoChannel(@NonNull IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs args) {
        initJoinChannelFailed();
    }

    @BusEvent
    public void onRequestJoinChannelError(@NonNull IChannelLinkClient_onRequestJoinChannelError_EventArgs args) {
        initJoinChannelFailed();
    }

    @BusEvent
    public void onRequestJoinChannelTimeout(@NonNull IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs args) {
        initJoinChannelFailed();
    }

    /**
     * 加入频道异常处理
     */
    private void initJoinChannelFailed() {
        if (nickName != null) {
            nickName.setText("");
        }
        if (onlineNums != null) {
            onlineNums.setText("");
            onlineNums.setVisibility(View.GONE);
        }
        hideFollowIcon();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetNickName(@NonNull IProgramInfoClient_onSetNickName_EventArgs event) {
        String nickNameTmp = event.mNickName;
        onSetNickName(nickNameTmp);
    }

    /**
     * A null or empty name is ignored, so the label keeps its previous text.
     */
    public void onSetNickName(String nickName){
        if (this.nickName != null && !StringUtils.isNullOrEmpty(nickName)) {
            this.nickName.setText(nickName);
        }
    }

    /**
     * Scrolling dismisses every follow-guide popup.
     */
    @BusEvent
    public void onScrollStart(@NonNull ITouchComponentClient_onScrollStart_EventArgs eventArgs) {
        MLog.info(TAG, "onScrollStart() invoked.");
        if(mFollowGuideModule != null) {
            mFollowGuideModule.dismissAll();
        }
    }

    @BusEvent
    public void onClearScreen(@NonNull ITouchClearScreen_EventArgs eventArgs) {
        MLog.info(TAG, "onClearScreen() invoked.");
        isClearScreen = eventArgs.getCleanSceen();
    }

    /**
     * Resets the anchor uid, the caches and the online text first. View resets run only with a
     * valid activity, while the flags are reset again outside that check so they are cleared
     * either way. The ad falls back to the default logo and the core's logo is cleared. Any
     * Throwable is logged.
     */
    @BusEvent
    public void leaveCurrentChannel(@NonNull IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        ChannelInfo info = args.getInfo();
        MLog.info(TAG, "leaveChannel onEntertaimentTemplateInit data");
        //reset to default
        mUid = 0L;
        iconUrlCache = "";
        nameCache = "";
        mOnlineAudienceNum = 0;
        final TextView online = onlineNums;
        if (online != null) {
            online.setText("...在线");
        }
        try {
            if (checkActivityValid()) {
                isFollowing = false;
                isFollowed = false;
                hideFollowIcon();

                if (contribution != null) {
                    contribution.setText("");
                }

                if (realLoveLayout != null) {
                    realLoveLayout.removeAllViews();
                }
            }

            isMyProfileReq = false;
            isFollowing = false;
            isFollowed = false;

            if (imgAdImage != null) {
                imgAdImage.setImageResource(R.drawable.lr_official_live_room_default_logo);
            }

            ICoreManagerBase.getCore(IChannelInfoOfficialUICore.class).setOfficialProgramLogo(null);

        } catch (Throwable ex) {
            MLog.error(TAG, "Empty Catch on leaveCurrentChannel" + ex);
        }
    }

    /**
     * Later subscribe results and follow-state updates are dropped until the next onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        isUIVisibleToUser = false;
    }

    /**
     * Unbinds the events bound in onViewCreated and tells the guide module its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFollowGuideModule != null) {
            mFollowGuideModule.onDestroyView();
        }
        if (mOfficialProgramInfoComponentSniperEventBinder != null){
            mOfficialProgramInfoComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Removes every pending handler task, including updateRunnable and the delayed follow tasks.
     * It reports the strip as hidden and nulls the views, so late callbacks that check for null do
     * nothing. It also stops the animation manager and clears the core's official info.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        isFollowing = false;
        isFollowed = false;

        ICoreManagerBase.getCore(IProgramInfoCore.class).setOfficialInfoShow(false);

        contribution = null;
        programInfoTxt = null;

        mOnContributionListener = null;
        isFollowed = false;
        isFollowing = false;
        mRootView = null;
        officailNeedsToLoginClickListener = null;
        basicOfficialLiveProgramComponent = null;
        imgAdImage = null;
        imgAttentionIcon = null;
        realLoveLayout = null;
        onlineNums = null;
        if (mOfficialPrevAnimManager != null) {
            mOfficialPrevAnimManager.onDestroy();
            mOfficialPrevAnimManager = null;
        }
        ICoreManagerBase.getCore(IProgramInfoCore.class).clearOfficialInfo();
    }

    /**
     * Shows the channel number as topASid when nonzero, otherwise topSid. Old guide popups are
     * dismissed, and the guide restarts only for an official program.
     */
    @BusEvent
    public void onJoinChannelSuccess(@NonNull IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo channelInfo = args.getInfo();
        if (mChannelIdView != null && channelInfo != null){
            mChannelId = channelInfo.topASid == 0 ? channelInfo.topSid : channelInfo.topASid;
            mChannelIdView.setText(String.valueOf(mChannelId));
            mChannelIdView.setVisibility(View.VISIBLE);
            mChannelIdImageView.setVisibility(View.VISIBLE);
            channelIdLayout.setVisibility(View.VISIBLE);
        }
        hasQueryFollow = false;
        if (mFollowGuideModule != null) {
            mFollowGuideModule.dismissAll();
            if(isChannelOfficial()) {
                mFollowGuideModule.onJoinChannelSuccess();
            }
        }
    }

    /**
     * Ignored outside an official program or in the entertainment scene. For the current anchor
     * with more than one tag, the first two are shown, stored as view tags for onClick and each
     * reported with its URL-encoded text. Any other reply hides the tag layout.
     */
    @BusEvent
    public void onAnchorLiveLabelResponse(@NonNull IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs args) {
        long uid = args.getUid();
        AnchorTagInfo info = args.getInfo();

        long currentId = getUidAbstract();
        if (!ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).isOfficialProgram(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid)) {
            return;
        }

        if (ViewingRoomProcessor.getInstance().getCurrentScene() == Scene.ENTERTAINMENT) {
            return;
        }

        if(!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose(TAG, "onAnchorLiveLabelResponse official uid =" + uid + "  currentId = " + currentId);
        }
        if (uid == currentId && info.atags.size() > 1 && ViewingRoomProcessor.getInstance().getCurrentScene() != Scene.ENTERTAINMENT) {
            mRlAnchorTagLayout.setVisibility(View.VISIBLE);
            mAnchorTagLeft.setText((String) info.atags.get(0));
            mAnchorTagLeft.setTag(info.atags.get(0));
            mAnchorTagRight.setText((String) info.atags.get(1));
            mAnchorTagRight.setTag(info.atags.get(1));
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_12(LoginUtil.getUid(), "51024", "0001", Uri.encode((String) info.atags.get(0)));
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_12(LoginUtil.getUid(), "51024", "0001", Uri.encode((String) info.atags.get(1)));
        } else {
            mRlAnchorTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other plugin events here, this one is not marked sync; it unwraps the ad and
     * loads it.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateAd(@NonNull IAdvertisementClient_updateAd_EventArgs event) {
        Advertisement ad = event.mAd;
        updateAd(ad);
    }

    public void updateAd(Advertisement ad) {
        MLog.info(TAG, "updateAd ad=" + ad);
        loadAd(ad);
    }

    /**
     * Loads the ad only when it is non-null and the top sid has official info. Glide center-crops
     * it and uses the default logo as both placeholder and error image; otherwise the current
     * image is kept.
     */
    private void loadAd(Advertisement ad) {
        if (ad != null && ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid) != null) {
            Glide.with(getActivity())
                    .load(ad.adIcon)
                    .apply((new RequestOptions().centerCrop()).error(R.drawable.lr_official_live_room_default_logo)
                            .placeholder(R.drawable.lr_official_live_room_default_logo))
                    .into(imgAdImage);
        } else {
            return;
        }
    }


    // UID抽象逻辑，游戏模板走getCurrentOwUid，其他情况直接取当前频道的top_mic
    public long getUidAbstract() {
        long uid;
        if (isGameTemplate()) {
            uid = getCurrentOwUid();
        } else {
            uid = getCurrentChannelTopMicId();
        }
        return uid;
    }

    /**
     * In a whitelisted game room this returns mUid, or the channel owner uid when mUid is 0;
     * otherwise it returns the top mic id. Example: mUid 0, owner 55 and whitelisted give 55.
     */
    public long getCurrentOwUid() {
        boolean ret = isGameWhiteListRoom();
        long owUid = mUid == 0 ? ICoreManagerBase.getChannelLinkCore().getChannelOwUid() : mUid;
        if (ret) {
            return owUid;
        }

        long topMicId = getCurrentChannelTopMicId();
        return topMicId;
    }

    public long getCurrentChannelTopMicId() {
       return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }


    /**
     * Resolves mChannelId lazily the same way as initView. A missing filter core means not
     * whitelisted.
     */
    public boolean isGameWhiteListRoom() {
        if (mChannelId == 0) {
            ChannelInfo currentChannelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
            mChannelId = currentChannelInfo.topSid;
            if (currentChannelInfo.topASid != 0) {
                mChannelId = currentChannelInfo.topASid;
            }
        }
        ILiveFilterCore core = ICoreManagerBase.getCore(ILiveFilterCore.class);
        return (core != null) && core.isGameWhiteListRoom(String.valueOf(mChannelId));
    }

    public boolean isGameTemplate()  {
        return false;
    }
    /**
     * Hides the icon when nobody is live, or when the user is logged in and already follows;
     * otherwise shows it.
     */
    private void updateFollowIcon() {
        if (isLiving()) {
            if ((isLogined() && isFollowed)) {
                hideFollowIcon();
            } else {
                showFollowIcon();
            }
        } else {
            hideFollowIcon();
        }
    }

    /**
     * Counts as live when the FP.empty check on the mic queue is false or the top mic id is
     * positive.
     */
    private boolean isLiving() {
        return !FP.empty(ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue()) || getCurrentChannelTopMicId() > 0;
    }

    /**
     * Reposts itself every 2000 ms. The chain ends only through removeCallbacks in onStart before
     * a restart, or removeCallbacksAndMessages in onDestroy.
     */
    protected Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            initOnlineAudienceNum();

            getHandler().postDelayed(updateRunnable, 2000);
        }
    };

    /**
     * Posted 500 ms after a follow tap so the icon reflects the state once the request has had
     * time to start.
     */
    protected Runnable mAttentionRunnable = new Runnable() {
        @Override
        public void run() {
            updateFollowState();
        }
    };

    /**
     * The IFollowGuideFragment methods below give the follow-guide module its context, the follow
     * icon, the channel, anchor and follow state, and the orientation.
     */
    @Nullable
    @Override
    public Context provideContext() {
        return getContext();
    }

    @Nullable
    @Override
    public View getFollowIcon() {
        return (View) imgAttentionIcon;
    }

    /**
     * Uses the cached channelLinkCore and isOfficialProgram. Unlike isOfficialChannel, it does not
     * require the In_Channel state.
     */
    @Override
    public boolean isChannelOfficial() {
        return ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).isOfficialProgram(channelLinkCore.getCurrentChannelInfo().topSid);
    }

    @Override
    public long getUid() {
        return this.mUid;
    }

    @Override
    public boolean isLandscape() {
        return isLandScapeMode();
    }

    @Override
    public boolean hasQueryFollow() {
        return false;
    }

    @Override
    public boolean isFollowed() {
        return this.isFollowed;
    }

    @Override
    public boolean isChatInputShow() {
        return this.chatInputSwitch;
    }

    /**
     * Assigned in onCreate; initView and isChannelOfficial read it.
     */
    protected IChannelLinkCore channelLinkCore;
}
