// Stand-in for the host app's "true love" (fan group) notice shown in public chat.
package com.yymobile.core.truelove;

import com.yymobile.core.channel.ChannelMessage;

public class TrueLoveMessage extends ChannelMessage {
}
