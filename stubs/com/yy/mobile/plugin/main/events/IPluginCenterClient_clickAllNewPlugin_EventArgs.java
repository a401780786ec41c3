// Stand-in for the host's bus event args of IPluginCenterClient.clickAllNewPlugin().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_clickAllNewPlugin_EventArgs {
    public IPluginCenterClient_clickAllNewPlugin_EventArgs() {
    }
}
