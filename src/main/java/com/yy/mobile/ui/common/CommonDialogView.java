/*
 * Web-view dialog panel. Callers set a URL and size, either directly or from a "?w=..&h=.." query,
 * and then call build. build centers the panel, fills it with a pure web view and places a loading
 * spinner on top. The spinner is removed when the page finishes loading. A load error posts a
 * closeActWindow event with windowType 1 so the controller removes this view, and onDisponse
 * releases the web view.
 */
package com.yy.mobile.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.ui.swivelChair.SCLoadingView;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.webview.purewebview.IPureWebview;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;

public class CommonDialogView extends RelativeLayout {

    private String url;
    /**
     * The default size is 280 by 285 dp, and it is kept when the setters receive values of 0 or
     * less.
     */
    private int width = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(),280);
    private int height = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(),285);
    private Context context;

    public  IPureWebview webView;
    private LayoutParams webLoadLayoutParams;
    public SCLoadingView scLoadingView;

    public CommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommonDialogView(Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialogView setWidth(int width){
        if(width > 0){
            this.width = width;
        }
        return this;
    }

    public CommonDialogView setHeight(int height){
        if(height > 0){
            this.height = height;
        }
        return this;
    }

    public CommonDialogView setUrl(String url){
       this.url = url;
       return this;
    }

    /**
     * Needs exactly one '?' and exactly two '&'-separated k=v pairs, with w and h in either order:
     * "page?h=400&w=600" gives a width from 300 dp and a height from 200 dp. Any other shape keeps
     * only the base URL and leaves the current size.
     */
    public CommonDialogView parserUrlConfig(String url){
        String [] infos = url.split("[?]");
        if(infos.length > 0){
            this.url = infos[0];
            if(infos.length == 2){
                String [] whMap = infos[1].split("&");
                if(whMap.length == 2){
                    String [] wInfos = whMap[0].split("=");
                    String [] hInfos = whMap[1].split("=");
                    if(wInfos.length == 2 && hInfos.length == 2){
                        if(wInfos[0].equals("w")){
                            this.width = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(wInfos[1])/2,BasicConfig.getInstance().getAppContext());
                        }else if(hInfos[0].equals("w")){
                            this.width = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(hInfos[1])/2,BasicConfig.getInstance().getAppContext());
                        }
                        if(wInfos[0].equals("h")){
                            this.height = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(wInfos[1])/2,BasicConfig.getInstance().getAppContext());
                        }else if(hInfos[0].equals("h")){
                            this.height = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(hInfos[1])/2,BasicConfig.getInstance().getAppContext());
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * Must follow setUrl or parserUrlConfig, because the web view loads url when it is first
     * created here. The web view is added only once, but each call adds another loading view.
     */
    public void build(){
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        LayoutParams webParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (webView == null) {
            initWebView();
            addView(webView.getRootView(),webParams);
        }
        initLoadLayout();
    }

    /**
     * Releases the web view and drops the listener; the controller calls this before it removes
     * the view from its container.
     */
    public void onDisponse(){
        if(webView != null){
            webView.release();
            webView = null;
            webViewEventListener = null;
        }
    }

    private void initLoadLayout() {
        scLoadingView = new SCLoadingView(context);
        webLoadLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webLoadLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(scLoadingView, webLoadLayoutParams);
    }


    private void initWebView() {
        webView = new PureWebviewUtil.Builder(context).setOpenStatus(true).create();
        webView.setUrl(url);
        // Mode.DISABLED turns off pull gestures on the embedded web view.
        webView.getPullToRefreshWebView().setMode(PullToRefreshBase.Mode.DISABLED);
        webView.setWebViewEventLister(webViewEventListener);
    }

    /**
     * Field initializers run during construction, so this listener is already set when build calls
     * initWebView.
     */
    private WebViewEventListener webViewEventListener = new WebViewEventListener() {


        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Makes the web view visible if it is hidden, then removes the spinner.
            if (CommonDialogView.this.webView.getRootView().getVisibility() != View.VISIBLE) {
                CommonDialogView.this.webView.getRootView().setVisibility(View.VISIBLE);
            }
            if (scLoadingView != null) {
                removeView(scLoadingView);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // CommomDialogViewController.closeActWindow handles this event; it dismisses this
            // dialog and shows the next queued one.
            String jsonParams = "{\"windowType\":\"1\"}";
            RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs(jsonParams));
        }
    };

}
