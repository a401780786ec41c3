/*
 * Creates MicOrderComponent instances for the General configuration only. The single InitConfig
 * uses 500 and the literal 5 instead of an R.id value. creatInstance attaches the caller's bundle,
 * and both getConfigBundle overloads give no arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mic.MicOrderComponent;

import java.util.HashMap;

public class MicOrderComponent$$Wrapper extends AbstractComponentWrapper<MicOrderComponent> {

    public MicOrderComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // This is the only entry. LiveMicOrderComponent uses the same pair of values but for
        // SocialBaseConfig.
        mConfigs.put(GeneralBaseConfig.class, new InitConfig(500, 5));
    }

    @Override
    public final MicOrderComponent creatInstance(Bundle bundle) {
        MicOrderComponent ret = new MicOrderComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // The result is always empty and non-null.
        Bundle argument = new Bundle();

        return argument;
    }
}
