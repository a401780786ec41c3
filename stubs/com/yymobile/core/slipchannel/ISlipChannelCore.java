// Stand-in for the host app's slide-channel core interface (the plugin provides a flavour of it).
package com.yymobile.core.slipchannel;

import com.yymobile.core.IBaseCore;
import com.yymobile.core.channel.slipchannel.SlipParam;

public interface ISlipChannelCore extends IBaseCore {
    void setSlipParam(SlipParam slipParam);

    SlipParam getSlipParam();
}
