/*
 * Creates MicOnlineViewPagerComponent instances and registers them under four container
 * configurations. Unlike most wrappers here, no entry names a view id. creatInstance attaches the
 * caller's bundle, and the getConfigBundle overloads add no arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mic.MicOnlineViewPagerComponent;

import java.util.HashMap;

public class MicOnlineViewPagerComponent$$Wrapper extends AbstractComponentWrapper<MicOnlineViewPagerComponent> {

    public MicOnlineViewPagerComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // Every entry's second argument is the literal 0. The first argument is 500 for Vivo and
        // Entertainment and 300 for General and Social.
        mConfigs.put(VivoBaseConfig.class, new InitConfig(500, 0));
        mConfigs.put(GeneralBaseConfig.class, new InitConfig(300, 0));
        mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, 0));
        // The four keys are distinct, so all four entries survive in the map.
        mConfigs.put(SocialBaseConfig.class, new InitConfig(300, 0));
    }

    @Override
    public final MicOnlineViewPagerComponent creatInstance(Bundle bundle) {
        MicOnlineViewPagerComponent ret = new MicOnlineViewPagerComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // This returns a new empty Bundle, never null.
        Bundle argument = new Bundle();

        return argument;
    }
}
