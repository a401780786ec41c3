// Stand-in for the host's bus event args of IBasicFunctionClient.onHideSlideFunctionsComponent().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs {
    public IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs() {
    }
}
