/*
 * Runs two tracks that each show one gift stream light at a time, fed by a lazily created
 * StreamLightModel. initArea must run first: it stores the root layout, builds the track layouts
 * and bottom offsets, and registers this controller as the model's small-gift listener; subclasses
 * then place the tracks with addAreas. traversalStreamLight fills free, unlocked tracks by
 * priority, and playAnimator slides a StreamLightView in and posts a ComboTick on the main-looper
 * handler. The tick keeps the view up while unseen combo counts remain, then removes it, ends it
 * in the model and pulls the next gift. deInit cancels ticks, detaches views and drops the model.
 */
package com.yy.mobile.ui.streamlight;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.streamlight.model.StreamLightModel;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.GiftContainer;

import java.util.Iterator;
import java.util.Map;

/**
 * 流光区域的基类：两条流光轨道，大礼物优先，小礼物按连送合并显示数量
 */
public abstract class StreamLightController implements StreamLightModel.OnSmallGiftChangeListener {

    private static final String TAG = "StreamLightController";

    /** 一条流光停留时长 */
    public static final long SHOW_DURATION = 3000;

    /**
     * Track count used by playingViews, by the idle scans and by the playPos range check; the two
     * track layouts themselves are fixed fields.
     */
    protected static final int AREA_COUNT = 2;

    protected FragmentManager mFragmentManager;
    protected Context context;
    protected RelativeLayout rootViewGroup;
    protected RelativeLayout giftAnimArea1;
    protected RelativeLayout giftAnimArea2;
    protected RelativeLayout numberAnimationLayout1;
    protected RelativeLayout numberAnimationLayout2;
    /**
     * Created on demand by getStreamLightModel and set to null by deInit, so a later
     * getStreamLightModel call builds a fresh model.
     */
    protected StreamLightModel mStreamLightModel;
    /**
     * Default proxy until setStreamLightProxy replaces it; it decides track locks, reversed track
     * order and the base margin.
     */
    protected StreamLightProxy streamLightProxy = new StreamLightProxy();
    protected MediaVideoViewSite mediaVideoViewSite;

    protected boolean isLandscape = false;
    protected boolean isLinkMode = false;
    protected boolean isPause = false;
    protected int screenHeight;
    /** 流光底部距离(dp) */
    protected int bottom = 0;
    /** 上面一条流光的底部距离(dp) */
    protected int streamLightMoveBottom = 0;
    /**
     * Copied into bottom by initArea, so setBottomValueCongfig only takes effect if it is called
     * before initArea.
     */
    protected int bottomValueConfig = 0;
    protected int landscapeLeft = 0;
    protected int addOffsetMove = 0;
    protected int landscapeBottomNoActivity = 0;

    /**
     * ComboTick runs and onFlashHasData traversals are posted here, and deInit removes every
     * pending one at once.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Slot i holds the view now shown on track i, or null when that track is free; ComboTick
     * compares against it to tell whether it is stale.
     */
    private final StreamLightView[] playingViews = new StreamLightView[AREA_COUNT];

    public StreamLightController() {
    }

    public StreamLightController(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    /**
     * The proxy is used at once, so it must not be null.
     */
    public void setStreamLightProxy(StreamLightProxy streamLightProxy, boolean isLandscape) {
        this.streamLightProxy = streamLightProxy;
        this.isLandscape = isLandscape;
        streamLightProxy.onOrientationChanges(isLandscape);
    }

    public void setBottomValueCongfig(int bottomValue) {
        this.bottomValueConfig = bottomValue;
    }

    public void changeLinkGiftCombleController(boolean isLinkMode, ViewGroup linkRoot) {
        this.isLinkMode = isLinkMode;
    }

    public void initArea(Context context, RelativeLayout rootViewGroup) {
        this.context = context;
        this.rootViewGroup = rootViewGroup;
        screenHeight = ResolutionUtils.getScreenHeight(context);
        giftAnimArea1 = new RelativeLayout(context);
        giftAnimArea2 = new RelativeLayout(context);
        numberAnimationLayout1 = new RelativeLayout(context);
        numberAnimationLayout2 = new RelativeLayout(context);
        // The lower track sits at the configured bottom and the upper one 55 dp higher: a bottom
        // of 100 gives 155.
        bottom = bottomValueConfig;
        streamLightMoveBottom = bottom + 55;
        queryCurrentMediaVideoMode();
        getStreamLightModel().setOnSmallGiftChangeListener(this);
    }

    /**
     * 把两条轨道放进根布局（上面一条在 streamLightMoveBottom，下面一条在 bottom）
     */
    protected void addAreas() {
        if (rootViewGroup == null) {
            return;
        }
        // Normally area1 (slot 0) is the upper track; with reversed order, area1 takes the lower
        // position and area2 the upper.
        boolean reverse = streamLightProxy.isReverseOrderStreamlightPos();
        rootViewGroup.addView(giftAnimArea1, getViewParam(reverse ? bottom : streamLightMoveBottom, 0));
        rootViewGroup.addView(giftAnimArea2, getViewParam(reverse ? streamLightMoveBottom : bottom, 1));
    }

    protected RelativeLayout.LayoutParams getViewParam(int bottomDp, int index) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The base margin's top value is added to the dp offset before conversion, and a null
        // margin adds 0: bottomDp 100 with top 10 becomes convertDpToPixel(110).
        int offset = streamLightProxy.getBaseMargin() == null ? 0 : streamLightProxy.getBaseMargin().top;
        lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottomDp + offset, context);
        // In landscape the track is shifted right by landscapeLeft dp; in portrait it starts at
        // the left edge.
        lp.leftMargin = isLandscape ? (int) ResolutionUtils.convertDpToPixel(landscapeLeft, context) : 0;
        return lp;
    }

    public void deInit() {
        // Removing pending ticks first stops any further combo refresh or traversal from running
        // after teardown.
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < AREA_COUNT; i++) {
            playingViews[i] = null;
        }
        if (rootViewGroup != null) {
            rootViewGroup.removeView(giftAnimArea1);
            rootViewGroup.removeView(giftAnimArea2);
            rootViewGroup.removeView(numberAnimationLayout1);
            rootViewGroup.removeView(numberAnimationLayout2);
        }
        if (mStreamLightModel != null) {
            mStreamLightModel.setOnSmallGiftChangeListener(null);
            mStreamLightModel.destory();
            mStreamLightModel = null;
        }
        StreamLightFactory.removeStreamLightController(this);
    }

    /**
     * 播放时是否通知其他模块（礼物引导）
     */
    public boolean isNeedSLNotify() {
        // When true, playAnimator posts a playStreamLightInfo event on the plugin bus for each
        // light it starts.
        return true;
    }

    public void queryCurrentMediaVideoMode() {
    }

    public StreamLightModel getStreamLightModel() {
        if (mStreamLightModel == null) {
            mStreamLightModel = new StreamLightModel();
        }
        return mStreamLightModel;
    }

    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        isPause = false;
        // While paused, traversal returns at once and gifts stay queued in the model, so this call
        // starts them on any free tracks.
        traversalStreamLight();
    }

    public void onOrientationChanges(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (streamLightProxy != null) {
            streamLightProxy.onOrientationChanges(isLandscape);
        }
    }

    public int getIdleStreamLight() {
        for (int i = 0; i < AREA_COUNT; i++) {
            // A track is idle only if nothing plays on it and the proxy has not locked it; the
            // proxy counts tracks from 1, so slot 0 is checked as lock 1.
            if (playingViews[i] == null && !streamLightProxy.isLock(i + 1)) {
                return i;
            }
        }
        // -1 when both tracks are busy or locked; playAnimator ignores that position.
        return -1;
    }

    public int getIdleStreamLightNumber() {
        int count = 0;
        for (int i = 0; i < AREA_COUNT; i++) {
            if (playingViews[i] == null && !streamLightProxy.isLock(i + 1)) {
                count++;
            }
        }
        return count;
    }

    public void runingStateChange(String key, boolean isSelf, boolean state) {
        getStreamLightModel().runingStateChange(key, isSelf, state);
    }

    /**
     * 取下一条：自己的大礼物、他人大礼物、自己的小礼物、他人小礼物
     */
    public synchronized void traversalStreamLight() {
        // A paused controller, or one without a root layout, plays nothing, and pending gifts stay
        // in the model.
        if (isPause || rootViewGroup == null) {
            return;
        }
        // Each pass fills one track, so at most two gifts start per call. The order is own big
        // gifts, then others' big gifts, then own small gifts, then others' small gifts.
        while (getIdleStreamLightNumber() > 0) {
            StreamLightModel model = getStreamLightModel();
            GiftContainer.GiftItem giftItem = model.getMyBigGifts().poll();
            if (giftItem == null) {
                giftItem = model.getBigGifts().poll();
            }
            if (giftItem == null) {
                giftItem = pollSmallGift(model.getSmallGiftSelfHashMap(), true);
            }
            if (giftItem == null) {
                giftItem = pollSmallGift(model.getSmallGiftHashMap(), false);
            }
            if (giftItem == null) {
                // Nothing is left to show, so the loop stops even though a track is still free.
                return;
            }
            playAnimator(getIdleStreamLight(), giftItem);
        }
    }

    private GiftContainer.GiftItem pollSmallGift(Map<String, GiftContainer.GiftItem> map, boolean isSelf) {
        // The map is walked while holding the model's monitor, so code that changes these maps
        // must take the same lock or risk a ConcurrentModificationException.
        synchronized (getStreamLightModel()) {
            Iterator<Map.Entry<String, GiftContainer.GiftItem>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, GiftContainer.GiftItem> entry = it.next();
                // Takes the first entry in iteration order that is not running and marks it
                // running, so one small gift never lands on two tracks; the entry stays in the
                // map.
                if (!entry.getValue().isRunning) {
                    entry.getValue().isRunning = true;
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public void playAnimator(final int playPos, final GiftContainer.GiftItem giftItem) {
        // Rejects -1 from getIdleStreamLight and any other slot outside the track range.
        if (playPos < 0 || playPos >= AREA_COUNT) {
            return;
        }
        // A gift is the user's own when its sender uid equals the logged-in uid; the flag is
        // stored on the view and later passed to endStreamLight.
        final boolean isSelf = giftItem.fromUid == LoginUtil.getUid();
        final StreamLightView view = new StreamLightView(context);
        view.setGiftItem(giftItem, isSelf);
        setOnClickListener(view);
        RelativeLayout area = playPos == 0 ? giftAnimArea1 : giftAnimArea2;
        area.addView(view);
        // Filling the slot here makes the track count as busy and gives ComboTick the view to
        // check against.
        playingViews[playPos] = view;
        // Slides in over 300 ms from one screen width to the left of its place to its layout
        // position.
        ObjectAnimator.ofFloat(view, "translationX", -ResolutionUtils.getScreenWidth(context), 0f).setDuration(300).start();
        if (isNeedSLNotify()) {
            PluginBus.INSTANCE.get().post(new IStreamLightClient_playStreamLightInfo_EventArgs(giftItem));
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "playAnimator pos=" + playPos + " type=" + giftItem.type + " num=" + giftItem.num);
        }
        // The first tick fires after SHOW_DURATION with shown 1, so only a combo index of 1 or
        // more extends the display.
        handler.postDelayed(new ComboTick(playPos, view, giftItem, isSelf, 1), SHOW_DURATION);
    }

    /**
     * 停留结束时若有连送未显示，刷新数量再停留；否则收起
     */
    private class ComboTick implements Runnable {
        private final int playPos;
        private final StreamLightView view;
        private final GiftContainer.GiftItem giftItem;
        private final boolean isSelf;
        /**
         * The lowest shouldShowNum that still counts as a combo update not yet shown.
         */
        private final int shown;

        ComboTick(int playPos, StreamLightView view, GiftContainer.GiftItem giftItem, boolean isSelf, int shown) {
            this.playPos = playPos;
            this.view = view;
            this.giftItem = giftItem;
            this.isSelf = isSelf;
            this.shown = shown;
        }

        @Override
        public void run() {
            // If the slot holds another view, or null after deInit, this tick is stale and stops
            // without touching the slot.
            if (playingViews[playPos] != view) {
                return;
            }
            // Example: if shouldShowNum is still 0 at the first tick, 0 < 1 and the light is
            // removed after 3 s. If it reached 2, entry 2 is shown and the next tick needs 3 or
            // more, so index 1 is skipped.
            if (giftItem.shouldShowNum >= shown) {
                // An absent (null) entry falls back to the item's num.
                Integer num = giftItem.numList.get(giftItem.shouldShowNum);
                view.updateNum(num != null ? num : giftItem.num);
                handler.postDelayed(new ComboTick(playPos, view, giftItem, isSelf, giftItem.shouldShowNum + 1), SHOW_DURATION);
                return;
            }
            // Removes the view from whatever parent holds it, and does nothing if it is already
            // detached.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            playingViews[playPos] = null;
            // The model key joins the sender uid and the gift type with an underscore: uid 1234
            // and type 20 give 1234_20.
            getStreamLightModel().endStreamLight(giftItem.fromUid + "_" + giftItem.type, isSelf);
            // The slot is freed before traversal, so the next gift can take this track at once.
            traversalStreamLight();
        }
    }

    public void setOnClickListener(StreamLightView streamLightView) {
        streamLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftContainer.GiftItem item = ((StreamLightView) v).getGiftItem();
                // The info card opens only for a positive sender uid and a FragmentManager from
                // the constructor; the no-argument constructor leaves it null, so clicks do
                // nothing.
                if (item != null && item.fromUid > 0 && mFragmentManager != null) {
                    new PersonalInfoCardBuilder(item.fromUid)
                            .setHasDimBehind(true)
                            .withFragmentManager(mFragmentManager)
                            .show();
                }
            }
        });
    }

    @Override
    public void onFlashDataChange(GiftContainer.GiftFlashLevel level) {
    }

    @Override
    public void onFlashHasData() {
        // Traversal is posted to the main-looper handler rather than run inline, so views are
        // added on the main thread whatever thread calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                traversalStreamLight();
            }
        });
    }
}
