/*
 * Builds and drives the on-screen gift button: a layout holding an image icon, a text button used
 * in contest states, and a small red dot. getView must run first, because the other public methods
 * do nothing until it has (isShown returns false). show and hide switch the root view, report
 * visibility to the gift UI core, and post a visibility-changed event only when visibility
 * actually flips. The icon's look and the red dot's position follow IGiftServiceApi.GiftIconState,
 * read either from the argument or from the shared PublicApiManager.giftIconState.
 */
package com.yy.live.module.giftmodule;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconVisibleChanged_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.IView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 *@文件说明: 礼物图标View类
 */
public class GiftIconView implements IView {
    Activity mActivity;
    View mRootView;
    ImageView mIcon;
    Button mIconSupport;
    RecycleImageView commonRedDot;
    /**
     * Red-dot placements for the pk-style layout and the normal layout; showGiftIconRedDot builds
     * each once, on first use, and reuses it after that.
     */
    RelativeLayout.LayoutParams pkParamas;
    RelativeLayout.LayoutParams normalParams;
    public GiftIconView(Activity context){
        mActivity = context;
    }

    /**
     * Has no effect before getView has run, and a null listener leaves any existing listeners in
     * place. The image and the button get the same listener, so a click works whichever one
     * setGiftIconBg left visible.
     */
    public void setOnClickListener(View.OnClickListener l){
        if(mRootView == null){
            return;
        }
        if(l != null) {
            if (mIconSupport != null) {
                mIconSupport.setOnClickListener(l);
            }
            if (mIcon != null) {
                mIcon.setOnClickListener(l);
            }
        }
    }

    @Override
    public View getView() {
        // Inflates once and caches the views, so later calls return the same root. The button and
        // red dot start hidden, making the image icon the default look. The log line runs on every
        // call, not only on creation.
        if(mRootView == null) {
            mRootView = LayoutInflater.from(mActivity).inflate(R.layout.lr_layout_gift_module, null);
            mIcon = (ImageView) mRootView.findViewById(R.id.icon_gift);
            mIconSupport = (Button)mRootView.findViewById(R.id.icon_support);
            mIconSupport.setVisibility(View.GONE);
            mIcon.setImageDrawable(getDrawable());
            commonRedDot = (RecycleImageView)mRootView.findViewById(R.id.common_red_dot);
            commonRedDot.setVisibility(View.GONE);
        }
        MLog.info("GiftIconView","gift icon view is created ok!");
        return mRootView;
    }

    /**
     * Builds a new selector on each call: the pressed image for the pressed or focused state, the
     * normal image otherwise. The empty state set goes last because a StateListDrawable picks the
     * first matching entry, and an empty set matches every state.
     */
    private StateListDrawable getDrawable() {
        StateListDrawable sd = new StateListDrawable();
        BitmapDrawable press_id =
                (BitmapDrawable) ImageLoader.getBitmapDrawableFromResource(R.drawable.gift_icon_press,
                        ImageConfig.fullImageConfig());
        BitmapDrawable normal_id =
                        (BitmapDrawable) ImageLoader.getBitmapDrawableFromResource(R.drawable.gift_icon_normal,
                                ImageConfig.fullImageConfig());
        sd.addState(new int[] { android.R.attr.state_pressed }, press_id);
        sd.addState(new int[] { android.R.attr.state_focused }, press_id);
        sd.addState(new int[] {}, normal_id);
        return sd;
    }

    @Override
    public void show() {
        if (mRootView != null) {
            MLog.info("GiftIconView","gift icon view show");
            // Visibility is read before it is changed, so the event below fires only on a real
            // hidden-to-visible change; calling show twice posts once.
            boolean lastVisible = mRootView.getVisibility() == View.VISIBLE;
            mRootView.setVisibility(View.VISIBLE);
            // Reapplies the icon look from the shared state every time the view is shown.
            setGiftIconBg(PublicApiManager.giftIconState);
            ICoreManagerBase.getCore(IGiftUICore.class).setGiftIconVisible(true);
            //可见性发生变化时才通知
            if (!lastVisible) {
                RxBus.getDefault().post(new IGiftUIListener_onGiftIconVisibleChanged_EventArgs(true));
            }
        }
    }

    @Override
    public void hide() {
        if (mRootView != null) {
            MLog.info("GiftIconView","gift icon view hide");
            boolean lastVisible = mRootView.getVisibility() == View.VISIBLE;
            mRootView.setVisibility(View.GONE);
            // The core is told false on every call, even when the view is already hidden; only the
            // event is deduplicated.
            ICoreManagerBase.getCore(IGiftUICore.class).setGiftIconVisible(false);
            //可见性发生变化时才通知
            if (lastVisible){
                RxBus.getDefault().post(new IGiftUIListener_onGiftIconVisibleChanged_EventArgs(false));
            }

        }
    }

    @Override
    public boolean isShown() {
        return null!=mRootView&&mRootView.getVisibility()==View.VISIBLE;
    }

    /**
     * Bounces the whole root from scale 1 up to 1.2 and back to 1 on both axes, over 300 ms in
     * total. The optional listener lets the caller react to the animation's start or end.
     */
    public void animteGiftIcon(Animator.AnimatorListener animatorListener){
        if (mRootView == null)
            return;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mRootView, "scaleX", 1f, 1.2f, 1.0f),
                ObjectAnimator.ofFloat(mRootView, "scaleY", 1f, 1.2f, 1.0f)
        );
        if (animatorListener != null){
            animatorSet.addListener(animatorListener);
        }
        animatorSet.setDuration(300).start();
    }

    /**
     * When the view is hidden, show first applies PublicApiManager.giftIconState; the
     * setGiftIconBg call at the end then applies the argument, so the argument decides the final
     * look. A red dot that is already visible is re-placed with changeState true, based on the
     * shared state rather than the argument.
     */
    public void changeState(IGiftServiceApi.GiftIconState giftIconState){
        if (mRootView == null) {
            return;
        }
        if (mRootView.getVisibility() != View.VISIBLE) {
            show();
            if (commonRedDot != null && (commonRedDot.getVisibility() == View.VISIBLE)) {
                showGiftIconRedDot(true);
            }
        }
        setGiftIconBg(giftIconState);
    }

    /**
     * Must run after getView, since it uses mIcon and mIconSupport directly. gift and
     * pkfirstcharge show the image; pkgift, arenagiftred and arenagiftbule show the button with a
     * state-specific text color and background. Any other state leaves both views as they were.
     */
    private void setGiftIconBg(IGiftServiceApi.GiftIconState giftIconState){
        if (giftIconState == IGiftServiceApi.GiftIconState.gift) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageDrawable(getDrawable());
            mIconSupport.setVisibility(View.GONE);
        } else if (giftIconState == IGiftServiceApi.GiftIconState.pkgift) {
            mIcon.setVisibility(View.GONE);
            mIconSupport.setVisibility(View.VISIBLE);
            mIconSupport.setTextColor(Color.parseColor("#14262f"));
            mIconSupport.setBackgroundResource(R.drawable.icon_support_sel);
        } else if (giftIconState == IGiftServiceApi.GiftIconState.pkfirstcharge) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.ico_firstcharge_pk);
            mIconSupport.setVisibility(View.GONE);
        }else if (giftIconState == IGiftServiceApi.GiftIconState.arenagiftred){
            mIcon.setVisibility(View.GONE);
            mIconSupport.setVisibility(View.VISIBLE);
            mIconSupport.setTextColor(Color.parseColor("#ffffff"));
            mIconSupport.setBackgroundResource(R.drawable.bg_arena_gift_icon_red);
        }else if (giftIconState == IGiftServiceApi.GiftIconState.arenagiftbule){
            mIcon.setVisibility(View.GONE);
            mIconSupport.setVisibility(View.VISIBLE);
            mIconSupport.setTextColor(Color.parseColor("#ffffff"));
            mIconSupport.setBackgroundResource(R.drawable.bg_arena_gift_icon_blue);
        }
    }

    public void showGiftIconRedDot(boolean changeState){
        if (commonRedDot == null){
            return;
        }
        // pkgift, arenagiftbule and arenagiftred use the pk placement; every other state, null
        // included, uses the normal placement.
        if (!(PublicApiManager.giftIconState != IGiftServiceApi.GiftIconState.pkgift &&
                PublicApiManager.giftIconState != IGiftServiceApi.GiftIconState.arenagiftbule &&
                PublicApiManager.giftIconState != IGiftServiceApi.GiftIconState.arenagiftred)) {
            //PK模式
            if (pkParamas == null) {
                // Created and applied at once on first use; later calls reapply it only when
                // changeState is true, so a plain call keeps the dot where it is. At density 3,
                // for example, the 64 dp left margin becomes 192 px.
                pkParamas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pkParamas.topMargin = (int) ResolutionUtils.convertDpToPixel(2, BasicConfig.getInstance().getAppContext());
                pkParamas.leftMargin = (int)ResolutionUtils.convertDpToPixel(64,BasicConfig.getInstance().getAppContext());
                commonRedDot.setLayoutParams(pkParamas);
            } else {
                if (changeState){
                    commonRedDot.setLayoutParams(pkParamas);
                }
            }
        }else {
           if (normalParams == null){
               normalParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
               normalParams.leftMargin = (int)ResolutionUtils.convertDpToPixel(30,BasicConfig.getInstance().getAppContext());
               normalParams.topMargin = (int) ResolutionUtils.convertDpToPixel(2.0f,BasicConfig.getInstance().getAppContext());
               commonRedDot.setLayoutParams(normalParams);
           }else {
               if (changeState){
                   commonRedDot.setLayoutParams(normalParams);
               }
           }
        }
        // The dot ends up visible whichever placement branch ran.
        if (commonRedDot.getVisibility() != View.VISIBLE){
            commonRedDot.setVisibility(View.VISIBLE);
        }
    }

    public void hideGiftIconRedDot(){
        if (commonRedDot == null){
            return;
        }
        // Hides the dot without removing its placement, so the next showGiftIconRedDot call can
        // reuse it.
        if (commonRedDot.getVisibility() != View.GONE){
            commonRedDot.setVisibility(View.GONE);
        }
    }
}
