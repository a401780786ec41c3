// Stand-in for the host's bus event args of ILiveComponentClient.onSetComponentVisibility().
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_onSetComponentVisibility_EventArgs {
    private final int context;
    private final String componentName;
    private final int componentVisibility;

    public ILiveComponentClient_onSetComponentVisibility_EventArgs(int context, String componentName, int componentVisibility) {
        this.context = context;
        this.componentName = componentName;
        this.componentVisibility = componentVisibility;
    }

    public int getContext() {
        return context;
    }

    public String getComponentName() {
        return componentName;
    }

    public int getComponentVisibility() {
        return componentVisibility;
    }
}
