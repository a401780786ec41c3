// Stand-in for the host's bus event args of IOLBusinessClient.moveMobileLiveButtonLeft().
package com.duowan.mobile.entlive.events;

public class IOLBusinessClient_moveMobileLiveButtonLeft_EventArgs {
    public IOLBusinessClient_moveMobileLiveButtonLeft_EventArgs() {
    }
}
