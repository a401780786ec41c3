// Stand-in for the host's bus event args of IChatEmotionClient.onChatEmotionComponentShow().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatEmotionComponentShow_EventArgs {
    public IChatEmotionClient_onChatEmotionComponentShow_EventArgs() {
    }
}
