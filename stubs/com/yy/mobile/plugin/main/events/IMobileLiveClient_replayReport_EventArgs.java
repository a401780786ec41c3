// Stand-in for the host's bus event args of IMobileLiveClient.replayReport().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_replayReport_EventArgs {
    public IMobileLiveClient_replayReport_EventArgs() {
    }
}
