// Stand-in for the host app's header row of the mic-queue / audience list.
package com.yymobile.core.channel.audience;

public class HeadInfo extends AudienceInfo {
    public String title;
    /** 1: mic queue header, 2: audience header. */
    public int type;
    public int onLine;
    public boolean isDisableMic;
    public boolean isControlMicMic;
    public boolean isGuestLimited;
}
