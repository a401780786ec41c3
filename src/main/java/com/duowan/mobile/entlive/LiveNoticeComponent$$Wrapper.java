/*
 * Creates LiveNoticeComponent instances and registers them under four container configurations,
 * all pointing at the notice component view id. The first InitConfig value differs by
 * configuration, while creatInstance only attaches the caller's bundle. Neither getConfigBundle
 * overload contributes arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basefunction.LiveNoticeComponent;

import java.util.HashMap;

public class LiveNoticeComponent$$Wrapper extends AbstractComponentWrapper<LiveNoticeComponent> {

    public LiveNoticeComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(VivoBaseConfig.class, new InitConfig(400, R.id.basic_live_notice_component));
        // Vivo and Entertainment use 400, while General and Social use 300. The view id is the
        // same for all four, so changing one number affects only that configuration's entry.
        mConfigs.put(GeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_notice_component));
        mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_live_notice_component));
        // Every key is distinct, so no put replaces an earlier one. Repeating a key would silently
        // overwrite its value.
        mConfigs.put(SocialBaseConfig.class, new InitConfig(300, R.id.basic_live_notice_component));
    }

    @Override
    public final LiveNoticeComponent creatInstance(Bundle bundle) {
        LiveNoticeComponent ret = new LiveNoticeComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // The result is always an empty, non-null Bundle.
        Bundle argument = new Bundle();

        return argument;
    }
}
