// Stand-in for the host app's plugin-center answer: the plugins of a channel and the owner's rights.
package com.yymobile.core.plugincenter;

import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

import java.util.ArrayList;
import java.util.List;

public class PluginInfo {
    public int statusCode;
    public String statusMsg;
    public long ts;
    /** Whether the logged-in user may manage the plugins (owner rights). */
    public boolean owRights;
    public List<SinglePluginInfo> plugs = new ArrayList<>();

    /** A user allowed to manage plugins. */
    public static class AuthorityInfo {
        public long uid;
        public String nick;
        public int iconIndex;
        public String iconUrl;
        public String iconUrl100x100;
        /** -1 unknown, 1 male, 2 female. */
        public int sex = -1;
    }
}
