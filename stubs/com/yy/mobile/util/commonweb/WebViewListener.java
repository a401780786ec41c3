// Stand-in for the host app's web-view callbacks (an IWebViewEventListener that also takes JS-bridge calls); every callback does nothing by default.
package com.yy.mobile.util.commonweb;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class WebViewListener implements IWebViewEventListener {
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void shouldOverrideUrlLoading(WebView view, String url) {
    }

    public void onViewCreated(View contentView) {
    }

    public void onActWebData(String data) {
    }

    public void changeHeight(int height) {
    }

    public Animation createAnim(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void handleBackAction() {
    }

    /** A JS-bridge call the page made; returns the synchronous result ("" when unhandled). */
    public String invokeFromWebPage(String module, String func, String args, IApiModule.IJSCallback callback,
                                    Context context) {
        return "";
    }
}
