// Stand-in for the host's bus event args of ILiveComponentClient.onAddComponent().
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_onAddComponent_EventArgs {
    private final int context;
    private final String componentName;

    public ILiveComponentClient_onAddComponent_EventArgs(int context, String componentName) {
        this.context = context;
        this.componentName = componentName;
    }

    public int getContext() {
        return context;
    }

    public String getComponentName() {
        return componentName;
    }
}
