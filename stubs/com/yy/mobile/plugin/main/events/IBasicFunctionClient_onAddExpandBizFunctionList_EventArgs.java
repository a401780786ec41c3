// Stand-in for the host's bus event args of IBasicFunctionClient.onAddExpandBizFunctionList().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs {
    public IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs() {
    }
}
