/*
 * Creates NSStreamLightComponent instances and attaches the caller's bundle. The superclass
 * receives 500, the configuration map stays empty, and getConfigBundle supplies no arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.streamlight.NSStreamLightComponent;

import java.util.HashMap;

public class NSStreamLightComponent$$Wrapper extends AbstractComponentWrapper<NSStreamLightComponent> {

    public NSStreamLightComponent$$Wrapper() {
        super(500);
        // This map has no entries at all, so no configuration class is listed.
        mConfigs = new HashMap<>();
    }

    @Override
    public final NSStreamLightComponent creatInstance(Bundle bundle) {
        NSStreamLightComponent ret = new NSStreamLightComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    /**
     * This always returns a new, empty Bundle.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();

        return argument;
    }
}
