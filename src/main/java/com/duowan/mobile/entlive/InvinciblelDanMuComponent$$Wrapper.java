/*
 * Creates InvinciblelDanMuComponent instances and registers them for the entertainment
 * configuration only, with 400 and the chat component view id. creatInstance attaches the caller's
 * bundle, and neither getConfigBundle overload contributes any arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.live.module.InvincibleDanmu.InvinciblelDanMuComponent;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.HashMap;

public class InvinciblelDanMuComponent$$Wrapper extends AbstractComponentWrapper<InvinciblelDanMuComponent> {

    public InvinciblelDanMuComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // This is the single entry, because the HashMap is keyed by Class objects. Any other
        // config class finds nothing here.
        mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_live_chat_component));
    }

    @Override
    public final InvinciblelDanMuComponent creatInstance(Bundle bundle) {
        InvinciblelDanMuComponent ret = new InvinciblelDanMuComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();

        return argument;
    }
}
