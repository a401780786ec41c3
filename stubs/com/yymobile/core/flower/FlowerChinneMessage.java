// Stand-in for the host app's "flower" gift message shown as a bullet comment.
package com.yymobile.core.flower;

import com.yymobile.core.channel.ChannelMessage;

public class FlowerChinneMessage extends ChannelMessage {
}
