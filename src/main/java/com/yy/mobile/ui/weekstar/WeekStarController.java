/*
 * Shows an animated rank badge made of a title strip, a gift icon and a level image inside a root
 * view inflated from a layout, and opens a bottom web popup when the badge is tapped.
 * onShowWeekStar and onShowSegmentWeekStar first get the gift icon from the image cache or load
 * it, then hand off to changeLv or playAni. Those two compare the old and new rank or tier and
 * assemble AnimatorSets from the small animator builders below. Views are looked up and the shared
 * dismiss set is built in onViewCreated, so those steps must run before any show call. Bus events
 * are bound in the constructor and released in destroy, which also disposes the multi-window
 * subscription and hides the popup.
 */
package com.yy.mobile.ui.weekstar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.activity.MultiWindowViewModel;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VivoDataReportUtil;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.commonweb.WebPopComponent;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.VivoHiidoReport;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本周之星公共类
 */

public class WeekStarController extends AbstractViewController implements View.OnClickListener {

    /**
     * Looked up in onViewCreated; every animator builder below dereferences these views, so they
     * must not run earlier.
     */
    public ImageView weekstarTitle;
    public ImageView weekstarGift;
    protected ImageView weekstarLevel;
    /**
     * Rank shown last, or -1 before any rank was shown; changeLv reads -1 as a first show and
     * plays the title intro.
     */
    public int rankNum = -1;
    /**
     * Written at the end of every changeLv call, whichever branch ran.
     */
    public String gifType = "";
    protected RelativeLayout weekStarNewView;
    /**
     * Filled once in onViewCreated from playDimissList and reused as the "slide out and fade" step
     * that runs before new content in changeLv and playAni.
     */
    AnimatorSet dimissSet = new AnimatorSet();
    /**
     * Shared by changeLv and playAni; each call cancels it before giving it children, so a new
     * rank interrupts a level animation still running.
     */
    AnimatorSet playAllset = new AnimatorSet();
    /**
     * Top mic id for which the weekly gift list was last requested; 0 after leaving a channel so
     * the next gift click can query again.
     */
    protected long currentMicId = 0;
    private WeekStarGrabChestWebComponent commonWebPopupComponent;
    private int resultpagewidth = 270;
    private int resultpageHeight = 360;
    private String danInfo = "";

    /**
     * Created lazily on the first tap and reused; hidden on channel leave and destroy, and
     * dismissed when the multi-window listener fires.
     */
    public WebPopComponent webPopComponent;
    /**
     * Multi-window subscription, only made for the VIVO flavor; disposed in destroy.
     */
    private Disposable disposable;

    /**
     * Binding here means bus handlers can run before the view exists; the two handlers below touch
     * no views and check webPopComponent for null.
     */
    public WeekStarController() {
        onEventBind();
    }

    /**
     * Created on the first onEventBind and reused, so rebinding does not allocate a new binder.
     */
    private EventBinder mWeekStarControllerSniperEventBinder;

    /**
     * Walks the weekly gift list held by IWeekStarCore and parses each entry's
     * "type_weekstar_gift_id" with safeParseInt, returning true on the first match. For example,
     * entries with ids "12" and "30" and type 30 match on the second entry. A null or empty list,
     * or no match, logs and returns false.
     */
    public static boolean getWeekStarGift(int type) {
        if (ICoreManagerBase.getCore(IWeekStarCore.class).getGetWeeklyGift() != null
                && ICoreManagerBase.getCore(IWeekStarCore.class).getGetWeeklyGift().size() > 0) {
            int weekStarSize = ICoreManagerBase.getCore(IWeekStarCore.class).getGetWeeklyGift().size();
            for (int i = 0; i < weekStarSize; i++) {
                Map<String, String> weekSatrGift = ICoreManagerBase.getCore(IWeekStarCore.class).getGetWeeklyGift().get(i);
                int giftType = StringUtils.safeParseInt(weekSatrGift.get("type_weekstar_gift_id"));
                if (type == giftType) {
                    return true;
                }
            }
        }
        MLog.info("WeekStarController", "getWeekStarGift is null " + type);
        return false;
    }

    /**
     * Binds the views, hides the badge background until a level animation shows it, and builds
     * dimissSet, which needs mRootView to exist.
     */
    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weekstarTitle = (ImageView) mRootView.findViewById(R.id.week_star_title);
        weekstarGift = (ImageView) mRootView.findViewById(R.id.week_star_gift);
        weekstarLevel = (ImageView) mRootView.findViewById(R.id.week_star_lv);
        weekStarNewView = (RelativeLayout) mRootView.findViewById(R.id.week_star_bg_new);
        // Only the start listener in playAllList makes this background visible again.
        weekStarNewView.setVisibility(View.GONE);
        weekStarNewView.setOnClickListener(this);
        // changeLv and playAni both schedule dimissSet, so it has to have children before either
        // of them is called.
        dimissSet.playTogether(playDimissList());
        if (Spdt.currentFlavor() instanceof VIVO && getActivity() != null) {
            MultiWindowViewModel multiWindowViewModel = MultiWindowViewModel.get((FragmentActivity) getActivity());
            disposable = multiWindowViewModel.registerV2()
                    .subscribe(new Consumer<MultiWindowViewModel.MultiWindowChangeInfo>() {
                        @Override
                        public void accept(MultiWindowViewModel.MultiWindowChangeInfo multiWindowChangeInfo) throws Exception {
                            // When the status reports true and the popup is open, the popup is
                            // closed with dismissAllowingStateLoss.
                            if(multiWindowChangeInfo.getMultiWindowStatus() && webPopComponent != null && webPopComponent.isShowing()){
                                webPopComponent.dismissAllowingStateLoss();
                            }
                        }
                    });
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container argument is not used and the root element's
        // layout_ attributes are not applied against a container.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.week_star_layout, null);
        return mRootView;
    }

    /**
     * Builds the popup address as the week-star base plus "?anchoruid=" and the current top mic
     * id, so a mic id of 123 yields base + "?anchoruid=123". The click is reported before any
     * guard, so it is counted even when no popup opens.
     */
    @Override
    public void onClick(View v) {
        String uri = EntIdentity.appendWeekStarParams();
        String url = uri + "?anchoruid=" + ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentTopMicId();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarController", "uri::" + uri + ",url::" + url);
        }
        VivoHiidoReport.hiidoReport(VivoHiidoReport.RICH_TOP_EVENT, VivoHiidoReport.RICH_TOP_CLICK_LABLE);
        HashMap<String,String> hashMap = VivoDataReportUtil.INSTANCE.getDefaultDataMap();
        hashMap.putAll(VivoDataReportUtil.INSTANCE.getDefaultDataMapExt());
        VivoDataReportUtil.INSTANCE.report("001|009|01|112", 2, hashMap);
        // Without a fragment manager the popup cannot be shown, so the method stops after
        // reporting.
        if (getSupportFragmentManager() == null) return;
        if (webPopComponent == null) {
            webPopComponent = new WebPopComponent();
        }
        // Repeated taps while the popup is open do nothing instead of showing it a second time.
        if(webPopComponent.isShowing()){
            return;
        }
        // The popup fills three quarters of the screen height from the bottom, for example 1440 px
        // on a 1920 px screen, with a white background, no title bar and no dimming.
        webPopComponent
                .setUrl(url)
                .setRootViewBackgroundColor(Color.WHITE, 0)
                .setTitleBarVisibility(View.GONE)
                .setDimAmount(0f)
                .setPortraitLayout(0, ScreenUtil.getInstance().getHeightPixels() * 3 / 4, Gravity.BOTTOM)
                .show(getSupportFragmentManager(), "WeekStarController");
    }


    /**
     * 播放动画
     *
     * @param oldLv
     * @param newLv
     */
    public void changeLv(int oldLv, int newLv, String type) {

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarController", "[changeLv],oldLv::" + oldLv + ",newLv::" + newLv + ",type::" + type);
        }
        // Rank bands are 1–3, 4–30 and 31–50, and anything above 50 counts as off the list. The
        // outer branches choose one of four outcomes: hide the badge, switch bands after a
        // dismiss, swap only the digit, or play the title intro when there was no visible rank
        // before.
        AnimatorSet animatorSet = new AnimatorSet();
        playAllset.cancel();
        // Falling off the list (new above 50) from any shown rank or from -1 only plays the
        // dismiss, which ends by hiding the root.
        if (newLv > 50 && oldLv <= 50) {
            animatorSet.playTogether(dimissSet);
            animatorSet.start();
        } else if ((oldLv <= 50 && oldLv != -1) || newLv > 50) {
            // For example, old 10 and new 40: the badge slides out and fades, then the gift slides
            // in and the level pops with updateView(40). If the old rank is also 31–50, playAllset
            // gets no new children but is still played after the dismiss.
            if (newLv > 30 && newLv <= 50) {

                if (oldLv > 3 && oldLv <= 30) {
                    playAllset.playTogether(playAllList(newLv));

                } else if ((oldLv <= 3 && oldLv > 0)) {
                    playAllset.playTogether(playAllList(newLv));
                }

                animatorSet.play(playAllset).after(dimissSet);
                animatorSet.start();

            } else if (newLv > 3 && newLv <= 30) {

                if (oldLv > 30 && oldLv <= 50) {
                    playAllset.playTogether(playAllList(newLv));

                } else if ((oldLv <= 3 && oldLv > 0)) {
                    playAllset.playTogether(playAllList(newLv));
                }
                animatorSet.play(playAllset).after(dimissSet);
                animatorSet.start();

            } else if (newLv <= 3 && newLv > 0) {

                if (oldLv > 30 && oldLv <= 50) {
                    playAllset.playTogether(playAllList(newLv));
                } else if (oldLv > 3 && oldLv <= 30) {
                    playAllset.playTogether(playAllList(newLv));
                } else if ((oldLv <= 3 && oldLv > 0)) {
                    playAllset.playTogether(playNumList(newLv));
                }
                animatorSet.play(playAllset);
                animatorSet.start();

            }

        } else {
            AnimatorSet playTitleSet = new AnimatorSet();
            playTitleSet.playSequentially(playTitleList());
            playAllset.playTogether(playAllList(newLv));
            animatorSet.playSequentially(playTitleSet, playAllset);
            animatorSet.start();
        }
        gifType = type;

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarController", "[changeLv],gifType::" + gifType + ",type::" + type);
        }
    }


    private AnimatorSet playTitle() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(titleFadeInAnim());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                weekstarTitle.setVisibility(View.VISIBLE);
                weekstarLevel.setVisibility(View.GONE);
                weekstarGift.setVisibility(View.GONE);
            }
        });
        return animatorSet;
    }

    private AnimatorSet dispearTitle() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(titleFadeOutAnim());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                weekstarTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                weekstarTitle.setVisibility(View.GONE);
            }
        });
        return animatorSet;
    }

    /**
     * Meant for sequential play. A 200 ms alpha 1-to-1 spacer whose start shows the root and hides
     * the three children, then the title drops in (800 ms), a 500 ms spacer, and the title rises
     * (800 ms), about 2300 ms in all.
     */
    public List<Animator> playTitleList() {
        List<Animator> list = new ArrayList<>();
        Animator animator = coinAlphaAnim(mRootView, 1f, 1f, 200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRootView.setVisibility(View.VISIBLE);
                weekstarTitle.setVisibility(View.GONE);
                weekstarLevel.setVisibility(View.GONE);
                weekstarGift.setVisibility(View.GONE);
            }
        });
        list.add(animator);
        Animator titleFadeIn = titleFadeInAnim();
        titleFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        list.add(titleFadeIn);
        list.add(coinAlphaAnim(mRootView, 1f, 1f, 500));
        list.add(titleFadeOutAnim());

        return list;
    }

    /**
     * When played together, the gift slides in while the level image grows to 1.5x on both axes
     * over 300 ms. The X animator's listener does the view setup when the animation actually
     * starts rather than when the list is built.
     */
    private List<Animator> playAllList(final int lv) {
        List<Animator> list = new ArrayList<>();
        // giftFadeInAnim makes the gift visible as soon as this list is built, before the set
        // starts; the start listener then hides it again for lv 0.
        list.add(giftFadeInAnim());
        Animator animatorX = lvScaleXAnim(weekstarLevel, 1f, 1.5f, 300);
        animatorX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRootView.setVisibility(View.VISIBLE);
                weekStarNewView.setVisibility(View.VISIBLE);
                weekstarTitle.setVisibility(View.GONE);
                if(lv == 0){
                    weekstarGift.setVisibility(View.GONE);
                }else {
                    weekstarGift.setVisibility(View.VISIBLE);
                }
                weekstarLevel.setVisibility(View.VISIBLE);
                // The dismiss fades the root to alpha 0, so alpha is restored here or the new
                // content would stay invisible.
                mRootView.setAlpha(1f);
                updateView(lv);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The shrink back to 1x is a separate set started from this callback, so it is not
                // a child of playAllset and cancelling playAllset does not stop it.
                AnimatorSet animatorSetX = new AnimatorSet();
                animatorSetX.playTogether(lvScaleXAnim(weekstarLevel, 1.5f, 1f, 300),
                        lvScaleYAnim(weekstarLevel, 1.5f, 1f, 300));
                animatorSetX.start();
            }
        });
        list.add(animatorX);

        list.add(lvScaleYAnim(weekstarLevel, 1f, 1.5f, 300));

        return list;
    }

    /**
     * For the VIVO and ANCHORVIVO flavors, every lv gets the same background and an empty level
     * image. Otherwise 1–3 share one background with a digit image, 0 uses its own background with
     * an image from VivoWeekStarImageUtil, and 60–100 are the tiers produced by getDanInfo. Any
     * other value, such as 17, leaves the background and level image as they were.
     */
    protected void updateView(int lv){
        if (Spdt.currentFlavor() instanceof VIVO || Spdt.currentFlavor() instanceof ANCHORVIVO) {
            weekStarNewView.setBackgroundResource(R.drawable.weekstar_n0);
            weekstarLevel.setImageDrawable(null);
        }else {
            if (lv == 1) {
                weekStarNewView.setBackgroundResource(R.drawable.weekstar_bg2);
                weekstarLevel.setImageResource(R.drawable.weekstar_n1);

            } else if (lv == 2) {
                weekStarNewView.setBackgroundResource(R.drawable.weekstar_bg2);
                weekstarLevel.setImageResource(R.drawable.weekstar_n2);

            } else if (lv == 3) {
                weekStarNewView.setBackgroundResource(R.drawable.weekstar_bg2);
                weekstarLevel.setImageResource(R.drawable.weekstar_n3);

            }else if (lv == 0) {
                weekStarNewView.setBackgroundResource(R.drawable.vv_weekstart_new_bg);
                weekstarLevel.setImageDrawable(VivoWeekStarImageUtil.INSTANCE.getWeekStarImage0(getActivity()));
            }else if(lv == 60){
                weekStarNewView.setBackgroundResource(R.drawable.bronze__week_star_bg);
                weekstarLevel.setImageResource(R.drawable.bronze_content_bg);
            }else if(lv == 70){
                weekStarNewView.setBackgroundResource(R.drawable.silver_week_star_bg);
                weekstarLevel.setImageResource(R.drawable.silver_content_bg);
            }else if(lv == 80){
                weekStarNewView.setBackgroundResource(R.drawable.gold__week_star_bg);
                weekstarLevel.setImageResource(R.drawable.gold_content_bg);
            }else if(lv == 90){
                weekStarNewView.setBackgroundResource(R.drawable.platinum__week_star_bg);
                weekstarLevel.setImageResource(R.drawable.platinum_content_bg);
            }else if(lv == 100){
                weekStarNewView.setBackgroundResource(R.drawable.diamonds_week_str_bg);
                weekstarLevel.setImageResource(R.drawable.diamonds_week_str_content_bg);
            }
        }
    }

    /**
     * Same pop as playAllList but without the gift slide or a background change, and only the
     * digit image changes for 1–3. Visibility and alpha are still set up before the early return
     * for lv above 3 or -1.
     */
    private List<Animator> playNumList(final int lv) {
        List<Animator> list = new ArrayList<>();
        Animator animatorX = lvScaleXAnim(weekstarLevel, 1f, 1.5f, 300);
        animatorX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRootView.setVisibility(View.VISIBLE);
                weekstarTitle.setVisibility(View.GONE);
                weekstarGift.setVisibility(View.VISIBLE);
                weekstarLevel.setVisibility(View.VISIBLE);
                mRootView.setAlpha(1f);
                if (lv > 3 || lv == -1) {
                    return;
                }
                if (lv == 1) {
                    weekstarLevel.setImageResource(R.drawable.weekstar_n1);

                } else if (lv == 2) {
                    weekstarLevel.setImageResource(R.drawable.weekstar_n2);

                } else if (lv == 3) {
                    weekstarLevel.setImageResource(R.drawable.weekstar_n3);

                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSetX = new AnimatorSet();
                animatorSetX.playTogether(lvScaleXAnim(weekstarLevel, 1.5f, 1f, 300),
                        lvScaleYAnim(weekstarLevel, 1.5f, 1f, 300));
                animatorSetX.start();
            }
        });
        list.add(animatorX);

        list.add(lvScaleYAnim(weekstarLevel, 1f, 1.5f, 300));

        return list;
    }

    /**
     * The gift slides 50 dp left while the root fades from 1 to 0, both over 300 ms; the fade's
     * end hides the root so it no longer takes clicks.
     */
    protected List<Animator> playDimissList() {
        List<Animator> list = new ArrayList<>();
        list.add(giftFadeOutAnim());
        Animator animator = coinAlphaAnim(mRootView, 1f, 0f, 300);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                setGone();
            }
        });
        list.add(animator);

        return list;
    }

    public void setGone() {
        mRootView.setVisibility(View.GONE);
    }

    public void setVisible() {
        mRootView.setVisibility(View.VISIBLE);
    }


    /**
     * Animates the absolute "Y" position from 50 dp above the parent's top to 2 dp below it over
     * 800 ms; titleFadeOutAnim runs the same path in reverse.
     */
    private ObjectAnimator titleFadeInAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(weekstarTitle, "Y", -DensityUtil.dip2px(getActivity(), 50), DensityUtil.dip2px(getActivity(), 2));
        animator.setDuration(800);
        return animator;
    }

    private ObjectAnimator titleFadeOutAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(weekstarTitle, "Y", DensityUtil.dip2px(getActivity(), 2), -DensityUtil.dip2px(getActivity(), 50));
        animator.setDuration(800);
        return animator;
    }

    /**
     * Sets the gift visible at build time, not at animation start, then slides its X from -50 dp
     * to 0 over 300 ms.
     */
    private ObjectAnimator giftFadeInAnim() {
        weekstarGift.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(weekstarGift, "X", -DensityUtil.dip2px(getActivity(), 50), 0);
        animator.setDuration(300);
        return animator;
    }

    private ObjectAnimator giftFadeOutAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(weekstarGift, "X", 0, -DensityUtil.dip2px(getActivity(), 50));
        animator.setDuration(300);
        return animator;
    }

    /**
     * With equal start and end alpha, as in playTitleList, this works only as a timed pause that
     * can carry listeners.
     */
    private ObjectAnimator coinAlphaAnim(View view, float srcA, float destA, int t) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", srcA, destA);
        animator.setDuration(t);
        return animator;
    }

    /**
     * Scale helpers shared by the level pop-and-shrink in playAllList and playNumList; t is the
     * duration in ms.
     */
    public ObjectAnimator lvScaleXAnim(View view, float sourceX, float destX, int t) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", sourceX, destX);
        animator.setDuration(t);
        return animator;
    }

    public ObjectAnimator lvScaleYAnim(View view, float sourceX, float destX, int t) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", sourceX, destX);
        animator.setDuration(t);
        return animator;
    }

    /**
     * Hides the root first so the badge stays hidden until the icon is ready and an animation
     * shows it again. On a cache hit the cached bitmap is used as is. On a load the bitmap is
     * resized to 16 dp square and cached, and on failure the root stays hidden and rankNum is left
     * unchanged. liveType is only logged.
     */
    public void onShowWeekStar(String giftIcon, final String rank, final String type, String liveType) {
        MLog.info("WeekStarController", "[onShowWeekStar],giftIcon:" + giftIcon + "rank:" + rank + ",type::" + type + ",liveType::" + liveType);
        mRootView.setVisibility(View.GONE);

        BitmapDrawable bitmapDrawable = ImageLoader.getBitmapFromCache(giftIcon);

        if (bitmapDrawable == null) {
            bitmapDrawable = ImageLoader.getBitmapDrawableFromResource(R.drawable.weekstar_g1, ImageConfig.fullImageConfig());
            final String finalGiftIcon = giftIcon;
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), giftIcon, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception error) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("WeekStarController", "[onErrorResponse],error::" + error);
                    }
                    mRootView.setVisibility(View.GONE);

                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                        ImageLoader.addBitmapToCache(finalGiftIcon, bitmapDrawable, ImageConfig.fullImageConfig());
                        String rankNew = getWeekLevel(StringUtils.safeParseInt(rank));
                        String rankOld = getWeekLevel(rankNum);

                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("WeekStarController", "[onResponse],rankNew::" + rankNew +
                                    ",rank::" + rank + ",rankOld:" + rankOld + ",gifType::" + gifType);
                        }

                        bitmap = bitmapDrawable.getBitmap();
                        bitmap = YYImageUtils.resize(bitmap, (int) ResolutionUtils.convertDpToPixel(16.0f, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(16.0f, BasicConfig.getInstance().getAppContext()));
                        if (weekstarGift != null) {
                            weekstarGift.setImageBitmap(bitmap);
                        }
                        // changeLv must see the previous rankNum, so the field is updated only
                        // after it runs; swapping the two lines would compare the new rank with
                        // itself.
                        changeLv(rankNum, StringUtils.safeParseInt(rank), type);
                        rankNum = StringUtils.safeParseInt(rank);

                        ImageLoader.addBitmapToCache(finalGiftIcon, bitmapDrawable);
                    }
                }
            });
        } else {
            String rankNew = getWeekLevel(StringUtils.safeParseInt(rank));
            String rankOld = getWeekLevel(rankNum);

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("WeekStarController", "else::[onShowWeekStar],rankNew::" + rankNew +
                        ",rank::" + rank + ",rankOld:" + rankOld + ",gifType::" + gifType);
            }
            weekstarGift.setImageBitmap(bitmapDrawable.getBitmap());
            changeLv(rankNum, StringUtils.safeParseInt(rank), type);
            rankNum = StringUtils.safeParseInt(rank);
        }
    }

    /**
     * A danInfo of "0" or any unknown value maps to tier 0 and plays at once, without hiding the
     * root or loading the icon. Tiers "1"–"5" hide the root, load the icon (resized to 16 dp
     * square on a fresh load), then call playAni. A null danInfo throws NullPointerException from
     * equals in getDanInfo.
     */
    public void onShowSegmentWeekStar(final String url, final String danInfo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "[onShowSegmentWeekStar],url::" + url + ",danInfo::" + danInfo);

        }
        if(getDanInfo(danInfo) == 0){
            playAni(danInfo);
            return;
        }
        mRootView.setVisibility(View.GONE);
        BitmapDrawable bitmapDrawable = ImageLoader.getBitmapFromCache(url);
        if (bitmapDrawable == null) {
            bitmapDrawable = ImageLoader.getBitmapDrawableFromResource(R.drawable.weekstar_g1, ImageConfig.fullImageConfig());
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception error) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("WeekStarController", "[onErrorResponse],error::" + error);
                    }
                    mRootView.setVisibility(View.GONE);

                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                        ImageLoader.addBitmapToCache(url, bitmapDrawable, ImageConfig.fullImageConfig());
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("WeekStarController", "[onShowSegmentWeekStar],response:::");
                        }
                        bitmap = YYImageUtils.resize(bitmap, (int) ResolutionUtils.convertDpToPixel(16.0f, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(16.0f, BasicConfig.getInstance().getAppContext()));

                        if ( weekstarGift != null) {
                            weekstarGift.setImageBitmap(bitmap);
                        }
                        ImageLoader.addBitmapToCache(url, new BitmapDrawable(bitmap));

                        playAni(danInfo);

                    }
                }
            });
        } else {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("WeekStarController", "else--[onShowSegmentWeekStar],:::danInfo" + danInfo);
            }
            weekstarGift.setImageBitmap(bitmapDrawable.getBitmap());

            playAni(danInfo);
        }
    }


    public int getRankNum() {
        return rankNum;
    }

    public String getDanInfo() {
        return danInfo;
    }

    /**
     * Returns the stored value. Setting -1 makes the next show play the title intro, as on a first
     * show.
     */
    public int setRankNum(int rankNum) {
        this.rankNum = rankNum;

        return rankNum;
    }

    public String getGiftType() {
        return gifType;
    }

    /**
     * Unbinding events last means channel events stop reaching this controller only after the
     * popup has been hidden.
     */
    @Override
    public void destroy() {
        super.destroy();
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        if(webPopComponent != null && webPopComponent.isShowing()){
            webPopComponent.hide();
        }
        onEventUnBind();
    }


    /**
     * Maps a rank to its band as a string: 1–3 gives "1", 4–30 gives "2", 31–50 gives "3", and
     * anything else gives "0". For example, 17 gives "2", and 0, -1 and 51 give "0". Shown callers
     * use it only for debug logging.
     */
    public String getWeekLevel(int rank) {
        if (rank >= 1 && rank <= 3) {
            return "1";
        } else if (rank >= 4 && rank <= 30) {
            return "2";
        } else if (rank >= 31 && rank <= 50) {
            return "3";
        } else {
            return "0";
        }
    }

    /**
     * Delegates to the public wrapper so the same handling can be called directly without going
     * through the bus.
     */
    @BusEvent(sync = true)
    public void onGiftButtonClick(IGiftUIListener_onGiftButtonClick_EventArgs busEventArgs) {
        onGiftButtonClickWrapper(busEventArgs);
    }

    /**
     * Requests the weekly gift list only when the top mic changed and the list is still null. For
     * example, with mic 100 and no list, 100 is stored and the query is sent, and another click on
     * mic 100 sends nothing even if no reply has arrived. When a list already exists the mic id is
     * not updated, so the check runs again on every click but never queries.
     */
    public void onGiftButtonClickWrapper(IGiftUIListener_onGiftButtonClick_EventArgs busEventArgs) {
        busEventArgs.getView();
        if (currentMicId != ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()) {
            if (ICoreManagerBase.getCore(IWeekStarCore.class).getGetWeeklyGift() == null) {
                currentMicId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
                ICoreManagerBase.getCore(IWeekStarCore.class).queryPMobGetWeeklyGiftReq();
            }
        }
    }

    /**
     * Resetting to 0 lets the first gift click in the next channel query again, even for the same
     * mic id.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        currentMicId = 0;
        if(webPopComponent != null && webPopComponent.isShowing()){
            webPopComponent.hide();
        }

    }

    /**
     * Converts a tier code "1"–"5" to the lv values 60, 70, 80, 90 and 100 that updateView draws.
     * "0" and any other string give 0. It overloads the public getter of the same name.
     */
    private int getDanInfo(String danInfo){
        if(danInfo.equals("0")){
            return 0;
        }else if(danInfo.equals("1")){
            return 60;
        }else if(danInfo.equals("2")){
            return 70;
        }else if(danInfo.equals("3")){
            return 80;
        }else if(danInfo.equals("4")){
            return 90;
        }else if(danInfo.equals("5")){
            return 100;
        }
        return 0;
    }

    /**
     * Tier 0 plays the title intro and then playAllList(0), which hides the gift and uses the lv 0
     * look. Any other tier first runs the shared dismiss, then rebuilds the badge; for example,
     * "3" gives 80 and the gold__week_star_bg background.
     */
    public void playAni(String danInfo){
        AnimatorSet animatorSet = new AnimatorSet();
        playAllset.cancel();
        int level = getDanInfo(danInfo);
        if((level == 0)){
            AnimatorSet playTitleSet = new AnimatorSet();
            playTitleSet.playSequentially(playTitleList());
            playAllset.playTogether(playAllList(level));

            animatorSet.playSequentially(playTitleSet, playAllset);
            animatorSet.start();
        }else {
            playAllset.playTogether(playAllList(level));
            animatorSet.play(playAllset).after(dimissSet);
            animatorSet.start();
        }


    }

    /**
     * Also called from the constructor; the binder is created only once, and each call binds this
     * instance again.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mWeekStarControllerSniperEventBinder == null) {
            mWeekStarControllerSniperEventBinder = new WeekStarController$$EventBinder();
        }
        mWeekStarControllerSniperEventBinder.bindEvent(this);
    }

    /**
     * Only unbinds if onEventBind ever created the binder.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mWeekStarControllerSniperEventBinder != null) {
            mWeekStarControllerSniperEventBinder.unBindEvent();
        }
    }
}
