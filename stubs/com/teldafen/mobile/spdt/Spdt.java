// Stand-in for Spdt, the flavour switch: of(X) asks the generated factory
// com.teldafen.mobile.spdt.factory.Pluginunionlive<|X.getName().hashCode()|>SpdtFactory for the current
// flavour's implementation of X. The flavour is set with setFlavor(...) or the system property "spdt.flavor"
// (MEIPAI, HEYTAP, VIVO, ANCHORHEYTAP, ANCHORVIVO); by default it is the plain one, Spdt.Default.
// Expects the host app implements itself come from its factories com.teldafen.mobile.spdt.factory.Host<hash>SpdtFactory.
package com.teldafen.mobile.spdt;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public final class Spdt {
    private static final String FACTORY_PREFIX = "com.teldafen.mobile.spdt.factory.Pluginunionlive";
    private static final String HOST_FACTORY_PREFIX = "com.teldafen.mobile.spdt.factory.Host";
    private static volatile Object flavor;

    private Spdt() {
    }

    /** The plain flavour. */
    public static final class Default {
    }

    public static Object currentFlavor() {
        Object f = flavor;
        if (f == null) {
            f = flavorFromProperty();
            flavor = f;
        }
        return f;
    }

    /** Sets the flavour to an instance of the given marker class (null: back to the default). */
    public static void setFlavor(Class<?> flavorClass) {
        if (flavorClass == null) {
            flavor = null;
            return;
        }
        try {
            flavor = flavorClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a flavour class: " + flavorClass, e);
        }
    }

    /** The current flavour's implementation of {@code cls}; fails when the plugin has no factory for it. */
    public static <T> T of(Class<T> cls) {
        SpdtExpectToActualFactory<T> factory = factory(cls);
        if (factory == null) {
            throw new IllegalStateException("no Spdt factory for " + cls.getName());
        }
        return factory.create();
    }

    /** Like {@link #of(Class)}, but null when there is no factory for {@code cls}. */
    public static <T> T ofOrNull(Class<T> cls) {
        SpdtExpectToActualFactory<T> factory = factory(cls);
        return factory == null ? null : factory.create();
    }

    public static int color(int resId) {
        return getColor(BasicConfig.getInstance().getAppContext(), resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static String string(int resId) {
        return BasicConfig.getInstance().getAppContext().getString(resId);
    }

    @SuppressWarnings("unchecked")
    private static <T> SpdtExpectToActualFactory<T> factory(Class<T> cls) {
        SpdtExpectToActualFactory<T> factory = factory(FACTORY_PREFIX, cls);
        return factory != null ? factory : factory(HOST_FACTORY_PREFIX, cls);
    }

    @SuppressWarnings("unchecked")
    private static <T> SpdtExpectToActualFactory<T> factory(String prefix, Class<T> cls) {
        String name = prefix + Math.abs(cls.getName().hashCode()) + "SpdtFactory";
        try {
            Class<?> factoryClass = Class.forName(name, true, cls.getClassLoader());
            return (SpdtExpectToActualFactory<T>) factoryClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
    }

    private static Object flavorFromProperty() {
        String name = System.getProperty("spdt.flavor");
        if (name != null && !name.isEmpty()) {
            try {
                return Class.forName("com.teldafen.mobile.spdt.annotation." + name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("unknown spdt.flavor " + name, e);
            }
        }
        return new Default();
    }
}
