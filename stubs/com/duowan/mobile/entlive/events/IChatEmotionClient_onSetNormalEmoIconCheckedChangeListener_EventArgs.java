// Stand-in for the host's bus event args of IChatEmotionClient.onSetNormalEmoIconCheckedChangeListener().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;

public class IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs {
    private final IChatEmotionCore.NormalEmoIconCheckedCallBack normalEmoIconCheckedCallBack;

    public IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs(IChatEmotionCore.NormalEmoIconCheckedCallBack normalEmoIconCheckedCallBack) {
        this.normalEmoIconCheckedCallBack = normalEmoIconCheckedCallBack;
    }

    public IChatEmotionCore.NormalEmoIconCheckedCallBack getNormalEmoIconCheckedCallBack() {
        return normalEmoIconCheckedCallBack;
    }
}
