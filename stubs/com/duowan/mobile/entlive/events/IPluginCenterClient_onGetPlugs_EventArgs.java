// Stand-in for the host's bus event args of IPluginCenterClient.onGetPlugs().
package com.duowan.mobile.entlive.events;

public class IPluginCenterClient_onGetPlugs_EventArgs {
    public IPluginCenterClient_onGetPlugs_EventArgs() {
    }
}
