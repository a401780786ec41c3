// Stand-in for the host app's live-room component contract (a fragment placed by the template root).
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponent {
    void setTemplate(IComponentRoot root);

    IComponentRoot getRoot();

    void onOrientationChanged(boolean isLandscape);

    /** The fragment that shows this component. */
    android.support.v4.app.Fragment getContent();
}
