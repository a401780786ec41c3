/*
 * Turns single-finger drags on this full-size view into two kinds of swipe, each moving a view
 * that callers supply. Vertical drags slide the mask view along translationY between parked
 * positions above and below and the origin, and the release either commits it to the origin or
 * slides it away; in landscape with a tip view set, vertical drags adjust volume or brightness
 * instead. Horizontal drags slide a second view along translationX between 0 and screenWidth, and
 * the release settles it by a ratio threshold. onTouchEvent only classifies the gesture and calls
 * the ITouchEventProxy built in init, which holds the motion logic and reports to OnSwipeListener.
 * Both share the direction, down and previous coordinates, swipe ratios and currentPosition, and
 * setLoadingView and setmTranslateView must be called before swipes move anything.
 */
package com.yy.mobile.ui.widget.swipeloadingview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.touch.BrightnessAndVolumnSetter;
import com.yy.mobile.ui.widget.swipeloadingview.util.LogUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.uicore.ITouchCore;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Direction codes used throughout are -1 none, 0 left, 1 up, 2 right and 3 down. The mask's
 * vertical positions are set by mode 0 above the top, 1 at the origin and 2 below the bottom. The
 * translated view's horizontal positions are set by mode 3 (translationX = screenWidth) and mode 4
 * (translationX = 0).
 */
public class SwipeDetectorView extends View {

    /**
     * Callback set that onTouchEvent drives during a gesture: a pre call when a swipe starts,
     * offset calls on each move, and a post call on release. init builds the instance this class
     * uses, and getTouchEventProxy returns it.
     */
    static public interface ITouchEventProxy {
        /**
         * @return the threshold which before touch event intercepted
         */
        public int getMinimumThreshold();

        /**
         *
         * @return the threshold which before touch event intercepted
         */
        public int getMaximumThreshold();

        /**
         * invoked, when pre touch event occurs.
         *
         * @param direction
         *            The direction of swipe (1 up, 3 down).
         */
        public void onPreTouch(int direction);

        /**
         * invoked, when touch event start.<br>
         * for I using the view's translationY to simulator touch event gesture.
         * set any value to view's translationY by this method
         *
         * @param offsetY
         * @param direction
         *            The direction of swipe (1 up, 3 down).
         */
        public void onTouchOffsetY(float offsetY, int direction);

        /**
         * invokes when after touch event accomplishes.
         *
         * @param direction
         *            The direction which touch event moved.
         */
        public void onPostTouch(int direction);

        /**
         * Reports a committed left swipe; the implementation in init forwards it as
         * onSwipeLandScape(0).
         */
        public void onSwipeToLeft();

        /**
         * Reports a committed right swipe; the implementation in init forwards it as
         * onSwipeLandScape(2).
         */
        public void onSwipeToRight();

        /**
         * Called once, when a horizontal drag first passes the horizontal start window, with 0 for
         * left or 2 for right, before the first onTouchOffsetX of that gesture.
         */
        public void onPreTouchX(int direction);
        /**
         * Receives the X change since the previous processed move event, negative for leftward
         * motion.
         */
        public void onTouchOffsetX(float offsetX, int direction);
        /**
         * Called on release of a horizontal swipe to settle the view by comparing mSwipeXRatio
         * with mSwipeXRatioThreshold.
         */
        public void onPostXTouch(int direction);

        /**
         * Called on release of a vertical drag when disableSwipeToUpOrDown is set, in place of
         * onPostTouch.
         */
        public void onPostYTouch(int direction);
    }

    private static final String TAG = "SwipeDetectorLayout";

    ITouchEventProxy iTouchEventProxy;
    OnSwipeListener mOnSwipeListener;
    /**
     * Cleared by init and set by the first onDraw, once the mask has been parked below; it keeps
     * that parking to a single call.
     */
    AtomicBoolean isCreated = new AtomicBoolean();
    /**
     * Slid vertically by swipes. Every Y path in the proxy returns early while this is null,
     * including the landscape volume and brightness path.
     */
    View mMaskView;
    View mTranslateView;
    /**
     * Horizontal progress as a fraction of screenWidth, compared with mSwipeXRatioThreshold when
     * the finger is released.
     */
    float mSwipeXRatio;
    /**
     * Vertical progress: 0 when the mask is parked off the edge it comes from and 1 at
     * translationY 0. For example, with a total height of 1920, an up swipe at translationY 1440
     * gives 1 - 1440/1920 = 0.25.
     */
    float mSwipeYRatio;
    /** 滑出loading区域的临界点 */
    int mMinimumThreshold = 100;
    /**
     * Upper bound of the vertical start window. A vertical swipe begins only on a move whose
     * distance from the down point lies between the minimum and this value; init sets these to
     * 20dp and 70dp.
     */
    int mMaximumThreshold = 200;
    /** 在滑动区域之上响应直播间顶部动画的滑动高度*/
    int mTopLimitSwipeHeight = 0;
    /** 在滑动区域之下响应直播间底部动画的滑动高度*/
    int mBottomLimitSwipeHeight = 0;
    /** 滑出部分页面 的临界点 */
    int mMinimumLandScapeThreshold = 20;//最小滑动距离
    /**
     * Horizontal start window in pixels, measured from the down X. A horizontal swipe begins only
     * when the X distance lies between these two bounds.
     */
    int mMaximumLandScapeThreshold = 1080;//最大滑动距离
    /**
     * Defaults until init, onPreTouchX or onConfigurationChanged refresh them. screenWidth bounds
     * translateView and is the divisor for mSwipeXRatio, and screenHeight sets the volume and
     * brightness scale.
     */
    int screenWidth  = 1080;//页面宽度
    int screenHeight = 1920;//页面高度
    /**
     * Fling speed in pixels per second (velocity is computed per 1000 ms) that commits a vertical
     * swipe on release even when the ratio is below threshold.
     */
    int vTrackerThreshold = 3000;
    /**
     * Coordinates of the previous processed move. Each offset passed to the proxy is the
     * difference from these, and they are updated at the end of a move event.
     */
    float mYpre = 0;
    private float mXpre = 0;
    /**
     * Down coordinates. The start windows and the volume and brightness distance are measured from
     * these.
     */
    float mYdown = 0;
    private float mXdown = 0;
    /**
     * Direction of the current gesture, using the codes above; it stays set after release until
     * the next accepted down resets it to -1.
     */
    int mDirection = -1;
    /** 是否开始滑动*/
    boolean isBeginSwipe = false;
    /** 是否多点触摸 */
    boolean isMultiTouch = false;
    /** 是否有按下事件*/
    boolean isHasActionDown = false;
    /** 是否开始 Landscape 滑动*/
    boolean isBeginSwipeLandScape = false;
    /** 音量、调节调节亮度提示*/

    View mTipContainer;
    /**
     * A non-null text view is what switches vertical drags in landscape to volume and brightness
     * mode; initTipView sets it together with mTipContainer.
     */
    TextView mTipTextView;

    /**
     * Release threshold for horizontal swipes. For example, 0.2 of a 1080 px screenWidth is 216 px
     * of travel.
     */
    public float mSwipeXRatioThreshold = 0.2f;
    /**
     * Release threshold for vertical swipes, set to 0.25 in init and compared with mSwipeYRatio in
     * onPostTouch.
     */
    public float mSwipeRatioThreshold;

    /**
     * The {@link Animator} duration of mMaskView when swipe end.
     */
    private int mDuration = 200;
    /**
     * Swipe working Mode: 2 up and down, 0 up only, otherwise down only
     */
    private int mWorkingMode = 2;
    private Handler mHandler;

    /**
     * Last committed horizontal direction (0 or 2), or -1 before any commit. It is also set to 2
     * when the clear-screen state places the view at screenWidth. While it equals 0, left drags no
     * longer move the view.
     */
    public int currentPosition = -1;
    /**
     * Obtained on the first accepted down and then reused, being cleared rather than recycled
     * between gestures. onPostTouch reads its Y velocity.
     */
    public VelocityTracker vTracker = null;
    /**
     * True while a settle animation started by onPostTouch runs. Moves skip both vertical tracking
     * and horizontal start during that time.
     */
    public boolean ismIsIntercept = false;
    /**
     * When false, touches still reach the gesture detector, but swipe handling is skipped and
     * events go to View.onTouchEvent.
     */
    private boolean mIsEnable = true;
    /** 允许横向滑动(影响OnSwipeListener回调)*/
    private boolean mHorizontalTouchEnable = true;
    /** 允许纵向滑动(影响OnSwipeListener回调)*/
    private boolean mVerticalTouchEnable = true;
    /**
     * Added to the animation that moves the translated view to screenWidth (translateViewByAnim
     * with direction 0).
     */
    private Animator.AnimatorListener mTranslationXLeftAnimatorListener;
    /**
     * Added to the animation that moves the translated view back to 0 (translateViewByAnim with
     * direction 2).
     */
    private Animator.AnimatorListener mTranslationXRightAnimatorListener;


    /**
     * Blocks committing a right swipe, showing a toast instead. In onPostTouch it also gates the
     * fling clause.
     */
    public boolean disableSwipeToRight = false;//是否禁止向右滑动
    /**
     * When set, a vertical drag may only peek up to a ratio of 0.15, and the release goes through
     * onPostYTouch instead of onPostTouch.
     */
    private boolean disableSwipeToUpOrDown = false;//是否禁止上下滑动
    /**
     * Together with a non-null mTipTextView, selects the volume and brightness path for vertical
     * drags.
     */
    public boolean isLandscape = false;//是否是横屏
    private GestureDetector mGestureDetector;
    /**
     * Checked after mIsEnable; either flag being false hands events to View.onTouchEvent with no
     * swipe handling.
     */
    private boolean mEnableSwipe = true;

    private BrightnessAndVolumnSetter.VolumeSetter mVolumeSetter;
    private BrightnessAndVolumnSetter.BrightnessSetter mBrightnessSetter;
    /**
     * Cached on first use in convertPix2Value as 1.5 times screenHeight; 0 means not yet computed.
     */
    private float mMaxDistance = 0;

    /**
     * Every constructor ends in init, so the resource-based limits and the proxy exist whichever
     * inflation path creates the view.
     */
    public SwipeDetectorView(Context context) {
        super(context);
        init();
    }

    public SwipeDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeDetectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipeDetectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setDisableSwipeToRight(boolean mDisable){
        disableSwipeToRight = mDisable;
    }

    /**
     * for disable direction which is up and down
     * @param disableSwipeToUpOrDown
     */
    public void setDisableSwipeToUpOrDown(boolean disableSwipeToUpOrDown) {
        this.disableSwipeToUpOrDown = disableSwipeToUpOrDown;
    }

    /**
     * Reads resources and the context, so it runs after the super constructor. With the dp
     * conversion at density 3, the vertical start window becomes 60 to 210 px.
     */
    private void init() {
        mHandler = new Handler(Looper.getMainLooper());
        isCreated.set(false);
        mSwipeRatioThreshold = 0.25f;
        // Down points at or above this Y are excluded from swiping.
        mTopLimitSwipeHeight = getResources().getDimensionPixelSize(R.dimen.basic_func_program_info_height);

        isLandscape = getResources().getConfiguration().orientation ==
        Configuration.ORIENTATION_LANDSCAPE;

        if (getContext() != null){
            mMinimumThreshold = (int) ResolutionUtils.convertDpToPixel(20, getContext());
            mMaximumThreshold = (int) ResolutionUtils.convertDpToPixel(70, getContext());
            // Down points below this Y are excluded from swiping. For example, a 1920 px screen
            // with a 500 px basic_interactive_expand_height gives a limit of 1420.
            mBottomLimitSwipeHeight = ResolutionUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.basic_interactive_expand_height);
            screenWidth = getScreenWidth(getContext());
            screenHeight = ResolutionUtils.getScreenHeight(getContext());
        }
        // The proxy holds all motion logic and reads and writes this view's fields directly;
        // onTouchEvent decides which of its methods to call and when.
        iTouchEventProxy = new ITouchEventProxy() {
            public int getMinimumThreshold() {
                LogUtil.i(TAG, "[getThreshold] mMinimumThreshold ="+mMinimumThreshold);
                return mMinimumThreshold;
            }

            public int getMaximumThreshold() {
                LogUtil.i(TAG, "[getThreshold] threshold ="+mMaximumThreshold);
                return mMaximumThreshold;
            }

            // Parks the mask off the edge it will enter from: below for up swipes and above for
            // down swipes. It then claims touches on the listener side and sends onSwipeStart. In
            // landscape volume mode it returns before all of this, so no start is reported.
            public void onPreTouch(int direction) {
                if (isLandscape && (direction == 1 || direction == 3) && mTipTextView != null) {
                    //横屏时上下滑动，不渲染动画
                    return;
                }
                LogUtil.i(TAG, "[onPreTouch] start swipe, direction = " + direction);
                if (direction == 1) {
                    resetLoadingViewPosition(2);
                }
                if (direction == 3) {
                    resetLoadingViewPosition(0);
                }

                if (mOnSwipeListener != null) {
                    mOnSwipeListener.setSwipeIntercetpTouch(true);
                    mOnSwipeListener.onSwipeStart(mDirection);
                }
            }

            // Moves the mask by one event's offset and reports progress. In landscape volume mode
            // the offset changes volume or brightness instead.
            public void onTouchOffsetY(float offsetY, int direction) {
                if (mMaskView == null) {
                    LogUtil.w(TAG, "[onTouchOffsetY] mMaskView is null");
                    return;
                }

                if (isLandscape && mTipTextView != null) {
                    volumeAndBrightnessChange(offsetY);
                    return;
                }

                // The mask's translation is the running sum of per-event offsets, starting from
                // the parked position that onPreTouch set.
                float targetTranslationY = mMaskView.getTranslationY() + offsetY;

                // Up swipe: the mask comes from +height toward 0, so progress grows as the
                // translation shrinks.
                if (direction == 1) {
                    mSwipeYRatio = 1.0f - targetTranslationY / getTotalHeight();
                    LogUtil.d(TAG, "[onTouchOffsetY] direction ="+direction);
                    LogUtil.d(TAG, "[onTouchOffsetY] mSwipeRatio ="+mSwipeYRatio);
                    LogUtil.d(TAG, "[onTouchOffsetY] offsetY ="+offsetY +" mMaskView.getTranslationY() = " + mMaskView.getTranslationY()+
                            " targetTranslationY="+targetTranslationY);

                    // Returns false whenever vertical swipes are disabled; any peek translation
                    // and progress report are then done inside isCanTouchOffsetY.
                    if (!isCanTouchOffsetY(targetTranslationY)) {
                        return;
                    }
                    // A move past the origin snaps the mask to 0 and skips the progress callback
                    // for that event.
                    if (offsetY < 0 && targetTranslationY < 0) {
                        LogUtil.i(TAG, "[onTouchOffsetY] can not continue swipe up!");
                        resetLoadingViewPosition(1);
                        return;
                    }
                } else {
                    // Down swipe: the mask starts at -height, so the ratio is translation/height +
                    // 1. For example, -1440/1920 + 1 = 0.25.
                    mSwipeYRatio = targetTranslationY / getTotalHeight() + 1.0f;
                    LogUtil.d(TAG, "[onTouchOffsetY] direction ="+direction);
                    LogUtil.d(TAG, "[onTouchOffsetY] mSwipeRatio ="+mSwipeYRatio);
                    LogUtil.d(TAG, "[onTouchOffsetY] offsetY ="+offsetY +" mMaskView.getTranslationY() = " + mMaskView.getTranslationY()+
                            " targetTranslationY="+targetTranslationY);

                    if (!isCanTouchOffsetY(targetTranslationY)) {
                        return;
                    }
                    // A downward move that would carry the mask beyond +height snaps it to the
                    // origin and skips the progress callback.
                    if (offsetY > 0 && targetTranslationY > getTotalHeight()) {
                        LogUtil.i(TAG, "[onTouchOffsetY] can not continue swipe down!");
                        resetLoadingViewPosition(1);
                        return;
                    }
                }
                translateLoadingView(targetTranslationY);

                LogUtil.d(TAG, "[onTouchOffsetY] Notify swipe event's progress.");
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwiping(mSwipeYRatio, mDirection);
                }
            }

            // Settles a vertical swipe on release: it cancels if the mask went past either parked
            // position, commits on ratio or fling, and otherwise slides the mask back out.
            public void onPostTouch(final int direction) {
                if (mMaskView == null) {
                    LogUtil.w(TAG, "[onPostTouch] mMaskView is null");
                    return;
                }

                if (isLandscape && (direction == 1 || direction == 3) && mTipTextView != null) {
                    //横屏时上下滑动，隐藏提示浮层
                    mTipContainer.setVisibility(View.GONE);
                    return;
                }

                // Touches go back to the listener side before settling, so this happens even while
                // the settle animation runs.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.setSwipeIntercetpTouch(false);
                }

                // Being past either parked position counts as a cancel: the mask snaps to that
                // parked position without animation.
                if (mMaskView.getTranslationY() > getTotalHeight()) {
                    LogUtil.i(TAG, "[onPostTouch] below the bottom end");
                    // below the bottom end
                    resetLoadingViewPosition(2);
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeCanceled(mDirection);
                    }
                } else if (mMaskView.getTranslationY() < -getTotalHeight()) {
                    LogUtil.i(TAG, "[onPostTouch] above the top end");
                    // above the top end
                    resetLoadingViewPosition(0);
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeCanceled(mDirection);
                    }
                } else {
                    // Commits when the ratio reaches 0.25 or the release speed is at least 3000
                    // px/s. Since && binds tighter than ||, disableSwipeToRight only gates the
                    // velocity clause.
                    if (mSwipeYRatio >= mSwipeRatioThreshold || (vTracker != null && Math.abs(vTracker.getYVelocity()) >= vTrackerThreshold) && !disableSwipeToRight) {
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onPostSwipe(mDirection);
                        }
                        // On commit, onPostSwipe is sent first, then the mask animates to 0.
                        // ismIsIntercept blocks new vertical tracking until the animation ends.
                        showLoadingView(true, direction, new AnimatorListenerAdapter() {
                            public void onAnimationEnd(Animator animation) {
                                ismIsIntercept = false;
                                LogUtil.i(TAG, "[onPostTouch] Swipe Finish");
                            }

                            public void onAnimationStart(Animator animation) {
                                ismIsIntercept = true;
                                super.onAnimationStart(animation);
                            }
                        });
                    } else {
                        // Without a commit, hideLoadingView slides the mask out to the side given
                        // by direction (below for 1, above otherwise). onSwipeCanceled is sent
                        // only when that animation ends.
                        hideLoadingView(true, direction, new AnimatorListenerAdapter() {
                            public void onAnimationEnd(Animator animation) {
                                ismIsIntercept = false;
                                LogUtil.i(TAG, "[onPostTouch] Swipe Cancel");
                                if (mOnSwipeListener != null) {
                                    mOnSwipeListener.onSwipeCanceled(mDirection);
                                }
                            }

                            public void onAnimationStart(Animator animation) {
                                ismIsIntercept = true;
                                super.onAnimationStart(animation);
                            }
                        });
                    }
                }
            }

            @Override
            public void onSwipeToLeft() {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeLandScape(0);
                }
            }

            @Override
            public void onSwipeToRight() {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeLandScape(2);
                }
            }

            // Prepares the translated view for a horizontal drag. It claims touches, refreshes
            // sizes, places the view at the start position for the direction, and sends
            // onSwipeStart.
            @Override
            public void onPreTouchX(int direction) {
                if (mTranslateView == null) {
                    return;
                }
                if (mOnSwipeListener != null) {
                    //滑动开始时要告诉调用方禁止子页面滑动
                    mOnSwipeListener.setSwipeIntercetpTouch(true);
                }
                // Sizes are refreshed at each horizontal start so the bounds follow rotation or
                // resizing; the measured size is the fallback.
                if (getContext() != null) {
                    screenWidth  = getScreenWidth(getContext());
                    screenHeight = ResolutionUtils.getScreenHeight(getContext());
                } else {
                    screenWidth  = getMeasuredWidth();
                    screenHeight = getMeasuredHeight();
                }

                if (direction == 0) {
                    // Clear-screen case: a hidden view is treated as parked to the right
                    // (currentPosition 2) and shown at translationX screenWidth, so the left drag
                    // pulls it in.
                    if (mTranslateView != null && (mTranslateView.getVisibility() == View.INVISIBLE || mTranslateView.getVisibility() == View.GONE) && ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate()) {
                        currentPosition = 2;
                        resetTraslateViewPosition(3, false);
                        mTranslateView.setVisibility(View.VISIBLE);
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "[lihua] resetTraslateViewPosition", new Object[0]);
                        }
                    }
                    /** 整个侧边栏向左滑动 **/
                    if (currentPosition != direction && mTranslateView.getTranslationX() > 0) {
                        // Unless the last committed swipe was also left, a view that is partly in
                        // is reset to screenWidth so the drag starts from fully out.
                        resetTraslateViewPosition(3, false);
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "[lihua] resetTraslateViewPosition", new Object[0]);
                        }
                    }
                }

                // A right start makes the view visible and, unless the last commit was right, puts
                // it at 0 so the drag pushes it out from there.
                if (direction == 2) {
                    /** 整个侧边栏向右滑动 **/
                    if (mTranslateView != null && (mTranslateView.getVisibility() == View.INVISIBLE || mTranslateView.getVisibility() == View.GONE)) {
                        mTranslateView.setVisibility(View.VISIBLE);
                    }
                    if (currentPosition != direction && mTranslateView.getTranslationX() <= screenWidth) {
                        resetTraslateViewPosition(4, false);
                    }
                }
                LogUtil.d(
                        TAG,
                        "[onPreTouchX] [1] translate mTranslateView, mTranslateView.getTranslationX()== "
                                + mTranslateView.getTranslationX()
                                + "direction == "
                                + direction);
                // Sends the same onSwipeStart used by vertical swipes, with direction 0 or 2.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeStart(mDirection);
                }
            }

            // Moves the translated view by one event's X offset and updates mSwipeXRatio. Left
            // drags move it toward 0 and right drags toward screenWidth.
            @Override
            public void onTouchOffsetX(float offsetX, int direction) {
                if (mTranslateView == null) {
                    return;
                }
                // Left: progress is how far the view has come in from screenWidth. For example,
                // translationX 864 of 1080 gives 1 - 864/1080 = 0.2. Movement stops once
                // translationX reaches 0.
                if (direction == 0) {
                    /** 整个侧边栏向左滑动 **/
                    mSwipeXRatio = 1.0f - Math.abs(mTranslateView.getTranslationX() + offsetX) / screenWidth;
                    if (mTranslateView.getTranslationX() <= 0)
                        return;

                    // translateView ignores targets outside 0..screenWidth, so an overshooting
                    // event leaves the view where it is. mSwipeXRatio is still computed from the
                    // unclamped target above.
                    translateView(mTranslateView, mTranslateView.getTranslationX()
                            + offsetX, direction);
                    // 回调onSwipeDistance结束滑动回弹之类的动画
                    if (mOnSwipeListener != null && Math.abs(offsetX) > 2) {
                        // Only moves larger than 2 px are reported, and the value reported is the
                        // target translationX before any range check.
                        mOnSwipeListener.onSwipeDistance(mTranslateView
                                .getTranslationX() + offsetX);
                    }
                }

                // Right: progress is translationX/screenWidth. When right swipes are disabled, the
                // ratio is still tracked but the view does not move.
                if (direction == 2) {
                    /** 整个侧边栏向右滑动 **/
                    mSwipeXRatio = Math.abs(mTranslateView.getTranslationX()
                            + offsetX)
                            / screenWidth;
                    if (disableSwipeToRight)
                        return;
                    if (mTranslateView.getTranslationX() >= screenWidth)
                        return;
                    translateView(mTranslateView, mTranslateView.getTranslationX()
                            + offsetX, direction);
                    // 回调onSwipeDistance结束滑动回弹之类的动画
                    if (mOnSwipeListener != null && Math.abs(offsetX) > 2) {
                        mOnSwipeListener.onSwipeDistance(mTranslateView
                                .getTranslationX() + offsetX);
                    }
                }
            }

            // Settles the translated view after a horizontal swipe: below the 0.2 ratio it goes
            // back, otherwise it completes and reports the commit.
            @Override
            public void onPostXTouch(int direction) {
                if (direction == 0) {
                    // Below the threshold the view animates back to screenWidth, and the listener
                    // gets screenWidth as the final distance.
                    if (mSwipeXRatio < mSwipeXRatioThreshold) {
                        /** 整个侧边栏，松手滑到原位 **/
                        LogUtil.d(
                                TAG,
                                "[onPostXTouch] [4] translate mTranslateView, direction== "
                                        + direction
                                        + "mSwipeXRatio< mSwipeXRatioThreshold");
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.setSwipeIntercetpTouch(false);
                        }
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeDistance(screenWidth);
                        }
                        resetTraslateViewPosition(3, true);
                    } else {
                        /** 整个侧边栏向左滑动 **/
                        LogUtil.d(
                                TAG,
                                "[onPostXTouch] [4] translate mTranslateView, direction== "
                                        + direction
                                        + "mSwipeXRatio > mSwipeXRatioThreshold");
                        // Committed left: the view animates to 0, onSwipeLandScape(0) is reported,
                        // and 0 is recorded in currentPosition, which stops later left drags from
                        // moving it.
                        resetTraslateViewPosition(4, true);
                        iTouchEventProxy.onSwipeToLeft();
                        currentPosition = mDirection;
                    }
                }

                if (direction == 2) {
                    // Below the threshold the view animates back to 0 and the listener gets 0.
                    // When right swipes are disabled, the toast is still shown.
                    if (mSwipeXRatio < mSwipeXRatioThreshold) {
                        /** 整个侧边栏，松手滑到原位 **/
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.setSwipeIntercetpTouch(false);
                        }
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeDistance(0);
                        }
                        LogUtil.d(
                                TAG,
                                "[onPostXTouch] [4] translate mTranslateView, direction== "
                                        + direction
                                        + "mSwipeXRatio< mSwipeXRatioThreshold");
                        resetTraslateViewPosition(4, true);
                        if (disableSwipeToRight)
                            Toast.makeText(getContext(), "该直播间暂时不支持清屏哦", 0).show();
                    } else {
                        /** 整个侧边栏向右滑动 **/
                        if (disableSwipeToRight) {
                            // With right swipes disabled, even a long right drag is undone, and
                            // the commit callback is not sent.
                            resetTraslateViewPosition(4, true);
                            Toast.makeText(getContext(), "该直播间暂时不支持清屏哦", 0).show();
                            return;
                        }
                        LogUtil.d(
                                TAG,
                                "[onPostXTouch] [4] translate mTranslateView, direction== "
                                        + direction
                                        + "mSwipeXRatio > mSwipeXRatioThreshold");
                        // Committed right: the view animates to screenWidth, onSwipeLandScape(2)
                        // is reported, and 2 is recorded in currentPosition.
                        resetTraslateViewPosition(3, true);
                        iTouchEventProxy.onSwipeToRight();
                        currentPosition = mDirection;
                    }
                }
            }

            // Undoes a blocked vertical peek: it releases touches, sends onSwipeCanceled, parks
            // the mask back without animation on the side it came from (below for up, above for
            // down), and shows a toast. Landscape volume mode skips all of it.
            @Override
            public void onPostYTouch(int direction) {
                if (isLandscape && (direction == 1 || direction == 3) && mTipTextView != null) {
                    //横屏时上下滑动，不处理
                    return;
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG,"onPostYTouch:" + direction, new Object[0]);
                }

                if (mOnSwipeListener != null) {
                    mOnSwipeListener.setSwipeIntercetpTouch(false);
                    mOnSwipeListener.onSwipeCanceled(direction);
                }
                if (direction == 1) {
                    resetLoadingViewPosition(2);
                } else if (direction == 3){
                    resetLoadingViewPosition(0);
                }
                Toast.makeText(getContext(), "该直播间暂时不支持上下滑动哦", 0).show();
            }
        };
    }

    /**
     * Prefers this view's laid-out width, which is 0 before layout, and falls back to the device
     * screen width.
     */
    public int getScreenWidth(Context context) {
        int width = getWidth(); //测量前调用时可能为0
        if (width == 0) {
            width = ResolutionUtils.getScreenWidth(context); //取屏幕宽度
            MLog.info(TAG, " width : " + width, new Object[0]);
        }
        return width;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * translate the mask view, you can use {@link Animator} to translate it.
     *
     * @param translate
     */
    public void translateLoadingView(float translate) {
        if (mMaskView == null) {
            LogUtil.w(TAG, "[translateLoadingView] mMaskView is null");
            return;
        }
        LogUtil.d(TAG, "[translateLoadingView] translate mMaskView, translate= "+ translate);
        // Sets translationY directly with no bounds; the callers do any limiting.
        ViewCompat.setTranslationY(mMaskView, translate);
    }

    /**
     * translate the given view horizontally, only within [0, screenWidth].
     *
     * @param translate
     */
    public void translateView(View view, float translate, int direction) {
        if (view == null) {
            LogUtil.w(TAG, "[translateView] translateView is null");
            return;
        }
        // Out-of-range values are dropped, not clamped. For example, 1100 with a screenWidth of
        // 1080 leaves translationX unchanged.
        if (!(translate >= 0 && translate <= screenWidth)) {
            return;
        }
        ViewCompat.setTranslationX(view, translate);
        LogUtil.d(
                TAG,
                "[translateView] [3] translate translateView, translate= " + translate
                        + " direction == " + direction);

    }

    /**
     * animate the given view horizontally: direction 2 back to 0, direction 0 to screenWidth.
     *
     * @param translate only logged
     */
    public void translateViewByAnim(final View mTranslateView, float translate, int direction) {
        if (mTranslateView == null) {
            LogUtil.w(TAG, "[translateView] translateView is null");
            return;
        }
        LogUtil.d(TAG,
                "[translateView] [3] translate translateView, translate= " + translate
                        + " direction == " + direction);
        // Both horizontal animations start from the current translationX and run a fixed 180 ms,
        // independent of mDuration.
        if (direction == 2) {//向左移动，向原位复位
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTranslateView, "translationX",
                    mTranslateView.getTranslationX(), 0);
            objectAnimator.setDuration(180);//此处修改移动动画时间
            if (mTranslationXRightAnimatorListener != null)
                objectAnimator.addListener(mTranslationXRightAnimatorListener);
            objectAnimator.start();
        }
        if (direction == 0) {//向右移动
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTranslateView, "translationX",
                    mTranslateView.getTranslationX(), screenWidth);
            objectAnimator.setDuration(180);//此处修改移动动画时间
            if (mTranslationXLeftAnimatorListener != null)
                objectAnimator.addListener(mTranslationXLeftAnimatorListener);
            objectAnimator.start();
        }
    }

    /**
     * hide the mask view.
     *
     * @param isShowAnimation
     *            display the animator motion.
     */
    public void hideLoadingView(boolean isShowAnimation, int direction,
                                Animator.AnimatorListener listener) {
        if (mMaskView == null) {
            LogUtil.w(TAG, "[hideLoadingView] mMaskView is null");
            return;
        }
        LogUtil.d(TAG, "[hideLoadingView] isShowAnimation = " + isShowAnimation
                + " direction= " + direction);
        float targetTranslateY = 0;
        // In the non-animated paths the listener is called synchronously with a null Animator, so
        // listeners passed here must tolerate null.
        if (direction == -1) {//无需动画
            //动画，通知调用者
            if (listener != null)
                listener.onAnimationStart(null);
            resetLoadingViewPosition(2);
            if (listener != null)
                listener.onAnimationEnd(null);
            return;
        }
        if (direction == 1)
        {
            if (!isShowAnimation) {
                //动画，通知调用者
                if (listener != null)
                    listener.onAnimationStart(null);
                resetLoadingViewPosition(2);
                if (listener != null)
                    listener.onAnimationEnd(null);
                return;
            }
            // Up swipe: a cancel slides the mask back down off the bottom. Any other direction
            // slides it above the top.
            targetTranslateY = getTotalHeight();

        } else {
            if (!isShowAnimation) {
                //动画，通知调用者
                if (listener != null)
                    listener.onAnimationStart(null);
                resetLoadingViewPosition(0);
                if (listener != null)
                    listener.onAnimationEnd(null);
                return;
            }
            targetTranslateY = -getTotalHeight();
        }
        // Animates from the current translation, so a cancel mid-drag continues from where the
        // finger left the mask. The duration comes from setAnimationDuration and defaults to 200
        // ms.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(mMaskView, "translationY",
                mMaskView.getTranslationY(), targetTranslateY);
        outAnimator.setDuration(mDuration);//消失动画
        if (listener != null)
            outAnimator.addListener(listener);
        outAnimator.start();
    }

    /**
     * show the mask view.
     *
     * @param isShowAnimation
     *            display the animator motion.
     */
    public void showLoadingView(boolean isShowAnimation, int direction,
                                Animator.AnimatorListener listener) {
        if (mMaskView == null) {
            LogUtil.w(TAG, "[showLoadingView] mMaskView is null");
            return;
        }
        LogUtil.d(TAG, "[showLoadingView] isShowAnimation = "+isShowAnimation + " direction= " + direction);
        if (direction == -1) {//无需动画
            if (listener != null)
                listener.onAnimationStart(null);
            resetLoadingViewPosition(1);
            if (listener != null)
                listener.onAnimationEnd(null);
        }

        if (!isShowAnimation) {
            //动画，通知调用者
            if (listener != null)
                listener.onAnimationStart(null);
            resetLoadingViewPosition(1);
            if (listener != null)
                listener.onAnimationEnd(null);
            return;

        }

        // Animates the mask to the origin over mDuration, starting from its current translation.
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(mMaskView, "translationY",
                mMaskView.getTranslationY(), 0);
        inAnimator.setDuration(mDuration);
        if (listener != null)
            inAnimator.addListener(listener);
        inAnimator.start();
    }

    /**
     * 是否可以进行Y滑动
     * @param targetTranslationY
     * @return
     */
    public boolean isCanTouchOffsetY(float targetTranslationY) {
        // With vertical swipes disabled, this method always returns false. Below a ratio of 0.15
        // it still moves the mask and reports progress itself, so a short peek is visible; on a
        // 1920 px view that is up to about 288 px. Above 0.15 the mask stays where it is.
        if (disableSwipeToUpOrDown) {
            if (mSwipeYRatio > 0.15f){
                return false;
            }else {
                translateLoadingView(targetTranslationY);

                LogUtil.d(TAG, "[onTouchOffsetY] Notify swipe event's progress.");
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwiping(mSwipeYRatio, mDirection);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Parks the mask above the top. When the translated view was last committed right, it re-reads
     * the measured size and puts the view back at screenWidth without animation.
     */
    public void resetLoadingViewPosition() {
        resetLoadingViewPosition(0);
        if (currentPosition == 2) {
            screenWidth = getMeasuredWidth();
            screenHeight = getMeasuredHeight();
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "lh resetLoadingViewPosition  screenWidth ==" + screenWidth, new Object[0]);
            }
            resetTraslateViewPosition(3, false);
        }
    }

    /**
     * reset the mMaskView.
     *
     * @param mode
     *            0 above the top, 1 at the origin, 2 below the bottom.
     */
    public void resetLoadingViewPosition(int mode) {
        if (mMaskView == null) {
            LogUtil.w(TAG, "[resetLoadingViewPosition] mMaskView is null");
            return;
        }

        // Mode values other than 0, 1 and 2 leave the mask unchanged. Before measurement, the
        // height is 0, so all three modes place it at 0.
        switch (mode) {
            case 0:
                ViewCompat.setTranslationY(mMaskView, -getTotalHeight());
                break;
            case 1:
                ViewCompat.setTranslationY(mMaskView, 0.0f);
                break;
            case 2:
                ViewCompat.setTranslationY(mMaskView, getTotalHeight());
                break;
        }
    }

    public void resetTraslateViewPosition(int direction, boolean isShowAnim) {
        if (mTranslateView == null) {
            LogUtil.w(TAG, "[resetTraslateViewPosition] mTranslateView is null");
            return;
        }
        LogUtil.d(TAG, "[resetTraslateViewPosition] [5] mode == " + direction + "isShowAnim == " + isShowAnim + "mTranslateView.getTranslationX() =="
                + mTranslateView.getTranslationX());
        // Mode 3 puts the view at screenWidth and mode 4 at 0; other values do nothing. Without
        // animation, the move goes through translateView's range check.
        switch (direction) {
            case 3:
                if (isShowAnim) {
                    translateViewByAnim(mTranslateView, screenWidth, 0);
                } else {
                    translateView(mTranslateView, screenWidth, 0);
                }
                break;
            case 4:
                if (isShowAnim) {
                    translateViewByAnim(mTranslateView, 0, 2);
                } else {
                    translateView(mTranslateView, 0, 2);
                }
                break;
        }
    }

    /**
     * get total height of the swipe view <br>
     * you can use your own height
     *
     * @return
     */
    public int getTotalHeight() {
        // The mask's travel equals this view's measured height, which is what the parked positions
        // and both vertical ratios are measured against.
        return getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first draw follows measurement, so this is the earliest point where parking below
        // uses a real height; the flag keeps it to one call.
        if (!isCreated.get()) {
            hideLoadingView(false, -1, null);
            isCreated.set(true);
        }
    }

    public void setEnableSwipe(boolean enableSwipe) {
        mEnableSwipe = enableSwipe;
    }

    /**
     * Classifies each event into start, move and release of a vertical or horizontal swipe, using
     * down and previous coordinates, and forwards to the proxy. A release that ended a swipe
     * returns true without calling View.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            // The detector sees every event, including multi-touch events and those received while
            // swiping is disabled.
            mGestureDetector.onTouchEvent(event);
        }
        //多点触控的时候，都不进行处理
        if (event.getPointerCount() > 1) {
            // Multi-pointer events are consumed without any change to the swipe state.
            return true;
        }

        if (!mIsEnable) {
            return super.onTouchEvent(event);
        }
        if (iTouchEventProxy == null || !mEnableSwipe) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                logEventInfo("ACTION_DOWN", event);
                mYpre = mYdown = event.getY(0);
                mXpre = mXdown = event.getX(0);
                // A down in the top or bottom band claims the gesture but leaves isHasActionDown
                // false. Its moves are then ignored, and its release only resets state.
                if (mYdown <= getTopLimitSwipeHeight() || mYdown > getBottomLimitSwipeHeight()) {
                    mDirection = -1;
                    isBeginSwipe = false;
                    isHasActionDown = false;
                    isBeginSwipeLandScape = false;
                    return true;
                }
                // A newly obtained tracker is not given this down event, while a reused one is
                // cleared and then given it.
                if (vTracker == null) {
                    vTracker = VelocityTracker.obtain();
                } else {
                    vTracker.clear();
                    vTracker.addMovement(event);
                }
                mDirection = -1;
                isBeginSwipe = false;
                isHasActionDown = true;
                isBeginSwipeLandScape = false;
                // A valid down falls through to View.onTouchEvent; under standard dispatch, that
                // return value decides whether the rest of the gesture is delivered here.
                break;

            case MotionEvent.ACTION_MOVE:
                logEventInfo("ACTION_MOVE", event);
                if (!isHasActionDown) {
                    break;
                }
                /** 追踪手势  */
                if (vTracker != null) {
                    // Velocity is in pixels per second and is recomputed on every move, so it is
                    // current when the finger is released.
                    vTracker.addMovement(event);
                    // 计算每秒滑过的像素个数
                    vTracker.computeCurrentVelocity(1000);
                }
                // Ongoing vertical swipe: the offset is the change since the previous processed
                // event. Moves during a settle animation are not applied.
                if (isBeginSwipe && !isBeginSwipeLandScape && !ismIsIntercept) {
                    if (mVerticalTouchEnable) {
                        iTouchEventProxy.onTouchOffsetY(event.getY(0) - mYpre, mDirection);
                    } else {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "[lh mVerticalTouchEnable] mVerticalTouchEnable == " + mVerticalTouchEnable, new Object[0]);
                        }
                        break;
                    }
                } else if (Math.abs(event.getY(0) - mYdown) >= iTouchEventProxy
                        .getMinimumThreshold() && Math.abs(event.getY(0) - mYdown) <= iTouchEventProxy
                        .getMaximumThreshold() && !isBeginSwipeLandScape && !ismIsIntercept) {
                    // A vertical swipe starts only if some move lands inside the minimum..maximum
                    // window from the down point. With 60..210 px, a drag that jumps past 210 px
                    // between two events never starts one.
                    if (mVerticalTouchEnable) {
                        isBeginSwipeLandScape = false;
                        // Mode 2 picks up or down from the sign of the motion. Mode 0 starts only
                        // for upward motion, and any other mode only for downward motion.
                        if (mWorkingMode == 2) {
                            if (event.getY(0) <= mYdown) {
                                mDirection = 1;
                            } else {
                                mDirection = 3;
                            }
                            iTouchEventProxy.onPreTouch(mDirection);
                            isBeginSwipe = true;
                            iTouchEventProxy.onTouchOffsetY(event.getY(0) - mYpre, mDirection);

                        } else if (mWorkingMode == 0) {
                            if (event.getY(0) <= mYdown) {
                                mDirection = 1;
                                iTouchEventProxy.onPreTouch(mDirection);
                                isBeginSwipe = true;
                                iTouchEventProxy.onTouchOffsetY(event.getY(0) - mYpre, mDirection);
                            }
                        } else {
                            if (event.getY(0) > mYdown) {
                                mDirection = 3;
                                iTouchEventProxy.onPreTouch(mDirection);
                                isBeginSwipe = true;
                                iTouchEventProxy.onTouchOffsetY(event.getY(0) - mYpre, mDirection);
                            }
                        }
                    } else {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "[lh mVerticalTouchEnable] first mVerticalTouchEnable == " + mVerticalTouchEnable, new Object[0]);
                        }
                        break;
                    }
                }

                //尚未开始横向滑动时，判断是否开始横向滑动
                if (isBeginSwipe || !isBeginSwipeLandScape) {
                    // A horizontal swipe starts only if no vertical swipe has begun and X has
                    // moved within the horizontal window. Because the vertical check runs first in
                    // the same event, a diagonal move past both windows becomes vertical; with the
                    // 20 px default, though, the horizontal check usually passes first.
                    if (Math.abs(event.getX(0) - mXdown) >= mMinimumLandScapeThreshold
                            && Math.abs(event.getX(0) - mXdown) <= mMaximumLandScapeThreshold && !isBeginSwipe) {
                        if (mHorizontalTouchEnable) {
                            if (event.getX(0) > mXdown) {
                                mDirection = 2;
                                iTouchEventProxy.onPreTouchX(mDirection);
                                isBeginSwipeLandScape = true;
                                iTouchEventProxy.onTouchOffsetX(event.getX(0) - mXpre, mDirection);
                            }

                            if (event.getX(0) <= mXdown) {
                                mDirection = 0;
                                iTouchEventProxy.onPreTouchX(mDirection);
                                isBeginSwipeLandScape = true;
                                iTouchEventProxy.onTouchOffsetX(event.getX(0) - mXpre, mDirection);
                            }

                        } else {
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug(TAG, "[lh mHorizontalTouchEnable] first mHorizontalTouchEnable == " + mHorizontalTouchEnable, new Object[0]);
                            }
                            break;
                        }
                    }
                } else {
                    // Ongoing horizontal swipe: right drags always follow the finger. Left drags
                    // follow only while the last committed direction is not left.
                    if (mHorizontalTouchEnable) {
                        // 右滑时总是跟随手势移动
                        if (mDirection == 2) {
                            iTouchEventProxy.onTouchOffsetX(event.getX(0) - mXpre, mDirection);
                        } else if (currentPosition != mDirection) {
                            /**侧边栏不在当前方向时跟随手势移动**/
                            iTouchEventProxy.onTouchOffsetX(event.getX(0) - mXpre, mDirection);
                        }
                    } else {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "[lh mHorizontalTouchEnable] mHorizontalTouchEnable == " + mHorizontalTouchEnable, new Object[0]);
                        }
                        break;
                    }
                }
                // The disabled-axis breaks above skip this update, so the next offset then spans
                // several events.
                mXpre = event.getX(0);
                mYpre = event.getY(0);
                break;

            // Up, cancel and any other single-pointer action end the gesture.
            default:
                LogUtil.i(TAG, "Action = " + event.getAction());
                logEventInfo("ACTION_OTHERS", event);


                // Settles a horizontal swipe first; isBeginSwipeLandScape is cleared further down.
                if ((mDirection == 2 || mDirection == 0) && isBeginSwipeLandScape) {
                    iTouchEventProxy.onPostXTouch(mDirection);
                }
                // 复原
                mYdown = 0.0f;
                // mXpre keeps its last value; the next down overwrites it.
                mYpre = 0.0f;
                mXdown = 0.0f;
                isHasActionDown = false;

                // 如果设置将上、下横滑事件拦截下来就执行下面的代码块
                if (((mDirection == 1
                        || mDirection == 3) && disableSwipeToUpOrDown)) {
                    // A blocked vertical swipe is settled by onPostYTouch instead of onPostTouch,
                    // and the tracker is cleared before returning.
                    iTouchEventProxy.onPostYTouch(mDirection);
                    // 初始化滑动跟踪的参数，复原
                    if (vTracker != null) {
                        vTracker.clear();
                    }
                    return true;
                }
                // The tracker is not cleared on this path, so onPostTouch can still read the
                // release velocity.
                if (isBeginSwipe) {
                    isBeginSwipe = false;
                    iTouchEventProxy.onPostTouch(mDirection);
                    return true;
                } else if (isBeginSwipeLandScape) {
                    isBeginSwipeLandScape = false;
                    return true;
                }
                // 初始化滑动跟踪的参数，复原
                if (vTracker != null) {
                    // Reached only when neither kind of swipe started during this gesture.
                    vTracker.clear();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public GestureDetector getGestureDetector() {
        return mGestureDetector;
    }

    public void setGestureDetector(GestureDetector mGestureDetector) {
        this.mGestureDetector = mGestureDetector;
    }

    private void logEventInfo(String type, MotionEvent event) {
        LogUtil.d(TAG, "[onTouchEvent][logEventInfo] " + type + " getY= " + event.getY(0)
                + "; getRawY=" + event.getRawY());
    }

    /**
     * Parks the mask below, then drops the views and listeners. The proxy's null checks on these
     * fields then turn the view-moving paths into no-ops.
     */
    public void onDestroyView() {
        resetLoadingViewPosition(2);
        mOnSwipeListener = null;
        mMaskView = null;
        mTranslateView = null;
        mTranslationXLeftAnimatorListener = null;
        mTranslationXRightAnimatorListener = null;
    }

    public void volumeAndBrightnessChange(float offset) {  //拖动的差值
        // offset is y minus mYpre, so this is the total drag from the down point; upward drags
        // give a negative value.
        float distance = mYpre + offset - mYdown;
        int turnValue;

        //根据横坐标判断是调节音量还是亮度
        if (mXdown > screenWidth / 2) { //手指触摸位置为右半屏
            if (mVolumeSetter == null) {
                mVolumeSetter = new BrightnessAndVolumnSetter.VolumeSetter(getContext());
            }
            // Example: a screenHeight of 1080 gives a maximum distance of 1620, so dragging up 324
            // px passes 0.2 to the setter with mYdown as the start. The setter's result is scaled
            // by 100 and rounded for the tip.
            turnValue = Math.round(mVolumeSetter.changeVolume(mYdown, convertPix2Value(distance)) * 100);
        } else { //手指触摸位置为左半屏或中间的位置
            if (mBrightnessSetter == null) {
                // Requires this view's context to be an Activity. Each setter is created once and
                // reused.
                mBrightnessSetter = new BrightnessAndVolumnSetter.BrightnessSetter((Activity) getContext());
            }
            turnValue = Math.round(mBrightnessSetter.changeBrightness(mYdown, convertPix2Value(distance)) * 100);
        }

        LogUtil.d(TAG, "TouchChange distance " + distance);
        LogUtil.d(TAG, "TouchChange: " + turnValue);
        // The tip is shown and updated on every step; onPostTouch hides it on release.
        if (mTipTextView != null) {
            mTipContainer.setVisibility(View.VISIBLE);
            mTipTextView.setCompoundDrawablesWithIntrinsicBounds(mXdown > screenWidth / 2 ? R.drawable.icon_voice : R.drawable.icon_brigh, 0, 0, 0);
            mTipTextView.setText(String.format("%s%%", turnValue));
        }

    }

    /**
     * 将像素值转换成取值范围 （-1 ，1）
     *
     * @param f
     * @return
     */
    private float convertPix2Value(float f) {
        // Computed only once, so a later change of screenHeight does not update it.
        if (mMaxDistance == 0) {
            mMaxDistance = screenHeight * 1.5f;
        }
        // An upward drag (negative f) yields a positive value. The result is clamped to [-1, 1],
        // which is reached after 1.5 screen heights.
        float rv = -f / mMaxDistance;
        return rv > 1 ? 1 : rv < -1 ? -1 : rv;
    }

    /**
     * 提示浮层的容器和容器上的TextView
     * @param view
     */
    public void initTipView(View view) {
        mTipContainer = view;
        // findViewById on a null view throws, so the container must be non-null. A non-null text
        // view is what turns on volume mode.
        mTipTextView = (TextView) view.findViewById(R.id.swipe_text_control_tip);
    }

    /**
     * Forces landscape handling; volume and brightness mode also needs initTipView.
     */
    public void setIsVolumeBrightness(){
        isLandscape = true;
    }

    public void setLoadingView(View loadingView) {
        this.mMaskView = loadingView;
    }

    public void setmTranslateView(View mTranslateView) {
        this.mTranslateView = mTranslateView;
        // With the clear-screen state on, the view is shown, placed at screenWidth and marked as
        // committed right, using whatever screenWidth holds at this time.
        if (mTranslateView != null && ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate()) {
            currentPosition = 2;
            mTranslateView.setVisibility(View.VISIBLE);
            resetTraslateViewPosition(3, false);
        }
    }

    public void setTranslateXLeftAnimatorListener(Animator.AnimatorListener mTranslationXLeftAnimatorListener) {
        this.mTranslationXLeftAnimatorListener = mTranslationXLeftAnimatorListener;
    }

    public void setTranslateXRightAnimatorListener(Animator.AnimatorListener mTranslationXRightAnimatorListener) {
        this.mTranslationXRightAnimatorListener = mTranslationXRightAnimatorListener;
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    /**
     * Used by the mask's show and hide animations, not by the 180 ms horizontal animations.
     */
    public void setAnimationDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * 2 allows both directions, 0 up only, and any other value down only; it is checked when a
     * vertical swipe starts.
     */
    public void setWorkingMode(int workingMode) {
        this.mWorkingMode = workingMode;
    }

    public void setEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }

    /**
     * Disabling an axis stops both starting and continuing swipes on it; the event then still
     * reaches View.onTouchEvent.
     */
    public void setHorizontalTouchEnable(boolean mHorizontalTouchEnable) {
        this.mHorizontalTouchEnable = mHorizontalTouchEnable;
    }

    public void setVerticalTouchEnable(boolean mVerticalTouchEnable) {
        this.mVerticalTouchEnable = mVerticalTouchEnable;
    }

    /**
     * In pixels, measured from the down X.
     */
    public void setMinimumLandScapeThreshold(int minimumLandScapeThreshold) {
        this.mMinimumLandScapeThreshold = minimumLandScapeThreshold;
    }

    public void setMaximumLandScapeThreshold(int maximumLandScapeThreshold) {
        this.mMaximumLandScapeThreshold = maximumLandScapeThreshold;
    }

    public ITouchEventProxy getTouchEventProxy() {
        return this.iTouchEventProxy;
    }

    public OnSwipeListener getOnSwipeListener() {
        return mOnSwipeListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    /** 获取滑动区域最上方的滑动高度距离*/
    public int getTopLimitSwipeHeight() {
        LogUtil.i(TAG, "[getLimitSwipeHeight] mTopLimitSwipeHeight ="+mTopLimitSwipeHeight);
        return mTopLimitSwipeHeight;
    }

    /** 设置滑动区域最上方的滑动高度距离*/
    public void setTopLimitSwipeHeight(int topLimitSwipeHeight) {
        this.mTopLimitSwipeHeight = topLimitSwipeHeight;
    }

    /** 获取滑动区域最下方的滑动高度距离*/
    public int getBottomLimitSwipeHeight() {
        LogUtil.i(TAG, "[getLimitSwipeHeight] mBottomLimitSwipeHeight ="+mBottomLimitSwipeHeight);
        return mBottomLimitSwipeHeight;
    }

    /** 设置滑动区域底部的滑动高度距离*/
    public void setBottomLimitSwipeHeight(int topBottomSwipeHeight) {
        this.mBottomLimitSwipeHeight = topBottomSwipeHeight;
    }


    /**
     * Recomputes the sizes and the excluded bands after a configuration change. Landscape uses a
     * quarter of the basic_func_program_info_height dimension as the top band and the full height
     * as the bottom limit. Portrait uses a third of it and the height minus
     * basic_interactive_expand_height. Any Throwable is logged and swallowed.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The orientation is read from getResources rather than newConfig; other orientations
            // leave every value unchanged.
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                //全屏
                isLandscape = true;
                if (getContext() != null) {
                    screenWidth = getScreenWidth(getContext());
                    screenHeight = ResolutionUtils.getScreenHeight(getContext());
                    mTopLimitSwipeHeight = getResources().getDimensionPixelSize(R.dimen.basic_func_program_info_height) /4;
                    mBottomLimitSwipeHeight = ResolutionUtils.getScreenHeight(getContext());
                } else {
                    screenWidth = getMeasuredWidth();
                    screenHeight = getMeasuredHeight();
                    mTopLimitSwipeHeight = getResources().getDimensionPixelSize(R.dimen.basic_func_program_info_height) /4;
                    mBottomLimitSwipeHeight = getMeasuredHeight();
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "lh onConfigurationChanged Configuration.ORIENTATION_LANDSCAPE screenWidth ==" + screenWidth, new Object[0]);
                }
            } else if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                //正常
                isLandscape = false;
                if (getContext() != null){
                    screenWidth = getScreenWidth(getContext());
                    screenHeight = ResolutionUtils.getScreenHeight(getContext());
                    mTopLimitSwipeHeight = getResources().getDimensionPixelSize(R.dimen.basic_func_program_info_height) /3;
                    mBottomLimitSwipeHeight = ResolutionUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.basic_interactive_expand_height);
                } else {
                    screenWidth = getMeasuredWidth();
                    screenHeight = getMeasuredHeight();
                    mTopLimitSwipeHeight = getResources().getDimensionPixelSize(R.dimen.basic_func_program_info_height) /3;
                    mBottomLimitSwipeHeight = getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.basic_interactive_expand_height);
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "lh onConfigurationChanged Configuration.ORIENTATION_PORTRAIT screenWidth ==" + screenWidth, new Object[0]);
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "lh onConfigurationChanged error", new Object[0]);
        }
    }
}
