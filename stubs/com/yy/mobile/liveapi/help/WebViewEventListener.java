// Stand-in for the host app's do-nothing web-view event listener that callers override in part.
package com.yy.mobile.liveapi.help;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class WebViewEventListener implements IWebViewEventListener {

    public void onViewCreated(View view) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void shouldOverrideUrlLoading(WebView view, String url) {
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
}
