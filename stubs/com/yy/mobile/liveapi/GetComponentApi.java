// Stand-in for the host app's API through which the host asks the plugin for its shared components.
package com.yy.mobile.liveapi;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public abstract class GetComponentApi {
    public abstract Component getGiftStreamComponent();

    public abstract Component getGiftNotifyAllComponent();

    public abstract Component getActWebviewComponent();

    public abstract Component getMarqueeComponent();
}
