/*
 * Sets up an AudienceVideoViewFragment under three base configs and builds it on demand. The
 * constructor fills mConfigs, keyed by config class, with an InitConfig that holds a number and
 * the basic_live_video_component view id. creatInstance makes a new fragment and passes it the
 * given bundle through setArguments. getConfigBundle adds the extra arguments that a MeiPai
 * container supplies.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.container.config.MeiPaiContainerConfig;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;

import java.util.HashMap;

public class AudienceVideoViewFragment$$Wrapper extends AbstractComponentWrapper<AudienceVideoViewFragment> {

    public AudienceVideoViewFragment$$Wrapper() {
        super(500);
        // All three entries get identical InitConfig values, so the three config classes are set
        // up alike here.
        this.mConfigs = new HashMap();
        this.mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
        this.mConfigs.put(GeneralBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
        this.mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
    }

    @Override
    public final AudienceVideoViewFragment creatInstance(Bundle bundle) {
        AudienceVideoViewFragment ret = new AudienceVideoViewFragment();
        ret.setArguments(bundle);
        return ret;
    }

    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle bundle = new Bundle();
        // Any other config, or null, fails this test and gets an empty bundle rather than null.
        if ((Object) containerConfig instanceof MeiPaiContainerConfig) {
            Bundle configBundle = ((MeiPaiContainerConfig) (Object) containerConfig).initAudienceVideoViewFragment();
            // If the container returns null, the bundle stays empty.
            if (configBundle != null) {
                bundle.putAll(configBundle);
            }
        }
        return bundle;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }
}
