/*
 * Plays full-server combo broadcasts one at a time from a FIFO queue. Each combo event becomes a
 * Broadcast of level, channel id and text and is appended. playNext starts it if nothing is
 * playing, and a delayed task on the controller's handler ends it after PLAY_DURATION and starts
 * the next. Levels 2 to 4 use BcAnimationView and every other level uses BroadcastLinearLayout,
 * each created lazily inside one FrameLayout. Joining a channel, a vertical swipe and destroy all
 * clear the queue and hide both views; the notice, hour-rank, week-star and push-query handlers
 * only log.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.log.MLog;

import java.util.LinkedList;
import java.util.Map;

/**
 * 全服广播：全服连击/全服公告按等级排队播放，2~4 级（银、金、钻石）用飞机横幅 {@link BcAnimationView}，
 * 其余用大横幅 {@link BroadcastLinearLayout}；一次播一条，播完接下一条；切换频道时清空。
 */
public class DiamondBroadcastViewController extends AbstractViewController {
    private static final String TAG = "DiamondBroadcastViewController";
    /** 一条广播占用的时长：横幅展开、停留 5 秒、移出 */
    private static final long PLAY_DURATION = 7000;

    private FrameLayout mContainer;
    private BcAnimationView mBcAnimationView;
    private BroadcastLinearLayout mBroadcastLinearLayout;
    /**
     * Pending broadcasts in arrival order. playNext polls the head and clear empties it. There is
     * no size limit, so events arriving faster than one per 7 s pile up.
     */
    private final LinkedList<Broadcast> mQueue = new LinkedList<>();
    /**
     * True from playNext until endCurrent. It stops a second broadcast from starting while one is
     * on screen.
     */
    private boolean isPlaying;

    private EventBinder mDiamondBroadcastViewControllerSniperEventBinder;

    /**
     * An immutable snapshot of one event, built when it arrives, so later events cannot change
     * what is queued.
     */
    private static class Broadcast {
        final int level;
        final long sid;
        final SpannableString info;

        Broadcast(int level, long sid, SpannableString info) {
            this.level = level;
            this.sid = sid;
            this.info = info;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Full width and content height; both banner views are added into this container on first
        // use.
        mContainer = new FrameLayout(getActivity());
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return mContainer;
    }

    @Override
    public void onEventBind() {
        // The binder is created on the first bind and reused afterwards.
        if (mDiamondBroadcastViewControllerSniperEventBinder == null) {
            mDiamondBroadcastViewControllerSniperEventBinder = new DiamondBroadcastViewController$$EventBinder();
        }
        mDiamondBroadcastViewControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mDiamondBroadcastViewControllerSniperEventBinder != null) {
            mDiamondBroadcastViewControllerSniperEventBinder.unBindEvent();
        }
    }

    @BusEvent
    public void onComboAllChannelNotify(IGiftClient_onComboAllChannelNotify_EventArgs args) {
        Map<String, String> extendInfo = args.getExtendInfo();
        // The level defaults to 1 when extendInfo is null, lacks a level entry, or holds a
        // non-number such as abc (which is logged). Level 1 is outside 2..4, so such broadcasts
        // use the large banner.
        int level = 1;
        if (extendInfo != null && !TextUtils.isEmpty(extendInfo.get("level"))) {
            try {
                level = Integer.parseInt(extendInfo.get("level"));
            } catch (NumberFormatException e) {
                MLog.error(TAG, "bad level " + extendInfo.get("level"));
            }
        }
        // A null fromName becomes empty. From A to B with combo 3 the text is "A 送给 B 3连击"; a
        // combo of 1 or less adds no count.
        StringBuilder text = new StringBuilder(args.getFromName() == null ? "" : args.getFromName());
        if (!TextUtils.isEmpty(args.getToName())) {
            text.append(" 送给 ").append(args.getToName());
        }
        if (args.getComboNum() > 1) {
            text.append(" ").append(args.getComboNum()).append("连击");
        }
        MLog.info(TAG, "onComboAllChannelNotify level=" + level + " text=" + text);
        // Enqueue first, then try to play. If a broadcast is already playing, playNext returns and
        // this item waits for mPlayEndTask.
        mQueue.add(new Broadcast(level, args.getChannelId(), new SpannableString(text)));
        playNext();
    }

    @BusEvent
    public void onBroadCastNotify(IMessageQueueClient_onBroadCastNotify_EventArgs args) {
        MLog.info(TAG, "onBroadCastNotify");
    }

    @BusEvent
    public void onHourRankBC(IRichTopClient_onHourRankBC_EventArgs args) {
        MLog.info(TAG, "onHourRankBC");
    }

    @BusEvent
    public void onWeekStarBrocastNotify(IWeekStarClient_onWeekStarBrocastNotify_EventArgs args) {
        MLog.info(TAG, "onWeekStarBrocastNotify");
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // Drops queued and current broadcasts from the previous channel.
        clear();
    }

    @BusEvent(sync = true)
    public void onQueryMobPushRsp(ITrueLoveClient_onQueryMobPushRsp_EventArgs args) {
        MLog.info(TAG, "onQueryMobPushRsp uid=" + args.getUid() + " anchorid=" + args.getAnchorid());
    }

    /** 上下滑切换频道：正在播的和排队的都不要了 */
    @BusEvent(sync = true)
    public void onSwipeVertical(ITouchComponentClient_onSwipeVertical_EventArgs args) {
        clear();
    }

    private void playNext() {
        // Returns without polling when busy, when the queue is empty, or when mContainer is null
        // (before onCreateView or after onDestroy).
        if (isPlaying || mQueue.isEmpty() || mContainer == null) {
            return;
        }
        Broadcast broadcast = mQueue.poll();
        isPlaying = true;
        // Levels 2, 3 and 4 go to the animated banner; 1, 5, 0 and negatives go to the large
        // banner.
        if (broadcast.level >= 2 && broadcast.level <= 4) {
            if (mBcAnimationView == null) {
                mBcAnimationView = new BcAnimationView(getActivity());
                mContainer.addView(mBcAnimationView);
            }
            // isStop is reset here because endCurrent sets it true when it hides the view.
            mBcAnimationView.isStop = false;
            mBcAnimationView.setVisibility(View.VISIBLE);
            mBcAnimationView.setBannerData(broadcast.level, broadcast.sid, broadcast.info);
            mBcAnimationView.play();
        } else {
            if (mBroadcastLinearLayout == null) {
                mBroadcastLinearLayout = new BroadcastLinearLayout(getActivity());
                mContainer.addView(mBroadcastLinearLayout);
            }
            mBroadcastLinearLayout.setTxtInfo(broadcast.info);
            mBroadcastLinearLayout.setCommonSid(broadcast.sid);
            mBroadcastLinearLayout.playTotalAnim();
        }
        // The end is purely time-based: after 7000 ms, whichever view played is hidden and the
        // next item is polled.
        getHandler().postDelayed(mPlayEndTask, PLAY_DURATION);
    }

    private final Runnable mPlayEndTask = new Runnable() {
        @Override
        public void run() {
            // endCurrent must come first, because playNext refuses to start while isPlaying is
            // still true.
            endCurrent();
            playNext();
        }
    };

    private void endCurrent() {
        isPlaying = false;
        // Removing the pending callback lets clear cancel a scheduled end, so a stale task cannot
        // cut short a broadcast started later.
        getHandler().removeCallbacks(mPlayEndTask);
        // Both views are hidden regardless of which one played.
        if (mBcAnimationView != null) {
            mBcAnimationView.isStop = true;
            mBcAnimationView.setVisibility(View.GONE);
        }
        if (mBroadcastLinearLayout != null) {
            mBroadcastLinearLayout.setVisibility(View.GONE);
        }
    }

    private void clear() {
        // The queue is emptied before endCurrent, so nothing follows the broadcast being stopped.
        mQueue.clear();
        endCurrent();
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        if (mContainer != null) {
            // Only the view is hidden in landscape. The queue and timer keep running, so
            // broadcasts are still consumed while hidden.
            mContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // clear runs first to cancel the pending end task and empty the queue before the views are
        // released.
        clear();
        if (mBcAnimationView != null) {
            mBcAnimationView.onDestroy();
            mBcAnimationView = null;
        }
        if (mBroadcastLinearLayout != null) {
            mBroadcastLinearLayout.onDestroy();
            mBroadcastLinearLayout = null;
        }
        // With the container null, any later playNext returns early.
        mContainer = null;
    }
}
