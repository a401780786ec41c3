// Stand-in for the host app's extended channel core (multi-channel subscription).
package com.yymobile.core.basechannel;

import java.util.List;

public interface IChannelLinkCoreEx extends IChannelLinkCore {
    List<Long> getSubscribedMutiChannelSSidList();
}
