// Stand-in for the host app's custom public-chat message (posted by plugins with their own text).
package com.yymobile.liveapi.message;

import com.yymobile.core.channel.ChannelMessage;

public class CustomChatMessage extends ChannelMessage {
}
