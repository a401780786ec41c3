// Stand-in for the host's web-view fragment controls.
package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebView;

public interface IWebViewFragmentInterface {
    WebView getWebView();

    void setUrl(String url);

    void setUrl(String url, boolean clearHistory);

    void loadJavaScript(String script);

    void setEnablePullRefresh(boolean enable);

    void setWebViewEventLister(IWebViewEventListener listener);
}
