/*
 * Manages one small-gift combo bar over a parent view group: it adds the bar with a slide-in
 * animation, and it hides, shows, removes and reports it. Every public operation first checks for
 * a GiftSmallComboProxy and, when one is set, hands the whole call to it. Otherwise it works on
 * its own SmallComboView, the isShow flag and the shared ComboUICoreImpl. That core holds the
 * combo extension bar while the view is shown and is cleared when the view is hidden or removed.
 * It also keeps one pending task-finish tip id taken from the bus: while the bar is shown it asks
 * for the send-task tip runnable to be removed, and when the bar hides, is removed or the combo
 * finishes it posts the stored id and clears it. The single instance is built lazily and registers
 * as a core client, and the non-proxy dispose unregisters it and drops the instance.
 */
package com.yy.mobile.ui.streamlight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.combo.ComboUICoreImpl;
import com.yymobile.core.combo.IComboUICore;
import com.yymobile.core.gift.GiftComboType;

/**
 * [礼物区域小礼物连击的管理逻辑]
 */
public class GiftComboController implements EventCompat {

    private static final String TAG = "GiftComboController";

    /**
     * Created by the first getInstance call and set back to null by the non-proxy dispose, so the
     * next getInstance builds and registers a fresh controller.
     */
    private static GiftComboController instance;
    /**
     * Parent the combo view was last added to; replaced on every non-proxy showSmallCombo, even
     * with null.
     */
    private ViewGroup rootView;
    private SmallComboView smallComboView = null;
    /**
     * One params object is reused for every show; showSmallCombo sets its bottom-right rules and
     * its margins each time.
     */
    private RelativeLayout.LayoutParams smallComboLp = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Reused across shows; dispose ends it and onHideImmediately cancels it while it runs.
     */
    private AnimatorSet smallComboShowAnimSet = new AnimatorSet();
    private ObjectAnimator smallComboShowAnim;
    private AccelerateInterpolator lin = new AccelerateInterpolator();
    /**
     * Tip id held back while the combo may be on screen; only onTaskFinishDelayTips sets it, and
     * showCurrentTaskTips clears it once posted.
     */
    private String mDelayTipsTaskId;
    /**
     * Local shown flag for the non-proxy path; deleteSendGiftTaskTipsRunnable only acts while it
     * is true.
     */
    private boolean isShow = false;
    /**
     * When non-null, every public operation delegates to it and the local view, flag and animation
     * are left untouched.
     */
    private GiftSmallComboProxy giftSmallComboProxy;
    private ComboUICoreImpl comboUICore = (ComboUICoreImpl) ICoreManagerBase.getCore(IComboUICore.class);

    private EventBinder mGiftComboControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is built once and reused across later bind calls.
        if (mGiftComboControllerSniperEventBinder == null) {
            mGiftComboControllerSniperEventBinder = new GiftComboController$$EventBinder();
        }
        mGiftComboControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftComboControllerSniperEventBinder != null) {
            mGiftComboControllerSniperEventBinder.unBindEvent();
        }
    }

    private GiftComboController() {
        // Registration with the core manager is undone only in the non-proxy branch of dispose.
        ICoreManagerBase.addClient(this);
    }

    public static GiftComboController getInstance() {
        if (instance == null) {
            instance = new GiftComboController();
        }
        return instance;
    }

    public void setGiftSmallComboProxy(GiftSmallComboProxy giftSmallComboProxy) {
        this.giftSmallComboProxy = giftSmallComboProxy;
    }

    /**
     * 显示小礼物连击view
     *
     * @param rootView     父view
     */
    public void showSmallCombo(int rightMargin, int bottomMargin, ViewGroup rootView) {
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.showSmallCombo(rightMargin, bottomMargin, rootView);
        } else {
            // A view left from an earlier call is detached and dropped, so a new view is created
            // for the new parent and only one combo view is attached.
            if (this.rootView != null && smallComboView != null) {
                this.rootView.removeView(smallComboView);
                smallComboView = null;
            }
            this.rootView = rootView;
            if (this.rootView != null) {
                if (smallComboView == null) {
                    smallComboView = new SmallComboView(this.rootView.getContext());
                }
                smallComboView.setVisibility(View.VISIBLE);
                smallComboLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                smallComboLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The margins arrive in dp and are converted to pixels; for example 10 dp on a
                // density-2 screen gives 20 px.
                smallComboLp.rightMargin = (int) ResolutionUtils.convertDpToPixel(rightMargin,
                        BasicConfig.getInstance().getAppContext());
                smallComboLp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottomMargin,
                        BasicConfig.getInstance().getAppContext());
                this.rootView.addView(smallComboView, smallComboLp);
                // Slides in from 71 dp right of its final place to translationX 0 over 300 ms,
                // with an accelerating curve and no delay.
                smallComboShowAnim = ObjectAnimator
                        .ofFloat(smallComboView, "translationX",
                                ResolutionUtils.convertDpToPixel(71, BasicConfig.getInstance().getAppContext()), 0);
                smallComboShowAnim.setInterpolator(lin);
                smallComboShowAnim.setStartDelay(0);
                smallComboShowAnim.setDuration(300);
                smallComboShowAnimSet.play(smallComboShowAnim);
                smallComboShowAnimSet.start();
                // The core reaches the bar's extension interface only while the view is shown;
                // hide and remove reset it to null.
                comboUICore.setComboExtensionBar(smallComboView.getComboExtensionBar());
            }
            isShow = true;
            // Runs after isShow is true, so a pending delayed tip gets its send-task runnable
            // removal request now.
            deleteSendGiftTaskTipsRunnable();
        }
    }

    /**
     * 移除小礼物连击view
     */
    public void removeSmallCombo() {
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.removeSmallCombo();
        } else {
            // Nothing is detached unless both a parent and a view exist; the view field itself is
            // kept after removal.
            if (rootView != null && smallComboView != null) {
                smallComboView.onDestroy();
                rootView.removeView(smallComboView);
                // 移除小礼物连击的时候，需要把小礼物连击页面接口从ComboUICoreImpl中移除
                comboUICore.setComboExtensionBar(null);
                isShow = false;
            }
            // 如果有延迟的任务完成提示需要在这里进行显示
            showCurrentTaskTips();
        }
    }

    /**
     * 小礼物连击是否超时
     *
     * @return true 表示小礼物已经超时， false表示小礼物没有超时
     */
    public boolean checkSmallComboTimeOut() {
        if (giftSmallComboProxy != null) {
            return giftSmallComboProxy.checkSmallComboTimeOut();
        }
        // With no view the combo counts as timed out.
        return smallComboView != null ? smallComboView.isTimeOut : true;
    }

    /**
     * 小礼物连击条点击事件
     */
    public void setSmallComboClickListener(final View.OnClickListener listener) {
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.setSmallComboClickListener(listener);
        } else if (smallComboView != null) {
            // Wraps the caller's listener so each click is also logged and reported; a null
            // listener is allowed. Nothing is registered if the view does not exist yet.
            smallComboView.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    MLog.info(TAG, "clickSmallCombo");
                    Spdt.of(SpdtGiftComboReport.class).click();
                }
            });
        }
    }

    public void dispose() {
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.dispose();
        } else {
            // Order: leave the core manager, end the animation, detach the view and release the
            // held tip, then drop the singleton.
            ICoreManagerBase.removeClient(this);
            smallComboShowAnimSet.end();
            removeSmallCombo();
            instance = null;
        }
    }

    /**
     * 隐藏小礼物连击
     */
    public void hide() {
        MLog.info(TAG, "hide");
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.hide();
        } else {
            if (smallComboView != null) {
                // Only the visible-to-gone transition clears the core's bar and posts the false
                // SMALL state, so repeated hides post once.
                if (smallComboView.getVisibility() == View.VISIBLE) {
                    smallComboView.setVisibility(View.GONE);
                    // 隐藏小礼物连击的时候需要把小礼物连击页面接口设置为空
                    comboUICore.setComboExtensionBar(null);
                    // 小礼物连击页面隐藏了後，发出onGiftComboTypeState状态消息
                    PluginBus.INSTANCE.get()
                            .post(new IGiftComboClient_onGiftComboTypeState_EventArgs(false, GiftComboType.SMALL));
                }
                // Cleared whenever a view exists, even if it was already gone.
                isShow = false;
            }
            // 如果有延迟的任务完成提示需要在这里进行显示
            showCurrentTaskTips();
        }
    }

    /**
     * 显示小礼物连击页面
     */
    public void show() {
        MLog.info(TAG, "show");
        // Reported before delegation, so both paths count the show.
        Spdt.of(SpdtGiftComboReport.class).show();
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.show();
        } else {
            if (smallComboView != null) {
                // Made visible only when currently not visible and the view's isAddToParentt flag
                // is set; only then is the bar handed to the core and the true SMALL state posted.
                if (smallComboView.getVisibility() != View.VISIBLE) {
                    if (smallComboView.isAddToParentt) {
                        smallComboView.setVisibility(View.VISIBLE);
                        // 显示小礼物连击的时候需要把小礼物连击页面接口设置到ComboUICoreImpl中
                        comboUICore.setComboExtensionBar(smallComboView.getComboExtensionBar());
                        isShow = true;
                        // 小礼物连击页面显示了後，发出onGiftComboTypeState状态消息
                        PluginBus.INSTANCE.get()
                                .post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.SMALL));
                    }
                }
                // Runs whenever a view exists; it posts only if isShow ended up true and a tip is
                // pending.
                deleteSendGiftTaskTipsRunnable();
            }
        }
    }

    /**
     * 是否在显示中
     */
    public boolean isShow() {
        return giftSmallComboProxy != null ? giftSmallComboProxy.isShow() : isShow;
    }

    /**
     * 点击小礼物连击page
     */
    public void clickSmallCombo() {
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.clickSmallCombo();
        } else if (smallComboView != null) {
            smallComboView.clickSmallCombo();
        }

    }

    /**
     * 立即隐藏小礼物连击，并取消正在进行的显示动画
     */
    @BusEvent(sync = true)
    public void onHideImmediately(IGiftUIListener_onHideImmediately_EventArgs busEventArgs) {
        MLog.info(TAG, "onHideImmediately");
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.onHideImmediately();
        } else {
            // hide runs first; a running slide-in is then cancelled, and an idle one is left
            // alone.
            hide();
            if (smallComboShowAnimSet != null && smallComboShowAnimSet.isRunning()) {
                smallComboShowAnimSet.cancel();
            }
        }
    }

    /**
     * 连击结束消息通知
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComboFinish(IGiftComboClient_onComboFinish_EventArgs busEventArgs) {
        MLog.info(TAG, "onComboFinish");
        Spdt.of(SpdtGiftComboReport.class).finish();
        if (giftSmallComboProxy != null) {
            giftSmallComboProxy.onComboFinish();
        } else {
            // Only the flag is cleared, and the view's visibility is not touched; the held tip is
            // then released.
            isShow = false;
            showCurrentTaskTips();
        }
    }

    @BusEvent(sync = true)
    public void onTaskFinishDelayTips(ICavalierClient_onTaskFinishDelayTips_EventArgs busEventArgs) {
        String key = busEventArgs.getKey();
        // An empty or null key is ignored.
        if (FP.empty(key)) {
            return;
        }
        // Only these two keys are stored, and a newer accepted key overwrites one not yet posted.
        if (key.equals("32") || key.equals("256")) {
            MLog.info(TAG, "onTaskFinishDelayTips-- key=" + key);
            mDelayTipsTaskId = key;
            // If the combo is shown now, removal of the send-task tip runnable is requested at
            // once.
            deleteSendGiftTaskTipsRunnable();
        }
    }

    private void deleteSendGiftTaskTipsRunnable() {
        // Posts only while shown and with a tip pending; the id is kept so showCurrentTaskTips can
        // still post it later.
        if (isShow) {
            if (!FP.empty(mDelayTipsTaskId)) {
                RxBus.getDefault().post(new ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs());
            }
        }
    }

    private void showCurrentTaskTips() {
        // Posts the held id once and clears it, so a second call with no new key posts nothing.
        if (!FP.empty(mDelayTipsTaskId)) {
            RxBus.getDefault().post(new ICavalierClient_onShowTaskFinishTips_EventArgs(mDelayTipsTaskId));
            mDelayTipsTaskId = null;
        }
    }

}
