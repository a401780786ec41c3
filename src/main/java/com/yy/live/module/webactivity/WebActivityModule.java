/*
 * Owns one WebViewPopupController for the module's lifetime. init creates and initialises it when
 * a context exists, and orientation changes are forwarded to it. onDispose destroys it and clears
 * the field before the base dispose runs.
 */
package com.yy.live.module.webactivity;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.webview.WebViewPopupController;

/**
 * 网页活动模块：活动网页弹窗由 {@link WebViewPopupController} 按网页的 openActWindow / closeActWindow 打开、关闭
 */
public class WebActivityModule extends ELBasicModule {

    private WebViewPopupController mWebViewPopupController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // If there is no context after the base init, the controller stays null, and both later
        // callbacks do nothing because of their null checks.
        if (mContext != null && mWebViewPopupController == null) {
            mWebViewPopupController = new WebViewPopupController();
            mWebViewPopupController.init(mContext);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mWebViewPopupController != null) {
            mWebViewPopupController.onOrientationChange(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        if (mWebViewPopupController != null) {
            mWebViewPopupController.onDestroy();
            mWebViewPopupController = null;
        }
        super.onDispose();
    }
}
