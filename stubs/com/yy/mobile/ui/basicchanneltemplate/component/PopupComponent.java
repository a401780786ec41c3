// Stand-in for the host app's popup component (a BasePopupComponent placed by the template root).
package com.yy.mobile.ui.basicchanneltemplate.component;

public class PopupComponent extends BasePopupComponent {
}
