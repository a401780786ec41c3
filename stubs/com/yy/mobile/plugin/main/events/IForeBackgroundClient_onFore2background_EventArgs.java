// Stand-in for the host's bus event args of IForeBackgroundClient.onFore2background().
package com.yy.mobile.plugin.main.events;

public class IForeBackgroundClient_onFore2background_EventArgs {
    public IForeBackgroundClient_onFore2background_EventArgs() {
    }
}
