// Stand-in for the host's bus event args of IPKClient.hidHotGiftGuid().
package com.duowan.mobile.entlive.events;

public class IPKClient_hidHotGiftGuid_EventArgs {
    public IPKClient_hidHotGiftGuid_EventArgs() {
    }
}
