// Stand-in for the Small plugin framework's plugin manager.
package com.yy.android.small.plugin;

import com.yy.android.small.pluginbase.IPluginManager;

public enum PluginManager implements IPluginManager {
    INSTANCE
}
