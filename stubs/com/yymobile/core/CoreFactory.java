// Stand-in for the host app's core registry: maps a core interface to its one implementation.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public final class CoreFactory {
    private static final Map<Class<?>, Object> CORES = new HashMap<>();
    private static final Map<Class<?>, Class<?>> CORE_CLASSES = new HashMap<>();
    private static final Map<Object, EventBinder<Object>> CLIENT_BINDERS = new IdentityHashMap<>();

    private CoreFactory() {
    }

    /** Registers the implementation class of a core interface; it is created on the first getCore. */
    public static synchronized void registerCoreClass(Class<?> coreInterface, Class<?> implClass) {
        CORE_CLASSES.put(coreInterface, implClass);
        CORES.remove(coreInterface);
    }

    /** Registers a ready core instance (null removes it). */
    public static synchronized void registerCore(Class<?> coreInterface, Object core) {
        if (core == null) {
            CORES.remove(coreInterface);
        } else {
            CORES.put(coreInterface, core);
        }
    }

    /** The registered core, else the Darts implementation, else null. */
    public static <T> T getCore(Class<T> cls) {
        Class<?> impl;
        synchronized (CoreFactory.class) {
            Object core = CORES.get(cls);
            if (core != null) {
                return cls.cast(core);
            }
            impl = CORE_CLASSES.get(cls);
        }
        if (impl == null) {
            return DartsApi.getDartsNullable(cls);
        }
        Object created;
        try {
            Constructor<?> c = impl.getDeclaredConstructor();
            c.setAccessible(true);
            created = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create core " + impl.getName(), e);
        }
        synchronized (CoreFactory.class) {
            Object raced = CORES.get(cls);
            if (raced != null) {
                return cls.cast(raced);
            }
            CORES.put(cls, created);
        }
        return cls.cast(created);
    }

    /**
     * Subscribes the client's @BusEvent methods: an EventCompat binds itself in onEventBind(); any other
     * object gets the generated {@code <Class>$$EventBinder} of its class or nearest superclass.
     */
    public static void addClient(Object client) {
        if (client == null) {
            return;
        }
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventBind();
            return;
        }
        EventBinder<Object> binder;
        synchronized (CoreFactory.class) {
            if (CLIENT_BINDERS.containsKey(client)) {
                return;
            }
            binder = findBinder(client.getClass());
            if (binder == null) {
                return;
            }
            CLIENT_BINDERS.put(client, binder);
        }
        binder.bindEvent(client);
    }

    public static void removeClient(Object client) {
        if (client == null) {
            return;
        }
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventUnBind();
            return;
        }
        EventBinder<Object> binder;
        synchronized (CoreFactory.class) {
            binder = CLIENT_BINDERS.remove(client);
        }
        if (binder != null) {
            binder.unBindEvent();
        }
    }

    @SuppressWarnings("unchecked")
    private static EventBinder<Object> findBinder(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> binderClass = Class.forName(c.getName() + "$$EventBinder", true, c.getClassLoader());
                return (EventBinder<Object>) binderClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + c.getName() + "$$EventBinder", e);
            }
        }
        return null;
    }
}
