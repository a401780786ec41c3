// Stand-in for the host's built-in scenes of the live room.
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.PrepareBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public enum Scene implements IViewScene<IChannelBaseParam> {
    PREPARE("prepare", PrepareBaseConfig.class),
    GENERAL("general", GeneralBaseConfig.class),
    ENTERTAINMENT("entertainment", EntertainmentBaseConfig.class),
    SOCIAL("social", SocialBaseConfig.class),
    MEIPAI("meipai", MeiPaiBaseConfig.class),
    MEIPAI_MULTI("meipaimulti", MeiPaiMultiBaseConfig.class),
    OP("op", OPBaseConfig.class),
    VIVO("vivo", VivoBaseConfig.class);

    private final String sceneName;
    private final Class<? extends TrunkContainerConfig> configClass;

    Scene(String sceneName, Class<? extends TrunkContainerConfig> configClass) {
        this.sceneName = sceneName;
        this.configClass = configClass;
    }

    @Override
    public String getSceneName() {
        return sceneName;
    }

    @Override
    public Class<? extends TrunkContainerConfig> getConfigClass() {
        return configClass;
    }
}
