/*
 * Creates MicAdminComponent instances and registers them for the Vivo, General and Entertainment
 * configurations, all at the host mic component view id. creatInstance attaches the caller's
 * bundle, and both getConfigBundle overloads supply nothing: one gives null and the other gives an
 * empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.mic.MicAdminComponent;

import java.util.HashMap;

public class MicAdminComponent$$Wrapper extends AbstractComponentWrapper<MicAdminComponent> {

    public MicAdminComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(VivoBaseConfig.class, new InitConfig(400, R.id.basic_live_host_mic_component));
        // General uses 200, while Vivo and Entertainment use 400. The social configuration has no
        // entry at all.
        mConfigs.put(GeneralBaseConfig.class, new InitConfig(200, R.id.basic_live_host_mic_component));
        mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_live_host_mic_component));
    }

    @Override
    public final MicAdminComponent creatInstance(Bundle bundle) {
        MicAdminComponent ret = new MicAdminComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    /**
     * This returns a new empty Bundle for any config, including null.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();

        return argument;
    }
}
