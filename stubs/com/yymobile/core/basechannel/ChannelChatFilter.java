// Stand-in for the host app's public-chat receive filter: drops empty and repeated messages.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelMsgRecvFilter;

public class ChannelChatFilter {
    /** Returns true when the message must not be shown. */
    public static boolean filter(ChannelMessage message, ChannelMsgRecvFilter recvFilter) {
        if (message == null || message.text == null || message.text.trim().isEmpty()) {
            return true;
        }
        return recvFilter != null && !recvFilter.accept(message);
    }
}
