// Stand-in for the host app's listener of a web-view popup being shown and dismissed.
package com.yymobile.core.webview.popup;

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;

public interface IWebViewPopupDismissListener {
    void onWebComponentShow(PopupComponent popup);

    void onDismiss(PopupComponent popup);
}
