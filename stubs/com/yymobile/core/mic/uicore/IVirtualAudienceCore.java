// Stand-in for the host app's virtual-audience core interface (audience count, channel modes).
package com.yymobile.core.mic.uicore;

import com.yymobile.core.IBaseCore;
import com.yymobile.core.channel.ChannelInfo;

import java.util.ArrayList;

public interface IVirtualAudienceCore extends IBaseCore {
    long getVirtualaudienceCount();

    ArrayList<ChannelInfo.ChannelMode> getCurrentChannelMode();

    HeadPicAddVLinstener getAddVLinstener();
}
