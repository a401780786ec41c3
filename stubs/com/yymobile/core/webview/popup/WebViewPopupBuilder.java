// Stand-in for the host app's builder of web-view popups.
package com.yymobile.core.webview.popup;

import android.support.v4.app.FragmentActivity;

public class WebViewPopupBuilder {
    private final WebViewPopupParam param = new WebViewPopupParam();

    public WebViewPopupBuilder setUrl(String url) {
        param.url = url;
        return this;
    }

    public WebViewPopupBuilder setPortraitSize(int width, int height, WebViewPopupParam.WebViewPopupPosParam.SizeType sizeType) {
        param.portrait.width = width;
        param.portrait.height = height;
        param.portrait.sizeType = sizeType;
        return this;
    }

    public WebViewPopupBuilder setPortraitPos(WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity horizontal,
                                              WebViewPopupParam.WebViewPopupPosParam.VerticalGravity vertical) {
        param.portrait.horizontalGravity = horizontal;
        param.portrait.verticalGravity = vertical;
        return this;
    }

    public WebViewPopupBuilder setLandscapeSize(int width, int height, WebViewPopupParam.WebViewPopupPosParam.SizeType sizeType) {
        param.landscape.width = width;
        param.landscape.height = height;
        param.landscape.sizeType = sizeType;
        return this;
    }

    public WebViewPopupBuilder setLanscapePos(WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity horizontal,
                                              WebViewPopupParam.WebViewPopupPosParam.VerticalGravity vertical) {
        param.landscape.horizontalGravity = horizontal;
        param.landscape.verticalGravity = vertical;
        return this;
    }

    public WebViewPopupBuilder setDismissListener(IWebViewPopupDismissListener listener) {
        param.dismissListener = listener;
        return this;
    }

    public WebViewPopupParam getParam() {
        return param;
    }

    /** Shows the popup in the activity; null when there is no activity. */
    public IWebViewPopupWrapperInterface show(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        WebViewPopupWrapperComponent component = WebViewPopupWrapperComponent.newInstance(param);
        component.show(activity.getSupportFragmentManager(), "WebViewPopupWrapperComponent");
        return component;
    }
}
