/*
 * Shows a centered popup card with the anchor currently on the top mic: their avatar and nickname,
 * a close button and a join button that opens a web page. onCreate reads the top-mic id and looks
 * up cached profile info. onCreateView then calls init, which fills the views or, on a cache miss,
 * requests detail info; the bus event handler runs init again when the reply for that anchor
 * arrives. When the card is shown again after the top-mic user has changed, it reloads for the new
 * anchor. Event subscription goes through a binder made in onEventBind and released in
 * onEventUnBind.
 */
package com.yy.live.module.treasure;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.profile.uicore.IProfileBasicCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;

/**
 * 文件描述：爆爆卡，新的弹框
 */

public class TreasureCardDialog extends PopupComponent implements EventCompat, View.OnClickListener {
    /**
     * Anchor profile; stays null until it is found in the cache or delivered by
     * onRequestDetailUserInfo.
     */
    private UserInfo userInfo;
    private RecycleImageView mIvTreasureIcon;
    private TextView mTvTreasureIntro;
    /**
     * Top-mic uid taken at creation or at the last re-show; incoming profile events are matched
     * against it.
     */
    private long mAnchorId;

    /**
     * Kept for onClick, which fetches it again there if it was null at creation.
     */
    private IChannelLinkCore channelLinkCore;

    public static TreasureCardDialog newInstance() {
        TreasureCardDialog component = new TreasureCardDialog();
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no link core, mAnchorId stays 0 and userInfo stays null, so init later requests
        // detail info for uid 0.
        if (ICoreManagerBase.getChannelLinkCore() != null) {
            channelLinkCore = ICoreManagerBase.getChannelLinkCore();
            mAnchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();//加载爆爆卡头像，需要主播id
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(this, "[onCreateView],mAnchorId==" + mAnchorId);
            }
            // Cache-only lookup; a miss leaves userInfo null, which makes init send a detail
            // request.
            userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mAnchorId);
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TREASURECARD_COMPENENT", "onCreate anchorid=%d", mAnchorId);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCanceledOnTouchOutside(true);  //外部点击取消
        //可以使用此行代码替代window.requestFeature()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);  // 添加动画
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);// 设置window背景，默认的背景会有边框
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//清除背景半透明的效果
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Width is 305 dp converted to pixels for this activity; height follows the content.
        dialog.getWindow().setLayout((int)ResolutionUtils.convertDpToPixel(305,getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口大小
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the window size comes from setLayout in onCreateDialog.
        View view = inflater.inflate(R.layout.treasure_card_dialog,
                null);
        view.findViewById(R.id.btn_close_treasure_card).setOnClickListener(this);
        //获取主播头像
        mIvTreasureIcon = (RecycleImageView) view.findViewById(R.id.iv_treasure_icon);
        mTvTreasureIntro = (TextView) view.findViewById(R.id.tv_treasure_intro);
        view.findViewById(R.id.btn_treasure_join).setOnClickListener(this);

        // Must run after the views are looked up, because init writes to them, and relies on
        // onCreate having set mAnchorId.
        init();

        return view;
    }

    private void init() {
        // Leaves the views untouched; the reply comes back through onRequestDetailUserInfo, which
        // calls init again.
        if (null == userInfo){
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TREASURECARD_COMPENENT", "onEntertaimentTemplateInit userinfo=null");
            }
            ICoreManagerBase.getUserCore().requestDetailUserInfo(mAnchorId,true);
            return;
        }

        // For these two index values no url is built and the default header drawable is loaded
        // directly.
        if (userInfo.iconIndex != 10001 && userInfo.iconIndex != 32767) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TREASURECARD_COMPENENT", "anchor icon url=%s", getFriendHeadUrl(userInfo.iconUrl_100_100, userInfo.iconIndex));
            }
            // info_header_bg is also passed as the fallback image for this url load.
            ImageLoader.loadImage(getFriendHeadUrl(userInfo.iconUrl_100_100, userInfo.iconIndex), mIvTreasureIcon,
                    ImageConfig.fullImageConfig(),R.drawable.info_header_bg);
        } else {
            ImageLoader.loadImageResource(R.drawable.info_header_bg, mIvTreasureIcon, ImageConfig.fullImageConfig());
        }
        String nick = userInfo.nickName;
        // A null or empty nickname keeps whatever text the layout already has.
        if (!FP.empty(nick)) {
            mTvTreasureIntro.setText(nick);
        }
    }

    /**
     * Profile replies are applied only when their userId equals mAnchorId; all others are ignored.
     */
    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        busEventArgs.getIsLocalData();
        busEventArgs.getError();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TREASURECARD_COMPENENT", "onRequestDetailUserInfo userId=%d,info.uid=%d,mAnchorId=%d", userId, info.userId, mAnchorId);
        }
        if (userId == mAnchorId) {
            // Replaces any earlier value, then refills the views with the new data.
            userInfo = info;
            init();
        }
    }

    /**
     * Index 999, zero or negative returns headUrl unchanged; any other index, such as 5, is put
     * into the str_friend_head_index_url_format string instead.
     */
    private String getFriendHeadUrl(String headUrl, int iconIndex) {
        if (iconIndex == 999 || iconIndex <= 0) {
            return headUrl;
        } else {
            return getActivity().getResources().getString(
                    R.string.str_friend_head_index_url_format, iconIndex);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "[onHiddenChanged],hidden==" + hidden);
        }
        super.onHiddenChanged(hidden);
        // Hiding needs no work; only becoming visible can require a reload.
        if (hidden) {
            return;
        }
        // Also skips when the top-mic user is unchanged, so the current views are kept.
        if (ICoreManagerBase.getChannelLinkCore() == null || mAnchorId == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()) {
            return;
        }

        mAnchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        // Same cache-then-request path as creation: a miss leads init to send a detail request.
        userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mAnchorId);
        init();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_close_treasure_card) { //关闭
            dismiss();

        } else if (i == R.id.btn_treasure_join) {//参加爆爆卡
            // The card closes before the personal page component is hidden and the web page opens.
            dismiss();

            ICoreManagerBase.getCore(IProfileBasicCore.class).hidePersonalPageComponent(v);//调转爆爆卡前销毁卡片dialog

            //统计爆爆卡数据统计用于留存分析
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51006","0001", LiveStatistic.createliveChannelBaseProperty());

            //真爱榜侧入口特殊处理
            if (channelLinkCore == null) {
                // Fetched again here; if it is still null, the click only closes the card and
                // sends the statistic.
                channelLinkCore = ICoreManagerBase.getChannelLinkCore();
                if (channelLinkCore == null) {
                    return;
                }
            }
            // Uses the top-mic id read now, not mAnchorId, together with the current top and sub
            // channel ids and the logged-in uid.
            String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveOpen,
                    channelLinkCore.getCurrentTopMicId(),channelLinkCore.getCurrentChannelInfo().topSid,channelLinkCore.getCurrentChannelInfo().subSid,LoginUtil.getUid());

            //跳转到h5界面
            if (null != CoreApiManager.getInstance() && null != CoreApiManager.getInstance().getApi(NavigationUtilApi.class)){
                // Navigation happens only if both the api manager and the navigation api are
                // present.
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView
                        (getActivity(), url);
            }

        }
    }
    /**
     * Created on the first bind and reused for every later bind.
     */
    private EventBinder mTreasureCardDialogSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mTreasureCardDialogSniperEventBinder == null) {
            mTreasureCardDialogSniperEventBinder = new TreasureCardDialog$$EventBinder();
        }
        mTreasureCardDialogSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that comes before any bind.
        if (mTreasureCardDialogSniperEventBinder != null) {
            mTreasureCardDialogSniperEventBinder.unBindEvent();
        }
    }
}
