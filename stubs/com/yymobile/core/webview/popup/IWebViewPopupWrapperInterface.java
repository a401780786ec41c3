// Stand-in for the host app's handle of a shown web-view popup.
package com.yymobile.core.webview.popup;

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;

public interface IWebViewPopupWrapperInterface {
    /** Controls of the web view inside the popup, null until it is created. */
    IWebViewFragmentInterface getWebViewInterface();

    PopupComponent getPopupComponent();
}
