// Stand-in for the host app's web-view callbacks; every callback does nothing by default.
package com.yy.mobile.util.commonweb;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class WebViewListener {
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    /** A JS-bridge call the page made; returns the synchronous result ("" when unhandled). */
    public String invokeFromWebPage(String module, String func, String args, IApiModule.IJSCallback callback,
                                    Context context) {
        return "";
    }
}
