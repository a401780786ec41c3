// Stand-in for the host's bus event args of IChatEmotionClient.onSetNormalEmotionIconChecked().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs {
    private final boolean isChecked;

    public IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getIsChecked() {
        return isChecked;
    }
}
