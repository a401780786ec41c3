/*
 * Shows a short guide inviting the user to send the same gift that other users in the channel keep
 * sending. Stream-light bus events reach playStreamLightInfo, which counts repeats of one gift
 * type from other users arriving less than 5 s apart. When the count reaches the configured
 * threshold and the guide interval has passed, it calls showGuid. showGuid loads the gift icon,
 * runs the show chain (slide and zoom, then shake, then a looping frame animation) and schedules
 * hideTask, which slides the guide out, hides it and calls reset. A click sends one gift tagged
 * with a marker that onSendPaidGiftExtend recognizes, and that handler restarts or stretches the
 * hide timer.
 */
package com.yy.mobile.ui.gift.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onClickSmallCombo_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftQuickLayoutVisibilityChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftGuid_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.GiftUIClientController;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * View controller for the gift guide. The root view holds the track and gift icon, while giftBack
 * is an extra oval view placed as a sibling in the container. Bus events drive it, and it shares
 * the handler, the animators and lastGiftRecord across its callbacks.
 */
public class GiftGuidController extends AbstractViewController implements EventCompat, View.OnClickListener {

    RecycleImageView ivGift;
    TrackView trackView;
    RelativeLayout giftLayout;
    OvalView giftBack;
    /**
     * Running tally of the gift type being counted. It is null until the first qualifying
     * stream-light event arrives, and reset clears it again.
     */
    GiftRecord lastGiftRecord;
    /**
     * Slide distance in pixels, read from the gift_guid_translate dimension in onViewCreated.
     * slideIn starts the icon this far out and brings it back to 0.
     */
    int translateX = 0;
    /**
     * Show animation set. It is created once and reused by every show call, and reset strips its
     * listeners so a pending end callback cannot start the shake or frame animation.
     */
    AnimatorSet anim;
    /**
     * Looping frame animation started after the shake ends. It repeats forever, so only reset or
     * the start of hideTask stops it through end().
     */
    Animator frameAnim;
    GiftGuidTipController guidTipsController;
    SceneGiftSlideOutTipController sceneGiftSlideOutTipController;
    GiftCoreImpl.GiftGuildInfo giftGuildInfo;
    /**
     * Becomes false after a guide-sent gift fails for lack of props. While it is false, further
     * failures do not push the hide timer out again, and a later success sets it back to true.
     */
    private boolean isSendSuccess = true;

    /**
     * Exit animation for the guide. It runs from the handler 10 s (or 3 min) after showing, or
     * directly from onHideGiftGuid.
     */
    private Runnable hideTask = new Runnable() {

        @Override
        public void run() {
            // Animates the margin from 18 dp to 64 dp, the reverse of zoomIn. The gift layout
            // moves by v minus 18 dp, so it travels from 0 to 46 dp along the strip in 500 ms.
            ValueAnimator marginAnim = ValueAnimator.ofInt(DensityUtil.dip2px(getActivity(), 18), DensityUtil.dip2px(getActivity(), 64));
            // Captures the track's current params once. Each update then mutates that same object
            // and calls requestLayout to apply it.
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) trackView.getLayoutParams();
            marginAnim.setDuration(500);
            marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Guards against updates that arrive after the view or activity is gone.
                    if (trackView == null || getActivity() == null) return;
                    int v = (int) animation.getAnimatedValue();
                    // In landscape the strip is vertical, so the Y axis and top margin move. In
                    // portrait the X axis and left margin move.
                    if (isLandScape()) {
                        giftLayout.setTranslationY(v - DensityUtil.dip2px(getActivity(), 18));
                    } else {
                        giftLayout.setTranslationX(v - DensityUtil.dip2px(getActivity(), 18));
                    }
                    if (isLandScape()) {
                        lp.topMargin = v;
                    } else {
                        lp.leftMargin = v;
                    }
                    trackView.requestLayout();
                }
            });
            marginAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // Shows the oval background and stops the looping frame animation. Ending it
                    // fires its own end listener, which restores the oval's 36 dp size and resting
                    // margins before listeners are dropped.
                    giftBack.setVisibility(View.VISIBLE);
                    if (frameAnim != null) {
                        frameAnim.end();
                        frameAnim.removeAllListeners();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The exit tip goes first, then hide and reset. Because of this order the tip
                    // is attached while the root view is still in place.
                    showSceneGiftExitTipOnlyOnce();
                    hide();
                    reset();
                }

            });
            marginAnim.setInterpolator(new AccelerateInterpolator());
            marginAnim.start();
        }
    };

    /**
     * One counted gift type: when it was last seen, how many repeats were counted, its icon path
     * and the receiver that a guide click will send to.
     */
    private static class GiftRecord {
        long timeMillis;
        int count;
        int id;
        String path;
        long toUid;

        GiftRecord(long time, int id) {
            this.timeMillis = time;
            this.id = id;
        }
    }

    private EventBinder mGiftGuidControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mGiftGuidControllerSniperEventBinder == null) {
            mGiftGuidControllerSniperEventBinder = new GiftGuidController$$EventBinder();
        }
        mGiftGuidControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mGiftGuidControllerSniperEventBinder != null) {
            mGiftGuidControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Sets isInitHidden so the guide starts hidden. If no guide config is cached and the user is
     * logged in, it requests one with zeroed arguments; otherwise playStreamLightInfo ignores
     * every event until giftGuildInfo is set.
     */
    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        isInitHidden = true;
        giftGuildInfo = ICoreManagerBase.getCore(IGiftCore.class).getGiftGuidInfo();
        if (giftGuildInfo == null && LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IGiftCore.class).requestGiftGuildConfig(0, 0, 0);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds the oval view to the container before the root is inflated, so giftBack sits in the
        // container as a sibling of the guide rather than inside it.
        addGiftOvalView(container);
        return inflater.inflate(R.layout.layout_gift_guid, container, false);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivGift = (RecycleImageView) findViewById(R.id.gift_icon);
        trackView = (TrackView) findViewById(R.id.track_view);
        giftLayout = (RelativeLayout) findViewById(R.id.gift_layout);
        giftLayout.setOnClickListener(this);
        // Reads the slide distance and then applies the orientation layout right away. This way
        // the first show starts from correctly sized params.
        translateX = getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_translate);
        onOrientationChanged(isLandScape());
        GiftUIClientController.instance(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears handler callbacks and animator listeners before the tip controllers are
        // destroyed. Otherwise a delayed hideTask or animation callback could still run.
        reset();
        if (guidTipsController != null) guidTipsController.destroy();
        if (sceneGiftSlideOutTipController != null) sceneGiftSlideOutTipController.destroy();
        if (GiftUIClientController.hasInstance()) {
            GiftUIClientController.getInstance().destory();
        }

    }

    /**
     * Places the oval at the bottom right, offset from the gift icon rect. In landscape the 46 dp
     * offset goes into the bottom margin; in portrait it goes into the right margin. It only does
     * so when the parent is a RelativeLayout.
     */
    private void addGiftOvalView(ViewGroup parent) {
        if (parent instanceof RelativeLayout) {
            RelativeLayout par = (RelativeLayout) parent;
            giftBack = new OvalView(getActivity());
            int size = getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            Rect rect = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();
            if (isLandScape()) {
                params.rightMargin = DensityUtil.dip2px(getActivity(), 10);
                params.bottomMargin = rect.bottom + DensityUtil.dip2px(getActivity(), 46);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = rect.right + DensityUtil.dip2px(getActivity(), 46);
                params.bottomMargin = DensityUtil.dip2px(getActivity(), 8);
            }
            par.addView(giftBack, params);
        }
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (guidTipsController != null) {
            guidTipsController.orientationChanged(isLandscape);
        }
        if (sceneGiftSlideOutTipController != null) {
            sceneGiftSlideOutTipController.onOrientationChanged(isLandscape);
        }
        // The block below lays out the root, track, gift layout and oval for the new orientation.
        // It runs only once the root is inside a RelativeLayout.
        if (mRootView != null && mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // Zeroes the translation on the axis the new orientation does not animate. A value
            // left over from the other orientation would otherwise shift the views sideways.
            if (isLandScape()) {
                giftLayout.setTranslationX(0);
                giftBack.setTranslationX(0);
            } else {
                giftLayout.setTranslationY(0);
                giftBack.setTranslationY(0);
            }
            trackView.setLandscape(isLandscape);
            RelativeLayout.LayoutParams params, trackLp, giftLayoutLp, giftBackLp;

            giftLayoutLp = new RelativeLayout.LayoutParams(getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height),
                    getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height));
            giftBackLp = new RelativeLayout.LayoutParams(getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height),
                    getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height));
            Rect rect = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();
            // Landscape turns the strip vertical: the root is height by width, and the track is
            // height by translate with an 18 dp top margin. Portrait swaps both sizes and uses an
            // 18 dp left margin instead.
            if (isLandscape) {
                params = new RelativeLayout.LayoutParams(getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height),
                        getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_width));
                trackLp = new RelativeLayout.LayoutParams(getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height),
                        getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_translate));
                giftBackLp.rightMargin = rect.right;
                // While the frame animation runs, the oval uses the margins that frameAnim's start
                // listener sets (51 dp above the icon bottom here). Otherwise it uses the resting
                // 46 dp offset.
                giftBackLp.bottomMargin = (frameAnim != null && frameAnim.isRunning() ? rect.bottom + DensityUtil.dip2px(getActivity(), 51) :
                        rect.bottom + DensityUtil.dip2px(getActivity(), 46));

                giftBackLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                giftBackLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                trackLp.topMargin = DensityUtil.dip2px(getActivity(), 18);

                params.rightMargin = rect.right;
                params.bottomMargin = rect.bottom + DensityUtil.dip2px(getActivity(), 18);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                params = new RelativeLayout.LayoutParams(getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_width),
                        getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height));
                trackLp = new RelativeLayout.LayoutParams(getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_translate),
                        getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_height));
                trackLp.leftMargin = DensityUtil.dip2px(getActivity(), 18);

                giftBackLp.rightMargin = rect.right + getActivity().getResources().getDimensionPixelOffset(R.dimen.gift_guid_translate);
                // Portrait counterpart: 13 dp while the frame animation runs, otherwise the bottom
                // of the gift icon rect.
                giftBackLp.bottomMargin = frameAnim != null && frameAnim.isRunning() ? DensityUtil.dip2px(getActivity(), 13) : rect.bottom;
                giftBackLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                giftBackLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                giftLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                params.rightMargin = rect.right + DensityUtil.dip2px(getActivity(), 18);
                params.bottomMargin = rect.bottom;
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            mRootView.setLayoutParams(params);
            trackView.setLayoutParams(trackLp);
            giftLayout.setLayoutParams(giftLayoutLp);
            giftBack.setLayoutParams(giftBackLp);
        }
    }

    /**
     * Entry point for guide triggering. Each early return drops the event when the feature switch
     * is 0, the gift icon is not in its gift state or not visible, the gift type has no config, or
     * the guide is already showing.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void playStreamLightInfo(IStreamLightClient_playStreamLightInfo_EventArgs busEventArgs) {
        GiftContainer.GiftItem info = busEventArgs.mInfo;
        if (info != null && giftGuildInfo != null) {
            if (giftGuildInfo.businessSwitch == 0) return;
            if (PublicApiManager.giftIconState != IGiftServiceApi.GiftIconState.gift) {
                return;
            }
            if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible()) {
                return;
            }
            if (GiftConfigParser.getInstance().getGiftConfigItemByType(info.type) == null)
                return;

            if (!isHidden()) return;
            long uid = LoginUtil.getUid();
            if (uid > 0) {
                // Once a tally exists, exceeding the maximum guide days or reaching the daily
                // guide limit stops any further guide.
                if (lastGiftRecord != null && (giftGuildInfo.guideDays > giftGuildInfo.maxGuideDays
                        || giftGuildInfo.curDayGuides >= giftGuildInfo.maxDailyGuides)) {//超过最大引导天数，或此天超过最大引导次数。都不再播放引导礼物
                    return;
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("GiftGuidController", "playStreamLightInfo giftGuildInfo=" + info);
                }
                // Only gifts from other users count. Example with effectNum 3: the first event
                // creates a record with count 1, and two more of the same type each less than 5 s
                // after the previous bring it to 3. A different type inside the window restarts
                // the count at 1. A gap of 5 s or more leaves count and id unchanged.
                if (info.fromUid != uid) {
                    long cur = System.currentTimeMillis();
                    if (lastGiftRecord == null) {
                        lastGiftRecord = new GiftRecord(cur, info.type);
                        lastGiftRecord.count++;
                    } else if (cur - lastGiftRecord.timeMillis < 5000) {
                        if (MLog.isLogLevelAboveDebug())
                            MLog.debug("GiftGuidController", "in the interval");
                        if (lastGiftRecord.id == info.type) {
                            lastGiftRecord.count++;
                        } else {
                            if (MLog.isLogLevelAboveDebug())
                                MLog.debug("GiftGuidController", "in the interval id recount");
                            lastGiftRecord.id = info.type;
                            lastGiftRecord.count = 1;
                        }
                    }
                    // The timestamp, icon path and receiver always come from the latest event,
                    // even when the count was not changed.
                    lastGiftRecord.timeMillis = cur;
                    lastGiftRecord.path = GiftConfigParser.getInstance().getGiftIconPath(info.type);
                    lastGiftRecord.toUid = info.toUid;
                    // The count is cleared whenever the threshold is reached, even if the interval
                    // check below then rejects the guide. A new run of repeats is therefore
                    // needed. intervalT is in seconds, so 60 means 60000 ms since the last guide.
                    if (lastGiftRecord.count >= giftGuildInfo.effectNum) {
                        lastGiftRecord.count = 0;
                        if (System.currentTimeMillis() - ICoreManagerBase.getCore(IGiftCore.class).getLastGuidTimeMillis() < giftGuildInfo.intervalT * 1000) {
                            MLog.info("GiftGuidController", "next guid time is not started");
                            return;
                        }
                        // Saves the guide info and stamps the time before showing. This starts the
                        // next interval now.
                        ICoreManagerBase.getCore(IGiftCore.class).saveGuidInfo();
                        ICoreManagerBase.getCore(IGiftCore.class).setLastGuidTimeMillis(System.currentTimeMillis());
                        showGuid();
                    }
                }
            } else {
                if (MLog.isLogLevelAboveDebug()) MLog.debug("GiftGuidController", "is not login");
            }
        }
    }

    /**
     * Needs both a tally and the bound views. It reports a statistic event, loads the icon, shows
     * the guide and replaces any pending hide with a new 10 s one.
     */
    private void showGuid() {
        if (lastGiftRecord != null && ivGift != null) {
            MLog.info("GiftGuidController", "showGuid");
            ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic_Channel(LoginUtil.getUid(), "51702", "0001");
            ImageLoader.loadImage(lastGiftRecord.path, ivGift, ImageConfig.smallImageConfig(), R.drawable.lr_ic_default_gift);
            show();
            getHandler().removeCallbacks(hideTask);
            getHandler().postDelayed(hideTask, 10 * 1000);
        }
    }

    /**
     * Shows the usage tip at most three times per account, with the count kept in that account's
     * preferences. The first time it creates the tip controller in the root's parent; after that
     * it shows the existing one.
     */
    public void showTips() {
        AccountPref ap = AccountPref.instance(LoginUtil.getUid());
        int count = ap.getInt("gift_guid_tips_count", 0);
        if (count < 3) {
            if (ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown()) return;
            if (guidTipsController == null) {
                guidTipsController = new GiftGuidTipController();
                guidTipsController.attach(getActivity());
                guidTipsController.create(null, (ViewGroup) mRootView.getParent());
            } else guidTipsController.show();
            // The stored count goes up on every call that passes the checks, including the very
            // first one that creates the controller.
            ap.putInt("gift_guid_tips_count", ++count);
        }
    }

    /**
     * The exit tip is shown once per account. The preference flag is set right after the first
     * display, so later exits skip it.
     */
    public void showSceneGiftExitTipOnlyOnce() {
        AccountPref ap = AccountPref.instance(LoginUtil.getUid());
        if (!ap.getBoolean("pref_scene_gift_exit", false)) {
            if (sceneGiftSlideOutTipController == null) {
                sceneGiftSlideOutTipController = new SceneGiftSlideOutTipController();
                sceneGiftSlideOutTipController.attach(getActivity());
                sceneGiftSlideOutTipController.create(null, (ViewGroup) mRootView.getParent());
            } else {
                sceneGiftSlideOutTipController.show();
            }
            ap.putBoolean("pref_scene_gift_exit", true);
        }
    }

    /**
     * Does nothing while the chat emotion panel is shown. Otherwise it zooms the track and slides
     * the gift in together for 400 ms. The slide's end starts a 400 ms shake, and the shake's end
     * starts the looping frame animation.
     */
    @Override
    public void show() {
        if (ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown()) return;
        super.show();
        if (anim == null) anim = new AnimatorSet();
        // Drops listeners from the reused set so callbacks from an earlier show are not repeated.
        anim.removeAllListeners();
        anim.playTogether(zoomIn(trackView, 400, null), slideIn(giftLayout, 400, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown()) return;
                // Clears the oval's X offset left by slideIn before the shake scales it in place.
                giftBack.setTranslationX(0);
                if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftComponentShow()) {
                    showTips();
                }
                shake(giftBack, 400, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (MLog.isLogLevelAboveDebug())
                            MLog.debug("GiftGuidController", "shake anim end!");
                        if (ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown()) return;
                        frameAnim = frameAnim(giftBack, 1000);
                        frameAnim.start();
                    }
                }).start();
                // Announces that the quick gift layout is visible; hide posts the matching false.
                RxBus.getDefault().post(new IGiftUIListener_onGiftQuickLayoutVisibilityChanged_EventArgs(true));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Restores the oval's alpha and scale before sliding. The previous shake ended it
                // at alpha 0 and scale 1.3.
                giftBack.animate().alpha(1f);
                giftBack.setVisibility(View.VISIBLE);
                giftBack.animate().scaleX(1f);
                giftBack.animate().scaleY(1f);
            }
        }));
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    @Override
    public void hide() {
        super.hide();
        RxBus.getDefault().post(new IGiftUIListener_onGiftQuickLayoutVisibilityChanged_EventArgs(false));
    }

    /**
     * Moves the track margin from 64 dp to 18 dp and fades its colour alpha from 255 to 51 (0.2
     * times 255) over the given duration. The view parameter is not read; trackView is used
     * directly.
     */
    private Animator zoomIn(final View view, int duration, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator marginAnim = ValueAnimator.ofInt(DensityUtil.dip2px(getActivity(), 64), DensityUtil.dip2px(getActivity(), 18));
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) trackView.getLayoutParams();
        marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (int) animation.getAnimatedValue();
                if (isLandScape()) {
                    lp.topMargin = v;
                } else {
                    lp.leftMargin = v;
                }
                trackView.requestLayout();
            }
        });
        ValueAnimator alpha = ValueAnimator.ofFloat(1f, 0.2f);
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                trackView.setColor(Color.argb((int) (255f * v), 255, 221, 0));
            }
        });
        set.playTogether(marginAnim, alpha);
        set.setDuration(duration);
        if (listener != null) set.addListener(listener);
        return set;
    }

    /**
     * Slides from translateX to 0: the animated value goes from -translateX to 0 and is negated
     * before it is applied to both the layout and the oval. The oval's alpha fades from 204 to 127
     * (0.8 and 0.5 times 255).
     */
    private Animator slideIn(final View view, int duration, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator translation = ValueAnimator.ofInt(-translateX, 0);
        translation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (isLandScape()) {
                    giftLayout.setTranslationY(-value);
                    giftBack.setTranslationY(-value);
                } else {
                    giftLayout.setTranslationX(-value);
                    giftBack.setTranslationX(-value);
                }
            }
        });

        ValueAnimator alpha = ValueAnimator.ofFloat(0.8f, 0.5f);
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                giftBack.setColor(Color.argb((int) (255f * v), 255, 221, 0));
            }
        });
        set.playTogether(translation, alpha);
        set.setDuration(duration);
        if (listener != null) set.addListener(listener);
        return set;
    }

    /**
     * 抖动效果
     */
    public Animator shake(View view, int duration, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        Keyframe kf0 = Keyframe.ofInt(0.2f, 4);
        Keyframe kf1 = Keyframe.ofInt(0.4f, -4);
        Keyframe kf2 = Keyframe.ofInt(0.6f, 2);
        Keyframe kf3 = Keyframe.ofInt(0.8f, -2);
        Keyframe kf4 = Keyframe.ofInt(1f, 0);

        // Custom property whose setter moves the view along the strip's axis for the current
        // orientation. Its getter always reports 0.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe(new Property<View, Integer>(Integer.class, "slide") {
            @Override
            public Integer get(View object) {
                return 0;
            }

            @Override
            public void set(View object, Integer value) {
                if (isLandScape()) {
                    object.setTranslationY(value);
                } else {
                    object.setTranslationX(value);
                }
            }
        }, kf0, kf1, kf2, kf3, kf4);
        ValueAnimator shake = ObjectAnimator.ofPropertyValuesHolder(giftLayout, pvh);
        set.playTogether(shake, ObjectAnimator.ofFloat(giftBack, "scaleX", 1f, 1.3f), ObjectAnimator.ofFloat(giftBack, "scaleY", 1f, 1.3f), ObjectAnimator.ofFloat(giftBack, "alpha", 1f, 0));
        set.setDuration(duration);
        if (listener != null) set.addListener(listener);
        return set;
    }

    /**
     * 帧动画
     */
    public Animator frameAnim(final View view, int duration) {
        Keyframe kf0 = Keyframe.ofInt(0f, R.drawable.gift_guid_flame_1);
        Keyframe kf1 = Keyframe.ofInt(0.2f, R.drawable.gift_guid_flame_2);
        Keyframe kf2 = Keyframe.ofInt(0.4f, R.drawable.gift_guid_flame_3);
        Keyframe kf3 = Keyframe.ofInt(0.6f, R.drawable.gift_guid_flame_4);
        Keyframe kf4 = Keyframe.ofInt(0.8f, R.drawable.gift_guid_flame_5);
        Keyframe kf5 = Keyframe.ofInt(1f, R.drawable.gift_guid_flame_1);

        PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe("backgroundRes", kf0, kf1, kf2, kf3, kf4, kf5);
        ValueAnimator frame = ObjectAnimator.ofPropertyValuesHolder(view, pvh);
        frame.setDuration(duration);
        frame.setRepeatMode(ObjectAnimator.RESTART);
        frame.setRepeatCount(ObjectAnimator.INFINITE);
        frame.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // On start it clears the oval colour and makes it visible. It sets the height to
                // 40 dp, or to 0 when the activity is not valid, and raises the bottom margin to
                // 51 dp above the icon (landscape) or 13 dp (portrait).
                if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams && getActivity() != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    giftBack.setColor(0);
                    giftBack.animate().alpha(1f);
                    giftBack.setVisibility(View.VISIBLE);
                    giftBack.setTranslationX(0);
                    if (checkActivityValid()) {
                        params.height = DensityUtil.dip2px(getActivity(), 40);
                    } else {
                        params.height = 0;
                    }
                    params.bottomMargin = isLandScape() ?
                            ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition().bottom + DensityUtil.dip2px(getActivity(), 51) :
                            DensityUtil.dip2px(getActivity(), 13);
                    view.setLayoutParams(params);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end it restores the oval colour, removes the background, hides the oval and
                // returns it to a 36 dp square. The margins go back to 46 dp above the icon
                // (landscape) or 8 dp (portrait).
                if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams && getActivity() != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    giftBack.setColor(0x7fffdd00);
                    ViewUtils.setBackground(giftBack, null);
                    giftBack.setVisibility(View.GONE);

                    int w = DensityUtil.dip2px(getActivity(), 36);
                    params.width = w;
                    params.height = w;
                    params.bottomMargin = isLandScape() ?
                            ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition().bottom + DensityUtil.dip2px(getActivity(), 46) :
                            DensityUtil.dip2px(getActivity(), 8);

                    view.setLayoutParams(params);
                    if (MLog.isLogLevelAboveDebug()) MLog.debug("GiftGuidController", "frame anim end");
                }
            }

        });
        return frame;
    }

    /**
     * Reports a click statistic. While the guide-day limit is not passed, it sets both guide
     * counters to 1 and sends them with a config request.
     */
    @Override
    public void onClick(View v) {
        ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                .sendEventStatistic_Channel(LoginUtil.getUid(), "51702", "0002");
        if (giftGuildInfo != null && giftGuildInfo.guideDays <= giftGuildInfo.maxGuideDays) {
            giftGuildInfo.curDayGuides = 1;
            giftGuildInfo.guideDays = 1;
            ICoreManagerBase.getCore(IGiftCore.class).requestGiftGuildConfig(1, giftGuildInfo.curDayGuides, giftGuildInfo.guideDays);
        }
        // Sends one gift to the tallied receiver only when the network check passes and that
        // receiver is still on the top mic. The marker in the extend map lets onSendPaidGiftExtend
        // tell this send apart from others.
        if (lastGiftRecord != null) {
            // 无网络提示
            if (!checkNetToast()) {
                return;
            }
            // 不在麦上
            if (!checkCurrentOnMicUser(lastGiftRecord.toUid)) {
                return;
            }
            Map<String, String> extend = new HashMap<>();
            extend.put("send_gift_from_guid", "1");
            ICoreManagerBase.getCore(IGiftCore.class).sendGift(lastGiftRecord.id, lastGiftRecord.toUid, 1, 1, extend);
            RxBus.getDefault().post(new IGiftUIListener_onClickSmallCombo_EventArgs());
        }
    }

    /**
     * Returns to idle: clears the tally, ends the frame animation and drops its listeners. It also
     * removes the show set's listeners and those of its children, cancels any pending hideTask and
     * hides the oval. It does not hide the root itself.
     */
    public void reset() {
        lastGiftRecord = null;
        if (frameAnim != null) {
            frameAnim.end();
            frameAnim.removeAllListeners();
        }
        if (anim != null) {
            anim.removeAllListeners();
            ArrayList<Animator> animators = anim.getChildAnimations();
            for (Animator anim : animators) {
                anim.removeAllListeners();
            }
        }
        getHandler().removeCallbacks(hideTask);
        giftBack.setVisibility(View.GONE);
    }

    @BusEvent(sync = true)
    public void onHideGiftGuid(IGiftUIListener_onHideGiftGuid_EventArgs busEventArgs) {
        if (!isHidden()) {
            this.hideTask.run();
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        hide();
        reset();
    }

    /**
     * Returns false, with a toast, when the current top mic id differs from the gift's receiver.
     */
    private boolean checkCurrentOnMicUser(long uid) {
        if (ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentTopMicId() != uid) {
            noticeToast("赠送的主播不在麦上");
            return false;
        }
        return true;
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs event) {
        event.getStrReason();
        event.getUReason();
        hide();
        reset();
    }


    /**
     * Only sends carrying the guide marker are handled. A success from this user restarts the 10 s
     * hide timer. The first props-not-enough failure after a success stretches the timer to 3
     * minutes and clears isSendSuccess, so repeated failures do not extend it further.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendPaidGiftExtend(IGiftClient_onSendPaidGiftExtend_EventArgs sendPaidGiftExtendEventArgs) {
        int resultCode = sendPaidGiftExtendEventArgs.mResultCode;
        long fromId = sendPaidGiftExtendEventArgs.mFromId;
        int type = sendPaidGiftExtendEventArgs.mType;
        int number = sendPaidGiftExtendEventArgs.mNumber;
        Map<String, String> extend = sendPaidGiftExtendEventArgs.mExtend;
        if (extend != null && "1".equals(extend.get("send_gift_from_guid"))) {
            if (resultCode == 0 && fromId == LoginUtil.getUid()) {
                MLog.info("GiftGuidController", "onSendPaidGiftExtend send guid gift succ! type=" + type);
                getHandler().removeCallbacks(hideTask);
                getHandler().postDelayed(hideTask, 10 * 1000);
                isSendSuccess = true;
                ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic_Channel(LoginUtil.getUid(), "51702", "0003");
            } else if (resultCode == GiftProtocol.PSendGiftRsp.PAID_GIFT_PROPS_NOT_ENOUCH.intValue()
                    && fromId == LoginUtil.getUid() && isSendSuccess) {
                getHandler().removeCallbacks(hideTask);
                getHandler().postDelayed(hideTask, 3 * 60 * 1000);
                isSendSuccess = false;
            }
        }
    }

}
