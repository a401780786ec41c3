// Stand-in for the host's bus event args of IChatEmotionClient.setEmotionShownLayoutFragment().
package com.yy.mobile.plugin.main.events;

import android.support.v4.app.Fragment;

public class IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs {
    private final Fragment emotionIconShowFragment;

    public IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs(Fragment emotionIconShowFragment) {
        this.emotionIconShowFragment = emotionIconShowFragment;
    }

    public Fragment getEmotionIconShowFragment() {
        return emotionIconShowFragment;
    }
}
