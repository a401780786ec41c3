/*
 * Shows one web fragment at a time inside a given layout. showUrl builds a fragment for the url
 * through WebViewFragmentApi, places it in the layout and makes the layout visible. refreshWeb
 * reloads the last url into it, and onJsCallCloseWeb removes it and hides the layout.
 * setFragmentManager must be called before showUrl.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

/** The web page (recharge, outside link) shown over the v1 turntable in its web layout. */
public class TrunTableWebView {
    private Context context;
    private ViewGroup webLayout;
    private FragmentManager fragmentManager;
    private BaseLinkFragment webFragment;
    private String url;

    public TrunTableWebView(Context context, ViewGroup webLayout) {
        this.context = context;
        this.webLayout = webLayout;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showUrl(String url) {
        this.url = url;
        webFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true);
        // Replacing by the layout's id swaps out any fragment shown before, so the layout never
        // holds two.
        fragmentManager.beginTransaction().replace(webLayout.getId(), webFragment).commitAllowingStateLoss();
        webLayout.setVisibility(View.VISIBLE);
    }

    public void refreshWeb() {
        if (webFragment != null && url != null) {
            CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebViewFragmentMethod(webFragment).setUrl(url);
        }
    }

    public void onJsCallCloseWeb() {
        if (webFragment != null && fragmentManager != null) {
            fragmentManager.beginTransaction().remove(webFragment).commitAllowingStateLoss();
        }
        // Cleared even when there is no fragment manager, so refreshWeb does nothing after a
        // close.
        webFragment = null;
        webLayout.setVisibility(View.GONE);
    }

    public void onDestory() {
        onJsCallCloseWeb();
        fragmentManager = null;
        context = null;
    }
}
