// Stand-in for the host's scene (template) of a viewing room: its name and the trunk config its components are listed for.
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public interface IViewScene<T extends IChannelBaseParam> {
    String getSceneName();

    Class<? extends TrunkContainerConfig> getConfigClass();
}
