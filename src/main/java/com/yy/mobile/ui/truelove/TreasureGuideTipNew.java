/*
 * Shows a timed guide banner at the bottom of the room, with a title chosen by a type code and a
 * score string. showTip inflates the ViewStub layout on first use, fills the texts and calls
 * show(), which schedules an automatic hide 5 seconds later. Tapping the action text sends a
 * statistic for types 1 and 2, opens the fans web page and queues a hide. The class also listens
 * for profile responses: toTreasureFansPage sets isRequest when the user's profile is not cached,
 * and onRequestProfile runs it again once a non-null profile arrives.
 */
package com.yy.mobile.ui.truelove;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 真爱团引导浮层对外
 */



public class TreasureGuideTipNew extends AbstractViewController implements EventCompat {

    private TextView guideTitle;
    private TextView guideScore;
    private TextView guideClick;
    /**
     * Set by showTip and read by the click listener. showTip also handles 7, which shows the same
     * title as 1 but sends no statistic.
     */
    public int type = 0; //1 赠送专属礼物  2 每天送礼  3 分享直播

    private ViewStub root;
    /**
     * Non-null after the first inflation; initView checks it so the stub is never inflated twice.
     */
    private View view;
    /**
     * True from a profile request made in toTreasureFansPage until the next non-null profile
     * event.
     */
    protected  boolean isRequest = false;


    /**
     * Created on the first bind and reused, so later unbind and rebind cycles share one binder.
     */
    private EventBinder mTreasureGuideTipNewSniperEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mTreasureGuideTipNewSniperEventBinder == null) {
            mTreasureGuideTipNewSniperEventBinder = new TreasureGuideTipNew$$EventBinder();
        }
        mTreasureGuideTipNewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind does nothing, because the binder is still null.
        if (mTreasureGuideTipNewSniperEventBinder != null) {
            mTreasureGuideTipNewSniperEventBinder.unBindEvent();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new ViewStub(getActivity());
        return root;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        if (view == null) {
            root.setLayoutResource(R.layout.truelove_guide_tip_new);
            // mRootView is set before the lookups and before onOrientationChanged, which adjusts
            // only a non-null root that has a parent.
            mRootView = view = root.inflate();

            guideTitle = (TextView) this.findViewById(R.id.truelove_txt_new_1);
            guideScore = (TextView) this.findViewById(R.id.three_txt_new_3);
            guideClick = (TextView) this.findViewById(R.id.txt_new_click);
            onOrientationChanged(getActivity().getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_LANDSCAPE);
            guideClick.setOnClickListener(guideOnClickListener);
        }
    }


    /**
     * type 为title的类型
     * @param type
     * @param score
     */
    public void showTip(int type, String score) {
        initView();
        // If either text view was not found, nothing is shown and type keeps its old value.
        if (guideTitle == null || guideScore == null) {
            return;
        }
        // type is stored before the branches, so a value outside 1, 2, 3 and 7 still reaches the
        // click listener. That value keeps the previous title and score texts and sends no
        // statistics, but tapping still opens the page. Example: showTip(2, "50") shows the
        // daily-gift title with "50" and sends its statistic.
        this.type = type;
        if (type == 1) {
            //赠送一个珍爱专属礼物
            guideTitle.setText("赠送一个珍爱专属礼物");
            guideScore.setText(score);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704","0006");
        } else if (type == 2) {
            //每天送礼
            guideTitle.setText("每天送礼物给主播");
            guideScore.setText(score);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704", "0008");
        } else if (type == 3) {
            //每周分享
            guideTitle.setText("每周分享主播直播间");
            guideScore.setText(score);

        } else if(type == 7){
            guideTitle.setText("赠送一个珍爱专属礼物");
            guideScore.setText(score);
        }

        isInitHidden = false;
        show();
    }

    @Override
    public void show() {
        super.show();
        // Removing the callback before posting restarts the timer instead of stacking hides.
        // Example: shown at 0s and shown again at 3s, the banner hides at 8s, not at 5s.
        getHandler().removeCallbacks(hideRunnable);
        getHandler().postDelayed(hideRunnable, 5000);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Same placement in both orientations: centred horizontally, 44dp above the bottom, 304dp
        // wide and 64dp tall; it applies only to an attached root with RelativeLayout params.
        if (mRootView != null && mRootView.getParent() != null
                && mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) ResolutionUtils.convertDpToPixel(44, getActivity());
            params.height = (int) ResolutionUtils.convertDpToPixel(64, getActivity());
            params.width = (int) ResolutionUtils.convertDpToPixel(304, getActivity());
            mRootView.setLayoutParams(params);
        }
    }


    /**
     * One shared instance, so removeCallbacks in show() can cancel the pending timer it posted
     * earlier.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private View.OnClickListener guideOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (type == 1) {

                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704", "0007");

            } else if (type == 2) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704", "0009");
            }
            // The page opens synchronously, before the queued hide runs.
            toTreasureFansPageNew();
            getHandler().post(hideRunnable);
        }
    };

    /**
     * Within this class this path is reached only from onRequestProfile. isAnchor is "0" for
     * cached userType 0 and "1" for userType 1. When no profile is cached, isRequest is set and a
     * profile request is sent. In that case, and for any other userType, isAnchor stays empty for
     * this URL.
     */
    protected void toTreasureFansPage() {
        if (!checkActivityValid()) {
            return;
        }
        String medalName = "珍爱团";
        // The medal name falls back to the fixed default unless TreasureMedal supplies a non-null
        // actualMedal.
        if (TreasureMedal.getTrueLoveInfo() != null && TreasureMedal.getTrueLoveInfo().actualMedal != null) {
            medalName = TreasureMedal.getTrueLoveInfo().actualMedal;
        }

        EntUserInfo userinfo = ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(LoginUtil.getUid());
        String isAnchor = "";
        if(userinfo == null){
            isRequest = true;  //准备跳转
            ICoreManagerBase.getCore(IProfileCore.class).requestProfile(LoginUtil.getUid());
        }else{
             if(userinfo.userType == 0){//普通用户
                 isAnchor = "0";
             }else if(userinfo.userType == 1){//主播
                 isAnchor = "1";
             }
        }


        // The URL combines the web entry, the top mic user id, the top and sub channel ids, the
        // caller's uid, isAnchor and the medal name.
        String url = EntIdentity.appendTureLoveFansUrlParams(
                EntIdentity.WebEntry.true_love_person_fans_web,
                ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentTopMicId(),
                ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid,
                ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid,
                LoginUtil.getUid(),
                isAnchor,
                medalName);

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureGuideTipNew", "[toTreasureFansPage],url==" + url);
        }

        // Without a navigation API nothing opens, and isRequest is left as it was.
        if (null != CoreApiManager.getInstance().getApi(NavigationUtilApi.class)) {
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
        }

    }

    protected void toTreasureFansPageNew() {
        if (!checkActivityValid() || ICoreManagerBase.getCore(IChannelLinkCore.class) == null || ICoreManagerBase.getCore(IChannelLinkCore.class) == null) {
            return;
        }

        long puid = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentTopMicId();
        long topSid = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        long subSid = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid;
        long uid = LoginUtil.getUid();

        // Plain concatenation onto the provider prefix, ending in the "#/fans" fragment. Example:
        // puid 100, topSid 200, subSid 300 and uid 400 give the prefix followed by
        // "100&topSid=200&subSid=300&userUid=400#/fans".
        final String url = MobileLiveUriProvider.TRUELOVE_FANS_SCORE + puid + "&topSid=" + topSid + "&subSid=" + subSid + "&userUid=" + uid + "#/fans";

        if (null != CoreApiManager.getInstance().getApi(NavigationUtilApi.class)) {
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
        }



    }

    /**
     * Delivered synchronously from the bus. A null profile returns early and leaves isRequest set,
     * so a later response can still trigger the page. Any non-null profile clears the flag before
     * toTreasureFansPage runs; if the profile is still not cached then, that call sets the flag
     * and requests again.
     */
    @BusEvent(sync = true)
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs busEventArgs) {
        EntUserInfo info = busEventArgs.getInfo();
        if (info == null) {
            return;
        }

        if(isRequest){
            isRequest = false;
            toTreasureFansPage();
        }


    }


    @Override
    public void destroy() {
        super.destroy();
    }
}
