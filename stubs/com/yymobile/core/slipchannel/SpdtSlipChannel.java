// Stand-in for the host app's flavour-specific factory of slide-channel lists (picked through Spdt).
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;

public interface SpdtSlipChannel {
    SlipChannel getInstance(SlipChannelInfo current, SlipParam param);
}
