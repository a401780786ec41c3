package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

/**
 * 用户进入频道的公屏消息("xxx 来了").
 */
public class EnterChannelMessage extends ChannelMessage {
}
