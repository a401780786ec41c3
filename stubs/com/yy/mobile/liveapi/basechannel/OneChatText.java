// Stand-in for the host app's one-to-one chat text record of a channel.
package com.yy.mobile.liveapi.basechannel;

public class OneChatText {
    public long from;
    public long mSid;
    public long mASid;
    public String nick;
    public String text;
}
