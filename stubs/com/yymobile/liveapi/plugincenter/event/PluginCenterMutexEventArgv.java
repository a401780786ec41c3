// Stand-in for the host app's event: a plugin could not start because another one is running.
package com.yymobile.liveapi.plugincenter.event;

import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

public class PluginCenterMutexEventArgv {
    private final SinglePluginInfo activatedPlugin;
    private final SinglePluginInfo pendingStartPlugin;

    public PluginCenterMutexEventArgv(SinglePluginInfo activatedPlugin, SinglePluginInfo pendingStartPlugin) {
        this.activatedPlugin = activatedPlugin;
        this.pendingStartPlugin = pendingStartPlugin;
    }

    public SinglePluginInfo getActivatedPlugin() {
        return activatedPlugin;
    }

    public SinglePluginInfo getPendingStartPlugin() {
        return pendingStartPlugin;
    }
}
