/*
 * Creates BasicChatPluginComponent instances without tying them to any base config. Unlike the
 * other wrappers in this package, mConfigs is left as an empty map, so no config class has an
 * InitConfig entry. creatInstance attaches the given bundle through setArguments, and
 * getConfigBundle always returns an empty bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent;

import java.util.HashMap;

public class BasicChatPluginComponent$$Wrapper extends AbstractComponentWrapper<BasicChatPluginComponent> {

    public BasicChatPluginComponent$$Wrapper() {
        super(500);
        this.mConfigs = new HashMap();
    }

    @Override
    public final BasicChatPluginComponent creatInstance(Bundle bundle) {
        BasicChatPluginComponent ret = new BasicChatPluginComponent();
        ret.setArguments(bundle);
        return ret;
    }

    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        return new Bundle();
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }
}
