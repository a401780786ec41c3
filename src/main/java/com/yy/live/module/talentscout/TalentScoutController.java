/*
 * Shows a talent-scout countdown bar with a gift total and an mm:ss timer built from four digit
 * images. A bus event with status 1 inflates the bar once, attaches it, fills the gift count and
 * starts the countdown. Any other status stops the countdown, clears the root view and posts a
 * hide-gift-component event. The countdown is a handler loop: setNumImage draws the time and
 * schedules deadLineRunable one second later, and that runnable decrements mSeconds and calls
 * setNumImage again until it reaches 0, which closes the bar. Showing posts danmu-lines event 2,
 * closing posts event 3, and leaving the channel cancels the loop.
 */
package com.yy.live.module.talentscout;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.ITalentScoutClient_onTalentScoutInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.talentscout.TalentScoutInfo;

import java.util.ArrayList;
import java.util.List;

public class TalentScoutController extends AbstractViewController implements EventCompat {
    private ViewGroup rootView;
    private View talentScoutBar;
    private List<ImageView> imageViews;
    /**
     * Indexed by digit value, so mResIds[7] is the image for 7.
     */
    private int[] mResIds = new int[] {R.drawable.time_num_0, R.drawable.time_num_1, R.drawable.time_num_2,
            R.drawable.time_num_3, R.drawable.time_num_4, R.drawable.time_num_5,
            R.drawable.time_num_6, R.drawable.time_num_7, R.drawable.time_num_8, R.drawable.time_num_9,};
    private TextView diamondNum;
    /**
     * Seconds left in the countdown, shared by setNumImage and deadLineRunable.
     */
    public int mSeconds;

    private EventBinder mTalentScoutControllerSniperEventBinder;


    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mTalentScoutControllerSniperEventBinder == null) {
            mTalentScoutControllerSniperEventBinder = new TalentScoutController$$EventBinder();
        }
        mTalentScoutControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mTalentScoutControllerSniperEventBinder != null) {
            mTalentScoutControllerSniperEventBinder.unBindEvent();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pk_layout, viewGroup, false);
        return rootView;
    }

    /**
     * Needs imageViews filled by onTalentScoutInfo before any nonzero value is drawn. Example: 125
     * gives mm 2 and ss 5, drawn as 0,2,0,5, that is 02:05, and the next tick is scheduled.
     */
    public void setNumImage(int seconds) {
        mSeconds = seconds;
        if (mSeconds == 0) {
            closeTalentScoutBar();
            return;
        }
        int ss = seconds % 60;
        int mm = seconds / 60;
        setImageRes(0, mm);
        setImageRes(2, ss);
        getHandler().postDelayed(deadLineRunable, 1000);
    }

    /**
     * Writes the two digits of time into the images at index and index+1, so index 0 holds minutes
     * and index 2 holds seconds.
     */
    private void setImageRes(int index, int time) {
        // Values under 10 get a leading zero image: 7 shows as 0,7.
        if (time < 10) {

            imageViews.get(index).setImageResource(mResIds[0]);
            imageViews.get(index + 1).setImageResource(mResIds[time]);
        } else {
            // From 100 upward the tens image shows 0 instead, so 125 minutes shows as 0,5.
            if ((time / 10) >= 10) {

                imageViews.get(index).setImageResource(mResIds[0]);
            } else {
                imageViews.get(index).setImageResource(mResIds[time / 10]);
            }
            imageViews.get(index + 1).setImageResource(mResIds[time % 10]);
        }
    }

    private void closeTalentScoutBar() {
        // Clearing is posted to the view's queue, so it happens after the current callback
        // returns; this removes the bar, so a later status-1 event sees it has no parent and adds
        // it again.
        if (mRootView instanceof ViewGroup) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) mRootView).removeAllViews();
                }
            });
        }
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(3, null, false));
    }

    Runnable deadLineRunable = new Runnable() {
        @Override
        public void run() {
            // Decrements before redrawing, so a value of 1 becomes 0 and setNumImage closes the
            // bar instead of scheduling another tick.
            setNumImage(--mSeconds);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTalentScoutInfo(ITalentScoutClient_onTalentScoutInfo_EventArgs eventArgs) {
        TalentScoutInfo info = eventArgs.mInfo;
        if (info == null) return;
        // Ignored, apart from a log line, while there is no positive top-mic id.
        if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() <= 0) {
            MLog.info("TalentScoutController", "topm=" + ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() + ",suid=" + info.scoutUid + ",tuid=" + info.talentUid);
            return;

        }
        if (info.status == 1) {
            // The bar is inflated once; its layout is bottom-centred in landscape and centred in
            // portrait.
            if (talentScoutBar == null) {
                talentScoutBar = LayoutInflater.from(getActivity()).inflate(R.layout.talent_scout_act_bar_layout, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (isLandScape()) {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                talentScoutBar.setLayoutParams(layoutParams);
            }
            if (talentScoutBar.getParent() == null) {
                rootView.addView(talentScoutBar);
            }


            // Built once. The order time_01 to time_04 matches indices 0 to 3 used by setImageRes:
            // two minute digits, then two second digits.
            if (imageViews == null) {
                imageViews = new ArrayList<ImageView>();
                imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_01));
                imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_02));
                imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_03));
                imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_04));
                TextView diamondNumTxt = ((TextView) talentScoutBar.findViewById(R.id.red_diamond_num_txt));
                diamondNumTxt.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                TextView deadLineTxt = ((TextView) talentScoutBar.findViewById(R.id.dead_line_txt));
                deadLineTxt.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                diamondNum = ((TextView) talentScoutBar.findViewById(R.id.red_diamond_num));
                diamondNum.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            }
            diamondNum.setText(String.valueOf(info.totalGiftNum));
            // Any pending tick is removed before restarting, so a repeated status-1 event does not
            // run two countdown loops at once.
            getHandler().removeCallbacks(deadLineRunable);
            setNumImage(info.leftSec);
            PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(2, null, false));

        } else {
            // Every status other than 1 ends the activity.
            getHandler().removeCallbacks(deadLineRunable);
            closeTalentScoutBar();
            RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        eventArgs.getInfo();
        // Leaving the channel cancels the pending tick, zeroes the counter and clears the bar.
        getHandler().removeCallbacks(deadLineRunable);
        mSeconds = 0;
        closeTalentScoutBar();
    }

    @Override
    public void orientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Layout is reapplied only while the bar is attached with RelativeLayout params; the
        // branch follows isLandScape(), not the isLandscape argument.
        if (talentScoutBar != null && talentScoutBar.getParent() != null && talentScoutBar.getLayoutParams() != null && talentScoutBar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (isLandScape()) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            talentScoutBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        mSeconds = 0;
        super.onDestroy();
    }
}
