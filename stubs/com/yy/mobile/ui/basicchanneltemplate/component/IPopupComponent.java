// Stand-in for the host app's marker of popup (dialog) components.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IPopupComponent extends IComponent {
}
