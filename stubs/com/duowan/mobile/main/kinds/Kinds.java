// Stand-in for the host app's A/B-test registry: one instance per experiment class.
package com.duowan.mobile.main.kinds;

import java.util.HashMap;
import java.util.Map;

public class Kinds {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    /** The experiment object of the given class, made with its no-arg constructor on first use. */
    public static synchronized <T> T of(Class<T> cls) {
        Object existing = INSTANCES.get(cls);
        if (existing == null) {
            try {
                existing = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            INSTANCES.put(cls, existing);
        }
        return cls.cast(existing);
    }
}
