package com.yy.mobile.ui.turntable.info;

import com.yymobile.core.channel.ChannelMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * A whole-service turntable win shown in the public chat and the danmu: the announcement's fields
 * (name, red_num, desc, ch_id, type ...) with its text filled in from desc.
 */
public class TurnTableTurMessage extends ChannelMessage {
    public Map<String, String> map = new HashMap<>();
}
