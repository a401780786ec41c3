/*
 * Sets up a BaseChannelDanMuComponent for the General and Social base configs and creates
 * instances of it. Both configs map to identical InitConfig values that target
 * basic_live_chat_component, so the component is set up the same way under each. creatInstance
 * passes the caller's bundle through setArguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicgunview.BaseChannelDanMuComponent;

import java.util.HashMap;

public class BaseChannelDanMuComponent$$Wrapper extends AbstractComponentWrapper<BaseChannelDanMuComponent> {

    public BaseChannelDanMuComponent$$Wrapper() {
        // The superclass receives 400 while each InitConfig carries 300; the two numbers are set
        // apart from each other.
        super(400);
        this.mConfigs = new HashMap();
        this.mConfigs.put(GeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_component));
        this.mConfigs.put(SocialBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_component));
    }

    @Override
    public final BaseChannelDanMuComponent creatInstance(Bundle bundle) {
        BaseChannelDanMuComponent ret = new BaseChannelDanMuComponent();
        ret.setArguments(bundle);
        return ret;
    }

    /**
     * Every container, null included, gets a new empty bundle, so no container-specific arguments
     * are supplied.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        return new Bundle();
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }
}
