// Stand-in for the host's bus event args of IAuthClient.onLogout().
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLogout_EventArgs {
    public IAuthClient_onLogout_EventArgs() {
    }
}
