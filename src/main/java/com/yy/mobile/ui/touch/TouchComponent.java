/*
 * Turns swipe gestures on a live-room screen into visual effects and cross-component events. The
 * component sets itself as the delegate of the SwipeContentView it inflates. Horizontal swipes
 * move the activity's channel content view and fade basic-function elements. Vertical swipes drive
 * the SwipeSurfaceView cover slide and a room-change mask whose background shows blurred images of
 * the previous or next room, loaded through Glide. Every delegate callback is handled here first,
 * then forwarded to an optional outer listener. The autoSlide flag is shared by onFling, onScroll
 * and onScrollFinish: set when an automatic slide or cover reset starts, it blocks further manual
 * cover movement until a finished scroll clears it.
 */
package com.yy.mobile.ui.touch;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.MEIPAI;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.game.ui.videobusiness.VolumeBrightnessView;
import com.yy.mobile.RxBus;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onHideScreenElementsView_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.ui.recommend.ShowSlideMenuEvent;
import com.yy.mobile.ui.touch.surface.CoverPosInfo;
import com.yy.mobile.ui.touch.surface.SwipeSurfaceView;
import com.yy.mobile.ui.widget.swipeloadingview.SwipeContentView;
import com.yy.mobile.ui.ylink.SpdtComponent;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.uicore.ITouchCore;

import jp.wasabeef.glide.transformations.BlurTransformation;

import tv.athena.util.common.ScreenUtils;

/**
 * Acts as the SwipeViewDelegate for its own swipe view and wraps a second delegate,
 * mSwipeListener, which receives the same callbacks after this class has applied its effects.
 */
public class TouchComponent extends Component implements SwipeViewDelegate, MvpView {
    /**
     * Inflated from fragment_basic_touch in onCreateView only when a container is supplied.
     */
    private View mRootView = null;
    /**
     * Room-change mask view, found lazily in getSlideChannelMask and cached. Scroll finish,
     * configuration change and onDestroyView set it to INVISIBLE.
     */
    protected View view;
    /**
     * Activity's channel_content view, looked up again on every getContentView call and stored
     * here.
     */
    protected View content;
    /**
     * Gesture source, assigned only in onCreateView, so every enable/disable helper checks it for
     * null first.
     */
    protected SwipeContentView swipeView;
    /*滑动手势是否生效*/
    private boolean enable;
    //音量、亮度控制组件
    private VolumeBrightnessView mBrightnessView;

    /**
     * Outer delegate that receives each fling, scroll and scroll-finish callback after local
     * handling; may be null.
     */
    protected SwipeViewDelegate mSwipeListener;
    protected SwipeSurfaceView mSwipeSurfaceView;
    /**
     * Volatile flag: true from the start of an automatic cover slide or reset until onScrollFinish
     * clears it; while true, onScroll does not move the cover.
     */
    private volatile boolean autoSlide = false;

    /**
     * 上一个/下一个房间的背景
     */
    protected Drawable nextRoomDrawable = null;
    /**
     * Blurred backgrounds set asynchronously by setSwipeDrawables; prev is used for swipes toward
     * BOTTOM, next for swipes toward TOP, and both are null until their image loads.
     */
    protected Drawable prevRoomDrawable = null;
    protected Drawable defaultDrawable = null;

    /**
     * Loads the placeholder once and caches it; uses the fragment's context, else the current
     * activity, and stays null if neither exists, so the next call tries again.
     */
    protected Drawable getDefaultDrawable() {
        if (defaultDrawable == null) {
            Context context = null;
            if (getContext() != null) {
                context = getContext();
            } else if (GlobalActivityManager.INSTANCE.getCurrentActivity() != null) {
                context = GlobalActivityManager.INSTANCE.getCurrentActivity();
            }

            if (context != null) {
                defaultDrawable = context.getResources().getDrawable(R.drawable.live_room_loading_bg);
            }
        }
        return defaultDrawable;
    }

    /**
     * Creates the component with an empty arguments bundle.
     */
    public static TouchComponent newInstance() {
        TouchComponent fragment = new TouchComponent();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("TouchComponent", "onCreatesetSwipeEnable true", new Object[0]);
    }

    /**
     * Wires the swipe view to this delegate and enables brightness/volume gestures only in
     * landscape. It also inflates the tip layout, which lives in the activity, and starts the
     * shared touch core with clear-screen off.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container != null) {
            mRootView = inflater.inflate(R.layout.fragment_basic_touch, container, false);
        }

        swipeView = (SwipeContentView)mRootView.findViewById(R.id.swipe_loading);
        swipeView.setSwipeViewDelegate(this);

        mBrightnessView = (VolumeBrightnessView)mRootView.findViewById(R.id.volumeBrightness);
        mBrightnessView.setEnable(isLandScapeMode());
        mSwipeSurfaceView = (SwipeSurfaceView)mRootView.findViewById(R.id.swipe_surface_view);
        initSwipeTipLayout();

        // Each newly created view starts with clear-screen off; onDestroyView resets it the same
        // way.
        ICoreManagerBase.getCore(ITouchCore.class).
                setClearScreenSate(false);


        return mRootView;
    }

    /**
     * Returns null while the activity is invalid or detached; otherwise re-queries channel_content
     * so a replaced content view is picked up.
     */
    private View getContentView() {
        if (!checkActivityValid()) {
            return null;
        }
        if (getActivity() == null) {
            return null;
        }
        content = getActivity().findViewById(R.id.channel_content);
        return content;
    }

    /**
     * Disables only the LEFT direction and leaves all other directions as they are.
     */
    public void disableSwipeToRight() {
        if (swipeView != null) {
            swipeView.disableDirection(SwipeDirection.LEFT);
        }
    }

    /**
     * Blocks horizontal and center dragging; TOP and BOTTOM keep their current state.
     */
    public void disableSwipeToLeftAndRight() {
        if (swipeView != null) {
            swipeView.disableDirection(SwipeDirection.LEFT);
            swipeView.disableDirection(SwipeDirection.RIGHT);
            swipeView.disableDirection(SwipeDirection.CENTER);
        }
    }

    public void enableSwipeToLeftAndRight() {
        if (swipeView != null) {
            swipeView.enableDirection(SwipeDirection.LEFT);
            swipeView.enableDirection(SwipeDirection.RIGHT);
            swipeView.enableDirection(SwipeDirection.CENTER);
        }
    }

    /**
     * Blocks the four edge directions; CENTER is not changed.
     */
    public void disableSwipeAll() {
        if (swipeView != null) {
            swipeView.disableDirection(SwipeDirection.RIGHT);
            swipeView.disableDirection(SwipeDirection.LEFT);
            swipeView.disableDirection(SwipeDirection.TOP);
            swipeView.disableDirection(SwipeDirection.BOTTOM);
        }
    }

    /**
     * Disables LEFT, TOP and BOTTOM, leaving RIGHT and CENTER as they were.
     */
    public void onleSwipeToRight() {
        if (swipeView != null) {
            swipeView.disableDirection(SwipeDirection.LEFT);
            swipeView.disableDirection(SwipeDirection.TOP);
            swipeView.disableDirection(SwipeDirection.BOTTOM);
        }
    }

    /**
     * CENTER, LEFT and RIGHT drag the channel content view. TOP and BOTTOM drag the room-change
     * mask: the MEIPAI flavor takes the mask as is, while other flavors also get the matching room
     * background applied. Any other direction returns null.
     */
    @Override
    public View getDragView(SwipeDirection direction) {
        switch (direction) {

            case CENTER:
            case RIGHT:
            case LEFT:
                return getContentView();

            case BOTTOM:
            case TOP:
                if (Spdt.currentFlavor() instanceof MEIPAI) {
                    return getSlideChannelMask();
                }
                return getSlideChannelMask(direction);
            default:
                if (mSwipeListener != null) {
                    mSwipeListener.getDragView(direction);
                }
                return null;
        }
    }

    /**
     * Posts a ShowSlideMenuEvent on RxBus for whichever component shows the slide menu.
     */
    protected void showLiveMenu() {
        RxBus.getDefault().post(new ShowSlideMenuEvent(true, false));
    }


    /**
     * Handles the end of a fling: opens the menu, starts an automatic cover slide or cover reset,
     * swaps the video loading drawable, then forwards to the outer listener.
     */
    @Override
    public void onFling(SwipeDirection fromDirection, SwipeDirection toDirection, int velocity) {
        MLog.info("TouchComponent", "liveTemplateActivity.onFling  fromDirection:" + fromDirection + " toDirection：" + toDirection, new Object[0]);
        // Only a fling that actually changes side toward RIGHT opens the menu; a RIGHT-to-RIGHT
        // fling does not.
        if (fromDirection != toDirection && toDirection == SwipeDirection.RIGHT) {
            showLiveMenu();
        }

        if (toDirection == SwipeDirection.BOTTOM || toDirection == SwipeDirection.TOP) {
            // The autoSlide guard lets only the first vertical fling start a slide; the flag stays
            // set until onScrollFinish clears it.
            if (!getAutoSlide()) {
                // Direction code 1 means BOTTOM and 2 means TOP, the same codes onScroll passes in
                // CoverPosInfo.
                final int direction = toDirection == SwipeDirection.BOTTOM ? 1 : 2;
                mSwipeSurfaceView
                        .autoSlide(velocity, direction, ViewingRoomProcessor.getInstance().getCurrentFunctionName());
                setAutoSlide(true);
            }
            // Pre-sets the video loading drawable to the background of the room being moved to. If
            // that image has not loaded yet, the drawable is left unchanged.
            if (toDirection == SwipeDirection.BOTTOM && prevRoomDrawable != null) {
                setLoadingDrawable(prevRoomDrawable);
            } else if (toDirection == SwipeDirection.TOP && nextRoomDrawable != null) {
                setLoadingDrawable(nextRoomDrawable);
            }
        }

        // A fling back to CENTER resets the cover and sets autoSlide, so later scroll events
        // cannot move the cover before the scroll finishes.
        if (fromDirection == SwipeDirection.CENTER &&
                toDirection == SwipeDirection.CENTER && !getAutoSlide()) {
            mSwipeSurfaceView.resetCover();
            setAutoSlide(true);
        }

        if (mSwipeListener != null) {
            mSwipeListener.onFling(fromDirection, toDirection, velocity);
        }
    }

    /**
     * Applies live drag effects. Any scroll involving LEFT translates content horizontally and
     * fades elements. Any scroll involving TOP or BOTTOM moves the cover slide. CENTER-to-CENTER
     * moves the mask or content depending on scroll axis, and a scroll to RIGHT restores content.
     * The order of the checks decides which branch wins when both ends differ.
     */
    @Override
    public void onScroll(SwipeDirection fromPosition, SwipeDirection toPosition,
                         int x, int y,
                         float percent, boolean isVerticalScroll) {
        // No effects are applied and nothing is forwarded while the activity is invalid.
        if (!checkActivityValid()) {
            return;
        }
        if (fromPosition != SwipeDirection.LEFT && toPosition != SwipeDirection.LEFT) {
            if (fromPosition != SwipeDirection.TOP && toPosition != SwipeDirection.TOP) {
                // Cover position for BOTTOM counts from the surface's bottom edge: with a measured
                // height of 1920 and y = 300 the cover sits at 1620, code 1.
                if ((fromPosition == SwipeDirection.BOTTOM || toPosition == SwipeDirection.BOTTOM)) {
                    if (!getAutoSlide()) {
                        mSwipeSurfaceView.scrollSlide(new CoverPosInfo(mSwipeSurfaceView.getMeasuredHeight() - y, 1));
                    }
                } else if (!((toPosition == SwipeDirection.CENTER) && (fromPosition == SwipeDirection.RIGHT))) {
                    // Moving toward RIGHT snaps content back to x = 0 and sets element alpha to 0.
                    if ((toPosition == SwipeDirection.RIGHT)) {
                        View view = getDragView(SwipeDirection.CENTER);
                        if (view != null) {
                            view.setTranslationX(0);
                        }
                        if (getRoot() != null) {
                            IBasicFunctionBehavior basicFunctionBehavior = getBasicFunctionBehavior();
                            if (basicFunctionBehavior != null) {
                                basicFunctionBehavior.transformSwipeAlpha(0);
                            }
                        }
                    } else if ((fromPosition == SwipeDirection.CENTER) && (toPosition == SwipeDirection.CENTER)) {
                        if (isVerticalScroll) {
                            View view = getDragView(SwipeDirection.BOTTOM);
                            if (view != null) {
                                // Keeps the mask just off screen on the side the drag comes from:
                                // height 1920 with y = 200 gives 1720, and y = -200 gives -1720.
                                int moveHeight = y > 0 ? view.getMeasuredHeight() - y : -view.getMeasuredHeight() - y;
                                view.setTranslationY(moveHeight);
                            }
                        } else {
                            View view = getDragView(SwipeDirection.CENTER);
                            if (view != null) {
                                // Content moves opposite to the reported offset, and element alpha
                                // follows the drag percent.
                                view.setTranslationX(-x);
                            }
                            if (getRoot() != null) {
                                IBasicFunctionBehavior basicFunctionBehavior = getBasicFunctionBehavior();
                                if (basicFunctionBehavior != null) {
                                    basicFunctionBehavior.transformSwipeAlpha(percent);
                                }
                            }
                        }
                    }
                }

            } else if (!getAutoSlide()) {
                // TOP scrolls use the absolute offset, so y = -300 gives position 300 with code 2.
                mSwipeSurfaceView.scrollSlide(new CoverPosInfo(Math.abs(y), 2));
            }
        } else {
            // Scrolls from or to LEFT translate content by -x and pass the percent to
            // transformSwipeAlpha.
            View view = getDragView(SwipeDirection.CENTER);
            if (view != null) {
                view.setTranslationX(-x);
            }
            if (getRoot() != null) {
                IBasicFunctionBehavior basicFunctionBehavior = getBasicFunctionBehavior();
                if (basicFunctionBehavior != null) {
                    basicFunctionBehavior.transformSwipeAlpha(percent);
                }
            }
        }
        // Outer listener is called even when no branch above applied an effect.
        if (mSwipeListener != null) {
            mSwipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll);
        }
    }

    /**
     * Finalizes a gesture. A null source is ignored entirely, including forwarding to the outer
     * listener.
     */
    @Override
    public void onScrollFinish(SwipeDirection fromDirection, SwipeDirection toDirection) {
        MLog.info("TouchComponent", "liveTemplateActivity.onScrollFinish  fromDirection:" + fromDirection + " toDirection：" + toDirection, new Object[0]);
        if (fromDirection == null) {
            return;
        }
        // A finished CENTER-to-CENTER scroll ends the cover reset started in onFling.
        if (fromDirection == toDirection) {
            if (fromDirection == SwipeDirection.CENTER) {
                setAutoSlide(false);
            }
        } else {
            // After a vertical room swipe the swipe view snaps back to CENTER without animation,
            // the mask is hidden and autoSlide is cleared, ready for the next gesture.
            if (toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) {
                if(swipeView != null) {
                    swipeView.flingToDirection(toDirection, SwipeDirection.CENTER, 0, false);
                }
                MLog.info("TouchComponent", "onScrollFinish: hide loading view", new Object[0]);
                if(view != null) {
                    view.setVisibility(View.INVISIBLE);
                }

                setAutoSlide(false);
            } else if (toDirection == SwipeDirection.RIGHT) {
                if (swipeView != null) {
                    swipeView.flingToDirection(toDirection, SwipeDirection.CENTER, 0, false);
                }
            } else if (toDirection == SwipeDirection.LEFT) {
                ICoreManagerBase.getCore(ITouchCore.class).
                        setClearScreenSate(true);
                RxBus.getDefault().post(new ITouchClearScreen_EventArgs(true));
            } else if ((fromDirection == SwipeDirection.LEFT)
                    && (toDirection == SwipeDirection.CENTER)) {
                ICoreManagerBase.getCore(ITouchCore.class).
                        setClearScreenSate(false);
                RxBus.getDefault().post(new ITouchClearScreen_EventArgs(false));
            }
        }

        if (mSwipeListener != null) {
            mSwipeListener.onScrollFinish(fromDirection, toDirection);
        } else {
            // A missing outer listener is logged as an error but is not fatal.
            MLog.error("TouchComponent", "mSwipeListener = null", new Object[0]);
        }
    }


    /**
     * Hides the mask, resets clear-screen so the next view starts clean, and unbinds the bus
     * events bound in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        ICoreManagerBase.getCore(ITouchCore.class).setClearScreenSate(false);
        if (mTouchComponentSniperEventBinder != null) {
            mTouchComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * 获取滑动的时候的mask
     */
    protected View getSlideChannelMask() {
        // Returns null while the activity is invalid. The loading ViewStub is inflated on first
        // use; afterwards the stub is no longer in the hierarchy, the lookup returns null and no
        // second inflate happens.
        if (!checkActivityValid()) {
            return null;
        }

        ViewStub stub = (ViewStub) getActivity().findViewById(R.id.viewstud_loading);
        if (stub != null) {
            stub.inflate();
        }

        if (view == null) {
            view = getActivity().findViewById(R.id.view_change_channel_mask);
        }

        return view;
    }

    /**
     * Calls the no-argument version for its side effect of filling the view field. It then shows
     * the previous room for BOTTOM and the next room for TOP, or the default drawable when the
     * direction is different or that room's image is not ready.
     */
    protected View getSlideChannelMask(SwipeDirection direction) {
        getSlideChannelMask();
        if (view == null) {
            return null;
        }
        ImageView background = (ImageView)view.findViewById(R.id.channel_mask_background);
        Drawable drawable = null;
        if (direction == SwipeDirection.BOTTOM && prevRoomDrawable != null) {
            background.setImageDrawable(prevRoomDrawable);
            drawable = prevRoomDrawable;
            MLog.debug("TouchDebug", "getSlideChannelMask  BOTTOM", new Object[0]);
        } else if (direction == SwipeDirection.TOP && nextRoomDrawable != null) {
            background.setImageDrawable(nextRoomDrawable);
            drawable = nextRoomDrawable;
            MLog.debug("TouchDebug", "getSlideChannelMask  TOP", new Object[0]);
        } else {
            background.setImageDrawable(getDefaultDrawable());
            drawable = getDefaultDrawable();

        }
        MLog.debug("TouchDebug", "drawable = " + drawable, new Object[0]);
        return view;

    }

    /**
     * Looks up the audience video fragment by the class Spdt supplies and passes it the drawable;
     * does nothing if that component is absent.
     */
    protected void setLoadingDrawable(Drawable drawable) {
        AudienceVideoViewFragment audienceVideoViewFragment = (AudienceVideoViewFragment)getRoot().findComponent(
                Spdt.of(SpdtComponent.class).getAudienceVideoViewFragmentClass()
        );
        if (audienceVideoViewFragment != null) {
            audienceVideoViewFragment.setLoadingDrawable(drawable);
        }
    }

    /**
     * Inflates the activity's swipe tip stub once, then gives the brightness view the tip
     * container so it can display feedback there.
     */
    private void initSwipeTipLayout() {
        ViewStub viewStub = (ViewStub)getActivity().findViewById(R.id.swipe_control_tip);
        if (viewStub != null) {
            viewStub.inflate();
        }
        if (mBrightnessView != null) {
            mBrightnessView.setTipContainer(getActivity().findViewById(R.id.swipe_control_tip_container));
        }
    }

    /**
     * Shows the mask and the hint facing away from the drag: TOP shows the bottom hint and text
     * and hides the top pair, and BOTTOM does the reverse. It returns early if either hint view is
     * missing, and skips the change when the wanted hint is already visible, so a running
     * animation is not restarted.
     */
    private void switchMask(SwipeDirection viewDirection, View maskView) {
        if (maskView == null) {
            return;
        }
        View bottomHint = maskView.findViewById(R.id.iv_hint_bottom);
        View topHint = maskView.findViewById(R.id.iv_hint_top);
        if (bottomHint == null || topHint == null) {
            return;
        }

        if (maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE);
        }

        if (viewDirection == SwipeDirection.TOP && bottomHint.getVisibility() != View.VISIBLE) {
            ImageView imageView = (ImageView)maskView.findViewById(R.id.iv_hint_bottom);
            imageView.setVisibility(View.VISIBLE);
            startHintAnimation(imageView);
            maskView.findViewById(R.id.iv_hint_bottom_text).setVisibility(View.VISIBLE);
            maskView.findViewById(R.id.iv_hint_top).setVisibility(View.INVISIBLE);
            maskView.findViewById(R.id.iv_hint_top_text).setVisibility(View.INVISIBLE);
        } else if ((viewDirection == SwipeDirection.BOTTOM && topHint.getVisibility() != View.VISIBLE)) {
            ImageView imageView = (ImageView)maskView.findViewById(R.id.iv_hint_top);
            imageView.setVisibility(View.VISIBLE);
            startHintAnimation(imageView);
            maskView.findViewById(R.id.iv_hint_top_text).setVisibility(View.VISIBLE);
            maskView.findViewById(R.id.iv_hint_bottom).setVisibility(View.INVISIBLE);
            maskView.findViewById(R.id.iv_hint_bottom_text).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reassigns the animation resource on each call, then starts it only when it is not already
     * running.
     */
    private void startHintAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.anim_ylink_swipe);
        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Vertical room switching is disabled in landscape and re-enabled in portrait, and any visible
     * mask is hidden.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLog.info("TouchComponent", "onConfigurationChanged", new Object[0]);
        if (swipeView != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                swipeView.disableDirection(SwipeDirection.BOTTOM);
                swipeView.disableDirection(SwipeDirection.TOP);
            } else {
                swipeView.enableDirection(SwipeDirection.BOTTOM);
                swipeView.enableDirection(SwipeDirection.TOP);
            }
        }
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Brightness and volume gestures follow orientation and are active only in landscape.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (mBrightnessView != null) {
            mBrightnessView.setEnable(isLandscape);
        }
    }

    /**
     * Animated fling between two positions; does nothing if either direction is null or the view
     * is not created.
     */
    public void smoothScrollTo(SwipeDirection fromDirection, SwipeDirection direction) {
        if (direction != null && fromDirection != null && swipeView != null) {
            swipeView.flingToDirection(fromDirection, direction, 0, true);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSwipeListener(SwipeViewDelegate listener) {
        mSwipeListener = listener;
    }


    /**
     * Showing screen elements scrolls from LEFT back to CENTER, the reverse of
     * onHideScreenElementsView.
     */
    @BusEvent()
    public void onShowScreenElementsView(IBasicFunctionClient_onShowScreenElementsView_EventArgs busEventArgs) {
        smoothScrollTo(SwipeDirection.LEFT, SwipeDirection.CENTER);
    }

    @BusEvent()
    public void onHideScreenElementsView(IBasicFunctionClient_onHideScreenElementsView_EventArgs busEventArgs) {
        smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.LEFT);
    }

    /**
     * Resolves the basic-function component on each call through the class Spdt supplies; returns
     * null without a root.
     */
    public IBasicFunctionBehavior getBasicFunctionBehavior() {

        if (getRoot() == null) {
            return null;
        }
        return (IBasicFunctionBehavior)getRoot().findComponent(
                Spdt.of(SpdtComponent.class).getBasicFunctionComponentClass()
        );
    }

    /**
     * Loads blurred next/previous room backgrounds for the vertical swipe. An empty URL clears
     * both the stored drawable and the surface background. Images are decoded at a fifth of screen
     * size in RGB_565 with blur radius 10: 1080x1920 gives 216x384.
     */
    public void setSwipeDrawables(String nextUrl, String prevUrl){
        MLog.info("TouchComponent", "setSwipeDrawables: nextUrl = " + nextUrl + ", prevUrl = " + prevUrl, new Object[0]);
        // Nothing is loaded or cleared while the activity is invalid.
        if(!checkActivityValid()) {
            MLog.error("TouchComponent", "setSwipeDrawables activity not valid", new Object[0]);
            return;
        }
        if(nextUrl.isEmpty()) {
            nextRoomDrawable = null;
            mSwipeSurfaceView.nextBackground(null);
        } else {
            initWH();
            Glide.with(this).load(nextUrl).override(windowWidth / 5 , windowHeight / 5)
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.live_room_loading_bg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transform(new BlurTransformation(10))).into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                            @Nullable Transition<? super Drawable> transition) {
                        nextRoomDrawable = resource;
                        // The loaded resource is cast to BitmapDrawable to pass a Bitmap to the
                        // surface view.
                        mSwipeSurfaceView.nextBackground(((BitmapDrawable)nextRoomDrawable).getBitmap());
                    }
                }
            );
        }

        // An empty prevUrl returns early, so the debug log below runs only when a previous-room
        // load was started.
        if(prevUrl.isEmpty()) {
            prevRoomDrawable = null;
            mSwipeSurfaceView.prevBackground(null);
            return;
        } else {
            initWH();
            Glide.with(this).load(prevUrl).override(windowWidth / 5, windowHeight / 5)
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.live_room_loading_bg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transform(new BlurTransformation(10))).into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        prevRoomDrawable = resource;
                        mSwipeSurfaceView.prevBackground(((BitmapDrawable)prevRoomDrawable).getBitmap());
                    }
                }
            );
        }
        // Loads finish asynchronously, so this usually logs the drawables held before this call.
        MLog.debug("TouchDebug", "prevD = " + prevRoomDrawable + ", nextD =" + nextRoomDrawable, new Object[0]);
    }

    /**
     * Screen size is cached after the first read in which both values are non-zero.
     */
    private int windowHeight = 0;
    private int windowWidth = 0;
    private void initWH() {
        if (windowHeight == 0 || windowWidth == 0) {
            windowHeight = ScreenUtils.getScreenHeight();
            windowWidth = ScreenUtils.getScreenWidth();
            MLog.info("TouchComponent", "width = " + windowWidth + "height = " +  windowHeight, new Object[0]);
        }
    }

    public SwipeViewDelegate getSwipeListener() {
        return mSwipeListener;
    }

    protected void setAutoSlide(boolean state) {
        autoSlide = state;
    }

    protected boolean getAutoSlide() {
        return autoSlide;
    }

    /**
     * Bus-event binder, created once and reused across view recreations.
     */
    private EventBinder mTouchComponentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if (mTouchComponentSniperEventBinder == null) {
            mTouchComponentSniperEventBinder = new TouchComponent$$EventBinder();
        }
        mTouchComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
