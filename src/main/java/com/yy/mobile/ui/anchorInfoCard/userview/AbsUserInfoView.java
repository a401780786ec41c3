/*
 * Builds a user info card view: it inflates a layout and, for one uid at a time, fills in avatar,
 * nickname, official badge, mute icon, VIP icon, anchor level, fan count, live room number,
 * signature, contribution figures and medals. updateView stores the uid and fires many core
 * requests; most answers come back later as bus events whose handlers drop any result whose uid
 * differs from mUid, so a newer card is not overwritten by a stale reply. The profile
 * (entUserInfo) and detail user info (userInfo) can arrive in either order, so both handlers call
 * setDetailUserInfo. Rx subscriptions are kept in mDisposableList and disposed by deInit, which
 * also removes this object as a core client.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onCavalierOtherInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.anchorInfoCard.LevelHelp;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopProtocol;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.widget.MarqueeLayout;
import com.yy.mobile.ui.widget.MarqueeTextView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.authv.IAuthVCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.channel.heart.IChannelHeartCore;
import com.yymobile.core.im.request.IsOfficialAccountAction;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;
import com.yymobile.core.user.UserInfo;
import com.yymobile.core.vip.IVipCore;
import com.yymobile.core.vip.Vip;
import com.yymobile.core.vip.dressup.Dressup;
import com.yymobile.core.vip.dressup.DressupCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base card that subclasses extend; it registers itself as a core client in the constructor, so
 * deInit must be called when the card is dropped.
 */
public abstract class AbsUserInfoView extends View implements EventCompat, IUserInfoView {
    private static final String TAG = "AbsUserInfoView";

    /**
     * Uid the card currently shows; 0 means no user, and every event handler compares incoming
     * uids against it.
     */
    public long mUid = 0;
    public String mIconUrl = "";

    protected Context mContext;
    protected View rootView = null;
    /**
     * Holds the noble and medal views found in initView; its fields are read and written by the
     * level, noble and medal methods below.
     */
    protected AnchorInfoViewHolder mAnchorInfoHolder = new AnchorInfoViewHolder();

    /**
     * Profile from the profile core; stays null until a cached copy is found in updateView or
     * onRequestProfile delivers it, so code that reads it must check for null first.
     */
    protected EntUserInfo entUserInfo;
    protected UserInfo userInfo;
    protected IChannelLinkCore channelLinkCore;
    /**
     * Static and shared by all instances; each constructor overwrites "key1" with the current
     * channel's top sid, so it always holds the value from the most recently built card.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    protected CircleImageView headView;
    protected RecycleImageView speakForbidIv;
    protected RecycleImageView officialIcon;
    private EventBinder mAbsUserInfoViewSniperEventBinder;
    /**
     * Set by setTreasureAnchorCard; when true, the true-love query and medal display run even
     * outside the game template.
     */
    protected boolean anchorCardChange = false;
    protected boolean showTreasureLove = false;
    protected boolean isCheckNobleByLogin = false;

    @Override
    public void onEventBind() {
        // The binder is created only once and reused, so repeated bind calls after an unbind do
        // not allocate a new one.
        if (mAbsUserInfoViewSniperEventBinder == null) {
            mAbsUserInfoViewSniperEventBinder = new AbsUserInfoView$$EventBinder();
        }
        mAbsUserInfoViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mAbsUserInfoViewSniperEventBinder != null) {
            mAbsUserInfoViewSniperEventBinder.unBindEvent();
        }
    }

    protected MarqueeTextView nameTv;

    protected MarqueeLayout marqueeLayout;

    /**
     * Inflates the layout and wires views; extend and mDisposableList are created after initView,
     * so initView must not touch either of them.
     */
    public AbsUserInfoView(Context context) {
        super(context);
        // Registers this view with the core manager so it receives events; deInit calls
        // removeClient to undo this.
        ICoreManagerBase.addClient(this);
        mContext = context;
        // getLayoutResource is called during super construction, so a subclass override runs
        // before that subclass's own field initializers have run and must not depend on them.
        rootView = LayoutInflater.from(context).inflate(getLayoutResource(), null);
        initView(rootView);
        extend = new HashMap<>();
        mDisposableList = new CopyOnWriteArrayList<>();
    }

    protected RecycleImageView vipIcon;

    /**
     * Plain holder of noble and medal views plus two ints; nobleLevel starts at -1 and
     * updateNobleView sets it to 0.
     */
    public static class AnchorInfoViewHolder {
        public int nobleLevel = -1;
        public int actNobleType = 0;
        public View nobleLayout;

        public RecycleImageView medalImage;

        public RecycleImageView nobleIv;
        public RecycleImageView zhuboLv;
        public RecycleImageView mNobleMedal;
    }

    protected Map<String,String> extend;
    @Override
    public void setExtendData(Map<String,String> data){
        extend = data;
    }

    protected IUserInfoView.OnHeadClickListener mCustomHeadIconClickListener;

    protected TextView tvAnchorDynamic;
    protected TextView mLiveRoomId;

    protected TextView mFansNum;

    protected RecycleImageView comboTaskMedalIcon;

    /**
     * Empty hook called from onCavalierOtherInfo with the combo level; subclasses override it to
     * show a combo medal.
     */
    public void onComboTaskMedalIcon(int comboLevel) {

    }

    /**
     * Empty hook called from onCavalierOtherInfo when the level is 9 or higher and the user is not
     * a live anchor.
     */
    public void onStarTaskIcon(){

    }

    private void initView(View view) {
        // Reads the current channel's top sid at build time; this requires a current channel info
        // object to exist when the card is constructed.
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));

        headView = view.findViewById(R.id.head);
        nameTv = view.findViewById(R.id.nameTxt);
        speakForbidIv = view.findViewById(R.id.speakForbidIv);
        officialIcon = view.findViewById(R.id.offical_icon);
        mAnchorInfoHolder.medalImage = view.findViewById(R.id.medal_image);
        mAnchorInfoHolder.nobleLayout = view.findViewById(R.id.noble_layout);
        mAnchorInfoHolder.nobleIv = view.findViewById(R.id.header_noble_icon);
        mAnchorInfoHolder.zhuboLv = view.findViewById(R.id.zhubo_lv);
        mAnchorInfoHolder.mNobleMedal = view.findViewById(R.id.noble_medal);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();

        tvAnchorDynamic = view.findViewById(R.id.anchor_dynamic_tv);
        mLiveRoomId = view.findViewById(R.id.live_room_id_text);
        mFansNum = view.findViewById(R.id.user_info_fansNum);
        // Attaches the default head click listener; setOnClickHeadIconListener can swap it later.
        headView.setOnClickListener(mPersonaHeadOnClickListener);
        marqueeLayout = view.findViewById(R.id.layout_marquee);
        vipIcon = view.findViewById(R.id.vip_icon);

        numbersContainer = view.findViewById(R.id.numbers_container);
        contributionContainer = view.findViewById(R.id.contribution_container);
        dayContribution = view.findViewById(R.id.day_contribution);
        weekContribution = view.findViewById(R.id.week_contribution);
    }

    @Override
    public void updateSpeakForbidIv() {
        if (ICoreManagerBase.getChannelLinkCore().getForbiddenTextUserIdList().contains(mUid)) {
            speakForbidIv.setVisibility(View.VISIBLE);
        } else {
            speakForbidIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateView(long uid, String iconUrl) {
        // mUid is stored before the zero check, so calling with 0 clears the current uid and makes
        // every later event handler ignore replies for the previous user.
        this.mUid = uid;
        if (uid == 0) {
            return;
        }

        // The official-account lookup runs only for positive uids; a negative uid skips it but
        // still goes through the rest of the requests.
        if (uid > 0) {
            YYStore.INSTANCE.dispatch(new IsOfficialAccountAction(uid)).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean isOfficial) throws Exception {
                    officialIcon.setVisibility(isOfficial ? View.VISIBLE : View.GONE);
                }
            }, RxUtils.errorConsumer(TAG, "IsOfficialAccountAction error"));
        }

        updateSpeakForbidIv();

        this.mIconUrl = iconUrl;
        // Shows the passed URL straight away; onRequestDetailUserInfo may later replace it with
        // the face from the detail user info.
        ImageLoader.loadImage(iconUrl, headView, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);

        // The reply comes back through onRequestDetailUserInfo, which sets the nickname, face and
        // signature.
        ICoreManagerBase.getUserCore().requestDetailUserInfo(uid, false);

        // 请求新的接口
        entUserInfo = ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(uid);
        // On a cache miss the profile is requested and onRequestProfile performs the same
        // fan-count, room-id and level setup; on a hit that setup runs now.
        if (null == entUserInfo) {
            ICoreManagerBase.getCore(IProfileCore.class).requestProfile(uid);
        } else {
            setAnchorGuildLiveRoomId();
            requestFansNum(entUserInfo.userType == 1);
            onAnchorLvIcon(entUserInfo.anthorLv);
        }

        ICoreManagerBase.getCore(IChannelHeartCore.class).queryUserInfo(uid);
        // Passes true, which only starts the true-love anchor query when its conditions hold; the
        // reply is handled by onAllTloveAnchor.
        updateNobleView(true);
        ICoreManagerBase.getChannelLinkCore().reqeustUserChatCtrl(this.mUid);

        ICoreManagerBase.getCore(IMobileLiveCore.class).querySingerIsGoldSingerReq(this.mUid);

        ICoreManagerBase.getCore(IAuthVCore.class).querySingerAuthVInfo(mUid, null);

        ICoreManagerBase.getCore(ICavalierCore.class).queryCavalierOtherInfo(mUid);

       // Disposable stored so deInit can cancel it; the icon is shown only when vipLevel is above
       // 0 and is never hidden here, so a previous user's icon stays for a user without VIP.
       mDisposableList.add(ICoreManagerBase.getCore(IVipCore.class).getCacheUserVip(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Vip>() {
            @Override
            public void accept(Vip vip) throws Exception {
                if(vip.vipLevel > 0) {
                    int resid = ICoreManagerBase.getCore(IVipCore.class).getVipIcon(vip.vipLevel);
                    if(vipIcon != null) {
                        vipIcon.setImageDrawable(mContext.getResources().getDrawable(resid));
                        vipIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, RxUtils.errorConsumer(TAG, "getCacheUserVip error")));

        // dressup
        mDisposableList.add(ICoreManagerBase.getCore(DressupCore.class).onQueryInfoCardReq(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Dressup>() {
            @Override
            public void accept(Dressup dressup) throws Exception {
                if(dressup == null) {
                    return;
                }
                onDressUp(dressup);
            }
        }, RxUtils.errorConsumer(TAG, "onQueryInfoCardReq error")));

        // Runs only with a cached profile; otherwise onRequestProfile calls setUserInfo when the
        // profile arrives.
        if (entUserInfo != null) {
            setUserInfo();
        }
    }

    // 这里请求了周贡献和日贡献
    private void setUserInfo() {
        boolean isAnchor = entUserInfo.uid == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if (isAnchor) {
            numbersContainer.setVisibility(View.VISIBLE);
        } else {
            numbersContainer.setVisibility(View.INVISIBLE);
        }
        // Contributions are queried only for non-anchors and only when isNeedContribution has not
        // turned them off.
        if (!isAnchor && needContribution) {
            contributionContainer.setVisibility(View.VISIBLE);
            mDisposableList.add(CoreFactory.getCore(IRichTopCore.class).queryDayContributionByUid(mUid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RichTopProtocol.DayContributionRsp>() {
                @Override
                public void accept(RichTopProtocol.DayContributionRsp dayContributionRsp) throws Exception {
                    MLog.info(TAG, "dayContributionRsp = " + dayContributionRsp.toString());
                    if (dayContributionRsp.result == 0) {
                        if (dayContribution != null) {
                           // Totals above 10000 are shown in units of ten thousand with one
                           // decimal: 25000 gives 2.5 with the suffix, while exactly 10000 is
                           // printed as the plain number.
                           if (dayContributionRsp.total > 10000) {
                                dayContribution.setText(String.format("本场贡献：%.1f万", dayContributionRsp.total / 10000.0));
                            } else {
                                dayContribution.setText("本场贡献：" + dayContributionRsp.total);
                            }
                        }
                    } else {
                        // A non-zero result code and an Rx error both lead to the same failure
                        // text.
                        MLog.error(TAG, "[queryDayContributionByUid] result != 0");
                        if (dayContribution != null) {
                            dayContribution.setText("本场贡献：查询失败");
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MLog.error(TAG, throwable);
                    if (dayContribution != null) {
                        dayContribution.setText("本场贡献：查询失败");
                    }
                }
            }));

            mDisposableList.add(CoreFactory.getCore(IRichTopCore.class).queryWeekContributionByUid(mUid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RichTopProtocol.WeekContributionRsp>() {
                @Override
                public void accept(RichTopProtocol.WeekContributionRsp weekContributionRsp) throws Exception {
                    MLog.info(TAG, "weekContributionRsp = " + weekContributionRsp.toString());
                    if (weekContributionRsp.result == 0) {
                        // Same rule as the day figure: 123456 becomes 12.3 with the suffix, and
                        // 9999 is printed as is.
                        if (weekContributionRsp.total > 10000) {
                            weekContribution.setText(String.format("7天贡献：%.1f万", weekContributionRsp.total / 10000.0));
                        } else {
                            weekContribution.setText("7天贡献：" + weekContributionRsp.total);
                        }
                    } else {
                        MLog.error(TAG, "[queryWeekContributionByUid] result != 0");
                        if (weekContribution != null) {
                            weekContribution.setText("7天贡献：查询失败");
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MLog.error(TAG, throwable);
                    if (weekContribution != null) {
                        weekContribution.setText("7天贡献：查询失败");
                    }

                }
            }));
        } else {
            contributionContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty hook that receives a non-null Dressup on the main thread; subclasses override it to
     * draw the dress-up.
     */
    public void onDressUp(Dressup dressup) {

    }

    @Override
    public void onAnchorLvIcon(int lvl) {
        if (entUserInfo.anthorLv > 0) {
            mAnchorInfoHolder.zhuboLv.setImageResource(LevelHelp.getZhuBoDrawable(entUserInfo.anthorLv));
            mAnchorInfoHolder.zhuboLv.setVisibility(View.VISIBLE);
        } else {
            mAnchorInfoHolder.zhuboLv.setVisibility(View.GONE);
        }
    }


    /**
     * Anchors use the profile core's fan query, whose reply reaches onQueryFansNum; others use the
     * artist core, whose reply reaches onUserFansNumRsp.
     */
    protected void requestFansNum(boolean isAnchor) {
        MLog.info(TAG, "requestFollowInfo isAnchor:" + isAnchor + ", mUid:" + mUid);
        if (isAnchor) {
            ICoreManagerBase.getCore(IProfileCore.class).queryFansNum(mUid);
        } else {
            ICoreManagerBase.getCore(IArtistCore.class).queryUserFansNum(mUid);
        }
    }


    @Override
    public String getNikeName() {
        String nikeName = "";
        if (nameTv == null || FP.empty(nameTv.getText())) {
            return nikeName;
        } else {
            nikeName = nameTv.getText().toString();
            return nikeName;
        }
    }

    @BusEvent(sync = true)
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs arg) {
        EntUserInfo packEntUserInfo = arg.getInfo();
        if (null == packEntUserInfo) {
            return;
        }
        if (packEntUserInfo.uid == mUid) {
            entUserInfo = packEntUserInfo;
            requestFansNum(entUserInfo.userType == 1);
            setAnchorGuildLiveRoomId();
            // The null check on zhuboLv guards subclasses whose layout has no level view.
            if (null != mAnchorInfoHolder.zhuboLv) {
                onAnchorLvIcon(packEntUserInfo.anthorLv);
            }
            setUserInfo();
            // Called here too because the detail user info may already have arrived before the
            // profile.
            setDetailUserInfo();
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs event) {
        long uid = event.getUserId();
        UserInfo userInfo = event.getInfo();
        event.getIsLocalData();
        event.getError();
        if (mUid != uid) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        // Config switch, defaulting to true when unset; when on, reserve1 is shown as the name if
        // it is non-empty, otherwise the nickname.
        boolean useReserve = (boolean) ((IPluginPropertyCore)
                ICoreManagerBase.getCore(IPluginPropertyCore.class)).getCustomerConfig(PluginPropertyKey.UserInfoCardUseReserve.getKey(), true);
        this.userInfo = userInfo;
        if (nameTv != null) {
            if (useReserve) {
                nameTv.setText(StringUtils.isEmpty(userInfo.reserve1) ? userInfo.nickName : userInfo.reserve1);
            } else {
                nameTv.setText(StringUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName);
            }
        }
        // Uses the 100x100 face URL when it is non-empty or when iconIndex is non-zero; only when
        // both are empty or zero does it fall back to the full iconUrl.
        if (!userInfo.iconUrl_100_100.equals("") || userInfo.iconIndex != 0) {
            FaceHelperFactory.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headView, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        } else {
            FaceHelperFactory.loadFace(userInfo.iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headView, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        }

        setDetailUserInfo();

        // Hook for subclasses, called after the name, face and signature have been set.
        queryUserInfoCallBack(this.userInfo);
    }

    /**
     * Does nothing until the profile is known; for userType 1 it shows the signature, or fixed
     * placeholder text when userInfo is missing or the signature is empty, and for every other
     * type it hides the line.
     */
    private void setDetailUserInfo() {
        if (entUserInfo != null) {
            if (entUserInfo.userType == 1) {//主播显示签名
                tvAnchorDynamic.setVisibility(View.VISIBLE);
                if (userInfo == null || userInfo.signature == null || userInfo.signature.equals("")) {
                    tvAnchorDynamic.setText("这家伙很懒，什么也没留下来！");
                } else {
                    tvAnchorDynamic.setText(userInfo.signature);
                }
            } else {
                tvAnchorDynamic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * UserInfo接口回调
     */
    public void queryUserInfoCallBack(UserInfo userInfo) {

    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * nobleType is always 0 here, so nobleLevel is reset to 0 on every call; isNeedRequest is not
     * read.
     */
    private void updateNobleView(boolean isNeedRequest) {
        int nobleType = 0;
        // By operator precedence this is anchorCardChange OR (game template AND the top mic uid
        // equals mUid).
        if ((anchorCardChange || ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate() && ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() == mUid)) {
            // The login API is fetched twice; the query is sent only when it exists and reports a
            // logged-in user.
            if (CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                ICoreManagerBase.getCore(ITrueLoveCore.class).queryAllTloveAnchor(mUid);
            }
        }
        mAnchorInfoHolder.nobleLevel = nobleType;

    }

    @Override
    public void isNeedYYLevelIcon(boolean isNeed) {

    }

    protected boolean needContribution = true;

    /**
     * 是否需要显示贡献
     */
    @Override
    public void isNeedContribution(boolean isNeed) {
        this.needContribution = isNeed;
    }

    protected boolean showAndHideNobleMedal = false;

    @Override
    public void isNeedAnchorLevelIcon(boolean isNeed) {
        if (isNeed) {
            showAndHideNobleMedal = true;
            mAnchorInfoHolder.zhuboLv.setVisibility(View.VISIBLE);
        } else {
            showAndHideNobleMedal = false;
            mAnchorInfoHolder.zhuboLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void addOnHeadClickListener(IUserInfoView.OnHeadClickListener headClickListener) {
        // Only one custom listener is kept; a new call replaces the previous one.
        mCustomHeadIconClickListener = headClickListener;
    }

    @Override
    public RecycleImageView getDressUpView() {
        // Returns null in this base; subclasses may return a real view.
        return null;
    }

    /**
     * Default head click: a custom listener that returns true consumes the click; otherwise the
     * profile screen opens with userType 0 when the profile is not yet loaded.
     */
    private View.OnClickListener mPersonaHeadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //如果自定义的点击监听不为空，则交由开发者处理
            if (null != mCustomHeadIconClickListener && mCustomHeadIconClickListener.onClick(v)) {
                return;
            }
            // The statistic is sent only when the logged-in user is not in mobile live; the last
            // argument to showProfileActivity carries that same state, false in this branch and
            // true in the other.
            if (!ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                LiveStatistic.liveChannelBaseProperty(LoginUtil.getUid(), "51001", "0044");
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(ProgramInfoApi.class) != null) {
                    CoreApiManager.getInstance().getApi(ProgramInfoApi.class).showProfileActivity(mContext,
                            mUid, entUserInfo == null ? 0 : entUserInfo.userType, false);
                }
            } else {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(ProgramInfoApi.class) != null) {
                    CoreApiManager.getInstance().getApi(ProgramInfoApi.class).showProfileActivity(mContext,
                            mUid, entUserInfo == null ? 0 : entUserInfo.userType, true);
                }
            }
        }
    };

    /**
     * A null argument keeps the current listener but still re-attaches it to headView.
     */
    public void setOnClickHeadIconListener(View.OnClickListener clickListener) {
        if (null != clickListener) {
            mPersonaHeadOnClickListener = clickListener;
        }
        if (null != headView) {
            headView.setOnClickListener(mPersonaHeadOnClickListener);
        }
    }

    @Override
    public void deInit() {
        mCustomHeadIconClickListener = null;
        ICoreManagerBase.removeClient(this);
        if (marqueeLayout != null) {
            marqueeLayout.reserverAnimation();
        }
        // Disposables already disposed are skipped; the list is cleared afterwards so a second
        // deInit finds nothing to dispose.
        if (!FP.empty(mDisposableList)) {
            for (Disposable disposableInfo : mDisposableList) {
                if (disposableInfo != null && !disposableInfo.isDisposed()) {
                    disposableInfo.dispose();
                }
            }
            mDisposableList.clear();
        }
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs loginSucceedEventArgs) {
        loginSucceedEventArgs.getUid();
        isCheckNobleByLogin = true;

    }

    @BusEvent(sync = true)
    public void onRequestUserChatCtrl(IChannelLinkClient_onRequestUserChatCtrl_EventArgs useChatCtrl) {
        long topSid = useChatCtrl.getTopSid();
        long subSid = useChatCtrl.getSubSid();
        long uid = useChatCtrl.getUid();
        boolean disableText = useChatCtrl.getDisableText();
        boolean disableVoice = useChatCtrl.getDisableVoice();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onRequestUserChatCtrl [disableText=" + disableText + ", disableVoice=" + disableVoice + "]");
        }
        // The server reply is applied only when it matches the current top and sub channel and the
        // shown uid, so mute states from other channels are ignored.
        if (topSid == channelLinkCore.getCurrentChannelInfo().topSid &&
                subSid == channelLinkCore.getCurrentChannelInfo().subSid &&
                uid == mUid &&
                null != speakForbidIv) {
            if (disableText) {
                speakForbidIv.setVisibility(View.VISIBLE);
            } else {
                speakForbidIv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void addSubscribe() {
        mFansCount++;
        setFansNumText(mFansCount);
    }

    @Override
    public void cencelSubscribe() {
        mFansCount--;
        setFansNumText(mFansCount);
    }

    protected int mFansCount;

    /**
     * Negative input is stored and shown as 0. The ten-thousand unit is chosen from the raw
     * argument: 15000 gives 1.5 followed by the suffix, formatted with the default locale, while
     * 9999 is shown as is.
     */
    public void setFansNumText(int fansNum) {
        if (fansNum < 0) {
            mFansCount = 0;
        } else {
            mFansCount = fansNum;
        }
        String tempFansNum;
        if(fansNum < 10000) {
            tempFansNum = "粉丝:" + String.valueOf(mFansCount);
        } else {
            tempFansNum = "粉丝:" + String.valueOf(String.format(Locale.getDefault(),"%.1f", mFansCount / 10000.0) + "万");
        }

        if (mFansNum != null) {
            mFansNum.setText(tempFansNum);
        }
    }

    @BusEvent(sync = true)
    public void onUserFansNumRsp(IArtistClient_onUserFansNumRsp_EventArgs event) {
        int result = event.getResult();
        long uid = event.getUid();
        int count = event.getCount();

        onUserFansNumRsp(result, uid, count);
    }

    public void onUserFansNumRsp(int result, long uid, int count) {
        // Applies the count only for a successful result that belongs to the shown uid.
        if (result == 0 && uid == mUid) {
            setFansNumText(count);
        }
    }

    @BusEvent
    public void onQueryFansNum(IProfileClient_onQueryFansNum_EventArgs event) {
        int result = event.getResult();
        long anchorUid = event.getAnchorUid();
        int count = event.getCount();

        onQueryFansNum(result, anchorUid, count);
    }

    public void onQueryFansNum(int result, long anchorUid, int count) {
        // Same filter as the other fan reply: result 0 and the anchor uid equal to mUid.
        if (result == 0 && anchorUid == mUid) {
            setFansNumText(count);
        }
    }

    @BusEvent(sync = true)
    public void onGetChannelIdByUidRsp(IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs event) {
        int result = event.getResult();
        long cid = event.getCid();
        long shortCid = event.getShortCid();

        if (mLiveRoomId != null) {
            // The short id is preferred when positive; for example cid 123456 with shortCid 88
            // shows 88, and with shortCid 0 shows 123456. A failed result hides the field.
            if (result == 0) {
                long num = cid;
                if (shortCid > 0) {
                    num = shortCid;
                }
                mLiveRoomId.setText("直播间号:" + String.valueOf(num));
                mLiveRoomId.setVisibility(VISIBLE);
            } else {
                mLiveRoomId.setVisibility(View.GONE);
            }
        }
    }

    @BusEvent(sync = true)
    public void onPQuerySingerIsGoldSingerRsp(IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs event) {
        int result = event.getResult();
        long uid = event.getUid();
        event.getState();

        if (result == 0 && mUid == uid) {
        }

    }

    @Override
    public void setTreasureAnchorCard() {
        anchorCardChange = true;

    }

    @Override
    public void showTreasureLove(boolean show) {
        showTreasureLove = show;
    }

    @BusEvent(sync = true)
    public void onQueryLumMaiPushRsp(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs eventArgs) {
        eventArgs.getResult();
        eventArgs.getTopcid();
        eventArgs.getSubcid();

        String freelevel = "", noblename = "", nobleurl = "";
        Map<String, String> extendInfo = eventArgs.getExtendInfo();
        if (null != extendInfo && extendInfo.size() > 0) {
            freelevel = extendInfo.get("bglevel");
            noblename = extendInfo.get("roomid");
            nobleurl = extendInfo.get("v5FansMURLM");
            String anchorid;
            // When the map names an anchor, the card is reloaded for that uid with an empty icon
            // URL, which re-issues every request in updateView.
            if (null != extendInfo.get("anchorid")) {
                anchorid = extendInfo.get("anchorid");
                long anchorUid = StringUtils.safeParseLong(anchorid);
                updateView(anchorUid, "");
            }
        }
        if (anchorCardChange && TreasureMedal.getTrueLoveInfo() != null) {
            // The medal is tried only when the values under the "roomid" and "bglevel" keys are
            // non-empty and parse to positive ints; the noble layout is hidden (GONE) only when
            // the medal came from cache.
            if (!TextUtils.isEmpty(noblename) && !TextUtils.isEmpty(freelevel) && StringUtils.safeParseInt(noblename) > 0 && StringUtils.safeParseInt(freelevel) > 0) {
                if (onMedalImageShow(freelevel, nobleurl))
                    mAnchorInfoHolder.nobleLayout.setVisibility(View.GONE);
            }
        }
    }


    @BusEvent(sync = true)
    public void onQueryMobPushRsp(ITrueLoveClient_onQueryMobPushRsp_EventArgs event) {
        long uid = event.getUid();
        long anchorid = event.getAnchorid();
        Map<String, String> extendInfo = event.getExtendInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd [onQueryMobPushRsp]" + ",extendInfo=" + extendInfo + "uid=" + uid + "anchorid=" + anchorid);
        }
        if (mUid == anchorid) {//当前主播的位置挂勋章
            setTLoveIcon(extendInfo);
        }
    }

    @BusEvent(sync = true)
    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs event) {
        Uint32 result = event.getResult();
        long uid = event.getUid();
        Map<Uint32, TrueLoveInfo.TrueLoveUserData> mAchorList = event.getMAnchorList();
        Map<String, String> extendInfo = event.getExtendInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onAllTloveAnchor,result=" + result.intValue() + ",uid=" + uid + ",mAchorList=" + mAchorList.size() + ",extendInfo=" + extendInfo);
        }
        setTLoveIcon(extendInfo);
    }

    /**
     * Reads the level and image URL from the extend map; the medal is tried in the game template
     * or on a treasure card, and only while true-love info exists, and the noble layout is made
     * INVISIBLE only on a cache hit.
     */
    private void setTLoveIcon(Map<String, String> extendInfo) {
        if (extendInfo == null || extendInfo.size() <= 0)
            return;
        String freelevel = "", nobleurl = "";
         if (null != extendInfo && extendInfo.size() > 0) {
             freelevel = extendInfo.get("showDuanweiLevel");
            nobleurl = extendInfo.get("phone_dw_an_bk_pic_url");
            if ((anchorCardChange || ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()) && TreasureMedal.getTrueLoveInfo() != null) {
                if (onMedalImageShow(freelevel, nobleurl))
                    mAnchorInfoHolder.nobleLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The image is scaled to 71 x 24 dp. It returns true only when the bitmap was already cached
     * and shown; otherwise it starts an async load, returns false at once, and shows the medal
     * later if loading succeeds.
     */
    public boolean onMedalImageShow(String freelevel, String imageUrl) {
        ImageConfig imageConfig = new ImageConfig((int) ResolutionUtils.convertDpToPixel(71, mContext), (int) ResolutionUtils.convertDpToPixel(24, mContext));
        Drawable drawable = ImageLoader.getBitmapFromCache(imageUrl, imageConfig);
        if (drawable != null) {
            mAnchorInfoHolder.medalImage.setVisibility(View.VISIBLE);
            mAnchorInfoHolder.medalImage.setImageDrawable(drawable);
            return true;
        } else {
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), imageUrl, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), TreasureMedal.instance().getResizedBitmap(bitmap, (int) ResolutionUtils.convertDpToPixel(71, mContext), (int) ResolutionUtils.convertDpToPixel(24, mContext)));
                        // The resized drawable is cached under the same URL and config, so the
                        // next call finds it and returns true.
                        ImageLoader.addBitmapToCache(imageUrl, drawable, imageConfig);
                        mAnchorInfoHolder.medalImage.setVisibility(View.VISIBLE);
                        mAnchorInfoHolder.medalImage.setImageDrawable(drawable);

                    }
                }

                @Override
                public void onLoadFailed(Exception e) {

                }
            });
        }
        return false;
    }


    @BusEvent(sync = true)
    public void onCavalierOtherInfo(ICavalierClient_onCavalierOtherInfo_EventArgs event) {
        event.getUid();
        int level = event.getLevel();
        event.getMedalLevel();
        int comboLevel = event.getComboLevel();

        onComboTaskMedalIcon(comboLevel);

        if(level >= 9){
            if(null == entUserInfo || entUserInfo.isLiving != 1 || entUserInfo.userType != 1) {
                onStarTaskIcon();
            }
        }
    }

    /**
     * Created in the constructor as a copy-on-write list, so the loop in deInit works on a
     * snapshot.
     */
    protected List<Disposable> mDisposableList;

    protected View numbersContainer;
    protected View contributionContainer;
    protected TextView dayContribution;
    protected TextView weekContribution;
}
