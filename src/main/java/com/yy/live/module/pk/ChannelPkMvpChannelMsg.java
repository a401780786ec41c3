/*
 * Empty ChannelMessage subclass whose annotation keeps its name through code shrinking.
 */
package com.yy.live.module.pk;

import com.yy.mobile.util.DontProguardClass;
import com.yymobile.core.channel.ChannelMessage;

@DontProguardClass
public class ChannelPkMvpChannelMsg extends ChannelMessage {
}
