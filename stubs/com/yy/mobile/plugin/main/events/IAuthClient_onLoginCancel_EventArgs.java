// Stand-in for the host's bus event args of IAuthClient.onLoginCancel().
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginCancel_EventArgs {
    public IAuthClient_onLoginCancel_EventArgs() {
    }
}
