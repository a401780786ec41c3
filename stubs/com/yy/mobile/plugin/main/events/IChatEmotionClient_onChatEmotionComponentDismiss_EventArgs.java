// Stand-in for the host's bus event args of IChatEmotionClient.onChatEmotionComponentDismiss().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs {
    public IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs() {
    }
}
