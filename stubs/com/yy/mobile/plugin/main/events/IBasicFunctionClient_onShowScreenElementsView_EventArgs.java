// Stand-in for the host's bus event args of IBasicFunctionClient.onShowScreenElementsView().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onShowScreenElementsView_EventArgs {
    public IBasicFunctionClient_onShowScreenElementsView_EventArgs() {
    }
}
