/*
 * Shows a scene gift icon over the live room, places it from the gift panel's icon rectangle and
 * the orientation, and drives a tip bubble, an SVGA animation and a web popup from it. updateView
 * is the hub: when setSenceType changes mSceneType, it reads that type's info map from
 * IScenePacketCore, wires the icon click, loads the icon image, and schedules the tip, the
 * animation and an automatic popup on the shared handler. Clicks, tips, the animation and the
 * delayed timer open the popup through webDialogShow, which asks the core to re-query and waits
 * for the matching notify event; only the zero-delay automatic path builds the URL at once.
 * View-touching methods do nothing until onViewCreated sets mIsCreated, and again after onDestroy
 * clears it, resets the scene fields and disposes the Rx subscriptions.
 */
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.guid.ScenePacketTips;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.SceneGiftConfig;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动礼包icon
 */
public class SceneGiftController extends AbstractViewController implements EventCompat {

    /**
     * Orientation last passed to onOrientationChanged; setDialogAnimationId reads it to pick a
     * landscape or portrait animation.
     */
    private boolean mIsLandscape = false;
    /**
     * Popup size in pixels, converted from 260dp and 316dp once when the class loads, not on each
     * show.
     */
    private static final int WED_DIALOG_WIDTH = ScreenUtil.getInstance().dip2px(260);
    private static final int WEB_DIALOG_HEIGHT = ScreenUtil.getInstance().dip2px(316);
    /**
     * Parent given to onCreateView; the tip and SVGA controllers are created into this same
     * container so they overlay the icon.
     */
    private ViewGroup mContainer;
    protected ImageView mSceneGiftIcon;
    private ScenePacketTips mScenePacketTips;
    private CommonWebPopupComponent mWebDialog;
    /**
     * Holds the click subscriptions and the pending query waits; onDestroy clears it so no
     * callback reaches a destroyed controller.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SceneGiftSVGAController mSceneGiftSVGAController;
    /**
     * Guard flag: true only between onViewCreated and onDestroy, checked by updateView,
     * showWebDialog, the tip and SVGA methods.
     */
    private boolean mIsCreated;

    /**
     * 关闭活动网页弹窗（参数中带有from时不关闭）
     *
     * @param busEventArgs
     */
    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs busEventArgs) {
        // A popup stays open only when params parses as JSON with a non-empty from value; an empty
        // string, the literal {}, bad JSON or a missing from key (getString throws, caught below)
        // all leave paramData null and hide it.
        String params = busEventArgs.getParams();
        MLog.info("cyy", "params=" + params);
        String paramData = null;

        if (!FP.empty(params) && !params.equals("{}")) {
            try {
                JSONObject paramObj = new JSONObject(params);
                paramData = paramObj.getString("from");
            } catch (JSONException e) {
                MLog.error("SceneGiftController", e);
            }
        }
        if (mWebDialog != null && com.yyproto.utils.FP.empty(paramData)) {
            mWebDialog.hide();
        }
    }


    private EventBinder mSceneGiftControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mSceneGiftControllerSniperEventBinder == null) {
            mSceneGiftControllerSniperEventBinder = new SceneGiftController$$EventBinder();
        }
        // Must follow super so the base class binds its own events first.
        mSceneGiftControllerSniperEventBinder.bindEvent(this);
    }


    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mSceneGiftControllerSniperEventBinder != null) {
            // Null check covers an unbind that arrives before any bind.
            mSceneGiftControllerSniperEventBinder.unBindEvent();
        }
    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the tip and SVGA overlays; attachToRoot is false because the base class
        // attaches the returned view itself.
        mContainer = container;
        return inflater.inflate(R.layout.layout_scene_gift, container, false);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSceneGiftIcon = (ImageView) view.findViewById(R.id.gift_icon);
        // Applies the initial layout rules before mIsCreated is set, so the icon is positioned
        // before any scene update can run.
        onOrientationChanged(isLandScape());
        // Set last, so updateView and the other guarded methods only run once mSceneGiftIcon has
        // been found.
        mIsCreated = true;
    }

    /**
     * Zero means no scene: updateView hides the controller, and the core calls that take a type
     * are skipped for it.
     */
    public int mSceneType;  //默认是0

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        mIsLandscape = isLandscape;
        // Layout rules only apply when the root sits in a RelativeLayout; otherwise only the tip
        // and SVGA orientation updates below run.
        if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Rectangle of the gift panel's icon; with a null rect the size and margins are left
            // unchanged for both templates.
            Rect rect = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();
            int sw = ResolutionUtils.getScreenWidth(getActivity());
            if (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()) {
                if (rect != null) {
                    if (isLandscape) {
                        lp.width = DensityUtil.dip2px(getActivity(), 36);
                        lp.height = DensityUtil.dip2px(getActivity(), 36);
                        lp.rightMargin = DensityUtil.dip2px(getActivity(), 56);
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 8);
                    } else {
                        lp.width = DensityUtil.dip2px(getActivity(), 32);
                        lp.height = DensityUtil.dip2px(getActivity(), 32);
                        // In portrait the icon sits just left of the gift icon: e.g. sw 1080,
                        // rect.left 900, density 3 gives 30 + 180 = 210px right margin, a 10dp gap
                        // from the gift icon's left edge.
                        lp.rightMargin = DensityUtil.dip2px(getActivity(),10) + (sw - rect.left);
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 6);
                    }
                }

            } else {
                if (rect != null) {
                    lp.width = DensityUtil.dip2px(getActivity(), 36);
                    lp.height = DensityUtil.dip2px(getActivity(), 36);

                    if (isLandscape) {
                        lp.rightMargin = DensityUtil.dip2px(getActivity(), 8);
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 54);
                    } else {
                        lp.rightMargin = DensityUtil.dip2px(getActivity(), 10) + (sw - rect.left);
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 8);
                    }
                }
            }
            // The final frame is only known after layout, so a one-shot listener records it in the
            // core once the requestLayout below is processed.
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the rect is published once per orientation change rather
                    // than on every later layout pass.
                    mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    RectF iconRect = new RectF(mRootView.getLeft(), mRootView.getTop(), mRootView.getRight(), mRootView.getBottom());
                    ICoreManagerBase.getCore(IScenePacketCore.class).setSceneIconRect(iconRect);
                }
            });
            // Forces a layout pass so the changed params take effect and the listener above fires.
            mRootView.requestLayout();
        }

        if (null != mScenePacketTips) {
            mScenePacketTips.orientationChanged(isLandscape);
        }

        if (null != mSceneGiftSVGAController) {
            mSceneGiftSVGAController.orientationChanged(isLandscape);
        }
    }


    @Override
    public void hide() {
        // Hiding the controller also hides the tip and stops the animation, which live in separate
        // overlay views.
        super.hide();
        hideScenePacketTips();
        stopSceneGiftSvgaAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag turns later handler callbacks into no-ops; the scene fields are reset
        // so a recreated view starts from scene 0.
        mIsCreated = false;
        mSceneType = 0;
        mTipShowDuration = 0;
        mWebUrl = null;
        hideScenePacketTips();
        if (null != mScenePacketTips) {
            mScenePacketTips.dismiss();
            mScenePacketTips.destroy();
        }
        if (null != mSceneGiftSVGAController) {
            mSceneGiftSVGAController.dismiss();
            mSceneGiftSVGAController.destroy();
        }
        // clear() disposes the click and query subscriptions but keeps the container usable if the
        // controller is created again.
        mCompositeDisposable.clear();
    }

    public void setSenceType(int senceType) {
        // Same type is ignored, so repeated notifications do not reset the tips and animation
        // already scheduled.
        if (mSceneType != senceType) {
            this.mSceneType = senceType;
            updateView();
        }
    }

    /**
     * Values from the last updateView for the current scene; mTipShowDuration is in milliseconds.
     */
    public String mWebUrl;
    public String mTipStr;
    public long mTipShowDuration;


    /**
     * 根据类型更新view
     */
    public void updateView() {
        MLog.debug("SceneGiftController", "updateView type:" + mSceneType);
        // Calls made before the view exists are dropped; mSceneType is already stored, so the next
        // updateView picks it up.
        if (!mIsCreated) {
            return;
        }
        // Resets everything the previous scene may have left: visibility, click listener, tip,
        // animation and the pending icon-reveal timer.
        mSceneGiftIcon.setVisibility(View.VISIBLE);
        mSceneGiftIcon.setOnClickListener(null);
        hideScenePacketTips();
        stopSceneGiftSvgaAnim();
        getHandler().removeCallbacks(mIconVisibleRunnable);

        if (mSceneType == 0) {
            hide();
            return;
        } else {
            Map<String, String> scenePacketInfoMap = ICoreManagerBase.getCore(IScenePacketCore.class).getScenePacketInfoByType(mSceneType);
            // An empty map leaves the icon visible with no click handler and nothing scheduled.
            if (!scenePacketInfoMap.isEmpty()) {

                mWebUrl = scenePacketInfoMap.get("webURL");
                mTipStr = scenePacketInfoMap.get("tips");
                try {
                    // showTime is in seconds, e.g. 5 becomes 5000 ms; a missing or non-numeric
                    // value is logged and the previous duration is kept.
                    mTipShowDuration = Long.valueOf(scenePacketInfoMap.get("showTime"));
                    mTipShowDuration = mTipShowDuration * 1000;
                } catch (Exception e){
                    MLog.warn("SceneGiftController", e.getMessage());
                }

                // Tip delay in seconds; defaults to 1 when waitTime is missing or not a number,
                // e.g. 3 gives a 3000 ms delay below.
                long tipShowDelayTime = 1;
                try {
                    tipShowDelayTime = Long.valueOf(scenePacketInfoMap.get("waitTime"));
                } catch (Exception e){
                    MLog.warn("SceneGiftController", e.getMessage());
                }
                final String iconURL = scenePacketInfoMap.get("iconURL");
                MLog.info("SceneGiftController", " scene packet info webURL :" + mWebUrl + " tips :" + mTipStr + " iconURL :" + iconURL);

                // Without a web URL there is nothing to open, so the icon gets no click handler
                // and no automatic popup.
                if (!TextUtils.isEmpty(mWebUrl)) {

                    mCompositeDisposable.add(ViewUtils.clicks(mSceneGiftIcon, 500)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    if (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()) {
                                        HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55101", "0014");
                                    }
                                    // A manual click cancels any pending automatic popup so the
                                    // two cannot open it twice.
                                    getHandler().removeCallbacks(mAutoWebDialogShowRunnable);
                                    hideScenePacketTips();
                                    callSceneGiftIconClick();
                                }
                            }, RxUtils.errorConsumer("SceneGiftController", "click exception")));

                    autoShowWebDialog();
                }
                // Default image first, so a failed or slow remote load still shows an icon.
                mSceneGiftIcon.setImageResource(R.drawable.ic_scene_gift_default);
                if (!TextUtils.isEmpty(iconURL)) {

                    // Load is posted and re-checked with checkActivityValid so Glide is not
                    // started for an activity that went away meanwhile.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (checkActivityValid()) {
                                Glide.with((Activity) getActivity()).load(iconURL).into(mSceneGiftIcon);
                            }
                        }
                    });
                }

                if (!TextUtils.isEmpty(mTipStr)) {
                    int showFlag = ICoreManagerBase.getCore(IScenePacketCore.class).queryIconTipsShownFlagByType(mSceneType);
                    MLog.info("SceneGiftController", "showFlag: %d , sceneType:%d", showFlag, mSceneType);
                    // Tip is scheduled only when the core reports flag 1 for this type; the
                    // runnable itself marks it shown.
                    if (showFlag == 1) {
                        getHandler().removeCallbacks(mTipsShowDelayRunnable);
                        getHandler().postDelayed(mTipsShowDelayRunnable, tipShowDelayTime * 1000);
                    }

                }

                String svgaUrl = scenePacketInfoMap.get(SceneGiftConfig.AnimeUrlKey);
                if (!com.yyproto.utils.FP.empty(svgaUrl)) {
                    int showFlag = ICoreManagerBase.getCore(IScenePacketCore.class).queryIconSvgaIsPlayedByType(mSceneType);
                    if (showFlag == 1) {
                        // One runnable is reused; its URL is replaced each time and any earlier
                        // post is removed before reposting.
                        if (mSvgaDelayPlayRunnable == null) {
                            mSvgaDelayPlayRunnable = new SvgaDelayPlayRunnable();
                        }
                        mSvgaDelayPlayRunnable.setSvgaUrl(svgaUrl);
                        int delayTime = StringUtils.safeParseInt(scenePacketInfoMap.get(SceneGiftConfig.AnimDelayTime));
                        getHandler().removeCallbacks(mSvgaDelayPlayRunnable);
                        // AnimDelayTime is in seconds, e.g. 2 posts the animation after 2000 ms; 0
                        // posts it for the next handler turn.
                        getHandler().postDelayed(mSvgaDelayPlayRunnable, delayTime * 1000);
                    }

                }

            }
        }

    }

    /**
     * 自动弹出网页
     */
    protected void autoShowWebDialog() {
        // Runs only when the core's auto-show flag for this scene is 1 and the info map sets the
        // auto-show key to true.
        int showFlag = ICoreManagerBase.getCore(IScenePacketCore.class).queryAutoWebShowFlagByType(mSceneType);
        if (showFlag == 1) {
            Map<String, String> scenePacketInfoMap = ICoreManagerBase.getCore(IScenePacketCore.class).getScenePacketInfoByType(mSceneType);
            if (!scenePacketInfoMap.isEmpty() && scenePacketInfoMap.containsKey(SceneGiftConfig.SceneGiftWebDilaogAutoShowKey)) {
                boolean isAuto = StringUtils.safeParseBoolean(scenePacketInfoMap.get(SceneGiftConfig.SceneGiftWebDilaogAutoShowKey));
                if (isAuto) {
                    int autoDelayTime = StringUtils.safeParseInt(scenePacketInfoMap.get(SceneGiftConfig.PacketWaitTimeKey));
                    getHandler().removeCallbacks(mAutoWebDialogShowRunnable);
                    // PacketWaitTimeKey is in seconds; 0 (including a value safeParseInt could not
                    // parse) opens at once without a fresh query, e.g. 4 waits 4000 ms and then
                    // goes through webDialogShow.
                    int delayTime = autoDelayTime * 1000;
                    if (delayTime == 0) {
                        webDialogShowByNow();
                    } else {
                        getHandler().postDelayed(mAutoWebDialogShowRunnable, delayTime);
                    }
                }
            }
        }
    }


    /**
     * Delayed automatic popup: marks auto-show done for the current scene in the core, then
     * re-queries before opening with the autopopup parameter.
     */
    public Runnable mAutoWebDialogShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()) {
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55101", "0014");
            }
            if (mSceneType != 0) {
                ICoreManagerBase.getCore(IScenePacketCore.class).ensureAutoWebShown(mSceneType);
            }

            webDialogShow(true);
        }
    };

    /**
     * Restores the icon after an SVGA animation has covered it for its configured show time.
     */
    public Runnable mIconVisibleRunnable = new Runnable() {
        @Override
        public void run() {
            mSceneGiftIcon.setVisibility(View.VISIBLE);
        }
    };


    private Runnable mTipsShowDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while the root view is hidden or gone; the tip is not rescheduled in that
            // case.
            if (tipsIntercept()) {
                return;
            }

            if (mSceneType != 0) {
                // Recorded before showing, so the core flag stays set even if showScenePacketTip
                // returns early.
                ICoreManagerBase.getCore(IScenePacketCore.class).ensureIconTipsShown(mSceneType);
            }

            showScenePacketTip(mTipStr, mTipShowDuration, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideScenePacketTips();
                    callSceneGiftIconClick();
                }
            });
        }
    };


    private void webDialogShowByNow() {
        // Immediate path: asks the core whether the gift is finished instead of waiting for a
        // fresh query result.
        if (ICoreManagerBase.getCore(IScenePacketCore.class).isSceneGiftFinish()) {
            noticeToast("礼包领取完");
            hide();
        } else {
            if (mSceneType != 0) {
                ICoreManagerBase.getCore(IScenePacketCore.class).ensureAutoWebShown(mSceneType);
            }

            // E.g. mWebUrl U with ploy info P yields U&autopopup=1&magicPacketPloy=P; the ploy
            // part is dropped when the core has none.
            StringBuilder sb = new StringBuilder(mWebUrl);
            sb.append("&autopopup=1");
            String ployInfo = ICoreManagerBase.getCore(IScenePacketCore.class).getPloyInfo(mSceneType);
            if (!StringUtils.isEmpty(ployInfo)) {
                sb.append("&magicPacketPloy=");
                sb.append(ployInfo);
            }

            showWebDialog(sb.toString(), true);
            recordFirstRechargePacketPageShownCount();

        }
    }

    /**
     * 请求最新活动数据
     */
    public int webDialogShow(final boolean isContainerAutoPopup) {
        // Starts a query; the reply arrives as a ScenePacketQueryNotifyEventArgs on RxBus and is
        // handled below.
        ICoreManagerBase.getCore(IScenePacketCore.class).queryScenePacketInfo();
        // Captured now so a reply for a scene that has since changed is ignored instead of opening
        // the wrong page.
        final int curSceneType = mSceneType;
        // Takes only the first notify event within 10 seconds; a timeout ends in the error
        // consumer, which logs and shows nothing.
        mCompositeDisposable.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .firstOrError().toMaybe()
                .subscribe(new Consumer<ScenePacketQueryNotifyEventArgs>() {
                    @Override
                    public void accept(@NonNull ScenePacketQueryNotifyEventArgs scenePacketNotifyEventArgs) throws Exception {
                        // Type 0 in the reply means no scene packet remains, so the user is told
                        // and the icon is hidden.
                        if (scenePacketNotifyEventArgs.getType() == 0) {
                            noticeToast("礼包领取完");
                            hide();
                        } else {
                            if (curSceneType == scenePacketNotifyEventArgs.getType()) {
                                StringBuilder sb = new StringBuilder();
                                // Uses mWebUrl and mSceneType as they are when the reply arrives,
                                // not when the query was sent.
                                sb.append(mWebUrl);
                                if (isContainerAutoPopup) {
                                    sb.append("&autopopup=1");
                                }
                                String ployInfo = ICoreManagerBase.getCore(IScenePacketCore.class).getPloyInfo(mSceneType);
                                if (!StringUtils.isEmpty(ployInfo)) {
                                    sb.append("&magicPacketPloy=");
                                    sb.append(ployInfo);
                                }
                                showWebDialog(sb.toString(), isContainerAutoPopup);
                                recordFirstRechargePacketPageShownCount();
                            } else {
                                MLog.info("SceneGiftController", "update scene icon");
                            }
                        }
                    }
                }, RxUtils.errorConsumer("SceneGiftController", "ScenePacketQuery exception")));
        // Returns the type the query was issued for, not the one the reply carries.
        return curSceneType;
    }

    /**
     * Manual opening: same query-then-show path as the timer, without the autopopup parameter.
     */
    public void callSceneGiftIconClick() {
        webDialogShow(false);
    }

    public void showWebDialog(@android.support.annotation.NonNull String webUrl, final boolean isContainerAutoPopup) {
        MLog.info("SceneGiftController", "show webDialog url :" + webUrl);
        if (!mIsCreated) {
            return;
        }
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        // One popup component is created lazily and reused for every show.
        if (mWebDialog == null) {
            mWebDialog = new CommonWebPopupComponent();
        }
        // An already open popup is left as is, so overlapping triggers show one popup only.
        if (mWebDialog.isShowing()) {
            return;
        }
        int animationId = setDialogAnimationId();


        // isContainerAutoPopup is passed in but not used when configuring the popup; it only
        // affects the URL built by the callers.
        mWebDialog.setUrl(webUrl)
                .setWidth(WED_DIALOG_WIDTH)
                .setHeight(WEB_DIALOG_HEIGHT)
                .setBackground(true)
                .setBackgroundTransparent(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setWebViewEventListener(null)
                .setWindowAnimationId(animationId)
                .show(getSupportFragmentManager(), "SenceGiftWebDialogTag");

    }

    /**
     * 设置dialog显示效果
     *
     * @return 动画样式id
     */
    protected int setDialogAnimationId() {
        int animationId;
        //当前是玩法模板
        if (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()) {
            //游戏横屏
            if (mIsLandscape) {
                // Four cases from template and orientation: game landscape, game portrait, video
                // landscape, video portrait.
                animationId = R.style.LandScapeGameCustomDialogAnimation;
            } else {
                //游戏竖屏
                animationId = R.style.GameCustomDialogAnimation;
            }
        } else {
            //视频横屏
            if (mIsLandscape) {
                animationId = R.style.LandScapeCustomDialogAnimation;
            } else {
                //视频竖屏
                animationId = R.style.CustomDialogAnimation;
            }
        }

        return animationId;
    }

    public void recordFirstRechargePacketPageShownCount() {
        // Counted only for scene type 1; e.g. a stored count of 2 is written back as 3.
        if (mSceneType == 1) {
            int times = ICoreManagerBase.getCore(IScenePacketCore.class).queryFirstRechargePacketPageShownCount();
            ICoreManagerBase.getCore(IScenePacketCore.class).recordFirstRechargePacketPageShownCount(++times);
        }
    }

    public void showScenePacketTip(final @android.support.annotation.NonNull String tip, final long duration, @android.support.annotation.NonNull final View.OnClickListener listener) {
        if (!mIsCreated) {
            return;
        }
        // Tip overlay is created on first use, and re-attached into mContainer if it was detached
        // since.
        if (null == mScenePacketTips) {
            mScenePacketTips = creatScenePacketTips();
            mScenePacketTips.attach(getActivity());
            mScenePacketTips.create(null, mContainer);
        } else {
            if (mScenePacketTips.isDetached()) {
                mScenePacketTips.attach(getActivity());
                mScenePacketTips.create(null, mContainer);
            }
        }

        // Message, duration and listener are set on each show because hideScenePacketTips clears
        // them.
        mScenePacketTips.setTipsMsg(tip);
        mScenePacketTips.setDuration(duration);
        mScenePacketTips.setOnClickListener(listener);
        mScenePacketTips.show();
    }

    protected void hideScenePacketTips() {
        if (!mIsCreated) {
            return;
        }
        // Removing the pending tip runnable first keeps a delayed tip from reappearing after the
        // hide.
        getHandler().removeCallbacks(mTipsShowDelayRunnable);
        if (null != mScenePacketTips) {
            mScenePacketTips.hide();
            mScenePacketTips.setOnClickListener(null);
            mScenePacketTips.setTipsMsg(null);
            mScenePacketTips.setDuration(0);
        }
    }

    /**
     * Factory kept separate so a subclass can supply its own tip view.
     */
    protected ScenePacketTips creatScenePacketTips() {
        return new ScenePacketTips();
    }

    /**
     * Returns true, blocking the tip, when the root view is null or not VISIBLE.
     */
    protected boolean tipsIntercept() {
        // 根布局不可见时不展示tips
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            return false;
        }
        return true;
    }

    @BusEvent
    public void openActWindow(IWebViewClient_openActWindow_EventArgs busEventArgs) {
        // Counts a popup opened through the web bus event the same way as one opened from this
        // icon, for scene 1 only.
        if (mSceneType == 1) {
            recordFirstRechargePacketPageShownCount();
        }
    }

    /**
     * Created lazily in updateView and reused across scene updates.
     */
    SvgaDelayPlayRunnable mSvgaDelayPlayRunnable;

    /**
     * 延迟播放网络地址svga
     */
    class SvgaDelayPlayRunnable implements Runnable {

        /**
         * Set before each post; run() plays whatever URL was set last.
         */
        private String svgaUrl;

        public void setSvgaUrl(String url) {
            svgaUrl = url;
        }

        @Override
        public void run() {
            playSceneGiftSvgaAnim(svgaUrl);
        }
    }

    protected void playSceneGiftSvgaAnim(@android.support.annotation.NonNull String url) {
        MLog.info("SceneGiftController", "playSceneGiftSvgaAnim url :" + url);
        if (!mIsCreated) {
            return;
        }
        // SVGA overlay is created on first use, and re-attached into mContainer if it was detached
        // since.
        if (null == mSceneGiftSVGAController) {
            mSceneGiftSVGAController = new SceneGiftSVGAController();
            mSceneGiftSVGAController.attach(getActivity());
            mSceneGiftSVGAController.create(null, mContainer);
        } else {
            if (mSceneGiftSVGAController.isDetached()) {
                mSceneGiftSVGAController.attach(getActivity());
                mSceneGiftSVGAController.create(null, mContainer);
            }
        }
        // Tapping the animation opens the popup like a tap on the icon.
        mSceneGiftSVGAController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSceneGiftIconClick();
            }
        });

        mSceneGiftSVGAController.show();

        // Captured so the callback can tell whether the scene changed while the animation loaded.
        final int curType = mSceneType;
        if (!com.yyproto.utils.FP.empty(url)) {
            // Static icon is hidden while the animation occupies its place.
            mSceneGiftIcon.setVisibility(View.INVISIBLE);

            mSceneGiftSVGAController.playSvgaAnim(url, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (checkActivityValid()) {
                        // Scene unchanged: keep the icon hidden, mark the animation played, and
                        // reveal the icon after AnimeShowTimeKey seconds, e.g. 3 gives 3000 ms; a
                        // changed scene shows the icon at once.
                        if (curType == mSceneType) {
                            mSceneGiftIcon.setVisibility(View.INVISIBLE);
                            if (mSceneType != 0) {
                                ICoreManagerBase.getCore(IScenePacketCore.class).ensureSvgaShown(mSceneType);
                            }
                            Map<String, String> mScenePacketInfoMap = ICoreManagerBase.getCore(IScenePacketCore.class).getScenePacketInfoByType(mSceneType);

                            if (!mScenePacketInfoMap.isEmpty()) {
                                long svgaDuraton = StringUtils.safeParseLong(mScenePacketInfoMap.get(SceneGiftConfig.AnimeShowTimeKey)) * 1000;
                                getHandler().removeCallbacks(mIconVisibleRunnable);
                                getHandler().postDelayed(mIconVisibleRunnable, svgaDuraton);
                            }

                        } else {
                            mSceneGiftIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Second callback always brings the static icon back.
                    mSceneGiftIcon.setVisibility(View.VISIBLE);
                    return null;
                }

            });
        }
    }

    protected void stopSceneGiftSvgaAnim() {
        if (!mIsCreated) {
            return;
        }
        // Hides the overlay before stopping, so no frame of a stopped animation stays on screen.
        if (null != mSceneGiftSVGAController) {
            mSceneGiftSVGAController.hide();
            mSceneGiftSVGAController.stopSvgaAnim();
        }
    }

}
