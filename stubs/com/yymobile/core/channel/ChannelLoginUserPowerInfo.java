// Stand-in for the host app's roles and voice rights of the logged-in user in the current channel.
package com.yymobile.core.channel;

import java.util.HashMap;
import java.util.Map;

public class ChannelLoginUserPowerInfo {
    public static final int ROLE_GUEST = 20;
    public static final int ROLE_MEMBER = 66;
    public static final int ROLE_SUB_ADMIN = 150;
    public static final int ROLE_MA = 200;
    public static final int ROLE_VP = 230;
    public static final int ROLE_OW = 255;

    public long topSid;
    public boolean isFreeVoice;
    public boolean disableVoice;
    /** Role of the user per channel id (top channel id or sub channel id). */
    public final Map<Long, Integer> roles = new HashMap<>();

    public void setRole(long sid, int role) {
        roles.put(sid, role);
    }

    public int getRole(long topSid, long subSid) {
        Integer top = roles.get(topSid);
        Integer sub = roles.get(subSid);
        int role = ROLE_GUEST;
        if (top != null) {
            role = Math.max(role, top);
        }
        if (sub != null) {
            role = Math.max(role, sub);
        }
        return role;
    }

    public boolean isChannelGuest(long topSid, long subSid) {
        return getRole(topSid, subSid) <= ROLE_GUEST;
    }

    public boolean isChannelMember(long topSid, long subSid) {
        int role = getRole(topSid, subSid);
        return role > ROLE_GUEST && role < ROLE_SUB_ADMIN;
    }

    public boolean isChannelAdmin(long topSid, long subSid) {
        return getRole(topSid, subSid) >= ROLE_SUB_ADMIN;
    }

    public boolean isChannelMA(long topSid, long subSid) {
        return getRole(topSid, subSid) >= ROLE_MA;
    }

    @Override
    public String toString() {
        return "ChannelLoginUserPowerInfo{topSid=" + topSid + ", roles=" + roles + ", isFreeVoice=" + isFreeVoice
                + ", disableVoice=" + disableVoice + "}";
    }
}
