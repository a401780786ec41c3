// Stand-in for the host's bus event args of ICavalierClient.onTaskFinish().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskFinish_EventArgs {
    private final int hintType;
    private final int currentTaskId;
    private final int nextTaskId;
    private final String currentTaskName;
    private final String taskTypeName;

    public ICavalierClient_onTaskFinish_EventArgs(int hintType, int currentTaskId, int nextTaskId, String currentTaskName, String taskTypeName) {
        this.hintType = hintType;
        this.currentTaskId = currentTaskId;
        this.nextTaskId = nextTaskId;
        this.currentTaskName = currentTaskName;
        this.taskTypeName = taskTypeName;
    }

    public int getHintType() {
        return hintType;
    }

    public int getCurrentTaskId() {
        return currentTaskId;
    }

    public int getNextTaskId() {
        return nextTaskId;
    }

    public String getCurrentTaskName() {
        return currentTaskName;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }
}
