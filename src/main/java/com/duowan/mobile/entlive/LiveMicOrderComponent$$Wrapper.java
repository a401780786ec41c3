/*
 * Creates LiveMicOrderComponent instances for the social configuration and supplies their starting
 * arguments from the social setup method. The constructor registers one InitConfig for
 * SocialBaseConfig. creatInstance attaches a bundle, typically one obtained from getConfigBundle.
 * The deprecated overload matches the exact class, and the newer one matches by type.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.live.module.miclist.LiveMicOrderComponent;

import java.util.HashMap;

public class LiveMicOrderComponent$$Wrapper extends AbstractComponentWrapper<LiveMicOrderComponent> {

    public LiveMicOrderComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // The entry uses 500, while the superclass receives 400. Its second argument is the
        // literal 5 rather than an R.id value, and this file imports no R.
        mConfigs.put(SocialBaseConfig.class, new InitConfig(500, 5));
    }

    @Override
    public final LiveMicOrderComponent creatInstance(Bundle bundle) {
        LiveMicOrderComponent ret = new LiveMicOrderComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        // The identity check means a subclass of SocialBaseConfig falls through to null.
        if (config == SocialBaseConfig.class) {
            return com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig.setupMicOrderComponent();
        }
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // The result is never null. It stays empty for null or non-social configs, and it is
        // filled from setupMicOrderComponent otherwise.
        Bundle argument = new Bundle();

        if (config instanceof SocialBaseConfig) {
            Bundle staticArgument = com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig.setupMicOrderComponent();
            // A null setup result is skipped, leaving the empty bundle.
            if (staticArgument != null) argument.putAll(staticArgument);
        }

        return argument;
    }
}
