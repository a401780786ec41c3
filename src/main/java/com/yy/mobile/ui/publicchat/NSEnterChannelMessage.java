package com.yy.mobile.ui.publicchat;

/**
 * 娱乐直播间的进场消息.
 */
public class NSEnterChannelMessage extends EnterChannelMessage {
}
