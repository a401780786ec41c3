/*
 * Shows a vote panel over the live room's top view and keeps it in step with the gift button and
 * the home vote button. init builds a full-size RelativeLayout root inside the module context's
 * first view. Each vote-info update, whether called directly or arriving as a bus event, first
 * creates a full-size click-catching LinearLayout and two hidden panels, one for vote type 0 and
 * one for type 1. While a vote is open the matching panel is shown, unless the static
 * VoteBaseView.isFirstHide flag records a dismissal, and the gift icon is hidden in portrait.
 * Orientation changes update a static flag and resize both panels.
 */
package com.yy.live.module.vote;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.live.module.vote.core.Vote;
import com.yy.live.module.vote.ui.ClickInterfaceListener;
import com.yy.live.module.vote.ui.VoteBaseView;
import com.yy.live.module.vote.ui.VoteVSView;
import com.yy.live.module.vote.ui.VoteView;
import com.yy.live.publicapi.IVoteApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.event.IGiftClient_SetHotGiftIconVisible_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;

/**
 * Binds vote bus events through an EventBinder and implements the public vote API, owning the
 * views it adds under voteRootView.
 */
public class VoteModule extends ELBasicModule implements EventCompat, IVoteApi{

    ViewGroup topView;
    public LinearLayout mLinearLayout = null;
    public VoteView mVoteView;
    public VoteVSView mVoteVSView;
    private PopupWindow mPopupWindow;
    private Display display;
    private DisplayMetrics displayMetrics;
    /**
     * Static, so the value is shared by every instance; panels built later and the gift-icon logic
     * read it to pick landscape sizes or skip gift handling.
     */
    public static boolean isLandscapeState = false;

    private ViewGroup voteRootView;//vote投票的根view

    /**
     * initView uses the inherited mContext and modudleContext, so it runs only after super.init.
     */
    @Override
    public void init(ELModuleContext moduleContext, String param) {
        super.init(moduleContext, param);
        initView();
        IVoteCore core = CoreFactory.getCore(IVoteCore.class);
        core.setFirstVoteBroadCast();
    }

    private void initView() {
        // The metrics are read once here; their density scales every dp size below, so panel sizes
        // follow this display and not a later one.
        display = mContext.getWindowManager().getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Clears any dismissal left in the static flag, so a newly initialised module shows the
        // next vote again.
        if(VoteBaseView.isFirstHide){
            VoteBaseView.isFirstHide = false;
        }
        // voteRootView fills the first context view; updateVoteInfo returns early if this root was
        // never built.
        topView = (ViewGroup) modudleContext.getView(0);
        voteRootView = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 竖版统一加在和top保持一样高度。
        topView.addView(voteRootView, params);
    }

    /**
     * Created once, on the first open-vote update; the home button is unhidden and the callback
     * registered only at that point, and the field is cleared when a closed vote arrives.
     */
    IBasicFunctionCore.VoteActionCallBack actionCallBack;////用户点击成功接口

    /**
     * 投票结构体上抛回调
     * @param busEventArgs
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateVoteInfo(final IVoteClient_updateVoteInfo_EventArgs busEventArgs) {
        // Unwraps the bus payload and runs the same checks as a direct call.
        Vote.VoteInfo vif = busEventArgs.getVif();
        updateVoteInfo(vif);
    }

    /**
     * 投票结构体上抛回调
     * @param vif
     */
    public void updateVoteInfo(Vote.VoteInfo vif) {

        //检查数据有效性
        if(!LoginUtil.isLogined()){
            return;
        }

        if (vif == null) {
            return;
        }

        // Only type 0 (single panel, VoteView) and type 1 (VS panel, VoteVSView) are handled; any
        // other type is ignored before views are built.
        if(vif.mVoteType != 0 && vif.mVoteType != 1){
            return;
        }

        MLog.info("VoteModule", "hsj vif.first_broadcast=" + vif.mFirstBroadcast + ",isLandscapeState=" + isLandscapeState);


        if(voteRootView == null)
            return;

        // The LinearLayout is added to voteRootView before either panel, so it sits below them and
        // catches taps outside the panel.
        if(mLinearLayout == null){
            mLinearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            voteRootView.addView(mLinearLayout, mlp);
        }

        // Built lazily on the first valid update and kept; later updates reuse it and only change
        // its data and visibility.
        if(mVoteView == null){

            mVoteView = new VoteView(mContext);
            mVoteView.init(mContext);

            mVoteView.setClickInterfaceListener(new ClickInterfaceListener() {
                @Override
                public void removeTopViewClicked() {
                    onRemoveTopViewClicked();
                }
            });

            View view = mVoteView.getView();
            if (view != null) {
                RelativeLayout.LayoutParams lp;
                if (isLandscapeState) {
                    // Size is fixed when the view is created; for example density 2.0 gives
                    // 800x520 px in landscape, and portrait gives full width and 440 px high.
                    // onOrientationChanges resizes it afterwards.
                    lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density),
                            (int) (260 * displayMetrics.density));
                } else {
                    lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (220 * displayMetrics.density));
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL); // 居中
                voteRootView.addView(view, lp);
            }

            // Starts hidden, so nothing shows until an open vote of this type arrives.
            mVoteView.setVisibility(View.GONE);
        }

        if(mVoteVSView == null){

            // Same setup as the single panel, with identical sizes and rules, so the two panels
            // take the same spot at the bottom centre.
            mVoteVSView = new VoteVSView(mContext);
            mVoteVSView.init(mContext);

            mVoteVSView.setClickInterfaceListener(new ClickInterfaceListener() {
                @Override
                public void removeTopViewClicked() {
                    onRemoveTopViewClicked();
                }
            });

            View view = mVoteVSView.getView();
            if (view != null) {
                RelativeLayout.LayoutParams lp;
                if (isLandscapeState) {
                    lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density),
                            (int) (260 * displayMetrics.density));
                } else {
                    lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (220 * displayMetrics.density));

                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL); // 居中
                voteRootView.addView(view, lp);
            }

            mVoteVSView.setVisibility(View.GONE);
        }

        if(vif.mFirstBroadcast == 1 && isLandscapeState){
        }

        // Any status other than 1 is treated as an open vote; status 1 takes the else branch and
        // hides the home vote button.
        if(vif.status != 1){


            if(vif.mVoteType == 0){

                // Once the user has dismissed a panel, updates no longer show it or hide the gift
                // icon until the home vote button clears the flag.
                if(!VoteBaseView.isFirstHide){
                    isShowGiftIcon(false);
                    mLinearLayout.setClickable(true);
                    // A tap on the catcher while the panel is visible brings the gift icon back,
                    // marks the vote dismissed so later updates stay quiet, and stops the catcher
                    // taking clicks.
                    mLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mVoteView != null && mVoteView.getVisibility() == View.VISIBLE){
                                isShowGiftIcon(true);
                                VoteBaseView.isFirstHide = true;
                                mLinearLayout.setClickable(false);
                            }
                        }

                    });
                    mVoteView.setVisibility(View.VISIBLE);
                    // Data is set after the panel becomes visible.
                    mVoteView.setData(vif);
                    mVoteView.updateVoteInfo(vif);
                }
            }else if(vif.mVoteType == 1){
                if(!VoteBaseView.isFirstHide){
                    isShowGiftIcon(false);
                    mLinearLayout.setClickable(true);
                    mLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mVoteVSView != null && mVoteVSView.getVisibility() == View.VISIBLE){
                                isShowGiftIcon(true);
                                VoteBaseView.isFirstHide = true;
                                mLinearLayout.setClickable(false);
                            }
                        }

                    });
                    mVoteVSView.setVisibility(View.VISIBLE);

                    mVoteVSView.setData(vif);
                    mVoteVSView.updateVoteInfo(vif);
                }
            }

            // 设置Home投票按钮可见并设置点击
            if (actionCallBack == null) {
                // Clicking the home vote button clears the dismissal flag, so the next open-vote
                // update shows the panel again.
                actionCallBack = new IBasicFunctionCore.VoteActionCallBack() {

                    @Override
                    public void onClick() {
                        if (VoteBaseView.isFirstHide) {
                            VoteBaseView.isFirstHide = false;
                        }
                    }
                };
               ICoreManagerBase.getCore(IBasicFunctionCore.class).setVoteActionHidden(false);
               ICoreManagerBase.getCore(IBasicFunctionCore.class).setVoteActionCallBack(actionCallBack);
            }

        }else{

            // 隐藏Home投票按钮
            if (actionCallBack != null) {
                actionCallBack = null;
            }
            // Runs on every closed-vote update, even if the button was never shown.
            ICoreManagerBase.getCore(IBasicFunctionCore.class).setVoteActionHidden(true);
        }

    }

    /**
     * The static flag is set before resizing, so panels created later and the gift-icon checks see
     * the new orientation.
     */
    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if(MLog.isLogLevelAboveDebug())
            MLog.debug("hsj", "votemodule isLandscape ="+isLandscape);


        isLandscapeState = isLandscape;

        if (isLandscape) {
            setScreenLandscape();
        } else {
            setScreenPortrait();
        }

    }

    /**
     * Re-applies the portrait size, full width and 220 dp high, to each panel that exists and has
     * a view; with density 1.5 the height is 330 px.
     */
    private void setScreenPortrait() {

        if (mVoteView != null) {
            if (mVoteView.getView() != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * displayMetrics.density));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL); // 居中
                mVoteView.getView().setLayoutParams(lp);
            }
        }
        if (mVoteVSView != null) {
            if (mVoteVSView.getView() != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * displayMetrics.density));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL); // 居中
                mVoteVSView.getView().setLayoutParams(lp);
            }
        }

    }

    /**
     * Re-applies the landscape size of 400x260 dp; the int cast drops fractions, so with density
     * 1.5 the panel is 600x390 px.
     */
    private void setScreenLandscape() {

        if (mVoteView != null) {
            if (mVoteView.getView() != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density),
                        (int) (260 * displayMetrics.density));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL); // 居中
                mVoteView.getView().setLayoutParams(lp);
            }
        }

        if (mVoteVSView != null) {
            if (mVoteVSView.getView() != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density),
                        (int) (260 * displayMetrics.density));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL); // 居中
                mVoteVSView.getView().setLayoutParams(lp);
            }

        }

    }

    /**
     * deInit is called on each panel that was created; if no update ever passed the checks, both
     * are null and only the base dispose runs.
     */
    @Override
    public void onDispose() {
        super.onDispose();
        if (mVoteView != null) {
            mVoteView.deInit();
        }
        if (mVoteVSView != null) {
            mVoteVSView.deInit();
        }
        if (mLinearLayout != null) {
            voteRootView.removeView(mLinearLayout);
        }


    }

    /**
     * Called from either panel's listener; it stops the catcher taking taps and restores the gift
     * icon if this module hid it.
     */
    public void onRemoveTopViewClicked() {
        if(mLinearLayout != null)
            mLinearLayout.setClickable(false);
        isShowGiftIcon(true);
    }

    /**
     * True only while this module holds the gift icon hidden, so it never shows an icon that
     * something else hid.
     */
    private boolean isHideGiftIconByVote = false;

    /**
     * 以下代码处理礼物按钮 ，当出现投票时隐藏礼物按钮  当其他条件符合时恢复显示礼物按钮，
     * @param isShow  true显示礼物  false  隐藏礼物
     */
    public void isShowGiftIcon(boolean isShow) {
        // In landscape the gift icon is left alone in both directions.
        if (isLandscapeState) {
            return;
        }

        if (!isShow) {
            // Hides the icon and marks the flag only when it is visible now; an icon already
            // hidden by others is not claimed.
            if (ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible()) {
                isHideGiftIconByVote = true;
                ICoreManagerBase.getCore(IGiftUICore.class).hideGiftIcon();
                RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(false));
            }
        } else {
            // Shows it again only when it is hidden now and this module hid it, then clears the
            // flag, so repeated calls do nothing.
            if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible() && isHideGiftIconByVote) {
                isHideGiftIconByVote = false;
                ICoreManagerBase.getCore(IGiftUICore.class).showGiftIcon();
                RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(true));
            }
        }
    }

    /**
     * 当出现投票时隐藏礼物按钮，同时设置该处理逻辑：
     * 再次更新礼物icon时，如果无竖屏投票图层，则竖屏模式下，则显示礼物icon；若有竖屏投票图层，则设置不显示礼物icon
     * @param busEventArgs
     */
    @BusEvent
    public void onGiftIconChangeNotify(IGiftUIListener_onGiftIconChangeNotify_EventArgs busEventArgs) {
        if (isLandscapeState) {
            return;
        }

        // When the icon changes elsewhere while a panel is visible, it is hidden again and
        // claimed, even if it was already hidden.
        if ((mVoteView != null && mVoteView.getVisibility() == View.VISIBLE)
                || (mVoteVSView != null && mVoteVSView.getVisibility() == View.VISIBLE)) {
            isHideGiftIconByVote = true;
            ICoreManagerBase.getCore(IGiftUICore.class).hideGiftIcon();
            RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(false));
        } else {
            // With no panel visible, an icon this module hid is restored, as in
            // isShowGiftIcon(true).
            if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible() && isHideGiftIconByVote) {
                isHideGiftIconByVote = false;
                ICoreManagerBase.getCore(IGiftUICore.class).showGiftIcon();
                RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(true));
            }
        }
    }

    private EventBinder mVoteModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created on the first bind and reused on later binds.
        if (mVoteModuleSniperEventBinder == null) {
            mVoteModuleSniperEventBinder = new VoteModule$$EventBinder();
        }
        mVoteModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind does nothing because the binder is still null.
        if (mVoteModuleSniperEventBinder != null) {
            mVoteModuleSniperEventBinder.unBindEvent();
        }
    }


}
