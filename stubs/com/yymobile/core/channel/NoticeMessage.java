// Stand-in for the host app's notice (system tip) message shown in public chat.
package com.yymobile.core.channel;

public class NoticeMessage extends ChannelMessage {
    public int priority;
}
