// Stand-in for the host's bus event args of IGiftClient.onComboAllChannelNotify().
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IGiftClient_onComboAllChannelNotify_EventArgs {
    private final String fromName;
    private final long fromId;
    private final long toId;
    private final int giftType;
    private final int num;
    private final int channelId;
    private final int comboNum;
    private final String toName;
    private final long time;
    private final Map<String, String> extendInfo;

    public IGiftClient_onComboAllChannelNotify_EventArgs(String fromName, long fromId, long toId, int giftType, int num, int channelId, int comboNum, String toName, long time, Map<String, String> extendInfo) {
        this.fromName = fromName;
        this.fromId = fromId;
        this.toId = toId;
        this.giftType = giftType;
        this.num = num;
        this.channelId = channelId;
        this.comboNum = comboNum;
        this.toName = toName;
        this.time = time;
        this.extendInfo = extendInfo;
    }

    public String getFromName() {
        return fromName;
    }

    public long getFromId() {
        return fromId;
    }

    public long getToId() {
        return toId;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getNum() {
        return num;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getComboNum() {
        return comboNum;
    }

    public String getToName() {
        return toName;
    }

    public long getTime() {
        return time;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
