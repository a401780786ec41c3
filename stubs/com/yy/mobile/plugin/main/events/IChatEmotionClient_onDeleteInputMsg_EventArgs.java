// Stand-in for the host's bus event args of IChatEmotionClient.onDeleteInputMsg().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onDeleteInputMsg_EventArgs {
    public IChatEmotionClient_onDeleteInputMsg_EventArgs() {
    }
}
