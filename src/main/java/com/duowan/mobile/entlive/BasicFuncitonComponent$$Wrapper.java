/*
 * Sets up a BasicFuncitonComponent under the General and Entertainment base configs and creates
 * instances of it. Both configs get identical InitConfig values that point at the
 * show_screen_elements view id. creatInstance attaches the supplied bundle as arguments on a new
 * component, and getConfigBundle adds nothing specific to a config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basefunction.BasicFuncitonComponent;

import java.util.HashMap;

public class BasicFuncitonComponent$$Wrapper extends AbstractComponentWrapper<BasicFuncitonComponent> {

    public BasicFuncitonComponent$$Wrapper() {
        super(400);
        this.mConfigs = new HashMap();
        this.mConfigs.put(GeneralBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
        this.mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
    }

    @Override
    public final BasicFuncitonComponent creatInstance(Bundle bundle) {
        BasicFuncitonComponent ret = new BasicFuncitonComponent();
        ret.setArguments(bundle);
        return ret;
    }

    /**
     * Every container, null included, gets a new empty bundle and never null, unlike the
     * deprecated overload below.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        return new Bundle();
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }
}
