/*
 * Creates LoadingComponent instances for the social configuration alone. The superclass receives
 * 500, and the single entry uses 100 with the loading component view id. creatInstance attaches
 * the caller's bundle, and neither getConfigBundle overload adds arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.social.ui.LoadingComponent;

import java.util.HashMap;

public class LoadingComponent$$Wrapper extends AbstractComponentWrapper<LoadingComponent> {

    public LoadingComponent$$Wrapper() {
        // This passes 500 rather than the 400 used by most other wrappers here.
        super(500);
        mConfigs = new HashMap<>();
        // This is the only key, so non-social configuration classes have no entry.
        mConfigs.put(SocialBaseConfig.class, new InitConfig(100, R.id.loading_component));
    }

    @Override
    public final LoadingComponent creatInstance(Bundle bundle) {
        LoadingComponent ret = new LoadingComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // This always returns an empty Bundle, even for SocialBaseConfig.
        Bundle argument = new Bundle();

        return argument;
    }
}
