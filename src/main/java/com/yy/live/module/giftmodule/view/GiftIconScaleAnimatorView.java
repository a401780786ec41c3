/*
 * Holds one image view added to a parent layout and pulses it in a loop of two alternating 500 ms
 * scale-and-fade phases, choosing its drawable, size and margins from the shared
 * PublicApiManager.giftIconState. startAnimation posts a message to a main-thread handler. The
 * handler stops everything if the gift panel is showing; otherwise it re-checks the icon position
 * and plays the phase chosen by isChange. Each phase's end listener flips isChange and posts the
 * next message until endAnimation sets playEnd and strips the listeners. The layoutParams field is
 * rebuilt on every getVulgarEffect call and is what checkIconPos compares against.
 */
package com.yy.live.module.giftmodule.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yymobile.core.ICoreManagerBase;

/**
 * description 礼物Icon的缩放动画 <br>
 */
public class GiftIconScaleAnimatorView {

    Context mContext;
    
    public GiftIconScaleAnimatorView(Context context, ViewGroup parent) {
        super();
        mContext = context;

        // The view is created once here and never replaced, so every later method works on this
        // same instance; it starts with portrait layout params, and its RelativeLayout rules only
        // take effect if parent is a RelativeLayout.
        vulgarEffect = new RecycleImageView(mContext);
        parent.addView(vulgarEffect, getVulgarEffect(false));
    }
    
    RecycleImageView vulgarEffect;
    public RecycleImageView getView() {
        return vulgarEffect;
    }

    /**
     * Last params built by getVulgarEffect, kept so checkIconPos can tell whether the current
     * margins still match the orientation and icon state.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * PK and arena states use a 71x30 dp rectangle; every other state uses a 36 dp square.
     */
    int defSize = (int) ResolutionUtils.convertDpToPixel(36, BasicConfig.getInstance().getAppContext());
    int pkDefSizeW = (int) ResolutionUtils.convertDpToPixel(71, BasicConfig.getInstance().getAppContext());
    int pkDefSizeH = (int) ResolutionUtils.convertDpToPixel(30, BasicConfig.getInstance().getAppContext());
    int bottomMargin = (int) ResolutionUtils.convertDpToPixel(8, BasicConfig.getInstance().getAppContext());  //竖屏 iconbar 外面图标底部的间距
    int pkTypeBottomMargin = (int) ResolutionUtils.convertDpToPixel(13, BasicConfig.getInstance().getAppContext());  //竖屏 iconbar 外面图标底部的间距
    int rightMargin = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());  //竖屏 iconbar 外面图标右边的间距
    int pkTypeRightMarginLandscape = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
    /**
     * Depends on field order: bottomMargin is initialised above, so this copies its 8 dp value;
     * moved above bottomMargin it would copy 0.
     */
    int rightMarginLandscape = bottomMargin;  //横屏 iconbar 外面图标右边的间距

    /**
     * Message code used both to start the loop and to queue each next phase from the animator end
     * listener.
     */
    final int actionType = 240; // 随意值

    ObjectAnimator mEffectVlScaleX;
    ObjectAnimator mEffectVlScaleY;
    ObjectAnimator mEffectVlAlpha;
    AnimatorSet mEffectSet;
    /**
     * playEnd is what the end listener checks to keep looping, and playing is what isPlaying
     * reports; both are set together in startAnimation and endAnimation.
     */
    boolean playEnd = true;
    /**
     * False selects the grow phase and true the shrink-and-fade phase; it flips after each phase
     * that ends while playEnd is false.
     */
    boolean isChange = false;
    boolean playing = false;
    public boolean isPlayEnd() {
        return playEnd;
    }
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Starting scale of the next phase, set by the handler right before playVulgarIconEffect so
     * each phase begins where the previous one stopped.
     */
    float startScale = 1f;

    public void startAnimation() {
        playing = true;
        playEnd = false;
        // Icon image and layout are refreshed for the current state before showing; this always
        // uses portrait params, and the first handler pass corrects the margin for landscape
        // through checkIconPos.
        setIconParams(false);
        vulgarEffect.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(actionType);
    }

    public void endAnimation() {
        if(mEffectSet != null) {
            playEnd = true;
            // Listeners are removed before end() so the ending set cannot post another phase
            // message.
            mEffectSet.removeAllListeners();
            mEffectSet.end();
            isChange = false;
        }
        playing = false;
        if(vulgarEffect != null) {
            vulgarEffect.setVisibility(View.GONE);
        }
    }

    /**
     * 按礼物图标状态设置icon的图片和位置
     * @param isLandscape
     */
    public void setIconParams(boolean isLandscape) {
        if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.pkgift) {
            vulgarEffect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_support_sel));
        } else if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.pkfirstcharge) {
            vulgarEffect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_firstcharge_pk));
        } else if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftred) {
            vulgarEffect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_arena_gift_icon_red));
        } else if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftbule) {
            vulgarEffect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_arena_gift_icon_blue));
        } else {
            vulgarEffect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_yellow_normal_corner));
        }
        vulgarEffect.setLayoutParams(getVulgarEffect(isLandscape));
    }

    public void onOrientationChange(boolean isLandscape) {
        vulgarEffect.setLayoutParams(getVulgarEffect(isLandscape));
    }

    /**
     * Rebuilds the layout params only when the stored right margin differs from the expected one:
     * in landscape 10 dp for PK/arena states and 8 dp otherwise, in portrait always 10 dp. For
     * example, params built in portrait (10 dp) while the screen is landscape in a normal state
     * (expected 8 dp) trigger a rebuild. Only the right margin is compared.
     */
    public void checkIconPos() {
        boolean needCheck = false;
        if(layoutParams != null) {
            if(isLandScape()) {
                if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.pkgift
                        || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftred
                        || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftbule) {
                    needCheck = layoutParams.rightMargin != pkTypeRightMarginLandscape;
                } else{
                    needCheck = layoutParams.rightMargin != rightMarginLandscape;
                }
            } else {
                needCheck = layoutParams.rightMargin != rightMargin;
            }
        }
        if(needCheck) {
            vulgarEffect.setLayoutParams(getVulgarEffect(isLandScape()));
        }
    }

    /**
     * Builds fresh bottom-right aligned params from the current gift icon state and orientation
     * and also stores them in layoutParams. Bottom margin is 13 dp for PK/arena states and 8 dp
     * otherwise, whatever the orientation.
     */
    private RelativeLayout.LayoutParams getVulgarEffect(boolean isLandscape) {
        if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.pkgift
                || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftred
                || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftbule) {
            layoutParams = new RelativeLayout.LayoutParams(pkDefSizeW, pkDefSizeH);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(defSize, defSize);
        }

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.pkgift
                || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftred
                || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftbule) {
            layoutParams.bottomMargin = pkTypeBottomMargin;
        } else {
            layoutParams.bottomMargin = bottomMargin;
        }
        if(isLandscape) {
            if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.pkgift
                    || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftred
                    || PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.arenagiftbule) {
                layoutParams.rightMargin = pkTypeRightMarginLandscape;
            } else {
                layoutParams.rightMargin = rightMarginLandscape;
            }
        } else {
            layoutParams.rightMargin = rightMargin;
        }
        return layoutParams;
    }

    public void playVulgarIconEffect(float toScale, float fromAlpha, float toAlpha) {
        // Any running animators are ended first so the new phase never overlaps the previous one.
        if(mEffectVlScaleX != null) {
            mEffectVlScaleX.end();
        }
        if(mEffectVlScaleY != null) {
            mEffectVlScaleY.end();
        }
        if(mEffectVlAlpha != null) {
            mEffectVlAlpha.end();
        }
        if(mEffectSet != null) {
            // Removing the old listener before end() keeps its onAnimationEnd from flipping
            // isChange and posting a duplicate message.
            mEffectSet.removeAllListeners();
            mEffectSet.end();
        }
        mEffectSet = new AnimatorSet();
        mEffectVlScaleX = ObjectAnimator.ofFloat(vulgarEffect, "scaleX", startScale, toScale);
        mEffectVlScaleY = ObjectAnimator.ofFloat(vulgarEffect, "scaleY", startScale, toScale);
        mEffectVlAlpha = ObjectAnimator.ofFloat(vulgarEffect, "alpha", fromAlpha, toAlpha);

        mEffectSet.setDuration(500);
        mEffectSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 未结束时切换放大/缩小状态，通过消息播放下一段
                if(!playEnd) {
                    isChange = !isChange;
                    handler.sendEmptyMessage(actionType);
                } else {
                    isChange = false;
                }
            }
        });

        // Scale X, scale Y and alpha run in parallel and share the 500 ms duration set on the set.
        mEffectSet.playTogether(mEffectVlScaleX, mEffectVlScaleY, mEffectVlAlpha);
        mEffectSet.start();
    }

    SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case actionType:

                    // A visible gift panel ends the loop and hides the icon; nothing restarts it
                    // until startAnimation is called again.
                    if(ICoreManagerBase.getCore(IGiftUICore.class).isGiftComponentShow()) { //礼物面板显示时停止动画
                        endAnimation();

                        return;
                    }

                    // Checking the position before each phase lets an orientation change be
                    // corrected while the loop runs.
                    checkIconPos();

                    // Example cycle: the grow phase scales 1 to 1.25 with alpha 0.3 to 0.4, then
                    // the next phase scales 1.25 to 1.35 with alpha 0.4 to 0, and the cycle
                    // repeats.
                    if(isChange) {
                        startScale = 1.25f;
                        playVulgarIconEffect(1.35f, 0.4f, 0f);
                    } else {
                        startScale = 1f;
                        playVulgarIconEffect(1.25f, 0.3f, 0.4f);
                    }

                    break;
            }
        }
    };

    /**
     * Reads the current configuration each time, and reports portrait when mContext is null.
     */
    private boolean isLandScape() {
        if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }
}
