// Stand-in for the host's bus event args of IPluginCenterClient.loadPluginByTaskId().
package com.yy.mobile.plugin.main.events;

import android.os.Bundle;

/**
 * Holds the task id, bundle and loading flag for getters.
 */
public class IPluginCenterClient_loadPluginByTaskId_EventArgs {
    private final long taskid;
    private final Bundle bundle;
    private final boolean showLoading;

    public IPluginCenterClient_loadPluginByTaskId_EventArgs(long taskid, Bundle bundle, boolean showLoading) {
        this.taskid = taskid;
        this.bundle = bundle;
        this.showLoading = showLoading;
    }

    public long getTaskid() {
        return taskid;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean getShowLoading() {
        return showLoading;
    }
}
