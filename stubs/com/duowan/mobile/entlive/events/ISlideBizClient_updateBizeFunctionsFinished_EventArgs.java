// Stand-in for the host's bus event args of ISlideBizClient.updateBizeFunctionsFinished().
package com.duowan.mobile.entlive.events;

public class ISlideBizClient_updateBizeFunctionsFinished_EventArgs {
    public ISlideBizClient_updateBizeFunctionsFinished_EventArgs() {
    }
}
