// Stand-in for the host's bus event args of IChannelLinkClient.updateCurrentChannelMessage().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.basechannel.SessOnText;

public class IChannelLinkClient_updateCurrentChannelMessage_EventArgs {
    private final SessOnText etSessOnText;

    public IChannelLinkClient_updateCurrentChannelMessage_EventArgs(SessOnText etSessOnText) {
        this.etSessOnText = etSessOnText;
    }

    public SessOnText getEtSessOnText() {
        return etSessOnText;
    }
}
