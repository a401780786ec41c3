// Stand-in for the host app's task achievement message shown in public chat.
package com.yymobile.core.cavalier;

import com.yymobile.core.channel.ChannelMessage;

public class TaskMessage extends ChannelMessage {
}
