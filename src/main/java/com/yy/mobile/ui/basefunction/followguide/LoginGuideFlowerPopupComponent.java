/*
 * Shows a full-screen, transparent, undimmed dialog whose flower view scales in, waits 1.5
 * seconds, and then leaves in one of two ways. One way fades the container out. The other flies a
 * new flower image toward the bottom-right corner of the screen while shrinking it. Either exit
 * ends by posting a gift-icon event of type 0 on the RxBus and calling hideSelf. The Android
 * lifecycle drives the calls in order: onCreate, then onCreateDialog, then onCreateView, which
 * calls init to start the sequence. The 1.5-second delay subscription is held in a field so
 * onDestroy can dispose it along with the loaded animations.
 */
package com.yy.mobile.ui.basefunction.followguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftIconAnim_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.screencapture.CaptureConstant;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yyproto.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginGuideFlowerPopupComponent extends BasePopupComponent {
    private static final String TAG = "LoginGuideFlowerPopupComponent";

    private ViewGroup mRootView;
    /**
     * Set from the inflated layout in onCreateView, and init needs it already set; the delayed
     * callback checks it for null before animating.
     */
    public LinearLayout mllViewContainer;
    private Disposable mCountDownHiddenTimer;
    /**
     * Holds the pending 1.5-second delay that follows the scale-in; init disposes any earlier one
     * before storing a new one, so at most one delay is pending.
     */
    public Disposable disposable;
    /**
     * Cast from the loaded resource, so scale_in_from_center must define a scale animation at its
     * root or init throws ClassCastException.
     */
    private ScaleAnimation mScaleInAnimation;
    /**
     * Cast to AlphaAnimation, so scale_out_from_center must have an alpha root; onDestroy nulls
     * it, which sends a late delay callback to hideSelf instead of animating.
     */
    public AlphaAnimation mScaleOutAnimation;
    private AnimationSet mScaleOutAnimationSet;

    public static LoginGuideFlowerPopupComponent newInstance() {
        return new LoginGuideFlowerPopupComponent();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the content cancel the dialog; with a MATCH_PARENT window, those are taps
        // on the transparent area.
        mDialog.setCanceledOnTouchOutside(true);
        // Android requires window features to be requested before content is set, which
        // DialogFragment does after this method returns.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // A zero dim amount plus clearing FLAG_DIM_BEHIND leaves the screen behind the transparent
        // window undarkened.
        lp.dimAmount = 0f;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the dialog fragment places the returned view in the
        // dialog itself.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_login_guide_flower_popup, container, false);
        mllViewContainer = mRootView.findViewById(R.id.ll_flower_view_container);
        // Runs after the container lookup because init animates mllViewContainer straight away.
        init();
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Reports once per fragment creation, so a recreated fragment reports again.
        KeyBehaviorGuideStatistic.reportLoginGuideSuccessEvent();
    }

    private void init() {
        mScaleOutAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(),
                R.anim.scale_out_from_center);
        mScaleInAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(),
                R.anim.scale_in_from_center);
        mScaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                MLog.debug(TAG, "mScaleInAnimation: onAnimationEnd:");
                RxUtils.dispose(disposable);
                // The delay is bound to DETACH, so detaching before it fires drops the callback,
                // and observeOn moves it to the main thread because it touches views.
                disposable = Flowable.timer(1500, TimeUnit.MILLISECONDS)
                        .compose(LoginGuideFlowerPopupComponent.this.bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Either field being null means the views or animations are
                                // already gone, so the popup just hides without an exit animation.
                                if (mllViewContainer != null && mScaleOutAnimation != null) {
                                    startCountDownTimer();
                                } else {
                                    hideSelf();
                                }
                            }
                        }, RxUtils.errorConsumer(TAG));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // The container is made visible before the scale-in so the entry animation is drawn.
        mllViewContainer.setVisibility(View.VISIBLE);
        mllViewContainer.startAnimation(mScaleInAnimation);
    }

    public void startCountDownTimer() {
        //当前激活插件为 34 时直接淡出，否则花朵图标飞向屏幕右下角。
        SinglePluginInfo pluginInfo =
                ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        MLog.debug(TAG, "startCountDownTimer: pluginInfo=" + pluginInfo);
        // Only an exact match of the Android id string with "34" takes the fade branch; a null
        // plugin falls through to the flying-icon branch.
        if (pluginInfo != null && StringUtils.equal(pluginInfo.getAndroidId(), "34")) {
            mScaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MLog.info(TAG, "mScaleOutAnimation end");
                    IGiftUIListener_showGiftIconAnim_EventArgs eventArgs = new
                            IGiftUIListener_showGiftIconAnim_EventArgs();
                    eventArgs.type = 0;
                    RxBus.getDefault().post(eventArgs);
                    hideSelf();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // View animations do not change visibility, so marking the container invisible first
            // keeps it hidden once the fade ends.
            mllViewContainer.setVisibility(View.INVISIBLE);
            mllViewContainer.startAnimation(mScaleOutAnimation);
        } else {
            ImageView oldImg = mRootView.findViewById(R.id.img_close_login_bar);
            // The close image's offset is added to the container's position to get its position in
            // root coordinates; the status bar height is added only on the Y axis.
            int startX = (int) (mllViewContainer.getX() + oldImg.getX());
            int startY = (int) (CaptureConstant.STATUS_BAR_HEIGHT + mllViewContainer.getY() + oldImg.getY());
            // For example, on a 1080x1920 screen with a 165-pixel image, the flight ends at (915,
            // 1755), so the image's right and bottom edges meet the screen corner.
            int endX = ResolutionUtils.getScreenWidth(mRootView.getContext()) - oldImg.getMeasuredWidth();
            int endY = ResolutionUtils.getScreenHeight(mRootView.getContext()) - oldImg.getMeasuredHeight();

            ImageView newImg = new ImageView(getContext());
            newImg.setImageResource(R.drawable.icon_hua);
            // 55 dp becomes 165 pixels at density 3; the square params make the image that size on
            // both sides.
            int width = (int) ResolutionUtils.convertDpToPixel(55, getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
            // Added with no placement rules, so the image sits at the parent's top-left corner and
            // the translation values below act as its positions.
            mRootView.addView(newImg, lp);
            oldImg.setVisibility(View.INVISIBLE);
            newImg.setVisibility(View.VISIBLE);

            MLog.info(TAG, "startX : " + startX + " endX : " + endX + " startY : "
                    + startY + " endY : " + endY);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(newImg, "translationX", startX, endX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(newImg, "translationY", startY, endY);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(newImg, "scaleX", 1, 0);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(newImg, "scaleY", 1, 0);
            // setDuration(300) gives each child 300 ms, so movement runs from 0 to 300 ms and
            // shrinking from 200 to 500 ms; the set ends at about 500 ms.
            scaleX.setStartDelay(200);
            scaleY.setStartDelay(200);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY, scaleX, scaleY);
            animatorSet.setDuration(300);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MLog.info(TAG, "animatorSet end");
                    IGiftUIListener_showGiftIconAnim_EventArgs eventArgs = new
                            IGiftUIListener_showGiftIconAnim_EventArgs();
                    eventArgs.type = 0;
                    RxBus.getDefault().post(eventArgs);
                    hideSelf();
                }
            });

            mllViewContainer.startAnimation(mScaleOutAnimation);
        }
    }

    private void releaseCountDownHiddenTimer() {
        // Disposes only a timer that is still live, then clears the field in every case, so the
        // method can be called any number of times.
        if (mCountDownHiddenTimer != null && !mCountDownHiddenTimer.isDisposed()) {
            mCountDownHiddenTimer.dispose();
        }
        mCountDownHiddenTimer = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissing the dialog releases the timer without waiting for the fragment to be
        // destroyed.
        releaseCountDownHiddenTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCountDownHiddenTimer();
        mCountDownHiddenTimer = null;
        // Disposing the delay here covers destruction without detachment; the animations are
        // cancelled and nulled so no further callbacks animate views.
        RxUtils.dispose(disposable);
        if (mScaleInAnimation != null) {
            mScaleInAnimation.cancel();
            mScaleInAnimation = null;
        }
        if (mScaleOutAnimation != null) {
            mScaleOutAnimation.cancel();
            mScaleOutAnimation = null;
        }
        if (mScaleOutAnimationSet != null) {
            mScaleOutAnimationSet.cancel();
            mScaleOutAnimationSet = null;
        }
    }
}
