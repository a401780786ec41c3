// Stand-in for the Small plugin framework's plugin entry point.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginEntryPoint {
    void initialize(IPluginManager pluginManager);

    void mainEntry(Intent intent, Activity context, ViewGroup container);

    void terminate(IPluginManager pluginManager);

    IPluginManager pluginManager();
}
