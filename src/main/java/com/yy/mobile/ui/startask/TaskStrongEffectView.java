/*
 * Shows a task notice box and a separate icon, then plays a chain of animations that ends with the
 * icon flying to a target position. The root view is inflated without a parent. The icon is added
 * to whatever parent the root view later has, placed by layoutBottom and leftMargin in dp. A run
 * goes: fade-in of box and icon, then delayed posts of fadeOutRunnable and scaleRunnable, then an
 * endAnimator message to the handler that starts the translation. isPlaying gates every stage, and
 * stopTaskAnimation cancels all of them and notifies no listener. Listeners are held weakly and
 * notified on tap and when the icon finishes moving.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

public class TaskStrongEffectView {

    private Context mContext;
    private View rootView; // 通知框view，以及通知框上的操作view

    private RecycleImageView mEffectLayoutBgImg;
    private RecycleImageView mEffectCloseBtn;
    public RelativeLayout mItemAnimContainer;
    private TextView mTxtTitle;
    private TextView mTxtMessage;
    private TextView mTxtGetReward;

    public RecycleImageView mIconRiv;
    private RelativeLayout mIconContainerRl;

    /**
     * Distance in dp. It is added to layoutBottom for the icon's bottomMargin; with 6 taken off,
     * it also gives the out-of-channel target Y.
     */
    private final int iconMoveY = 21; // icon底部向下移动的距离
    /**
     * Message code that starts the translation stage; it is sent only when the scale animation
     * ends while still playing.
     */
    private final int endAnimator = 1;

    /**
     * Milliseconds after the fade-in ends before the box fades out; only scheduled outside a
     * channel. The icon scale is scheduled 400 ms later.
     */
    public int bgLayoutDelayTime = 13000; // 背景渐隐的延迟
    public int iconDelayTime = 13400; // icon缩放的延迟
    /**
     * Icon width in dp; half of it in pixels centres the icon on a horizontal position.
     */
    private int iconDefaultSize = 45; // icon默认大小
    public boolean isInChannel = true; // 是否在房间内
    /**
     * Set in the fade-in's onAnimationStart and cleared by stopTaskAnimation and by the
     * translation's end. A new run is refused while it is true, and the delayed stages check it.
     */
    public boolean isPlaying = false;
    public int layoutBottom = 0; // 通知框与底部的距离
    public int leftMargin = 0;

    /**
     * Pixel translation target passed to the translation animator; written by
     * startTaskAnimation(int, int).
     */
    public int[] targetPos = new int[2]; // icon动画的位置

    /**
     * These three references are assigned only by the first call to their setter; later setter
     * calls are ignored.
     */
    public WeakReference<TaskEffectController.ITaskStrongEffectListener> effectListenerWeakRef;
    public WeakReference<TaskEffectController.ITaskViewClickedListener> taskViewClickedWeakRef;
    public WeakReference<TaskEffectController.ITaskControllerPlayState> playStateWeakReference;

    private AnimatorSet alphaAnimatorSet;
    public AnimatorSet scaleAnimatorSet;
    public ObjectAnimator fadeOutAnimatorObj;
    public AnimatorSet translationAnimatorSet;

    public TaskStrongEffectView(Context context) {
        mContext = context;
        // Inflated with no parent: the caller must add getTaskLayoutView() to a container before
        // the icon can be attached by setIconLayoutParmas.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_task_effect, null);

        mEffectLayoutBgImg = (RecycleImageView) rootView.findViewById(R.id.effect_layout_bg_img);
        mEffectCloseBtn = (RecycleImageView) rootView.findViewById(R.id.effect_close_btn);
        mEffectCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a channel, the close button runs fade-out, scale and translation at once;
                // outside, it hides everything with no animation.
                if (isInChannel) {
                    clickMoreButtonPlayAnimation();
                } else {
                    stopTaskAnimation();
                }
            }
        });
        mItemAnimContainer = (RelativeLayout) rootView.findViewById(R.id.item_anim_container);
        mTxtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        mTxtMessage = (TextView) rootView.findViewById(R.id.txt_message);
        mTxtGetReward = (TextView) rootView.findViewById(R.id.txt_getReward);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box cancels the run, then reports the click and a stopped play
                // state, each only if its weak reference is still alive.
                stopTaskAnimation();

                TaskEffectController.ITaskViewClickedListener weakRefListener = null;
                if (taskViewClickedWeakRef != null)
                    weakRefListener = taskViewClickedWeakRef.get();
                if (weakRefListener != null)
                    weakRefListener.clicked();

                TaskEffectController.ITaskControllerPlayState tweakRefPlayState = null;
                if (playStateWeakReference != null)
                    tweakRefPlayState = playStateWeakReference.get();
                if (tweakRefPlayState != null)
                    tweakRefPlayState.playState(false);
            }
        });

        mIconContainerRl = (RelativeLayout) rootView.findViewById(R.id.icon_container_rl);
        // The icon is not part of the inflated layout; it lives in the root view's parent so it
        // can move outside the box.
        mIconRiv = new RecycleImageView(mContext);
        ImageLoader.loadImageBackgroundResource(R.drawable.task_qiangtips_icon_l, mIconRiv,
                ImageConfig.defaultImageConfig());


        // Start fully transparent and hidden, so the first fade-in goes from 0 to 1.
        mItemAnimContainer.setAlpha(0f);
        mIconRiv.setAlpha(0);
        rootView.setVisibility(View.INVISIBLE);
    }

    public void setTaskLayoutInfo(int bottom, int margin) {
        // Repositions only on a change. A first call with (0, 0) matches the defaults and does
        // nothing, so the icon is not attached by it.
        if (layoutBottom != bottom || leftMargin != margin) {
            layoutBottom = bottom;
            leftMargin = margin;

            setIconLayoutParmas();
        }
    }

    private void setIconLayoutParmas() {
        // 重新设置一下mIconRiv的位置
        RelativeLayout.LayoutParams layoutParams = getIconLayoutParams();
        // Attaches the icon only once the root view has a parent and the icon is not yet a child
        // of it.
        if (rootView.getParent() != null
                 && ((ViewGroup) rootView.getParent()).indexOfChild(mIconRiv) == -1)
        {
            // 房间内放在礼物面板下面
            if (isInChannel && null != ((ViewGroup) rootView.getParent()).findViewById(R.id.trl_gift_panel)) {
                ((ViewGroup) rootView.getParent()).addView(mIconRiv,
                        ((ViewGroup) rootView.getParent()).indexOfChild(((ViewGroup) rootView.getParent()).findViewById(R.id.trl_gift_panel)),
                        layoutParams);
            } else // default
                ((ViewGroup) rootView.getParent()).addView(mIconRiv, layoutParams);
        }  else
        // mIconRiv已存在时只更新位置
            mIconRiv.setLayoutParams(layoutParams);
    }

    public View getTaskLayoutView() {
        return rootView;
    }

    public void setLayoutTxtInfo(String title, String msg, String reward) {
        setTaskTitle(title);
        setTaskMessage(msg);
        setRewardInfo(reward);
    }

    public void setTaskTitle(String str) {
        if (mTxtTitle != null)
            mTxtTitle.setText(str);
    }

    public void setTaskMessage(String msg) {
        if (mTxtMessage != null)
            mTxtMessage.setText(msg);
    }

    public void setRewardInfo(String reward) {
        if (mTxtGetReward != null)
            mTxtGetReward.setText(reward);
    }


    public void startTaskAnimation(int x, int y) {
        // A run already in progress is left untouched; this call is ignored.
        if (isPlaying) {
            MLog.info("TaskStrongEffectView", "wwd 动画播放过程中", new Object[0]);
            return;
        }
        if (!isInChannel) { // 房间外统一x,y。 x为屏幕宽度的4/5 + 屏幕宽度的1/10 - layout的leftMargin-1/2icon的宽度; y为layout的bottom+iconMoveY-框向底部的位移

            int screenWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance()
                    .getAppContext());
            // 4/5 + 1/10 is 9/10 of the screen width. For a 1080 px screen, interX = 864 + 108 =
            // 972.
            int interX = screenWidth * 4 / 5 + screenWidth / 10;
            int iconWidth = (int) ResolutionUtils.convertDpToPixel(iconDefaultSize, BasicConfig
                    .getInstance().getAppContext());

            // 6为框向底部的位移
            int interY = (int) ResolutionUtils.convertDpToPixel(layoutBottom + iconMoveY
                    - 6, BasicConfig.getInstance().getAppContext());

            // At density 3 on a 1080 px screen, getLeftMargin() is 60 + 67 = 127 and iconWidth / 2
            // is 67, so targetPos[0] = 972 - 127 - 67 = 778.
            targetPos[0] = interX - getLeftMargin() - iconWidth / 2;
            targetPos[1] = interY;
        } else {
            // In a channel the caller's x and y are used unchanged as the translation target.
            targetPos[0] = x;
            targetPos[1] = y;
        }
        startTaskAnimation();
    }

    private void startTaskAnimation() {
        if (rootView != null && rootView.getVisibility() == View.INVISIBLE)
            rootView.setVisibility(View.VISIBLE);
        ObjectAnimator rivAlphaAnimator = TaskAnimationManager.getInstance().alphaAnimator(mIconRiv, 0f, 1f);
        ObjectAnimator containerAlphaAnimator = TaskAnimationManager.getInstance()
                .alphaAnimator(mItemAnimContainer, 0f, 1f);
        // Box and icon fade in together over 600 ms. The start callback resets visibility, scale
        // and alpha left over from a previous run.
        alphaAnimatorSet = TaskAnimationManager.getInstance()
                .startAnimatorSet(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isPlaying = true;
                        if (mItemAnimContainer != null) {
                            mItemAnimContainer.setVisibility(View.VISIBLE);
                            mItemAnimContainer.setAlpha(0f);
                        }
                        if (mIconRiv != null) {
                            mIconRiv.setVisibility(View.VISIBLE);
                            mIconRiv.setScaleX(1f);
                            mIconRiv.setScaleY(1f);
                            mIconRiv.setAlpha(0);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only outside a channel are the later stages scheduled. In a channel the
                        // box stays until the close button or a tap. Removing before posting keeps
                        // at most one pending copy of each runnable.
                        if (handler != null && isPlaying) {
                            if (!isInChannel) {
                                handler.removeCallbacks(fadeOutRunnable);
                                handler.postDelayed(fadeOutRunnable, bgLayoutDelayTime);

                                handler.removeCallbacks(scaleRunnable);
                                handler.postDelayed(scaleRunnable, iconDelayTime);
                            }
                        }
                    }
                        }, 600, rivAlphaAnimator, containerAlphaAnimator);
    }

    /**
     * Bound to the looper of the thread that builds this object; both runnables and the
     * endAnimator message run there.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case endAnimator:
                    // icon移动到目标位置
                    translationAnimatorSet = TaskAnimationManager.getInstance().startTranslationAnimator(
                            mIconRiv, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The run counts as finished here. stopTaskAnimation then
                                    // hides the root and resets the icon's translation before the
                                    // listener is told.
                                    isPlaying = false;
                                    mIconRiv.setVisibility(View.INVISIBLE);
                                    stopTaskAnimation();
                                    TaskEffectController.ITaskStrongEffectListener weakListener = null;
                                    if (effectListenerWeakRef != null)
                                        weakListener = effectListenerWeakRef.get();
                                    if (weakListener != null)
                                        weakListener.animtionOnStop();
                                }
                            },
                            600, targetPos[0], targetPos[1]);
                    break;

                default:
                    break;
            }
        }

    };

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        stopTaskAnimation();
    }

    public void stopTaskAnimation() {
        // Cleared first, so any callback that is still running sees isPlaying false and goes no
        // further.
        isPlaying = false;
        if (handler != null) {
            handler.removeCallbacks(fadeOutRunnable);
            handler.removeCallbacks(scaleRunnable);
            handler.removeMessages(endAnimator);
        }

        if (alphaAnimatorSet != null) {
            // Listeners are removed before cancel, so the end callbacks fired by cancelling cannot
            // move on to the next stage or report a finish.
            alphaAnimatorSet.removeAllListeners();
            alphaAnimatorSet.cancel();
            alphaAnimatorSet = null;
        }

        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }

        if (fadeOutAnimatorObj != null) {
            fadeOutAnimatorObj.removeAllListeners();
            fadeOutAnimatorObj.cancel();
            fadeOutAnimatorObj = null;
        }

        if (translationAnimatorSet != null) {
            translationAnimatorSet.removeAllListeners();
            translationAnimatorSet.cancel();
            translationAnimatorSet = null;
        }

        if (rootView != null)
            rootView.setVisibility(View.INVISIBLE);

        if (mIconRiv != null) {
            mIconRiv.setVisibility(View.INVISIBLE);
            // Resetting translation makes the next run start from the icon's layout position, not
            // from the last target.
            mIconRiv.setTranslationX(0);
            mIconRiv.setTranslationY(0);
        }
    }

    public Runnable fadeOutRunnable = new Runnable() {

        @Override
        public void run() {
            // fadeout
            if (mItemAnimContainer != null) {
                // A fade-out posted before a stop does nothing. It has no listener; the chain goes
                // on from the scale instead.
                if (isPlaying) {
                    fadeOutAnimatorObj = TaskAnimationManager.getInstance().startAlphaAnimator(
                            mItemAnimContainer,
                            null, 600, 1f, 0f);
                }
            }
        }
    };


    public Runnable scaleRunnable = new Runnable() {

        @Override
        public void run() { // scale
            // Scales the icon from 1.0 to 0.4 over 400 ms. Only the end callback checks isPlaying,
            // and only then is the translation message sent.
            if (null != mIconRiv) {
                scaleAnimatorSet = TaskAnimationManager.getInstance().startScaleAnimator(
                        mIconRiv,
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (handler != null && isPlaying)
                                    handler.sendEmptyMessage(endAnimator);
                            }
                        }, 400, 1.0f, 0.4f);
            }
        }
    };

    /**
     * Centres a 320 dp box on the screen and adds half the icon width. For 1080 px at density 3:
     * (1080 - 960) / 2 + 135 / 2 = 60 + 67 = 127.
     */
    private int getLeftMargin() {
        int screenWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance()
                .getAppContext());
        int interInt = (int) ResolutionUtils.convertDpToPixel(320, BasicConfig.getInstance()
                .getAppContext());
        int interXW = (screenWidth - interInt) / 2 + (int) ResolutionUtils.convertDpToPixel(
                iconDefaultSize, BasicConfig.getInstance().getAppContext()) / 2; // 图标向box的中间靠拢，加上图标宽度的一半
        return interXW;
    }

    // 房间外区别对待
    public void setInChannel(boolean _isInChannel) {
        // Only the flag changes. Placement and targets read it on their next call, and
        // setTaskLayoutInfo reads it only when the values change.
        isInChannel = _isInChannel;
    }

    private RelativeLayout.LayoutParams getIconLayoutParams() {
        // 在设置更新参数，父容器为parent
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-aligned in the parent, so bottomMargin sets the height above the bottom edge:
        // dp(layoutBottom + 21).
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) ResolutionUtils.convertDpToPixel(layoutBottom + iconMoveY,
                BasicConfig.getInstance().getAppContext());

        // Outside a channel with no margin given, the centred default is used; otherwise the given
        // dp margin plus half the icon width.
        if (leftMargin == 0 && !isInChannel) { // 房间外从默认的位置来
            params.leftMargin = getLeftMargin();
        } else {
            params.leftMargin = (int) ResolutionUtils.convertDpToPixel(leftMargin,
                    BasicConfig.getInstance().getAppContext()) + (int) ResolutionUtils
                    .convertDpToPixel(iconDefaultSize, BasicConfig.getInstance().getAppContext())
                    / 2;

        }

        return params;
    }

    public void setEffectListenerWeakRef(TaskEffectController.ITaskStrongEffectListener effectListener) {
        // Only the first listener is kept, even if its referent has since been collected.
        if (effectListenerWeakRef == null)
            effectListenerWeakRef = new WeakReference<>(effectListener);
    }

    public void setTaskViewClickedWeakRef(TaskEffectController.ITaskViewClickedListener taskViewClickedListener) {
        if (taskViewClickedWeakRef == null)
            taskViewClickedWeakRef = new WeakReference<>(taskViewClickedListener);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Posts both stages with no delay, so fade-out and scale start together, and the translation
     * follows the scale's end.
     */
    public void clickMoreButtonPlayAnimation() {
        int normalTime = 0;
        playFadeOutAndScaleAnimation(normalTime, 0);
    }

    private void playFadeOutAndScaleAnimation(int time, int scaleTime) {
        if (handler != null) {
            // Removing before posting drops any pending 13 s schedule, so each stage runs once, at
            // the new time.
            handler.removeCallbacks(fadeOutRunnable);
            handler.postDelayed(fadeOutRunnable, time);
            handler.removeCallbacks(scaleRunnable);
            handler.postDelayed(scaleRunnable, scaleTime);
        }
    }

    public void setPlayStateWeakReference(TaskEffectController.ITaskControllerPlayState listener) {
        // As with the other setters, a second call does not replace the stored reference.
        if (playStateWeakReference == null) {
            playStateWeakReference = new WeakReference<>(listener);
        }

    }
}
