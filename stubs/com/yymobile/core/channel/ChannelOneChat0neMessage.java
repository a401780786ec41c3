// Stand-in for the host app's one-to-one (private) chat message inside a channel.
package com.yymobile.core.channel;

public class ChannelOneChat0neMessage extends ChannelMessage {
    public long formUid;
    public String formNickname;
    public long toUid;
    public String toNickname;
    /** Whether the safety notice is shown under this message. */
    public boolean isShowYYSafeNotice;
}
