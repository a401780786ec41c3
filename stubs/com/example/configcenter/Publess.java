// Stand-in for the config center. A plugin's configs come from its generated
// <EntryClass>$ConfigCenter$Initialization (initPlugin); values come from a source that the host (or a test)
// sets with setSource; with no source, update() keeps the defaults. No network.
package com.example.configcenter;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class Publess {
    private static final Map<Class<?>, BaseConfig<?>> CONFIGS = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static volatile Source source;

    private Publess() {
    }

    /** Where config values come from: the key/value map of one config, or null. */
    public interface Source {
        Map<String, String> fetch(String bssCode, String name);
    }

    public static void setSource(Source s) {
        source = s;
    }

    static Map<String, String> fetch(String bssCode, String name) {
        Source s = source;
        return s == null ? null : s.fetch(bssCode, name);
    }

    public static Gson gson() {
        return GSON;
    }

    /** Loads the generated config table of the plugin whose entry point is {@code entry}. */
    public static void initPlugin(Object entry) {
        String name = entry.getClass().getName() + "$ConfigCenter$Initialization";
        try {
            Class<?> cls = Class.forName(name, true, entry.getClass().getClassLoader());
            PluginInitialization init = (PluginInitialization) cls.getDeclaredConstructor().newInstance();
            Map<Class<?>, BaseConfig<?>> loaded = new HashMap<>();
            init.loadInto(loaded);
            synchronized (CONFIGS) {
                CONFIGS.putAll(loaded);
            }
        } catch (ClassNotFoundException e) {
            // this plugin has no configs
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + name, e);
        }
    }

    /**
     * The config holder of a data class. A data class no plugin table names gets a holder whose data is a
     * new instance of the class and that no update changes.
     */
    @SuppressWarnings("unchecked")
    public static <T> BaseConfig<T> of(final Class<T> dataClass) {
        synchronized (CONFIGS) {
            BaseConfig<?> config = CONFIGS.get(dataClass);
            if (config == null) {
                config = new BaseConfig<T>() {
                    @Override
                    public String getBssCode() {
                        return "";
                    }

                    @Override
                    public String getName() {
                        return dataClass.getSimpleName();
                    }

                    @Override
                    public DataParser<T> dataParser() {
                        return null;
                    }

                    @Override
                    protected T defaultValue() {
                        try {
                            return dataClass.getDeclaredConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            return null;
                        }
                    }
                };
                CONFIGS.put(dataClass, config);
            }
            return (BaseConfig<T>) config;
        }
    }
}
