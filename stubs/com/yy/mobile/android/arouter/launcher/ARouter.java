// Stand-in for the host's router. Route tables come from the plugin's generated classes in
// com.yy.mobile.android.arouter.routes (ARouter$$Root$$<plugin>, ARouter$$Providers$$<plugin>, groups);
// paths are matched without regard to case, as the generated tables lower-case them.
package com.yy.mobile.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.annotation.PluginInitalizer;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.service.SerializationService;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IProvider;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;
import com.yy.mobile.android.arouter.facade.template.ISyringe;
import com.yy.mobile.config.BasicConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ARouter {
    private static final String ROUTES_PACKAGE = "com.yy.mobile.android.arouter.routes.";
    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, List<Class<? extends IRouteGroup>>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<Class<?>, Object> providers = new HashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * Fills a null @PluginInitalizer field with the initializer of the target's plugin (named by the last
     * segment of the target's package), then runs the generated {@code <Class>$$ARouter$$Autowired} injectors
     * of the target's class and superclasses.
     */
    public void inject(Object target) {
        if (target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            fillPluginInitalizer(target, c);
            ISyringe syringe = syringeOf(c);
            if (syringe != null) {
                syringe.inject(target);
            }
        }
    }

    public synchronized void addPluginRouteMap(IPluginInitalizer initalizer) {
        if (initalizer != null) {
            initalizer.loadInto(groupsIndex, providersIndex);
        }
    }

    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri == null ? null : uri.getPath(), uri);
    }

    /** The provider registered for this service interface, created and initialised once. */
    public <T> T navigation(Class<T> service) {
        RouteMeta meta;
        synchronized (this) {
            meta = providersIndex.get(service.getName());
        }
        if (meta == null) {
            return service == SerializationService.class ? service.cast(new GsonSerializationService()) : null;
        }
        return service.cast(provider(meta, null));
    }

    /** Carries out a postcard; see {@link Postcard#navigation(Context)}. */
    public Object navigation(Context context, Postcard postcard) {
        RouteMeta meta = find(postcard.getPath());
        if (meta == null) {
            return null;
        }
        Bundle extras = new Bundle();
        if (postcard.getUri() != null) {
            putQueryParameters(postcard.getUri(), meta.getParamsType(), extras);
        }
        extras.putAll(postcard.getExtras());
        Context ctx = context != null ? context : BasicConfig.getInstance().getAppContext();
        switch (meta.getType()) {
            case ACTIVITY:
                Intent intent = new Intent(ctx, meta.getDestination());
                intent.putExtras(extras);
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
                return null;
            case FRAGMENT:
                Object fragment = newInstance(meta.getDestination());
                try {
                    Method setArguments = fragment.getClass().getMethod("setArguments", Bundle.class);
                    setArguments.invoke(fragment, extras);
                } catch (ReflectiveOperationException e) {
                    // not a fragment with arguments
                }
                return fragment;
            case PROVIDER:
                return provider(meta, ctx);
            default:
                return null;
        }
    }

    private synchronized RouteMeta find(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        String key = path.toLowerCase(Locale.ROOT);
        RouteMeta meta = routes.get(key);
        if (meta != null) {
            return meta;
        }
        String[] parts = path.split("/");
        if (parts.length < 2) {
            return null;
        }
        String group = parts[1];
        for (Map.Entry<String, List<Class<? extends IRouteGroup>>> e : new ArrayList<>(groupsIndex.entrySet())) {
            if (!e.getKey().equalsIgnoreCase(group)) {
                continue;
            }
            for (Class<? extends IRouteGroup> groupClass : e.getValue()) {
                Map<String, RouteMeta> atlas = new HashMap<>();
                ((IRouteGroup) newInstance(groupClass)).loadInto(atlas);
                for (Map.Entry<String, RouteMeta> r : atlas.entrySet()) {
                    routes.put(r.getKey().toLowerCase(Locale.ROOT), r.getValue());
                }
            }
        }
        return routes.get(key);
    }

    private Object provider(RouteMeta meta, Context context) {
        Object instance;
        boolean created = false;
        synchronized (this) {
            instance = providers.get(meta.getDestination());
            if (instance == null) {
                instance = newInstance(meta.getDestination());
                providers.put(meta.getDestination(), instance);
                created = true;
            }
        }
        if (created && instance instanceof IProvider) {
            ((IProvider) instance).init(context != null ? context : BasicConfig.getInstance().getAppContext());
        }
        return instance;
    }

    private static void putQueryParameters(Uri uri, Map<String, Integer> types, Bundle out) {
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            Integer type = types == null ? null : types.get(name);
            try {
                if (type == null || value == null) {
                    out.putString(name, value);
                } else if (type == 0) {
                    out.putBoolean(name, Boolean.parseBoolean(value));
                } else if (type == 3) {
                    out.putInt(name, Integer.parseInt(value));
                } else if (type == 4) {
                    out.putLong(name, Long.parseLong(value));
                } else if (type == 6) {
                    out.putFloat(name, Float.parseFloat(value));
                } else if (type == 7) {
                    out.putDouble(name, Double.parseDouble(value));
                } else {
                    out.putString(name, value);
                }
            } catch (NumberFormatException e) {
                out.putString(name, value);
            }
        }
    }

    private static void fillPluginInitalizer(Object target, Class<?> c) {
        for (Field field : c.getDeclaredFields()) {
            if (!field.isAnnotationPresent(PluginInitalizer.class) || field.getType() != IPluginInitalizer.class) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (field.get(target) == null) {
                    String pkg = target.getClass().getName();
                    pkg = pkg.substring(0, Math.max(0, pkg.lastIndexOf('.')));
                    field.set(target, new PluginTables(pkg.substring(pkg.lastIndexOf('.') + 1)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ISyringe syringeOf(Class<?> c) {
        try {
            return (ISyringe) newInstance(Class.forName(c.getName() + "$$ARouter$$Autowired", true, c.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("android.") || n.startsWith("kotlin.");
    }

    private static Object newInstance(Class<?> cls) {
        try {
            java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    /** Loads a plugin's generated root and provider tables by name. */
    private static final class PluginTables implements IPluginInitalizer {
        private final String plugin;

        PluginTables(String plugin) {
            this.plugin = plugin;
        }

        @Override
        public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> groups, Map<String, RouteMeta> providers) {
            Object root = load("ARouter$$Root$$" + plugin);
            if (root != null) {
                ((IRouteRoot) root).loadInto(groups);
            }
            Object providerGroup = load("ARouter$$Providers$$" + plugin);
            if (providerGroup != null) {
                ((IProviderGroup) providerGroup).loadInto(providers);
            }
        }

        private static Object load(String simpleName) {
            try {
                return newInstance(Class.forName(ROUTES_PACKAGE + simpleName));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    /** The host's JSON service, used when no plugin registers its own SerializationService. */
    private static final class GsonSerializationService implements SerializationService {
        private final Gson gson = new Gson();

        @Override
        public <T> T parseObject(String input, Type clazz) {
            return input == null ? null : gson.<T>fromJson(input, clazz);
        }
    }
}
