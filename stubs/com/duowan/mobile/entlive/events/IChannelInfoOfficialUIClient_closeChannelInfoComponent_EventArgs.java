// Stand-in for the host's bus event args of IChannelInfoOfficialUIClient.closeChannelInfoComponent().
package com.duowan.mobile.entlive.events;

public class IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs {
    public IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs() {
    }
}
