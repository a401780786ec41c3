/*
 * Shows a bottom banner with a day countdown and a medal name, plus a close button and a renew
 * button. The banner sits in a ViewStub that showDueTip inflates on first use, then fills in the
 * texts and calls show(). Each show() writes two preference flags, one per top channel and one per
 * calendar day, and sends a statistic. Both buttons queue hideRunnable on the controller's
 * handler. Renew also sends a statistic and opens a web popup whose URL carries renew=1.
 */
package com.yy.mobile.ui.truelove;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TreasureDueTip extends AbstractViewController {

    private TextView dueDayTv;
    /**
     * Placeholder returned by onCreateView; on first initView its parent gets the real layout in
     * its place.
     */
    private ViewStub root;
    /**
     * Non-null once the stub has been inflated; initView checks it so inflation happens only once,
     * since a ViewStub can be inflated a single time.
     */
    private View view;

    private ImageView dueCloseIv;
    private TextView dueXufei;
    private TextView treasureMedal;



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new ViewStub(getActivity());
        return root;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        if (view == null) {
            // The layout resource must be set before inflate(), which reads it.
            root.setLayoutResource(R.layout.truelove_layout_due);
            // mRootView is assigned before the view lookups and before onOrientationChanged, which
            // only adjusts a non-null, attached root.
            mRootView = view = root.inflate();
            dueDayTv = (TextView) this.findViewById(R.id.tv_duo_notice_time);
            treasureMedal = (TextView) this.findViewById(R.id.tv_due_notice_new_medal);
            dueCloseIv = (ImageView) this.findViewById(R.id.truelove_due_close_new);
            dueXufei = (TextView) this.findViewById(R.id.tv_due_notice_new_xufei);

            // Applies the bottom placement as soon as the inflated view sits in the stub's parent
            // with the stub's layout params.
            onOrientationChanged(getActivity().getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_LANDSCAPE);
            dueCloseIv.setOnClickListener(closeOnClickListener);
            dueXufei.setOnClickListener(xuFeiOnClickListener);
        }
    }


    public void showDueTip(int dueDay) {
        initView();
        // If the countdown view was not found, the tip is left unshown and no flags or statistics
        // are written.
        if(dueDayTv == null){
            return;
        }
        String medalName = "珍爱团";
        // Example: dueDay 3 gives "3天后"; dueDay 1, 0 or any negative value gives "明天", because the
        // else branch catches every value not above 1.
        if (dueDay > 1) {
            dueDayTv.setText(dueDay + "天后");
        } else if (dueDay <= 1) {
            dueDayTv.setText("明天");
        }

        // The medal name from TreasureMedal replaces the fixed default only when both the info and
        // its actualMedal are non-null.
        if(TreasureMedal.getTrueLoveInfo() != null && null != TreasureMedal.getTrueLoveInfo().actualMedal){
            medalName = TreasureMedal.getTrueLoveInfo().actualMedal;
        }

        treasureMedal.setText(medalName);

        isInitHidden = false;
        show();
    }

    @Override
    public void show() {
        super.show();
        //统计
        CommonPref.instance().putBoolean("DUE_SID_PEFR" + ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid, true);
        // Alongside the top-channel flag, a flag keyed by today's yyyy-MM-dd date is stored, and
        // then the show statistic is sent. Both are written on every show, including repeated
        // shows on the same day.
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd");
        String curDate  = sdf.format(new Date());
        CommonPref.instance().putBoolean("TODAY_SHOWN_DUE_PERF" + curDate, true);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704","0010");

    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Changes only a root that is attached and carries RelativeLayout params. The geometry is
        // the same in both orientations: centred horizontally, 44dp above the parent's bottom,
        // 300dp wide and 64dp tall.
        if (mRootView != null && mRootView.getParent() != null
                && mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) ResolutionUtils.convertDpToPixel(44, getActivity());
            params.height = (int) ResolutionUtils.convertDpToPixel(64, getActivity());
            params.width = (int) ResolutionUtils.convertDpToPixel(300, getActivity());
            mRootView.setLayoutParams(params);
        }
    }



    /**
     * Shared by both buttons; posting it through the handler makes hide() run after the current
     * click dispatch returns.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private View.OnClickListener closeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getHandler().post(hideRunnable);
        }
    };

    private View.OnClickListener xuFeiOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The renew popup opens synchronously inside this click, so it appears before the
            // queued hide runs.
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704","0011");
            getHandler().post(hideRunnable);
            //弹出续费框
            toTreasureXuFeiPage();
        }
    };


    public void toTreasureXuFeiPage() {
        // Nothing opens when the base class reports the activity as invalid.
        if (!checkActivityValid()) {
            return;
        }

        // The renew URL is built from the web entry, the peer uid from PublicApiManager, the
        // current top and sub channel ids and the caller's own uid; renew=1 is then appended as
        // plain text.
        String url = EntIdentity.appendTreasureUrlParams(
                EntIdentity.WebEntry.ture_love_new_web,
                PublicApiManager.getToUid(),
                ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid,
                ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid,
                LoginUtil.getUid());

        String url2 = url + "&renew=" + 1;

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureDueTip", "[toTreasureXuFeiPage],url2==" + url2 + ",url==" + url);
        }

        CommonWebPopupComponent webPopupComponent = new CommonWebPopupComponent();
        // The width is -2 in landscape and -1 otherwise, the values of Android's WRAP_CONTENT and
        // MATCH_PARENT. The height is fixed at 302dp, and the popup is shown through the fragment
        // manager under a fixed tag.
        webPopupComponent.setUrl(url2).setWidth(isLandscape() ? -2 : -1).setHeight((int) ResolutionUtils.convertDpToPixel(302, getActivity())).show(getSupportFragmentManager(), "COMMON_TIP_WEB_POPUP_TAG");
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Orientation is read from the activity manager's current activity, not from getActivity().
     */
    private boolean isLandscape() {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        boolean isLandscape = ActivityUtilKt.isLandScape(activity);
        return isLandscape;
    }
}
