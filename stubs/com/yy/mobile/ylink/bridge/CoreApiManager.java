// Stand-in for the host's API registry: an API interface mapped to an instance or to a class created on first use.
package com.yy.mobile.ylink.bridge;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    private final Map<Class<?>, Object> apis = new HashMap<>();

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    /** {@code impl} is the API object itself or its implementation class. */
    public synchronized void putApi(Class<?> api, Object impl) {
        if (impl == null) {
            apis.remove(api);
        } else {
            apis.put(api, impl);
        }
    }

    /** The API, or null when none is registered. */
    public <T> T getApi(Class<T> api) {
        Object impl;
        synchronized (this) {
            impl = apis.get(api);
        }
        if (!(impl instanceof Class)) {
            return api.cast(impl);
        }
        Object created;
        try {
            Constructor<?> c = ((Class<?>) impl).getDeclaredConstructor();
            c.setAccessible(true);
            created = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + ((Class<?>) impl).getName(), e);
        }
        synchronized (this) {
            Object now = apis.get(api);
            if (now != impl) {
                return now instanceof Class ? getApi(api) : api.cast(now);
            }
            apis.put(api, created);
        }
        return api.cast(created);
    }
}
