// Stand-in for the host template's component wrapper: creates one component and says, per config, where it goes.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.Map;

public abstract class AbstractComponentWrapper<T> {
    /** Trunk config class -> where the component goes in that config. */
    protected Map<Class<?>, InitConfig> mConfigs;
    private final int mPriority;

    public AbstractComponentWrapper(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    public abstract T creatInstance(Bundle bundle);

    public abstract Bundle getConfigBundle(ContainerConfig config);

    @Deprecated
    public abstract Bundle getConfigBundle(Class<? extends ContainerConfig> config);

    /** Where the component goes in the given config, or null when it is not part of it. */
    public InitConfig getInitConfig(Class<?> configClz) {
        return mConfigs == null ? null : mConfigs.get(configClz);
    }

    /** Container view id in the given config, or 0 when it is not part of it. */
    public int getContainerId(Class<?> configClz) {
        InitConfig config = getInitConfig(configClz);
        return config == null ? 0 : config.getContainerId();
    }

    /** Creates the component with the arguments the config gives it. */
    public T create(ContainerConfig config) {
        Bundle bundle = getConfigBundle(config);
        return creatInstance(bundle == null ? new Bundle() : bundle);
    }
}
