// Stand-in for the host's cross-plugin API registry.
package com.yy.mobile.replugin;

import java.util.HashMap;
import java.util.Map;

public class ApiBridge {
    private static final Map<Class<?>, Object> APIS = new HashMap<>();

    public static synchronized <T> void registerApi(Class<T> type, T impl) {
        APIS.put(type, impl);
    }

    /** The registered implementation, or null. */
    public static synchronized <T> T getApi(Class<T> type) {
        return type.cast(APIS.get(type));
    }
}
