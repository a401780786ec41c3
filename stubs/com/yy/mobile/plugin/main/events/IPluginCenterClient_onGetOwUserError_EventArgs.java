// Stand-in for the host's bus event args of IPluginCenterClient.onGetOwUserError().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

public class IPluginCenterClient_onGetOwUserError_EventArgs {
    private final CoreError e;

    public IPluginCenterClient_onGetOwUserError_EventArgs(CoreError e) {
        this.e = e;
    }

    public CoreError getE() {
        return e;
    }
}
