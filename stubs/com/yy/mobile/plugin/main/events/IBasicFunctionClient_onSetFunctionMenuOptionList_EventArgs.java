// Stand-in for the host's bus event args of IBasicFunctionClient.onSetFunctionMenuOptionList().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs {
    public IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs() {
    }
}
