// Stand-in for the host's bus event args of IChatEmotionClient.onChatPluginSwitch().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatPluginSwitch_EventArgs {
    private final boolean chatPluginSwitch;

    public IChatEmotionClient_onChatPluginSwitch_EventArgs(boolean chatPluginSwitch) {
        this.chatPluginSwitch = chatPluginSwitch;
    }

    public boolean getChatPluginSwitch() {
        return chatPluginSwitch;
    }
}
