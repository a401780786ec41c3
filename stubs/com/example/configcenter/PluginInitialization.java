// Stand-in for the config-center contract of a plugin's generated config table (data class -> config).
package com.example.configcenter;

import java.util.Map;

public interface PluginInitialization {
    void loadInto(Map<Class<?>, BaseConfig<?>> configs);
}
