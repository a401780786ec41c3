// Stand-in for the host's bus event args of IBasicFunctionClient.onSlideFunctionComponentStateChanged().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs {
    private final boolean isShow;

    public IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
