// Stand-in for the host app's official-channel ui core: the programme logo and whether the channel page is open.
package com.yy.mobile.ui.channelofficialInfo.uicore;

import android.graphics.drawable.Drawable;

import com.yymobile.core.IBaseCore;

public interface IChannelInfoOfficialUICore extends IBaseCore {
    Drawable getOfficialProgramLogo();

    void setOfficialProgramLogo(Drawable logo);

    boolean getChannelInfoState();

    void setChannelInfoState(boolean shown);
}
