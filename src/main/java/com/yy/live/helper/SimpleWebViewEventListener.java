/*
 * Gives every IWebViewEventListener callback an empty body. createAnim is the only method with a
 * result, and it returns null unless a subclass overrides it.
 */
package com.yy.live.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

/**
 * 网页事件回调的空实现，使用者只覆写关心的回调
 */
public class SimpleWebViewEventListener implements IWebViewEventListener {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {
    }

    @Override
    public void onViewCreated(View contentView) {
    }

    @Override
    public void onActWebData(String data) {
    }

    @Override
    public void changeHeight(int height) {
    }

    @Override
    public Animation createAnim(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no Animation, so callers of createAnim must accept null.
        return null;
    }

    @Override
    public void handleBackAction() {
    }
}
