// Stand-in for the host's bus event args of IBasicFunctionClient.onBizFunctionCallBackUpdate().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs {
    public IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs() {
    }
}
