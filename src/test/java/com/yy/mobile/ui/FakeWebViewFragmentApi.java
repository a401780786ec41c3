/*
 * Serves as the web-page factory in tests. Every createWebViewFragment overload passes through the
 * four-argument one, which builds a Page, stores it in the public page field and returns it. A
 * test can then read the url, listener and scripts the code under test gave that page. The
 * supportJs, transparent and pullRefresh flags are ignored, and no title fragment is ever made.
 */
package com.yy.mobile.ui;

import android.webkit.WebView;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

/** The host's web page factory in tests: each page keeps the url and listener it was made with. */
public class FakeWebViewFragmentApi implements WebViewFragmentApi {
    /**
     * Holds only the most recent page; each create call replaces it.
     */
    public Page page;

    public static class Page extends BaseLinkFragment implements IWebViewFragmentInterface {
        public String url;
        public IWebViewEventListener listener;

        /**
         * No WebView is ever built, so callers always get null.
         */
        public WebView getWebView() { return null; }
        public void setUrl(String url) { this.url = url; }
        /**
         * clearHistory is ignored; only the url is kept.
         */
        public void setUrl(String url, boolean clearHistory) { this.url = url; }
        public final java.util.List<String> scripts = new java.util.ArrayList<>();
        /**
         * Scripts are recorded in call order and never run.
         */
        public void loadJavaScript(String script) { scripts.add(script); }
        public void setEnablePullRefresh(boolean enable) { }
        public void setWebViewEventLister(IWebViewEventListener listener) { this.listener = listener; }
    }

    public BaseLinkFragment createWebViewFragment(String url, boolean supportJs, IWebViewEventListener listener, boolean transparent) {
        page = new Page();
        page.setUrl(url);
        page.setWebViewEventLister(listener);
        return page;
    }

    public BaseLinkFragment createWebViewFragment(String url, boolean supportJs) { return createWebViewFragment(url, supportJs, null, false); }
    public BaseLinkFragment createWebViewFragment(String url, boolean supportJs, boolean transparent) { return createWebViewFragment(url, supportJs, null, transparent); }
    public BaseLinkFragment createWebViewFragment(String url, boolean supportJs, IWebViewEventListener listener, boolean transparent, boolean pullRefresh) { return createWebViewFragment(url, supportJs, listener, transparent); }
    public BaseLinkFragment createWebViewTitleFragment() { return null; }
    /**
     * The cast succeeds only for Page, the one fragment type made here that implements
     * IWebViewFragmentInterface.
     */
    public IWebViewFragmentInterface getWebViewFragmentMethod(BaseLinkFragment fragment) { return (IWebViewFragmentInterface) fragment; }
    public IWebViewTitleFragmentInterface getWebViewTitleFragmentMethod(BaseLinkFragment fragment) { return null; }
}
