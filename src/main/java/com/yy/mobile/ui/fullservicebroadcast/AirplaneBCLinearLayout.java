/*
 * Plays a full-channel broadcast banner: a background strip with a line of text that slides in,
 * holds, then fades and slides away. playTotalAnim ends any previous run, rebuilds the strip and
 * text animator sets from the views' current measured widths, and runs them together, with the
 * text set delayed by 640 ms. Listeners on those sets toggle the views' visibility at start and
 * end. The text's reappearance is posted through YYTaskExecutor, so onDestroy must both end the
 * sets and remove that task.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

/**
 * 全频道消息
 */

public class AirplaneBCLinearLayout extends LinearLayout {

    /**
     * Background strip moved by the banner animation; callers set its drawable through
     * setHengFuBg.
     */
    public LinearLayout llAirplaneBc;
    public TextView tvAirplaneBcInfo;

    public AirplaneBCLinearLayout(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_airplane_bc, null);
        // Measuring with 0 specs (unspecified) gives the inflated layout a measured size before
        // any layout pass, which the animation builders read.
        view.measure(0, 0);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        llAirplaneBc = (LinearLayout) findViewById(R.id.ll_airplane_bc);
        tvAirplaneBcInfo = (TextView) findViewById(R.id.tv_airplane_bc_info);
        // Empty sets, so that playTotalAnim's null checks and end() calls have objects to act on
        // before the first run.
        mHengFuAnimatorSet = new AnimatorSet();
        mTxtAnimatorSet = new AnimatorSet();
        mSidAnimatorSet = new AnimatorSet();
    }


    /**
     * 构建横幅动画
     */
    private void buildHengfuAnim() {
        //初始位置先容错8个dp
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(llAirplaneBc, "translationX",
                0f,
                ResolutionUtils.convertDpToPixel(8, getContext()));
        // Timeline: the first move waits 5000 ms and nudges right by 8 dp over 160 ms. The second
        // then slides left to -0.8 of the strip's last measured width over 1480 ms, so the strip
        // is gone at about 6640 ms. Example: a 500 px strip ends at -400 px.
        objectAnimator1.setDuration(160);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(llAirplaneBc, "translationX",
                ResolutionUtils.convertDpToPixel(8, getContext()),
                -llAirplaneBc.getMeasuredWidth() * 0.8f);
        objectAnimator2.setDuration(1480);
        objectAnimator1.setStartDelay(5000);

        mHengFuAnimatorSet = new AnimatorSet();
        mHengFuAnimatorSet.play(objectAnimator2).after(objectAnimator1);
        mHengFuAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Resets any leftover offset so that each run starts from the strip's resting
                // place.
                if (llAirplaneBc != null) {
                    llAirplaneBc.setVisibility(VISIBLE);
                    llAirplaneBc.setTranslationX(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (llAirplaneBc != null) {
                    llAirplaneBc.setVisibility(INVISIBLE);
                }
                // Hides the whole layout once the strip has slid out; playTotalAnim makes it
                // visible again before the next run.
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * 构建广告文字动画
     */
    public AnimatorSet mTxtAnimatorSet;

    private void buildTxtAnim() {
        // Remeasured here so the start and centre positions reflect the text set just before
        // playing.
        llAirplaneBc.measure(0, 0);
        tvAirplaneBcInfo.measure(0, 0);
        // Slides the text from the strip's right edge to centred over 1360 ms, using integer
        // halves: a 600 px strip and 200 px text go from 600 to 200.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tvAirplaneBcInfo, "translationX",
                llAirplaneBc.getMeasuredWidth()
                , llAirplaneBc.getMeasuredWidth()/2 - tvAirplaneBcInfo.getMeasuredWidth() / 2);
        objectAnimator1.setDuration(1360);
        // The fade starts 5120 ms into the set and lasts 240 ms. With the 640 ms set delay from
        // playTotalAnim it runs from 5760 to 6000 ms, just before the strip slides out.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(tvAirplaneBcInfo, "alpha", 1f, 0f);
        objectAnimator2.setDuration(240);
        objectAnimator2.setStartDelay(5120);
        mTxtAnimatorSet = new AnimatorSet();
        mTxtAnimatorSet.play(objectAnimator1).with(objectAnimator2);
        mTxtAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mTxtAnimatorSet != null) {
                    // Posts the reset task after the set's own start delay, putting the text back
                    // at the right edge, visible and opaque, after the previous run left it faded
                    // and hidden.
                    YYTaskExecutor.postToMainThread(showTvAirPlaneTask, mTxtAnimatorSet.getStartDelay());
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvAirplaneBcInfo.setVisibility(INVISIBLE);
            }
        });
    }

    public Runnable showTvAirPlaneTask = new Runnable() {
        @Override
        public void run() {
            if (tvAirplaneBcInfo != null && llAirplaneBc != null) {
                tvAirplaneBcInfo.setTranslationX(llAirplaneBc.getMeasuredWidth());
                tvAirplaneBcInfo.setVisibility(VISIBLE);
                tvAirplaneBcInfo.setAlpha(1f);
            }
        }
    };


    /**
     * 构建频道号数字
     */
    private AnimatorSet mSidAnimatorSet;

    private void buildSidAnim() {
    }




    /**
     * 动画集合
     */
    private AnimatorSet mHengFuAnimatorSet;
    private AnimatorSet mTotalAnimatorSet;
    public void playTotalAnim() {
        if (mHengFuAnimatorSet != null) {
            // Listeners are removed before end() so that the old runs' end callbacks don't hide
            // views that are about to be shown again.
            mHengFuAnimatorSet.removeAllListeners();
            mHengFuAnimatorSet.end();
        }
        if (mTxtAnimatorSet != null) {
            mTxtAnimatorSet.removeAllListeners();
            mTxtAnimatorSet.end();
        }
        if (mSidAnimatorSet != null) {
            mSidAnimatorSet.removeAllListeners();
            mSidAnimatorSet.end();
        }
        if (mTotalAnimatorSet != null && mTotalAnimatorSet.isRunning()) {
            mTotalAnimatorSet.removeAllListeners();
            mTotalAnimatorSet.end();
        }

        setVisibility(VISIBLE);
        // Rebuilt on every run so that positions use the current text and measured widths.
        buildHengfuAnim();
        buildTxtAnim();
        buildSidAnim();
        mTxtAnimatorSet.setStartDelay(640);
        mTotalAnimatorSet = new AnimatorSet();
        mTotalAnimatorSet.play(mHengFuAnimatorSet).with(mTxtAnimatorSet).with(mSidAnimatorSet);
        mTotalAnimatorSet.start();
    }

    public void setTxtInfo(SpannableString info) {
        tvAirplaneBcInfo.setText(info);
    }

    public void setSid(long sid) {
    }

    public void setHengFuBg(@DrawableRes int id) {
        llAirplaneBc.setBackgroundResource(id);
    }

    public void setSidBg(@DrawableRes int id) {
    }

    public void onDestroy() {
        if (mTotalAnimatorSet != null && mTotalAnimatorSet.isRunning()) {
            mTotalAnimatorSet.end();
        }
        setVisibility(GONE);
        // Removes the pending reset task so it can't make the text visible after the banner is
        // torn down.
        YYTaskExecutor.removeTask(showTvAirPlaneTask);
    }
}
