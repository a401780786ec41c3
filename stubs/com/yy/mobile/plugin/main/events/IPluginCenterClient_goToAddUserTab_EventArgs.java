// Stand-in for the host's bus event args of IPluginCenterClient.goToAddUserTab().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_goToAddUserTab_EventArgs {
    public IPluginCenterClient_goToAddUserTab_EventArgs() {
    }
}
