/*
 * Shows a web page inside a popup dialog fragment. Chained setters configure its size, gravity,
 * dimming, animation, close button and an optional auto-close countdown. The setter values are
 * read only when onCreateDialog and onCreateView build the dialog and view, so they must be set
 * before the popup is shown. onCreateView gets a web fragment from the core API bridge and adds it
 * as a child into the layout's web container. onViewCreated starts the countdown; the
 * UnionScenePacketDialogEventData handler can cancel it, onDestroyView clears it, and the other
 * bus event closes the popup outright.
 */
package com.yy.mobile.ui.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.scenepacket.UnionScenePacketDialogEventData;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CommonWebPopupComponent extends PopupComponent implements EventCompat {
    private String url;
    private int width;
    private int height;
    private int gravity;
    /**
     * Passed to the created web fragment; if it is still null when the fragment is requested, a
     * default WebViewEventListener is stored here and reused on later requests.
     */
    private IWebViewEventListener webViewEventListener;
    private boolean isAutoCloseDialog = false; //(倒计时自动关弹窗控制标记)
    private long showTime = 0;  // 弹窗展示时间
    private float backgroundAlpha;
    private boolean backgroundGray = false;
    private boolean isEnableCloseOutside = true;
    private boolean isTransparent = false;
    private int windowAnimationId = 0;
    private boolean closeBtn = false;
    /**
     * Holds the auto-close countdown subscription. Clearing it disposes the countdown without
     * dismissing the popup, and the container stays usable for a new countdown afterwards.
     */
    private CompositeDisposable mIntervalCompositeDisposable = new CompositeDisposable();

    /**
     * Created lazily in onEventBind and kept so onEventUnBind can release the same binder's
     * subscriptions.
     */
    private EventBinder mCommonWebPopupComponentSniperEventBinder;

    /**
     * Setters return this so calls can be chained; a width, height or gravity of 0 means use the
     * defaults chosen in onCreateDialog.
     */
    public CommonWebPopupComponent setUrl(String url) {
        this.url = url;
        return this;
    }

    public CommonWebPopupComponent setWidth(int width) {
        this.width = width;
        return this;
    }

    public CommonWebPopupComponent setHeight(int height) {
        this.height = height;
        return this;
    }

    public CommonWebPopupComponent setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonWebPopupComponent setWebViewEventListener(IWebViewEventListener listener) {
        this.webViewEventListener = listener;
        return this;
    }

    public CommonWebPopupComponent setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
        return this;
    }

    /**
     * 是否设置背景透明的
     */
    public CommonWebPopupComponent setBackgroundTransparent(boolean isTransparent) {
        this.isTransparent = isTransparent;
        return this;
    }

    /**
     * 是否设置关闭按钮的
     */
    public CommonWebPopupComponent setCloseButtonIsShow(boolean isShow) {
        this.closeBtn = isShow;
        return this;
    }

    public CommonWebPopupComponent setBackground(boolean isGray) {
        this.backgroundGray = isGray;
        return this;
    }

    public CommonWebPopupComponent setCanceledOnTouchOutside(boolean isEnable) {
        this.isEnableCloseOutside = isEnable;
        return this;
    }


    public CommonWebPopupComponent setWindowAnimationId(int anim) {
        this.windowAnimationId = anim;
        return this;
    }

    public CommonWebPopupComponent setAutoCloseDialog(boolean isAutoCloseDialog) {
        this.isAutoCloseDialog = isAutoCloseDialog;
        return this;
    }

    /**
     * 设置弹窗(show)显示的时间，单位：秒
     */
    public CommonWebPopupComponent setDialogTime(long showTime) {
        this.showTime = showTime;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 16973834);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (windowAnimationId != 0) {
            dialog.getWindow().setWindowAnimations(windowAnimationId);
        } else {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A gravity of 0 falls back to bottom, centered horizontally.
        dialog.getWindow().setGravity(gravity != 0 ? gravity : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // This call decides outside-touch cancelling, since it replaces the true set a few lines
        // above.
        dialog.setCanceledOnTouchOutside(isEnableCloseOutside);
        // Zero sizes are replaced in the fields themselves, so a dialog built again later sees
        // MATCH_PARENT or WRAP_CONTENT rather than 0.
        if (width == 0) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (height == 0) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialog.getWindow().setLayout(width, height);
        // Dimming applies only when gray is requested; the 0.5 dim amount takes effect together
        // with FLAG_DIM_BEHIND.
        if (backgroundGray) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.common_web_popup_component, container, false);
        RelativeLayout web = layout.findViewById(R.id.webview_layout);
        if (isTransparent) {
            web.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Unless requested, the close button keeps its state from the layout. When shown, tapping
        // it dismisses with state loss allowed, so the tap cannot throw after the host's state has
        // been saved.
        if (closeBtn) {
            layout.findViewById(R.id.cls_btn).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.cls_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
        }

        // A null result means the web API is unavailable; the popup then shows only its frame and
        // the optional close button.
        BaseLinkFragment mWVFragment = getOrCreatWebViewFragment(url);
        if (mWVFragment != null) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // A detached fragment is reattached, one not yet added goes into the webview_layout
            // container, and one already attached is left alone. commitAllowingStateLoss avoids an
            // exception if state is already saved.
            if (mWVFragment.isDetached()) {
                ft.attach(mWVFragment);
                ft.commitAllowingStateLoss();
            } else if (!mWVFragment.isAdded()) {
                ft.add(R.id.webview_layout, mWVFragment);
                ft.commitAllowingStateLoss();
            }
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isAutoCloseDialog) {
            // 每秒计数一次，计满 showTime 次后关闭弹窗
            mIntervalCompositeDisposable.clear();
            // Clearing first stops an earlier countdown on this instance from running alongside
            // the new one. The interval emits at once and then every second, and only its
            // completion matters. For showTime 5, ticks come at 0 to 4 seconds and the popup
            // closes right after the fifth, about four seconds in; a showTime of 0 completes, and
            // so closes, at once.
            mIntervalCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
                    .take(showTime)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error ends the countdown without dismissing the popup; it is only
                            // logged.
                            MLog.info("CommonWebPopupComponent", throwable.toString(), new Object[0]);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissAllowingStateLoss();
                        }
                    }));
        }
    }

    @BusEvent(sync = true)
    public void onCancelIntervalTime(UnionScenePacketDialogEventData unionScenePacketDialogEventData) {
        // Only events that ask for cancellation and carry exactly this tag stop the countdown; the
        // popup then stays open until something else closes it.
        if (unionScenePacketDialogEventData.getCancelIntervalTime() && unionScenePacketDialogEventData.getTag().equals("unionScenePacketTag")) {
            mIntervalCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here keeps a pending countdown from dismissing a fragment whose view is
        // already gone.
        mIntervalCompositeDisposable.clear();
    }

    @Nullable
    public BaseLinkFragment getOrCreatWebViewFragment(String url) {
        if (webViewEventListener == null) {
            webViewEventListener = new WebViewEventListener();
        }
        if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            BaseLinkFragment wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, webViewEventListener, false);
            return wvFragment;
        }
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @BusEvent
    public void onCloseTaskWebDialog(IWebViewClient_onCloseTaskWebDialog_EventArgs busEventArgs) {
        // Any close-task event dismisses the popup, whatever the event carries.
        dismissAllowingStateLoss();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // bindEvent ignores repeat calls on an already bound binder, so calling onEventBind again
        // does not add subscriptions.
        if (mCommonWebPopupComponentSniperEventBinder == null) {
            mCommonWebPopupComponentSniperEventBinder = new CommonWebPopupComponent$$EventBinder();
        }
        mCommonWebPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guarded because unbinding can run before any bind has created a binder.
        if (mCommonWebPopupComponentSniperEventBinder != null) {
            mCommonWebPopupComponentSniperEventBinder.unBindEvent();
        }
    }
}
