// Stand-in for the host's bus event ChannelPKMvpMarqueeMsg.
package com.duowan.mobile.entlive.events;

public class ChannelPKMvpMarqueeMsg {
    public final String nickName;
    public final int time;

    public ChannelPKMvpMarqueeMsg(String nickName, int time) {
        this.nickName = nickName;
        this.time = time;
    }
}
