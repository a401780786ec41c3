// Stand-in for the host template's placement of a component in one config: its load priority and container view id.
package com.duowan.mobile.basemedia.watchlive.template.generate;

public class InitConfig {
    private final int priority;
    private final int containerId;

    public InitConfig(int priority, int containerId) {
        this.priority = priority;
        this.containerId = containerId;
    }

    public int getPriority() {
        return priority;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public String toString() {
        return "InitConfig{priority=" + priority + ", containerId=" + containerId + "}";
    }
}
