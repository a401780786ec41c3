// Stand-in for the host app's builder of plain web views.
package com.yy.mobile.ui.webview.purewebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yy.mobile.liveapi.help.WebViewEventListener;

public class PureWebviewUtil {

    /** The pull-to-refresh frame around the web view. */
    public static class PullToRefreshWebView extends FrameLayout {
        private final WebView webView;
        private PullToRefreshBase.Mode mode;

        public PullToRefreshWebView(Context context) {
            super(context);
            webView = new WebView(context);
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public WebView getRefreshableView() {
            return webView;
        }

        public void setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
        }

        public PullToRefreshBase.Mode getMode() {
            return mode;
        }
    }

    public static class Builder {
        private final Context context;
        private boolean openStatus;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the page may use the app's JS api. */
        public Builder setOpenStatus(boolean openStatus) {
            this.openStatus = openStatus;
            return this;
        }

        public IPureWebview create() {
            return new PureWebview(context, openStatus);
        }
    }

    private static class PureWebview implements IPureWebview {
        private final PullToRefreshWebView refreshView;
        private WebViewEventListener listener;
        private String url;

        PureWebview(Context context, boolean openStatus) {
            refreshView = new PullToRefreshWebView(context);
            WebView webView = refreshView.getRefreshableView();
            webView.getSettings().setJavaScriptEnabled(openStatus);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (listener != null) {
                        listener.onPageStarted(view, url, favicon);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (listener != null) {
                        listener.onPageFinished(view, url);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (listener != null) {
                        listener.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }
            });
        }

        @Override
        public View getRootView() {
            return refreshView;
        }

        @Override
        public WebView getWebView() {
            return refreshView.getRefreshableView();
        }

        @Override
        public PullToRefreshWebView getPullToRefreshWebView() {
            return refreshView;
        }

        @Override
        public void setUrl(String url) {
            setUrl(url, true);
        }

        @Override
        public void setUrl(String url, boolean forceReload) {
            if (url == null || (!forceReload && url.equals(this.url))) {
                return;
            }
            this.url = url;
            getWebView().loadUrl(url);
        }

        @Override
        public void loadJavaScript(String script) {
            if (script != null) {
                getWebView().loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
            }
        }

        @Override
        public void setWebViewEventLister(WebViewEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            listener = null;
            WebView webView = getWebView();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
