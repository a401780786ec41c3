// Stand-in for the host's bus event args of IChannelLinkClient.onForbiddenUserText().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onForbiddenUserText_EventArgs {
    private final long topSid;
    private final long subSid;
    private final long uid;
    private final int type;
    private final boolean disable;
    private final long admin;

    public IChannelLinkClient_onForbiddenUserText_EventArgs(long topSid, long subSid, long uid, int type, boolean disable, long admin) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.uid = uid;
        this.type = type;
        this.disable = disable;
        this.admin = admin;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public boolean getDisable() {
        return disable;
    }

    public long getAdmin() {
        return admin;
    }
}
