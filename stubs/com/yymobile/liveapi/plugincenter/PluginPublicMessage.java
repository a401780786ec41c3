// Stand-in for the host app's public-chat message sent by a channel plugin.
package com.yymobile.liveapi.plugincenter;

import com.yymobile.core.channel.ChannelMessage;

public class PluginPublicMessage extends ChannelMessage {
}
