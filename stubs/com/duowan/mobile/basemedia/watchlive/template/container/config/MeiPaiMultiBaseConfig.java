// Stand-in for the host template's trunk config of the Meipai multi-anchor scene.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class MeiPaiMultiBaseConfig extends TrunkContainerConfig {
}
