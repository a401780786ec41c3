// Stand-in for the Small plugin framework's plugin-manager interface handed to plugin entry points.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
