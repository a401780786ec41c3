// Stand-in for the host app's mic-queue core interface.
package com.yymobile.core.channel.micinfo;

import com.yymobile.core.IBaseCore;

import java.util.List;

public interface IChannelMicCore extends IBaseCore {
    List<MicTopInfo> getMicQueueListInfo();
}
