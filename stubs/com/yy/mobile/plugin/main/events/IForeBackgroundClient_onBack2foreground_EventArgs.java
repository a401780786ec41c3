// Stand-in for the host's bus event args of IForeBackgroundClient.onBack2foreground().
package com.yy.mobile.plugin.main.events;

public class IForeBackgroundClient_onBack2foreground_EventArgs {
    public IForeBackgroundClient_onBack2foreground_EventArgs() {
    }
}
