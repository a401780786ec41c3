/*
 * Shows a small gift popup near the bottom-left of a parent view, at most once per day for each
 * pair of logged-in user and given id. showDelayed stores the id, context and parent and schedules
 * showTask. When it runs, shouldShow reads a per-day preference key; showTrue then writes that key
 * false, inflates the layout and opens a PopupWindow, which closes itself after 5 seconds. Tapping
 * the popup sends statistics and a gift. destroy dismisses the popup and drops every pending
 * callback on the shared handler.
 */
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TreasuretaskGuide {

    /**
     * Holds the id passed to showDelayed; it forms the middle part of the daily preference key.
     */
    public String uid;
    private Context context;
    private ViewGroup parent;
    private View rootView;
    /**
     * Every delayed task goes through this handler, so destroy can cancel all of them in one call.
     */
    private Handler handler = new SafeDispatchHandler();
    private PopupWindow tipWindow;

    public static boolean shouldShow(String anchorid){
        Date d = new Date();
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd");
        String dateNowStr = sdf.format(d);

        long myUid = LoginUtil.getUid();
        // Example: own uid 42 and id "7" give "42:7 : " followed by the yyyy-MM-dd date. A missing
        // key reads as true, so the first check of each day passes. showTrue must build exactly
        // the same string.
        String key = myUid + ":" + anchorid + " : " + dateNowStr;
        return CommonPref.instance().getBoolean(key,true);
    }

    private Runnable showTask = new Runnable() {
        @Override
        public void run() {
            if (shouldShow(uid)){
                showTrue();
            }
        }
    };

    public void showDelayed(String uid,Context context,ViewGroup parent,long delayed){

        this.uid=uid;
        this.context = context;
        this.parent = parent;

        handler.postDelayed(showTask, delayed);
    }

    public void showTrue(){
        Date d = new Date();
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd");
        String dateNowStr = sdf.format(d);
        long myUid = LoginUtil.getUid();
        String key = myUid + ":" + this.uid + " : "+dateNowStr;

        // Writing false before showing makes every later check with the same user, id and day
        // return false.
        CommonPref.instance().putBoolean(key,false);

        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated against parent for its layout params but not attached; the PopupWindow hosts
        // the view.
        rootView = factory.inflate(R.layout.layout_treasure_open_tip,parent,false);

        showWindow();
    }

    private void showWindow(){
        View send = rootView.findViewById(R.id.giftD);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704","0004");
                sendGift();
            }
        });
        tipWindow = new PopupWindow(rootView,
                (int) ResolutionUtils.convertDpToPixel(285, context),
                (int) ResolutionUtils.convertDpToPixel(55, context));

        showWindow(parent);

        // Closes the popup 5 seconds after it opens, unless destroy has already cleared this
        // callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        }, 5000);
    }

    private void showWindow(View target){
        int left = 0;
        int right = 0;
        Configuration mConfiguration = context.getResources()
                .getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // With BOTTOM|LEFT gravity, the first offset moves the popup right from the left edge and
        // the second lifts it from the bottom. The offsets are 183dp and 10dp in landscape, 37dp
        // and 44dp in portrait, and 0 and 0 for any other orientation value.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            left = (int) ResolutionUtils.convertDpToPixel(183, context) ;
            right = (int) ResolutionUtils.convertDpToPixel(10, context) ;
        }else if (ori == Configuration.ORIENTATION_PORTRAIT) {

            left = (int) ResolutionUtils.convertDpToPixel(37, context) ;
            right = (int) ResolutionUtils.convertDpToPixel(44, context) ;
        }
        tipWindow.showAtLocation(target,
                Gravity.BOTTOM | Gravity.LEFT, left,right);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704","0003");
    }

    public void destroy(){
        if (tipWindow!=null){
            tipWindow.dismiss();
        }
        // Passing null removes every pending callback, including a showTask that has not run yet
        // and the 5-second close.
        handler.removeCallbacksAndMessages(null);


    }

    public void sendGift() {
        // Closes the popup and cancels the timers before sending; the gift goes to the current top
        // mic user.
        destroy();
        ICoreManagerBase.getCore(IGiftCore.class).sendGift(1003,ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),1,1);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51704","0005");
    }
}
