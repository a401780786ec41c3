// Stand-in for the host's web-view event callbacks.
package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

public interface IWebViewEventListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(WebView view, String title);

    void shouldOverrideUrlLoading(WebView view, String url);

    void onViewCreated(View contentView);

    void onActWebData(String data);

    void changeHeight(int height);

    Animation createAnim(int transit, boolean enter, int nextAnim);

    void handleBackAction();
}
