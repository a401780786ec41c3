// Stand-in for the host's bus event args of IBasicFunctionClient.onHideScreenElementsView().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onHideScreenElementsView_EventArgs {
    public IBasicFunctionClient_onHideScreenElementsView_EventArgs() {
    }
}
