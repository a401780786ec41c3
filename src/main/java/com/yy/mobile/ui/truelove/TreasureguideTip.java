/*
 * Shows a popup inviting the user into an anchor's group, at most once a day per user and anchor.
 * showDelayed stores the anchor, parent and name and schedules showTask, replacing any pending
 * one. showTask checks a preference keyed by login uid, anchor and today's date, and showTrue sets
 * that key false before showing a 285 by 55 dp popup. The popup closes on tap, which also posts an
 * open-treasure event, or after five seconds. destroy dismisses it and cancels every callback
 * pending on the handler.
 */
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.RxBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 真爱团开团指引：关注主播且未入团时，每天对每个主播提示一次加入真爱团，点击打开真爱团页面
 */
public class TreasureguideTip {

    private long anchorUid;
    private ViewGroup parent;
    private String groupName;
    private PopupWindow tipWindow;
    private Handler handler = new SafeDispatchHandler();

    private static String prefKey(long anchorUid) {
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd");
        // For example, user 100 and anchor 200 give treasure_guide:100:200: followed by the day in
        // yyyy-MM-dd, so a new day or another account gets a fresh key.
        return "treasure_guide:" + LoginUtil.getUid() + ":" + anchorUid + ":" + sdf.format(new Date());
    }

    public boolean shouldShow(long anchorUid) {
        // A key that was never written defaults to true, so the tip shows unless it has already
        // been shown for this user, anchor and day.
        return CommonPref.instance().getBoolean(prefKey(anchorUid), true);
    }

    private Runnable showTask = new Runnable() {
        @Override
        public void run() {
            if (shouldShow(anchorUid)) {
                showTrue();
            }
        }
    };

    public void showDelayed(long anchorUid, ViewGroup parent, long delayed, String groupName) {
        this.anchorUid = anchorUid;
        this.parent = parent;
        this.groupName = groupName;
        // Only the latest request can fire, because an earlier pending show is cancelled first.
        handler.removeCallbacks(showTask);
        handler.postDelayed(showTask, delayed);
    }

    private void showTrue() {
        // Without a window token showAtLocation cannot attach the popup, so the tip is skipped;
        // the daily key stays unwritten, so a later call can still show it.
        if (parent == null || parent.getWindowToken() == null) {
            return;
        }
        // Marked as shown before display, so the day's one showing counts even if the user never
        // taps.
        CommonPref.instance().putBoolean(prefKey(anchorUid), false);
        Context context = parent.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_treasure_guide_tip, parent, false);
        ((TextView) rootView.findViewById(R.id.tv_treasure_guide_tip)).setText("加入" + groupName + "，享专属特权");
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first also cancels the pending five-second auto-close.
                destroy();
                RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
            }
        });
        tipWindow = new PopupWindow(rootView,
                (int) ResolutionUtils.convertDpToPixel(285, context),
                (int) ResolutionUtils.convertDpToPixel(55, context));
        tipWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT,
                (int) ResolutionUtils.convertDpToPixel(37, context), (int) ResolutionUtils.convertDpToPixel(44, context));
        // Auto-close; destroy then clears this and any other callbacks on the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        }, 5000);
    }

    public void destroy() {
        if (tipWindow != null) {
            tipWindow.dismiss();
            tipWindow = null;
        }
        // A null token removes every callback and message, including a pending showTask.
        handler.removeCallbacksAndMessages(null);
    }
}
