/*
 * Creates NewPkActivitiesComponent instances and registers them for the Vivo and Entertainment
 * configurations, both with 400 and the pk activities component view id. creatInstance attaches
 * the caller's bundle, and neither getConfigBundle overload contributes arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.pk.NewPkActivitiesComponent;

import java.util.HashMap;

public class NewPkActivitiesComponent$$Wrapper extends AbstractComponentWrapper<NewPkActivitiesComponent> {

    public NewPkActivitiesComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(VivoBaseConfig.class, new InitConfig(400, R.id.basic_new_pk_activities_component));
        // Both entries share identical values. General and Social configurations have no key here.
        mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_new_pk_activities_component));
    }

    @Override
    public final NewPkActivitiesComponent creatInstance(Bundle bundle) {
        NewPkActivitiesComponent ret = new NewPkActivitiesComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // This returns an empty, non-null Bundle whatever config is given.
        Bundle argument = new Bundle();

        return argument;
    }
}
