// Stand-in for the host's bus event args of IProfileBasicClient.openPersonalFragment().
package com.yy.mobile.plugin.main.events;

public class IProfileBasicClient_openPersonalFragment_EventArgs {
    public IProfileBasicClient_openPersonalFragment_EventArgs() {
    }
}
