// Stand-in for the host's bus event args of IBenchClient.showNewLoginDialog().
package com.yy.mobile.plugin.main.events;

public class IBenchClient_showNewLoginDialog_EventArgs {
    public IBenchClient_showNewLoginDialog_EventArgs() {
    }
}
