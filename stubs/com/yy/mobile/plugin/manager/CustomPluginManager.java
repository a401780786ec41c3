// Stand-in for the host's manager of plugins activated in the live room.
package com.yy.mobile.plugin.manager;

import com.yy.android.small.Small;

import io.reactivex.Flowable;

public enum CustomPluginManager {
    INSTANCE;

    /** Sets the plugin up through Small; emits whether that worked. */
    public Flowable<Boolean> activePlugin(String pluginId, String from, boolean positive) {
        final boolean[] ok = new boolean[1];
        Small.addSetUpPluginRequest(pluginId, new Small.OnSetupListener() {
            @Override
            public void onSetup(Small.SetupResult setupResult) {
                ok[0] = setupResult == Small.SetupResult.PluginSetupSuccess;
            }
        });
        return Flowable.just(ok[0]);
    }
}
