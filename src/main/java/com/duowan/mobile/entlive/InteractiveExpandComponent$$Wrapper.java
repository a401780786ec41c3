/*
 * Creates InteractiveExpandComponent instances and records how the component is set up under three
 * container configurations. The constructor fills the inherited mConfigs map, keyed by config
 * class, with one InitConfig per supported configuration. creatInstance builds a component and
 * attaches the caller's bundle to it. The two getConfigBundle overloads produce starting arguments
 * from the entertainment or social setup methods, so a caller can pass that bundle to
 * creatInstance.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.profile.InteractiveExpandComponent;

import java.util.HashMap;

public class InteractiveExpandComponent$$Wrapper extends AbstractComponentWrapper<InteractiveExpandComponent> {

    public InteractiveExpandComponent$$Wrapper() {
        super(400);
        // A fresh map replaces anything the superclass held, so only the three entries below
        // exist. All three use 400 and the same view id, but GeneralBaseConfig gets no arguments
        // from either getConfigBundle overload.
        mConfigs = new HashMap<>();
        mConfigs.put(GeneralBaseConfig.class, new InitConfig(400, R.id.basic_live_seft_defind_component));
        mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_live_seft_defind_component));
        mConfigs.put(SocialBaseConfig.class, new InitConfig(400, R.id.basic_live_seft_defind_component));
    }

    @Override
    public final InteractiveExpandComponent creatInstance(Bundle bundle) {
        // The bundle is passed through unchanged, null included, and it is set before the instance
        // is returned.
        InteractiveExpandComponent ret = new InteractiveExpandComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        if (config == EntertainmentBaseConfig.class) {
            return com.yy.mobile.ui.basicchanneltemplate.container.config.EntertainmentContainerConfig.setupInteractiveExpand();
        }
        if (config == SocialBaseConfig.class) {
            return com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig.setupInteractiveExpand();
        }
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // The result is never null. It stays empty when config is null or matches neither type,
        // because instanceof is false for null.
        Bundle argument = new Bundle();

        if (config instanceof EntertainmentBaseConfig) {
            Bundle staticArgument = com.yy.mobile.ui.basicchanneltemplate.container.config.EntertainmentContainerConfig.setupInteractiveExpand();
            // A null setup result is skipped so it never reaches putAll. The two checks are
            // independent, so any later matching branch would overwrite equal keys.
            if (staticArgument != null) argument.putAll(staticArgument);
        }
        if (config instanceof SocialBaseConfig) {
            Bundle staticArgument = com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig.setupInteractiveExpand();
            if (staticArgument != null) argument.putAll(staticArgument);
        }

        return argument;
    }
}
