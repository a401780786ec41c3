// Stand-in for the host app's public-chat message about a channel PK.
package com.yy.mobile.liveapi.pk;

import com.yymobile.core.channel.ChannelMessage;

public class PkChannelMessage extends ChannelMessage {
}
