// Stand-in for the host's bus event args of IMediaClient.addChannelMediaAnchorInfoExt().
package com.yy.mobile.plugin.main.events;

public class IMediaClient_addChannelMediaAnchorInfoExt_EventArgs {
    private final String info;
    private final boolean superAddition;

    public IMediaClient_addChannelMediaAnchorInfoExt_EventArgs(String info, boolean superAddition) {
        this.info = info;
        this.superAddition = superAddition;
    }

    public String getInfo() {
        return info;
    }

    public boolean getSuperAddition() {
        return superAddition;
    }
}
