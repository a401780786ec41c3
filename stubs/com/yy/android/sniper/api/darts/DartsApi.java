// Stand-in for the sniper Darts registry: resolves an interface to one lazily created implementation.
package com.yy.android.sniper.api.darts;

import com.yy.android.sniper.api.utils.CompatOptional;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class DartsApi {
    private static final Map<Class<?>, Class<?>> IMPLS = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private DartsApi() {
    }

    /** Adds the factories' tables; the first factory naming an interface wins. */
    public static synchronized void init(DartsFactory[] factories) {
        if (factories == null) {
            return;
        }
        for (DartsFactory factory : factories) {
            if (factory == null || factory.getDartsMap() == null) {
                continue;
            }
            for (Map.Entry<Class<?>, Class<?>> e : factory.getDartsMap().entrySet()) {
                if (!IMPLS.containsKey(e.getKey())) {
                    IMPLS.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public static <T> CompatOptional<T> getDarts(Class<T> cls) {
        return CompatOptional.ofNullable(getDartsNullable(cls));
    }

    /** The implementation of {@code cls}, created on first use; null when none is registered. */
    public static <T> T getDartsNullable(Class<T> cls) {
        Class<?> impl;
        synchronized (DartsApi.class) {
            Object existing = INSTANCES.get(cls);
            if (existing != null) {
                return cls.cast(existing);
            }
            impl = IMPLS.get(cls);
        }
        if (impl == null) {
            return null;
        }
        Object created;
        try {
            Constructor<?> c = impl.getDeclaredConstructor();
            c.setAccessible(true);
            created = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + impl.getName() + " for " + cls.getName(), e);
        }
        synchronized (DartsApi.class) {
            Object raced = INSTANCES.get(cls);
            if (raced != null) {
                return cls.cast(raced);
            }
            INSTANCES.put(cls, created);
        }
        return cls.cast(created);
    }
}
