// Stand-in for the host app's ordinary public-chat text message.
package com.yymobile.core.channel;

public class PublicChatMessage extends ChannelMessage {
}
