/*
 * Creates MobileLiveReplayChatComponent instances, attaching the caller's bundle. The superclass
 * receives 500, and the mConfigs map is left empty. Neither getConfigBundle overload supplies
 * arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayChatComponent;

import java.util.HashMap;

public class MobileLiveReplayChatComponent$$Wrapper extends AbstractComponentWrapper<MobileLiveReplayChatComponent> {

    public MobileLiveReplayChatComponent$$Wrapper() {
        super(500);
        // No entries are added, so lookups by any config class in this map find nothing.
        mConfigs = new HashMap<>();
    }

    @Override
    public final MobileLiveReplayChatComponent creatInstance(Bundle bundle) {
        MobileLiveReplayChatComponent ret = new MobileLiveReplayChatComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> config) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // This gives an empty Bundle for every config.
        Bundle argument = new Bundle();

        return argument;
    }
}
