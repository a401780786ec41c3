// Stand-in for the host's bus event args of IMobileLiveClient.replayReportFinish().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_replayReportFinish_EventArgs {
    public IMobileLiveClient_replayReportFinish_EventArgs() {
    }
}
