// Stand-in for the host's bus event args of IBasicFunctionClient.onSwipeSwitchTipNotify().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs {
    public IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs() {
    }
}
