package com.yy.mobile.ui.audience.uicore;

import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yymobile.core.AbstractBaseCore;

@DartsRegister(dependent = IMicAudienceCore.class)
public class MicAudienceCoreImpl extends AbstractBaseCore implements IMicAudienceCore {
    private boolean mOnlineAudienceCreated;
    private boolean mMicAudienceListShown;

    @Override
    public void setOnlineAudienceCreateSuccessed(boolean successed) {
        mOnlineAudienceCreated = successed;
    }

    @Override
    public void showMicAudienceListFragment() {
        mMicAudienceListShown = true;
    }

    @Override
    public void preLeaveChannel() {
        PluginBus.INSTANCE.get().post(new IMicAudienceClient_onPreLeaveChannel_EventArgs(true));
    }
}
