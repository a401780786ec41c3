/*
 * Sets up a BannerInfoComponent under the OP base config and creates instances of it. mConfigs
 * holds one entry, which maps OPBaseConfig to an InitConfig with the op_live_banner_component view
 * id. creatInstance hands its bundle to the new component through setArguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.banner.BannerInfoComponent;

import java.util.HashMap;

public class BannerInfoComponent$$Wrapper extends AbstractComponentWrapper<BannerInfoComponent> {

    public BannerInfoComponent$$Wrapper() {
        super(500);
        this.mConfigs = new HashMap();
        this.mConfigs.put(OPBaseConfig.class, new InitConfig(500, R.id.op_live_banner_component));
    }

    @Override
    public final BannerInfoComponent creatInstance(Bundle bundle) {
        BannerInfoComponent ret = new BannerInfoComponent();
        ret.setArguments(bundle);
        return ret;
    }

    /**
     * No container adds arguments here: every config, null included, gets a fresh empty bundle.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        return new Bundle();
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }
}
