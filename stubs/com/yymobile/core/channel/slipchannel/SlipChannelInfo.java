// Stand-in for the host app's entry of the slide-to-switch channel list (also parsed from json).
package com.yymobile.core.channel.slipchannel;

import com.google.gson.JsonElement;

public class SlipChannelInfo {
    public long uid;
    public long sid;
    public long ssid;
    public long tpl;
    public int liveType;
    public String thumb = "";
    public JsonElement streamInfo;
    public boolean watched;

    public SlipChannelInfo() {
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, String thumb) {
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.tpl = tpl;
        this.thumb = thumb;
    }

    public String getStreamInfoStr() {
        return streamInfo == null || streamInfo.isJsonNull() ? null : streamInfo.toString();
    }

    @Override
    public String toString() {
        return "SlipChannelInfo{uid=" + uid + ", sid=" + sid + ", ssid=" + ssid + ", tpl=" + tpl + "}";
    }
}
