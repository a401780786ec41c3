// Stand-in for the host's bus event args of ICavalierClient.onShowTaskFinishTips().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onShowTaskFinishTips_EventArgs {
    private final String taskId;

    public ICavalierClient_onShowTaskFinishTips_EventArgs(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
