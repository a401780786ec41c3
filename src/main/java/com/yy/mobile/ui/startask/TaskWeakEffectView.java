/*
 * Plays a timed highlight animation for a task icon inside a 90dp square placed at the bottom of a
 * RelativeLayout. startTaskAnimation grows a glow ring and the icon, then chains runnables on a
 * main-looper handler: 100 ms later the ring starts fading, and 300 ms after that the icon shrinks
 * and slides up and to the right. When the icon's grow ends, endRunnable is scheduled after 1100
 * or 15100 ms; it posts a red-dot event and calls stopTaskAnimation. stopTaskAnimation clears
 * pending callbacks, cancels animators, resets the views and reports the play state. The isPlaying
 * flag makes a repeated start or stop do nothing.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;

import java.lang.ref.WeakReference;

public class TaskWeakEffectView {
    /**
     * These are static, so all instances share them, and each constructor overwrites them with
     * 17dp and 9dp in pixels; translationAndScaleRunnable uses them as the icon's slide offsets.
     */
    public static int moveDisX = 0;
    public static int moveDisY = 0;

    /**
     * Set by startTaskAnimation to 15100 when notifyType is true and to 1100 otherwise; it is read
     * when the icon's grow ends, to schedule endRunnable.
     */
    public int currentDelayTime = 0;
    private final int strongDelayTime = 1100;
    private final int weakDelayTime = 15100;
    private final int apertureAlphaDelayTime = 100;
    private final int translatonAndScaleDelayTime = 300;
    private Context mContext;
    private View rootView;
    public RecycleImageView apertureImg;
    public RecycleImageView taskIconSmall;
    private RelativeLayout.LayoutParams centerLayoutParams;
    private AnimatorSet apertureScaleAnimatorSet;
    private AnimatorSet taskIconScaleAnimatorSet;
    public ObjectAnimator taskIconScaleAnimatorX;
    public ObjectAnimator taskIconScaleAnimatorY;

    public ObjectAnimator translationAnimatorX;
    public ObjectAnimator translationAnimatorY;
    public AnimatorSet iconAnimatorSet;
    public ObjectAnimator apertureAlphaAnimator;
    private boolean isPlaying = false;
    private RelativeLayout.LayoutParams weakLayoutParams;
    private int posX;
    private int posY;
    private boolean anchorLeft = true;
    /**
     * A RelativeLayout rule that getWeakEffectLayoutParmas adds next to ALIGN_PARENT_BOTTOM.
     */
    private int verb;

    public WeakReference<TaskEffectController.ITaskAnimationListener> animationListenerWeakRef;
    private WeakReference<TaskEffectController.ITaskControllerPlayState> playStateWeakReference;


    /**
     * The caller supplies the alignment rule, and anchorLeft is false, so posX becomes a right
     * margin; for example, posX 10 gives rightMargin = 10dp in pixels.
     */
    public TaskWeakEffectView(Context context, int verb, int posX, int posY) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_weak_effect, null);
        this.moveDisX = (int) ResolutionUtils.convertDpToPixel(17, BasicConfig.getInstance().getAppContext());
        this.moveDisY = (int) ResolutionUtils.convertDpToPixel(9, BasicConfig.getInstance().getAppContext());
        this.verb = verb;
        this.posX = posX;
        this.posY = posY;
        anchorLeft = false;
    }

    /**
     * Anchors to the parent's left edge and uses posX as a left margin.
     */
    public TaskWeakEffectView(Context context, int posX, int posY) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_weak_effect, null);
        this.moveDisX = (int) ResolutionUtils.convertDpToPixel(17, BasicConfig.getInstance().getAppContext());
        this.moveDisY = (int) ResolutionUtils.convertDpToPixel(9, BasicConfig.getInstance().getAppContext());
        this.verb = RelativeLayout.ALIGN_PARENT_LEFT;
        anchorLeft = true;
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Only posY takes effect after the layout params exist, because getWeakEffectLayoutParmas sets
     * the horizontal margin once, when it creates them.
     */
    public void setPos(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public int getPosY() {
        return posY;
    }

    public int getPosX() {
        return posX;
    }

    /**
     * Creates the 90dp square params lazily on the first call; posX and posY are in dp and are
     * converted to pixels here.
     */
    public RelativeLayout.LayoutParams getWeakEffectLayoutParmas() {
        if (weakLayoutParams == null) {
            int size = (int) ResolutionUtils.convertDpToPixel(90, BasicConfig.getInstance().getAppContext());
            weakLayoutParams = new RelativeLayout.LayoutParams(size, size);
            weakLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            weakLayoutParams.addRule(verb);
            if(anchorLeft){
                weakLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(posX, BasicConfig.getInstance().getAppContext());
            }else{
                weakLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(posX, BasicConfig.getInstance().getAppContext());

            }
        }
        // Recomputed on every call, so a posY passed to setPos after creation still moves the view
        // vertically.
        weakLayoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(posY, BasicConfig.getInstance().getAppContext());

        return weakLayoutParams;
    }

    /**
     * Looks up each view once and hides it, so nothing shows before the icon's grow animation
     * starts.
     */
    private void initRes() {
        if (apertureImg == null) {
            apertureImg = (RecycleImageView) rootView.findViewById(R.id.aperture_img);
            apertureImg.setVisibility(View.INVISIBLE);
        }
        if (taskIconSmall == null) {
            taskIconSmall = (RecycleImageView) rootView.findViewById(R.id.task_icon_small);
            taskIconSmall.setVisibility(View.INVISIBLE);
        }
    }

    public View getWeakEffectView() {
        return rootView;
    }

    /**
     * Sets up the first steps of the chain: the ring scales from 0.2 to 1.1 over 700 ms, and the
     * icon scales from 0.4 to 1.0 over 200 ms. The rest of the chain is driven by handler posts.
     */
    public void startTaskAnimation(boolean notifyType) {
        // A start while a run is in progress is ignored, so timers and animators are never
        // doubled.
        if (isPlaying) return;
        isPlaying = true;
        rootView.setVisibility(View.VISIBLE);
        if (notifyType) {
            currentDelayTime = weakDelayTime;
        } else {
            currentDelayTime = strongDelayTime;
        }
        initRes();
        //光圈0.7s  1s
        apertureScaleAnimatorSet = TaskAnimationManager.getInstance().startScaleAnimator(apertureImg, null, 700, 0.2f, 1.1f);
        //光圈透明度动画
        handler.removeCallbacks(apertureAlphaRunnable);
        // Removing the callback before posting keeps at most one pending fade per run.
        handler.postDelayed(apertureAlphaRunnable, apertureAlphaDelayTime);
        //icon 放大动画
        taskIconScaleAnimatorSet = TaskAnimationManager.getInstance().startScaleAnimator(taskIconSmall, new AnimatorListenerAdapter() {
            // Both views become visible only when the icon's grow starts, not when the method is
            // called.
            @Override
            public void onAnimationStart(Animator animation) {
                if (apertureImg != null)
                    apertureImg.setVisibility(View.VISIBLE);
                if (taskIconSmall != null)
                    taskIconSmall.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Example: with notifyType true, the icon grows for 200 ms and endRunnable fires
                // 15100 ms later, about 15.3 s after the start.
                handler.removeCallbacks(endRunnable);
                handler.postDelayed(endRunnable, currentDelayTime);
            }
        }, 200, 0.4f, 1.0f);//0.2s  1s
    }


    /**
     * Returns early if nothing is playing. Otherwise it reports the new state first, then tears
     * down timers and animators.
     */
    public void stopTaskAnimation() {
        if (!isPlaying) return;
        rootView.setVisibility(View.INVISIBLE);
        isPlaying = false;
        // The play-state listener receives false, because isPlaying was cleared just above.
        TaskEffectController.ITaskControllerPlayState itaskControllerPlayState = null;
        if (playStateWeakReference != null) {
            itaskControllerPlayState = playStateWeakReference.get();
        }
        if (itaskControllerPlayState != null) {
            itaskControllerPlayState.playState(isPlaying);
        }
        if (handler != null) {
            // Passing null drops every pending runnable on this handler, including the fade, slide
            // and end steps.
            handler.removeCallbacksAndMessages(null);
        }
        if (apertureScaleAnimatorSet != null) {
            apertureScaleAnimatorSet.cancel();
            apertureScaleAnimatorSet = null;
        }
        if (apertureAlphaAnimator != null) {
            apertureAlphaAnimator.cancel();
            apertureAlphaAnimator = null;
        }
        if (taskIconScaleAnimatorSet != null) {
            // Listeners are removed before cancel, because AnimatorSet.cancel also calls
            // onAnimationEnd; without this, the icon set would schedule endRunnable again.
            taskIconScaleAnimatorSet.removeAllListeners();
            taskIconScaleAnimatorSet.cancel();
            taskIconScaleAnimatorSet = null;
        }
        if (iconAnimatorSet != null) {
            // Removing the listeners here keeps a cancelled slide from calling animationEnd on the
            // animation listener.
            iconAnimatorSet.removeAllListeners();
            iconAnimatorSet.cancel();
            iconAnimatorSet = null;
        }
        // These animators belong to iconAnimatorSet, which was cancelled above, so the references
        // are only cleared.
        if (taskIconScaleAnimatorX != null) {
            taskIconScaleAnimatorX = null;
        }
        if (taskIconScaleAnimatorY != null) {
            taskIconScaleAnimatorY = null;
        }
        if (translationAnimatorX != null) {
            translationAnimatorX = null;
        }
        if (translationAnimatorY != null) {
            translationAnimatorY = null;
        }

        if (apertureImg != null) {
            apertureImg.setVisibility(View.INVISIBLE);
        }
        if (taskIconSmall != null) {
            // Clears the slide offsets so the next run starts the icon from its laid-out position.
            taskIconSmall.setTranslationX(0);
            taskIconSmall.setTranslationY(0);
            taskIconSmall.setVisibility(View.INVISIBLE);
        }
    }


    //平移和缩放动画
    public Runnable translationAndScaleRunnable = new Runnable() {
        @Override
        public void run() {
            //缩放
            taskIconScaleAnimatorX = TaskAnimationManager.getInstance().scaleAnimator(taskIconSmall, "scaleX", 1.0f, 0.4f);
            taskIconScaleAnimatorY = TaskAnimationManager.getInstance().scaleAnimator(taskIconSmall, "scaleY", 1.0f, 0.4f);
            // 平移
            translationAnimatorX = TaskAnimationManager.getInstance().translationAnimator(taskIconSmall, "translationX", moveDisX);
            translationAnimatorY = TaskAnimationManager.getInstance().translationAnimator(taskIconSmall, "translationY", -moveDisY);
            // Runs about 400 ms after the start. Over 200 ms the icon scales from 1.0 to 0.4 and
            // moves moveDisX right and moveDisY up (hence the negative Y). When the set ends, the
            // animation listener is told through animationEnd.
            iconAnimatorSet = TaskAnimationManager.getInstance().startAnimatorSet(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //播放完成的回调
                    TaskEffectController.ITaskAnimationListener animationListener = null;
                    if (animationListenerWeakRef != null) {
                        animationListener = animationListenerWeakRef.get();
                    }
                    if (animationListener != null) {
                        animationListener.animationEnd();
                    }
                }
            }, 200, translationAnimatorX, translationAnimatorY, taskIconScaleAnimatorX, taskIconScaleAnimatorY);
        }
    };


    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Bound to the main looper because every runnable it runs changes views or starts animators.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Keeps only the first listener; later calls are ignored while the reference exists. Because
     * the reference is weak, the callback is skipped once the listener has been collected.
     */
    public void setAnimationListenerWeakRef(TaskEffectController.ITaskAnimationListener animationListener) {
        if (animationListenerWeakRef == null) {
            animationListenerWeakRef = new WeakReference<>(animationListener);
        }
    }

    /**
     * Same first-set-wins rule as the animation listener; stopTaskAnimation is the only method
     * that reads it.
     */
    public void setPlayStateWeakReference(TaskEffectController.ITaskControllerPlayState playStateWeakReference) {
        if (this.playStateWeakReference == null) {
            this.playStateWeakReference = new WeakReference<>(playStateWeakReference);
        }
    }

    /**
     * Fades the ring from 1.0 to 0.0 over 600 ms, then schedules the icon's shrink and slide 300
     * ms later.
     */
    private Runnable apertureAlphaRunnable = new Runnable() {
        @Override
        public void run() {
            //透明度
            apertureAlphaAnimator = TaskAnimationManager.getInstance().startAlphaAnimator(apertureImg, null, 600, 1.0f, 0.0f);
            //平移动画
            handler.removeCallbacks(translationAndScaleRunnable);
            handler.postDelayed(translationAndScaleRunnable, translatonAndScaleDelayTime);
        }
    };
    public Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            // The red-dot event is posted with true before the stop, which then hides the views
            // and notifies the play-state listener.
            RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(true));
            stopTaskAnimation();

        }
    };

    /**
     * The setter ignores later listeners, so callers can use this to check whether one was ever
     * set.
     */
    public boolean isNullAnimationListenerWeakRef() {
        return animationListenerWeakRef == null;
    }
}
