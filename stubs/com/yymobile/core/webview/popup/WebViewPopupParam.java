// Stand-in for the host app's parameters of a web-view popup (url, size and position per orientation).
package com.yymobile.core.webview.popup;

public class WebViewPopupParam {
    public String url;
    public final WebViewPopupPosParam portrait = new WebViewPopupPosParam();
    public final WebViewPopupPosParam landscape = new WebViewPopupPosParam();
    public IWebViewPopupDismissListener dismissListener;

    /** Size (0 = match parent) and position of the popup in one orientation. */
    public static class WebViewPopupPosParam {
        public enum HorizontalGravity {
            LEFT,
            CENTER,
            RIGHT
        }

        public enum VerticalGravity {
            TOP,
            CENTER,
            BOTTOM
        }

        public enum SizeType {
            DP,
            PX
        }

        public int width;
        public int height;
        public SizeType sizeType = SizeType.PX;
        public HorizontalGravity horizontalGravity = HorizontalGravity.CENTER;
        public VerticalGravity verticalGravity = VerticalGravity.BOTTOM;
    }
}
