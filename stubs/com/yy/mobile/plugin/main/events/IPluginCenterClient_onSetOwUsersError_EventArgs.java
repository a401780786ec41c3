// Stand-in for the host's bus event args of IPluginCenterClient.onSetOwUsersError().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

public class IPluginCenterClient_onSetOwUsersError_EventArgs {
    private final CoreError e;

    public IPluginCenterClient_onSetOwUsersError_EventArgs(CoreError e) {
        this.e = e;
    }

    public CoreError getE() {
        return e;
    }
}
