// Stand-in for the host template's generated factory: maps components to wrappers, configs to components,
// containers to configs and trunk configs to the branch configs that extend them.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ComponentsFactory {
    protected final Map<Class<?>, Class<?>> mComponentWrappers = new HashMap<>();
    protected final Map<Class<?>, List<Class<? extends IComponent>>> mConfigToComponentMap = new HashMap<>();
    protected final Map<Class<?>, Class<?>> mContainerToConfigMap = new HashMap<>();
    protected final Map<Class<?>, Class<?>> mConfigExtendMap = new HashMap<>();
    private boolean mInited;

    public abstract void initClzMap();

    private void ensureInit() {
        if (!mInited) {
            mInited = true;
            initClzMap();
        }
    }

    public Class<?> getWrapperClz(Class<?> componentClz) {
        ensureInit();
        return mComponentWrappers.get(componentClz);
    }

    public List<Class<? extends IComponent>> getComponents(Class<?> configClz) {
        ensureInit();
        return mConfigToComponentMap.get(configClz);
    }

    public Class<?> getExtendConfig(Class<?> trunkConfigClz) {
        ensureInit();
        return mConfigExtendMap.get(trunkConfigClz);
    }

    public Class<?> getContainerConfig(Class<?> containerClz) {
        ensureInit();
        return mContainerToConfigMap.get(containerClz);
    }

    /** Container class whose config is the given one, or null. */
    public Class<?> getContainerClz(Class<?> configClz) {
        ensureInit();
        for (Map.Entry<Class<?>, Class<?>> e : mContainerToConfigMap.entrySet()) {
            if (e.getValue() == configClz) {
                return e.getKey();
            }
        }
        return null;
    }
}
