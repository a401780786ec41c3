/*
 * Shows a vote panel that keeps a one-second countdown, shows the remaining tickets and plays a
 * rising "+1" image when a vote button is tapped; subclasses supply the layout, the option list
 * and the button state. init must run first, because it registers with ICoreManagerBase, inflates
 * the layout and starts the clock, in that order. Bus events for vote info, remaining tickets,
 * close and switch then drive updateData, setStatus and the visibility of the inflated root, which
 * stands in for this View's own visibility. deInit stops the clock and unregisters. The static
 * isFirstHide flag is shared by every instance.
 */
package com.yy.live.module.vote.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IVoteClient_closeVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_switchVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateRemainTickets_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction;
import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/***
 * Vote base view
 */
public abstract class VoteBaseView extends View implements EventCompat, VoteAnimListen {
    /**
     * Runs clockRun on the thread that created it in initData; clockRun reposts itself each second
     * until clockNum reaches zero.
     */
    Handler clockHandler;
    Runnable clockRun;
    /**
     * Seconds left on the countdown; clockRun decrements it before each display.
     */
    int clockNum = 0;
    TextView clockText;
    TextView titleView;
    TextView remainTicketsText;
    TextView itemMaxTicketsText;
    Vote.VoteInfo vif;
    int leftTeamTotalTickets = 0;
    int rightTeamTotalTickets = 0;
    boolean isCancelAnim = false;
    ImageView animView;
    View mLayoutShade;
    /**
     * Last vote status applied by updateData; -1 means none has been applied yet, so the first
     * update always takes the status-change branch.
     */
    int voteStatus = -1;
    /**
     * Set to true by switchVote and to false by closeVote; because it is static, every panel sees
     * the same value.
     */
    public static boolean isFirstHide = false;
    public ClickInterfaceListener clickInterfaceListener = null;

    protected View view;
    protected Activity mActivity;

    private EventBinder mVoteBaseViewSniperEventBinder;


    @Override
    public void onEventBind() {
        // The binder is created lazily and kept, so binding again after an unbind reuses the same
        // instance.
        if (mVoteBaseViewSniperEventBinder == null) {
            mVoteBaseViewSniperEventBinder = new VoteBaseView$$EventBinder();
        }
        mVoteBaseViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mVoteBaseViewSniperEventBinder != null) {
            mVoteBaseViewSniperEventBinder.unBindEvent();
        }
    }

    public VoteBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBaseView(Context context) {
        super(context);
    }

    abstract View initView(LayoutInflater inflater, ViewGroup container);

    abstract void initAdapter();

    public abstract void disableAllBtn();

    public abstract void enableAllBtn();

    abstract void endVoteHandle();

    abstract void setStatus(int Ticket, int status);

    /**
     * The order matters: initData reads the text views that initView looks up, and subclasses
     * build their adapter on that state.
     */
    public void init(final Activity activity) {
        mActivity = activity;

        ICoreManagerBase.addClient(this);

        initView();
        initData();
        initAdapter();
    }

    /***
     * 初始化View
     */
    private void initView() {
        // Without an activity there is no inflater, so view stays null; getVisibility then reports
        // VISIBLE and setVisibility does nothing.
        if (mActivity == null) {
            return;
        }

        // The subclass layout root must be a RelativeLayout, because the cast below adds animView
        // to it.
        view = initView(LayoutInflater.from(mActivity), null);

        clockText = (TextView) view.findViewById(R.id.vote_clock);
        titleView = (TextView) view.findViewById(R.id.vote_text_title);
        remainTicketsText = (TextView) view.findViewById(R.id.vote_remain_tickets);
        itemMaxTicketsText = (TextView) view.findViewById(R.id.vote_item_tickets);

        // Added last, so it draws above the other children; it stays GONE until an animation
        // starts.
        animView = new ImageView(view.getContext());
        animView.setImageResource(R.drawable.vote_plus);
        animView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams fParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout) view).addView(animView, fParams);
    }

    public View getView() {
        return view;
    }

    @Override
    public int getVisibility() {
        // Visibility is read from and written to the inflated layout rather than this View, which
        // is never attached itself.
        if (view == null) {
            return View.VISIBLE;
        } else {
            return view.getVisibility();
        }

    }

    @Override
    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);

            // The flag is the inverse of the panel: hiding the panel (GONE) dispatches true, and
            // showing it dispatches false.
            boolean interactiveVisible = visibility != View.VISIBLE;
            LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_InteractiveExpandVisibleAction(interactiveVisible));
        }
    }

    public void updateData(Vote.VoteInfo vif) {
        leftTeamTotalTickets = vif.mTotalVotesTeam1;
        rightTeamTotalTickets = vif.mTotalVotesTeam2;

        if (remainTicketsText != null)
            remainTicketsText.setText(vif.mVoteTickets + "");

        // The clock is only restarted or stopped when the status changes, so repeated updates with
        // the same status leave a running countdown alone. Status 1 ends the vote; any other
        // status reloads clockNum from timeLeft and re-enables the buttons.
        if (voteStatus != vif.status) {
            voteStatus = vif.status;
            if (vif.status == 1) {
                stopVote();
            } else {
                clockNum = vif.timeLeft;
                enableAllBtn();
                startVote();
            }
        }

        // Runs on every update, whether or not the status changed.
        setStatus(vif.mVoteTickets, vif.status);
    }

    @Override
    public void startAddOneAnim(int animDuration, View v) {
        if (animView == null)
            return;

        // The offsets are in screen coordinates: the Y movement is the gap between the tapped view
        // and animView, from 20 px below that gap to 40 px above it, so the icon rises 60 px; the
        // X offset is the tapped view's screen X, held constant.
        int[] location = new int[2];
        int[] locationImg = new int[2];
        //获取组件在屏幕中的位置
        v.getLocationOnScreen(location);
        animView.getLocationOnScreen(locationImg);

        Animation translateAnimation =
                new TranslateAnimation(location[0], location[0]
                        , location[1] - locationImg[1] + 20, location[1] - locationImg[1] - 40);
        Animation alphaAnimation =
                new AlphaAnimation(0.1f, 1.0f);

        // true makes the translation and the fade share one interpolator; both also take the
        // duration set below.
        AnimationSet animSet = new AnimationSet(true);

        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // animView may have been nulled by deInit while the animation ran, hence the null
                // checks in both callbacks.
                if (VoteBaseView.this.animView != null)
                    VoteBaseView.this.animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (VoteBaseView.this.animView != null)
                    VoteBaseView.this.animView.setVisibility(View.INVISIBLE);
            }
        });


        animSet.addAnimation(translateAnimation);
        animSet.addAnimation(alphaAnimation);
        animSet.setDuration(animDuration);

        animView.startAnimation(animSet);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateVoteInfo(IVoteClient_updateVoteInfo_EventArgs busEventArgs) {
        Vote.VoteInfo vif = busEventArgs.getVif();
        updateVoteInfo(vif);
    }

    public void updateVoteInfo(Vote.VoteInfo vif) {
        // Updates are ignored until initData has created vif, and a null event payload is skipped.
        if (this.vif != null) {
            if (vif != null) {
                updateData(vif);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void closeVote(IVoteClient_closeVote_EventArgs busEventArgs) {
        closeVote();
    }

    public void closeVote() {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("VoteBaseView", "[wwd 投票关闭!]");
        if (this != null) {
            // Unlike switchVote, closing clears isFirstHide before hiding the panel.
            isFirstHide = false;
            setVisibility(View.GONE);
            if (clickInterfaceListener != null) {
                clickInterfaceListener.removeTopViewClicked();
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateRemainTickets(IVoteClient_updateRemainTickets_EventArgs busEventArgs) {
        int remainTickets = busEventArgs.mRemainTickets;

        // Zero tickets disables every button; passing -1 as the status tells setStatus that only
        // the ticket count changed.
        if (remainTickets == 0) {
            disableAllBtn();
        }
        remainTicketsText.setText(remainTickets + "");
        setStatus(remainTickets, -1);

    }

    /**
     * Requires initData to have created clockHandler; the pending tick is removed before the end
     * text is shown so it cannot overwrite it.
     */
    private void closeClock() {
        clockHandler.removeCallbacks(clockRun);
        clockText.setText("投票已经结束");
        endVoteHandle();
    }

    public void stopVote() {
        disableAllBtn();

        clockNum = 0;
        closeClock();
    }

    private void startVote() {
        // Removing first ensures only one tick chain runs even if startVote is called while the
        // clock is already running.
        clockHandler.removeCallbacks(clockRun);
        clockHandler.postDelayed(clockRun, 1000);
    }

    /**
     * Starts with an empty VoteInfo and begins ticking at once; setData and updateData later
     * replace the values the clock counts from.
     */
    public void initData() {
        vif = new Vote.VoteInfo();
        vif.title = "";
        clockNum = vif.timeLeft;
        titleView.setText(vif.title);
        remainTicketsText.setText(vif.mVoteTickets + "");
        itemMaxTicketsText.setText(vif.mOptionTickets + "");

        clockHandler = new Handler();
        clockRun = new Runnable() {
            @Override
            public void run() {
                clockNum--;
                String tmpStr = "";
                // Example: clockNum 125 becomes 124 here, giving m = 2 and s = 4, shown as "02:04"
                // followed by the stop suffix; each part is zero-padded to two digits.
                if (clockNum <= 0) {
                    tmpStr = "投票已经结束";
                } else {
                    int m = clockNum / 60;
                    int s = clockNum % 60;

                    tmpStr = m < 10 ? "0" + m : "" + m;
                    tmpStr += ":";
                    tmpStr += s < 10 ? "0" + s : "" + s;
                    tmpStr += "后停止";

                }
                clockText.setText(tmpStr);
                // At zero the chain ends: no further post is made, the buttons are disabled and
                // the subclass handles the end of the vote.
                if (clockNum <= 0) {
                    clockHandler.removeCallbacks(clockRun);

                    disableAllBtn();
                    endVoteHandle();
                } else
                    clockHandler.postDelayed(clockRun, 1000);
            }
        };

        clockNum--;

        clockHandler.postDelayed(clockRun, 1000);
    }

    public void setData(Vote.VoteInfo voteInfo) {
        if (voteInfo == null)
            return;
        vif = voteInfo;
        // Only resets the clock value; it neither restarts nor stops the running tick chain.
        clockNum = vif.timeLeft;
        titleView.setText(vif.title);
        remainTicketsText.setText(vif.mVoteTickets + "");
        itemMaxTicketsText.setText(vif.mOptionTickets + "");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void switchVote(IVoteClient_switchVote_EventArgs busEventArgs) {
        int state = busEventArgs.mState;
        switchVote(state);
    }

    /**
     * The state argument is not used; any switch hides the panel and marks it as hidden by a
     * switch.
     */
    public void switchVote(int state) {
        setVisibility(View.GONE);
        isFirstHide = true;
        if (clickInterfaceListener != null) {
            clickInterfaceListener.removeTopViewClicked();
        }
    }

    /**
     * Nulling animView makes startAddOneAnim and any running animation's callbacks do nothing;
     * stopping the clock keeps clockRun from touching the views after teardown.
     */
    public void deInit() {
        animView = null;

        if (clockHandler != null) {
            clockHandler.removeCallbacks(clockRun);
        }

        ICoreManagerBase.removeClient(this);

    }

    public ClickInterfaceListener getClickInterfaceListener() {
        return clickInterfaceListener;
    }

    public void setClickInterfaceListener(
            ClickInterfaceListener clickInterfaceListener) {
        this.clickInterfaceListener = clickInterfaceListener;
    }
}
