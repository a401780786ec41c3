/*
 * Flies a gift icon from a point beside a web view toward the gift icon area, then lets it drift
 * off and fade. startAnim computes start, end, control and exit points and hands them to anim,
 * which runs a one-second curved flight with a scale-up and then a 2.5-second drift with a late
 * fade. While the drift runs, touching the icon stops the main set and starts animTranslate, a
 * quick slide to overF, before hiding. onCreateView must run first, because it fills the screen
 * size, the icon size and overF, which startAnim reads.
 */
package com.yy.mobile.ui.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.hotball.Bezier2XEvaluator;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.gift.TeamPkFreeGiftNotice;

public class PKGiftAnimController extends AbstractViewController implements View.OnTouchListener {
    /**
     * Main flight and drift set; it is null when idle, which makes onTouch ignore touches.
     */
    AnimatorSet set;
    /**
     * Short slide started by a touch.
     */
    AnimatorSet setClick;
    /**
     * Exit point shared by startAnim, the landscape drift and the touch slide; in portrait the
     * drift ends at the screen bottom instead.
     */
    PointF overF;
    int screenH, screenW;
    int w, h;

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // Keeps the view hidden until startAnim's listener calls show().
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        RecycleImageView view = new RecycleImageView(getActivity());
        ImageLoader.loadImageResource(R.drawable.icon_pk_gift, view, ImageConfig.defaultImageConfig());
        screenH = ResolutionUtils.getScreenHeight(getActivity());
        screenW = ResolutionUtils.getScreenWidth(getActivity());
        overF = new PointF();
        // Both specs are 0 (unspecified), so w and h become the image view's own size, used to
        // centre it on points.
        view.measure(0, 0);
        w = view.getMeasuredWidth();
        h = view.getMeasuredHeight();

        return view;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void startAnim(TeamPkFreeGiftNotice tn) {
        // Without a visible gift icon there is no target, so nothing runs.
        if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible()) return;
        Point point = ICoreManagerBase.getCore(IChannelRevenueCore.class).getWebViewCenterLeftPosition(tn.actName);
        Rect emoji = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();

        MLog.info("PKGiftAnimController", "startAnim " + tn + ",point=" + point);

        // Both the web view point and the icon rectangle are needed; if either is null the call
        // does nothing.
        if (emoji != null && point != null) {
            PointF end = new PointF();
            if (!isLandScape()) {
                // Portrait: stops at mid-height, 18dp right of where the view would centre on the
                // icon's left edge.
                end.set(emoji.left - w / 2 + dp(18), screenH / 2);
                overF.set(end.x, screenH - emoji.bottom);
            } else {
                // Landscape: the view's centre lands on the screen centre.
                end.set(screenW / 2 - w / 2, screenH / 2 - h / 2);
                overF.set(screenW - emoji.right - w / 2 + dp(18), screenH - emoji.bottom - h / 2 + dp(18));
            }

            PointF start = new PointF(screenW - dp(60), screenH / 2 - dp(40));
            // Centres the view on the web view point.
            start.set(point.x - w / 2, point.y - h / 2);

            PointF p = new PointF();
            // The control point lies 40% of the way from end to start and 20dp above end; for
            // end.x=100 and start.x=600, p.x = 100 + 500 * 0.4 = 300.
            p.set(end.x * 1f + (start.x - end.x) * 0.4f, end.y - dp(20));

            anim(mRootView, start, end, p, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    show();
                    mRootView.setOnTouchListener(null);
                    // Restores full opacity, since an earlier run may have ended at alpha 0.2.
                    mRootView.animate().alpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }
            });

        }
    }

    private void anim(final View target, PointF start, PointF end, PointF middle, Animator.AnimatorListener listener) {
        // Stops earlier runs without firing their listeners, so an old hide() cannot hide this new
        // run.
        endAnim();
        endAnimClick();
        set = new AnimatorSet();
        Bezier2XEvaluator evaluator = new Bezier2XEvaluator(middle);

        ValueAnimator bezier = ValueAnimator.ofObject(evaluator,
                start, end);

        bezier.setDuration(1000);
        bezier.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // The evaluator yields positions between start and end shaped by the middle point;
                // each frame moves the view there.
                target.setX(p.x);
                target.setY(p.y);
            }
        });

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 1f);
        scaleX.setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 1f);
        scaleY.setDuration(500);

        ObjectAnimator translateX = null;
        ObjectAnimator translateY = null;

        if (!isLandScape()) {
            // Portrait drift runs from end.y to the screen bottom while x shakes by 8dp either
            // way; with screenH=1920 and end.y=960, deta=960 and the y keyframes are 960, 1056,
            // 1344, 1536, 1728, 1920.
            int deta = screenH - (int) end.y;
            translateX = ObjectAnimator.ofFloat(target, "translationX",
                    end.x, end.x + dp(8), end.x + dp(-8),
                    end.x + dp(8), end.x + dp(-8), end.x);
            translateY = ObjectAnimator.ofFloat(target, "translationY",
                    end.y, end.y + deta * 0.1f, end.y + deta * 0.4f, end.y + deta * 0.6f, end.y + deta * 0.8f, end.y + deta);
        } else {
            // Landscape drift heads for overF on both axes without shaking.
            int deta = (int) overF.y - (int) end.y;
            int detaX = (int) (overF.x - end.x);
            translateX = ObjectAnimator.ofFloat(target, "translationX",
                    end.x, end.x + detaX * 0.1f, end.x + detaX * 0.3f, end.x + detaX * 0.5f, end.x + detaX * 0.9f, overF.x);
            translateY = ObjectAnimator.ofFloat(target, "translationY",
                    end.y, end.y + deta * 0.1f, end.y + deta * 0.4f, end.y + deta * 0.6f, end.y + deta * 0.8f, overF.y);
        }
        translateX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon only takes touches during the drift phase.
                target.setOnTouchListener(PKGiftAnimController.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setOnTouchListener(null);
            }
        });
        translateX.setDuration(2500);
        translateY.setDuration(2500);


        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.2f);
        // The fade runs from 2000 to 2200ms of the 2500ms drift, so the icon sits at 0.2 opacity
        // for the last 300ms.
        alpha.setStartDelay(2000);
        alpha.setDuration(200);

        set.play(bezier).with(scaleX).with(scaleY);
        // The drift and fade start only after the one-second flight; the scale-up takes the
        // flight's first half.
        set.play(translateX).with(translateY).with(alpha).after(bezier);
        if (listener != null) {
            set.addListener(listener);
        }

        set.start();

    }


    private void animTranslate(final View target, PointF start, PointF end, Animator.AnimatorListener listener) {
        endAnimClick();
        setClick = new AnimatorSet();
        setClick.setDuration(500);
        // The slide speeds up over 500ms; in portrait only y moves.
        setClick.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", start.y, end.y);
        if (isLandScape()) {
            ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", start.x, end.x);
            setClick.play(translateY).with(translateX);
        } else {
            setClick.play(translateY);
        }
        if (listener != null) {
            setClick.addListener(listener);
        }
        setClick.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (set != null && set.isRunning()) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("PKGiftAnimController", "onTouch tx=%.2f,ty=%.2f", mRootView.getTranslationX(), mRootView.getTranslationY());
            }
            // The position is read before end() moves the view, so the slide starts from where it
            // was touched.
            PointF start = new PointF(mRootView.getTranslationX(), mRootView.getTranslationY());
            // Dropping the set's listener before end() keeps startAnim's hide() from firing as
            // end() jumps to final values; the view is hidden after the slide instead.
            set.removeAllListeners();
            set.end();

            animTranslate(mRootView, start, overF, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }
            });

        }
        // Returning false leaves the touch unconsumed.
        return false;
    }


    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        // The new screen size only affects the next startAnim; running animations are just ended,
        // and the view is not hidden.
        screenH = ResolutionUtils.getScreenHeight(getActivity());
        screenW = ResolutionUtils.getScreenWidth(getActivity());

        if (mRootView != null) {
            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            if (lp != null) {
                endAnim();
                endAnimClick();
            }
        }
    }

    private void endAnim() {
        if (set != null) {
            // Removing listeners first stops end() from calling hide() or other callbacks; nulling
            // the field marks the controller idle for onTouch.
            set.removeAllListeners();
            set.end();
            set = null;
        }
    }

    private void endAnimClick() {
        if (setClick != null) {
            setClick.removeAllListeners();
            setClick.end();
            setClick = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends both sets so no callback touches the view after destroy.
        endAnim();
        endAnimClick();
    }

    private int dp(int val) {
        // Converts dp to pixels for the current activity's density.
        return DensityUtil.dip2px(getActivity(), val);
    }
}
