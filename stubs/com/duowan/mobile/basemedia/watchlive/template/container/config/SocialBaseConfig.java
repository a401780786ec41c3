// Stand-in for the host template's trunk config of the social scene.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class SocialBaseConfig extends TrunkContainerConfig {
}
