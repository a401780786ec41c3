/*
 * Builds the live-room user info card on top of the abstract card view, adding a noble-privilege
 * button, a medal-wall icon, a true-love treasure button and a dressup skin view. The constructor
 * looks these up in the root view and attaches their click handlers. updateView starts two
 * asynchronous flows. It may ask for the anchor's room id, and onQueryAnchorRoomId then decides
 * whether the treasure button shows. For users other than the logged-in one it requests medal
 * info, whose reply lands in onPQueryShowedMedalRsp. Those bus handlers only receive events
 * between onEventBind and onEventUnBind.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.duowan.mobile.entlive.events.ICavalierClient_onPQueryShowedMedalRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.anchorInfoCard.AnchorCardDialogEvent;
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskProtocol;
import com.yymobile.core.cavalier.UserMedalInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.core.vip.dressup.Dressup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间的 用户信息卡片
 */
public class UserInfoView extends AbsUserInfoView implements EventCompat {

    protected Button noblePrivilegeLayout;//贵族标识布局
    protected RecycleImageView trueloveBtn;//真爱宝箱按钮
    protected RecycleImageView medalwallIcon;//勋章墙
    /**
     * Exposed through getDressUpView; this class only looks it up and never sets its content.
     */
    protected RecycleImageView dressupRiv;//换肤View

    /**
     * Set only when updateView sends a room-id query, so onQueryAnchorRoomId ignores replies it
     * did not ask for; it is cleared once a reply is handled while showTreasureLove is true, and
     * stays set if showTreasureLove is false.
     */
    protected boolean isQueryAnchorRoomId = false;

    @Override
    public RecycleImageView getDressUpView() {
        return dressupRiv;
    }

    public UserInfoView(Context context) {
        super(context);
        // Views are looked up in the view returned by getRootView, so initView must run after the
        // superclass constructor.
        initView(getRootView());
    }

    private void initView(View view) {
        noblePrivilegeLayout = view.findViewById(R.id.noble_privilege_layout);// 贵族标识
        noblePrivilegeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is sent on every click, whether or not the user is logged in.
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51010", "0009", HIIDO_CHANNEL_PROPERTY);

                // Logged-in users get the noble info center page in a JS-capable web view; others
                // get a login dialog. Both paths cast mContext to Activity, so the card must be
                // created with an Activity context.
                if (LoginUtil.isLogined()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(MobileLiveUriProvider.NOBLE_INFO_CENTER_URL);
                    // If the navigation API is not registered, the click does nothing beyond the
                    // statistic.
                    if (null != CoreApiManager.getInstance().getApi(NavigationUtilApi.class)) {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                .toJSSupportedWebView((Activity) mContext, sb.toString());
                    }
                } else {
                    if ((null != CoreApiManager.getInstance()) && (null != CoreApiManager.getInstance().getApi(BaseFragmentApi.class))) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) mContext);
                    }
                }
            }
        });

        medalwallIcon = view.findViewById(R.id.medalwall_icon);
        medalwallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //event_id:52510
                //key:0002
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "52510", "0002");

                StringBuilder sb = new StringBuilder("https://web.example/wall-for-medal/index.html");
                // The card's own uid is appended as the only query parameter, e.g. mUid 12345
                // gives "...index.html?uid=12345".
                sb.append("?").append("uid=").append(mUid);
                // Unlike the noble click handler, this one does not check the navigation API for
                // null first.
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView((Activity) mContext, sb.toString());
            }
        });

        trueloveBtn = view.findViewById(R.id.truelove_btn_layout);// 真爱宝箱
        trueloveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users only see the login dialog; neither event below is posted.
                if (!LoginUtil.isLogined()) {
                    LoginUtil.showLoginDialog(mContext);
                    return;
                }
                // The treasure open request is posted first, then AnchorCardDialogEvent(true).
                RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
                RxBus.getDefault().post(new AnchorCardDialogEvent(true));
            }
        });

        // Hidden until updateView or onQueryAnchorRoomId finds a room id that allows it.
        trueloveBtn.setVisibility(View.GONE);//默认为隐藏

        dressupRiv = view.findViewById(R.id.dressup_riv);// 换肤

    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_user_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setAnchorGuildLiveRoomId() {
        // Does nothing until the user info and the room-id label both exist.
        if (entUserInfo == null || mLiveRoomId == null) {
            return;
        }
        // For userType 1, the first positive id in the order roomId, roomIdLong, topId, subId is
        // shown, e.g. roomId 0, roomIdLong 0, topId 8800 gives "直播间号:8800".
        if (entUserInfo.userType == 1) {
            if (entUserInfo.roomId > 0) {
                //聊天室房间号
                mLiveRoomId.setText("直播间号:" + String.valueOf(entUserInfo.roomId));
                mLiveRoomId.setVisibility(View.VISIBLE);
            } else if (entUserInfo.roomIdLong > 0) {
                //聊天室房间号
                mLiveRoomId.setText("直播间号:" + String.valueOf(entUserInfo.roomIdLong));
                mLiveRoomId.setVisibility(View.VISIBLE);
            } else if (entUserInfo.topId > 0) {
                //频道号
                mLiveRoomId.setText("直播间号:" + String.valueOf(entUserInfo.topId));
                mLiveRoomId.setVisibility(View.VISIBLE);
            } else if (entUserInfo.subId > 0) {
                mLiveRoomId.setText("直播间号:" + String.valueOf(entUserInfo.subId));
                mLiveRoomId.setVisibility(View.VISIBLE);
            } else {
                // With no positive id, or any other user type, the channel id for mUid is
                // requested instead and the label is not changed here.
                ICoreManagerBase.getCore(IMobileLiveCore.class).getChannelIdByUidReq(mUid);
            }
        } else {
            ICoreManagerBase.getCore(IMobileLiveCore.class).getChannelIdByUidReq(mUid);
        }

    }

    @Override
    public void queryUserInfoCallBack(UserInfo resultInfo) {
        super.queryUserInfoCallBack(resultInfo);
        if (resultInfo != null && entUserInfo != null && entUserInfo.userType == 1) {
            if (!FP.empty(entUserInfo.signOwYY) && StringUtils.safeParseLong(entUserInfo.signOwYY) > 0) {
                return;
            }
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDressUp(Dressup dressupInfo) {
        super.onDressUp(dressupInfo);
        // A missing skinUrl key counts as empty, and only a non-empty URL is posted as
        // CardMessageEvent type 1.
        if (dressupInfo.getExtendInfo() != null) {
            String skinUrl = "";

            Map<String, String> extendInfo = dressupInfo.getExtendInfo();
            if (extendInfo == null) {
                return;
            }
            if (extendInfo.get("skinUrl") == null) {
                skinUrl = "";
            } else {
                skinUrl = extendInfo.get("skinUrl");
            }

            if (!StringUtils.isEmpty(skinUrl)) {
                CardMessageEvent event = new CardMessageEvent(1, skinUrl);
                RxBus.getDefault().post(event);
            }
        }
    }

    @BusEvent
    public void onQueryAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs args) {
        // Replies that arrive while no query from updateView is pending are dropped.
        if (!isQueryAnchorRoomId) return;
        if (!showTreasureLove) {
            trueloveBtn.setVisibility(View.GONE);
            return;
        }
        isQueryAnchorRoomId = false;
        long roomId = args.getRoomId();
        String channelType = "";
        Map<String, String> data = args.getExtendInfo();
        // If the reply has no "channeltype" entry, or it is empty, the button's visibility is left
        // as it is.
        if (null != data && data.size() > 0) {
            channelType = data.get("channeltype");
        }
        if (!TextUtils.isEmpty(channelType)) {
            int channeltype = StringUtils.safeParseInt(channelType);
            // Channel type 1 shows the button only when roomId matches the current channel's
            // topSid, e.g. roomId 500 and topSid 500 gives VISIBLE, topSid 600 gives GONE; a
            // roomId of 0 or less leaves it unchanged. Any other type shows it exactly when roomId
            // is positive.
            if (channeltype == 1) {
                if (roomId > 0) {
                    if (roomId == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid) {
                        trueloveBtn.setVisibility(View.VISIBLE);
                    } else {
                        trueloveBtn.setVisibility(View.GONE);
                    }
                }
            } else {
                if (roomId > 0) {
                    trueloveBtn.setVisibility(View.VISIBLE);
                } else {
                    trueloveBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPQueryShowedMedalRsp(ICavalierClient_onPQueryShowedMedalRsp_EventArgs busEventArgs) {
        List<UserMedalInfo> medalInfoList = busEventArgs.mMedalInfoList;
        if (medalInfoList == null) {
            return;
        }
        // Only the entry for this card's uid is used, and the loop stops at that first match even
        // when it carries no medals.
        for (UserMedalInfo info : medalInfoList) {
            if (info.uid == mUid) {
                List<Uint32> medalIdList = info.medalIdList;
                if (medalIdList != null && !medalIdList.isEmpty()) {
                    // Only the first medal id is shown, resolved to its data-card image URL.
                    String medalIdUrl = ICoreManagerBase.getCore(ITaskCore.class).getMedalIdUrl(medalIdList.get(0).intValue(), TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD);
                    setMedalImage(medalIdUrl);
                }
                return;
            }
        }
    }


    @Override
    public void updateView(long uid, String iconUrl) {
        super.updateView(uid, iconUrl);

        // The treasure button is only considered when the card's user holds the current top mic;
        // for anyone else it keeps its current visibility, which starts as GONE.
        if (uid == ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentTopMicId()) {
            long roomId = ICoreManagerBase.getCore(ITrueLoveCore.class).getRoomId(uid);
            if (!showTreasureLove) {
                trueloveBtn.setVisibility(View.GONE);
            } else {
                // A cached positive room id shows the button at once; otherwise an asynchronous
                // query is sent and isQueryAnchorRoomId marks its reply as wanted.
                if (roomId > 0) {
                    trueloveBtn.setVisibility(View.VISIBLE);
                } else {
                    isQueryAnchorRoomId = true;
                    ICoreManagerBase.getCore(ITrueLoveCore.class).queryAnchorRoomId(uid);
                }
            }
        }
        // The logged-in user's medals come from the locally held medal info with no request. For
        // any other uid, a query for all medal data is sent and the reply is handled in
        // onPQueryShowedMedalRsp.
        if (uid == LoginUtil.getUid()) {
            UserMedalInfo userMedalInfo = ICoreManagerBase.getCore(ITaskCore.class).getCurrentUserMedalInfo();
            if (userMedalInfo != null) {
                List<Uint32> medalIdList = userMedalInfo.medalIdList;
                if (medalIdList != null && !medalIdList.isEmpty()) {
                    String medalIdUrl = ICoreManagerBase.getCore(ITaskCore.class).getMedalIdUrl(medalIdList.get(0).intValue(), TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD);
                    setMedalImage(medalIdUrl);
                }
            }
        } else {
            List<Uint32> uids = new ArrayList<>();
            // The query takes a list of protocol Uint32 values, so the single uid is wrapped.
            uids.add(new Uint32(uid));
            ICoreManagerBase.getCore(ITaskCore.class).queryUserMedalInfo(uids, TaskProtocol.MEDAL_TYPE.MOB_DATA_ALL);
        }
    }

    private void setMedalImage(String url) {
        // An empty URL leaves the icon as it was; otherwise it is made visible and loaded, with
        // xunzhang_default_bitmap passed as the default image resource.
        if (FP.empty(url)) return;
        medalwallIcon.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(url, medalwallIcon, ImageConfig.defaultImageConfig(), R.drawable.xunzhang_default_bitmap);
    }

    private EventBinder mUserInfoViewSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created on first bind only and reused on every later bind.
        if (null == mUserInfoViewSniperEventBinder) {
            mUserInfoViewSniperEventBinder = new UserInfoView$$EventBinder();
        }
        mUserInfoViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check allows unbinding even when onEventBind never ran.
        if (null != mUserInfoViewSniperEventBinder) {
            mUserInfoViewSniperEventBinder.unBindEvent();
        }
    }
}
