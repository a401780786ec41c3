// Stand-in for the host app's channel-link API that the plugin implements and registers.
package com.yy.mobile.liveapi;

import com.yymobile.core.channel.ChatMedalInfo;

import java.util.List;
import java.util.Map;

public abstract class ChannelLinkApi {
    public abstract Map<String, List<ChatMedalInfo>> getChatMedals();

    public abstract int getChatMedalImgId(String pngName);
}
