/*
 * Shows a short tip bar pinned to the bottom centre of its parent, filled from tip broadcasts
 * received on the plugin event bus. Each broadcast stores the tip's link and web-size flag in
 * fields, sets the text and shows the bar, which hides itself 8 s later unless shown again.
 * Tapping a tip that has a link hides the bar and opens a web popup sized by bulidWebSpec. The
 * popup is tagged so that a later close-web event can find and dismiss it. The bus handlers only
 * receive events between onEventBind and onEventUnBind.
 */
package com.yy.mobile.ui.commontip;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onJsCallCloseWeb_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.StringUtils;

public class CommonTipController extends AbstractViewController implements EventCompat {
    private RecycleImageView ivClose;
    private TextView tvTipInfo;
    /**
     * Supplies resources and dp conversion, and holds the support fragment manager that hosts the
     * web popup.
     */
    public FragmentActivity mContext;
    /**
     * Link of the current tip, replaced on every broadcast; when it is empty, tapping the text
     * does nothing.
     */
    public String url;
    /**
     * Chooses between a full-screen and a fixed popup size in bulidWebSpec; stored per broadcast
     * alongside url.
     */
    public boolean isFullScreenWeb;
    int cnt;

    /**
     * Popup width and height, either in pixels or as ViewGroup.LayoutParams constants, filled by
     * bulidWebSpec.
     */
    static class WebSpec {
        int w;
        int h;
    }

    public CommonTipController(FragmentActivity context) {
        mContext = context;
    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        isInitHidden = true;//init hide
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_tip, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        tvTipInfo = (TextView) findViewById(R.id.tv_tip_info);
        tvTipInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads url at click time, so the link of the latest broadcast is used; the bar is
                // hidden before the popup opens.
                if (!StringUtils.isEmpty(url)) {
                    hide();
                    WebSpec webSpec=bulidWebSpec(isFullScreenWeb);
                    CommonWebPopupComponent commonWebPopupComponent = new CommonWebPopupComponent();
                    commonWebPopupComponent
                            .setUrl(url)
                            .setWidth(webSpec.w)
                            .setHeight(webSpec.h)
                            .show(mContext.getSupportFragmentManager(), "COMMON_TIP_WEB_POPUP_TAG");

                }
            }
        });
        ivClose = (RecycleImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Applies the bottom margin for the current orientation; if the root view has no parent
        // yet, onOrientationChanged returns without changing anything.
        onOrientationChanged(isLandScape());
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Returns early until the root view is attached, because its layout params come from the
        // parent.
        if ( mRootView == null||mRootView.getParent() == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Landscape lifts the bar to 75 dp above the parent's bottom edge, portrait to 44 dp.
        if (isLandscape) {
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 75);
        }else {
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 44);
        }

        mRootView.setLayoutParams(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // Dropping the pending hide first restarts the countdown, so a tip that arrives while
        // another is showing stays up a full 8000 ms.
        getHandler().removeCallbacks(delayHide);
        getHandler().postDelayed(delayHide, 8000);
    }

    private Runnable delayHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Unwraps the bus event and forwards its CommonTipInfo to the overload below.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onCommonTipBroadcast(ICommonTipClient_onCommonTipBroadcast_EventArgs busEventArgs) {
        CommonTipInfo info = busEventArgs.mInfo;
        onCommonTipBroadcast(info);
    }

    /**
     * Needs onViewCreated to have run, since it writes to tvTipInfo. A tip with a link gets a
     * trailing '>' and an accent colour to mark it as tappable; a tip without one is shown in
     * plain white.
     */
    public void onCommonTipBroadcast(CommonTipInfo info) {
        url = info.url;
        isFullScreenWeb = info.isFullScreenWeb;
        if (!StringUtils.isEmpty(info.url)) {
            tvTipInfo.setText(info.txt + ">");
            tvTipInfo.setTextColor(Color.parseColor("#fac200"));
        } else {
            tvTipInfo.setText(info.txt);
            tvTipInfo.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        show();
    }
    private boolean isScreenPortrait(Context context){
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    /**
     * Full-screen fills both axes. Otherwise portrait uses full width and a 301 dp height, and
     * landscape uses a 375 × 302 dp box, each converted to pixels by DensityUtil.
     */
    public WebSpec bulidWebSpec(boolean isFullScreenWeb) {
        WebSpec webSpec=new WebSpec();
        if (isFullScreenWeb) {
            webSpec.w=ViewGroup.LayoutParams.MATCH_PARENT;
            webSpec.h=ViewGroup.LayoutParams.MATCH_PARENT;
        }else if (isScreenPortrait(mContext)) {
            webSpec.w=ViewGroup.LayoutParams.MATCH_PARENT;
            webSpec.h=DensityUtil.dip2px(mContext,301);
        }else {
            webSpec.w=DensityUtil.dip2px(mContext,375);
            webSpec.h=DensityUtil.dip2px(mContext,302);
        }
        return webSpec;
    }
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onJsCallCloseWeb(ICommonTipClient_onJsCallCloseWeb_EventArgs busEventArgs){
        // Looks up the popup by the same tag the tip click used to show it; nothing happens if it
        // isn't showing. dismissAllowingStateLoss lets this run even after the activity has saved
        // its state.
        CommonWebPopupComponent commonWebPopupComponent =
                (CommonWebPopupComponent)mContext.getSupportFragmentManager().findFragmentByTag("COMMON_TIP_WEB_POPUP_TAG");

        if (commonWebPopupComponent != null) {
            commonWebPopupComponent.dismissAllowingStateLoss();
        }
    }
    /**
     * sniper元数据
     */
    private EventBinder mCommonTipControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so repeated bind and unbind cycles share it.
        if (mCommonTipControllerSniperEventBinder == null) {
            mCommonTipControllerSniperEventBinder = new CommonTipController$$EventBinder();
        }
        this.mCommonTipControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mCommonTipControllerSniperEventBinder != null) {
            mCommonTipControllerSniperEventBinder.unBindEvent();
        }
    }
}
