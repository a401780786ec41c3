// Stand-in for the host's bus event args of IBasicFunctionClient.onShowSlideFunctionsComponent().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs {
    public IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs() {
    }
}
