// Stand-in for the host app's event posted when a web-view popup is dismissed.
package com.yy.mobile.ui.webview.event;

public class WebViewPopupComponentDismissEvent {
}
