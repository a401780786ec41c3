// Stand-in for the host's bus event args of IChannelLinkClient.onChannelRolesChange().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.AdminInfo;

public class IChannelLinkClient_onChannelRolesChange_EventArgs {
    private final long uid;
    private final AdminInfo role;
    private final boolean isUp;

    public IChannelLinkClient_onChannelRolesChange_EventArgs(long uid, AdminInfo role, boolean isUp) {
        this.uid = uid;
        this.role = role;
        this.isUp = isUp;
    }

    public long getUid() {
        return uid;
    }

    public AdminInfo getRole() {
        return role;
    }

    public boolean getIsUp() {
        return isUp;
    }
}
