// Stand-in for the host's bus event args of IProfileBasicClient.notifyMicOrderComponentOnClickEvent().
package com.yy.mobile.plugin.main.events;

public class IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs {
    public IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs() {
    }
}
