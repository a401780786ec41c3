// Stand-in for the host's bus event args of IPluginCenterClient.getOwUserSuccess().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_getOwUserSuccess_EventArgs {
    public IPluginCenterClient_getOwUserSuccess_EventArgs() {
    }
}
