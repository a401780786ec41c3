// Stand-in for the host's bus event args of IBasicFunctionClient.onSwitchSlideRedDot().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onSwitchSlideRedDot_EventArgs {
    private final boolean isShow;

    public IBasicFunctionClient_onSwitchSlideRedDot_EventArgs(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
