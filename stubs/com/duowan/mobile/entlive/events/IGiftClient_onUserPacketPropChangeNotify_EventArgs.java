// Stand-in for the host's bus event args of IGiftClient.onUserPacketPropChangeNotify().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onUserPacketPropChangeNotify_EventArgs {
    public IGiftClient_onUserPacketPropChangeNotify_EventArgs() {
    }
}
