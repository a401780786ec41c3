// Stand-in for the host app's plain (no fragment) web view wrapper.
package com.yy.mobile.ui.webview.purewebview;

import android.view.View;
import android.webkit.WebView;

import com.yy.mobile.liveapi.help.WebViewEventListener;

public interface IPureWebview {
    View getRootView();

    WebView getWebView();

    PureWebviewUtil.PullToRefreshWebView getPullToRefreshWebView();

    void setUrl(String url);

    /** @param forceReload load even when the url is the one already shown */
    void setUrl(String url, boolean forceReload);

    void loadJavaScript(String script);

    void setWebViewEventLister(WebViewEventListener listener);

    void release();
}
