/*
 * Hosts a PluginCenterContainer inside a live-room module and passes the module's lifecycle on to
 * it. init creates the container and attaches it to the module context's first view. onResume,
 * onDispose and onOrientationChanges forward to the container only once it exists, while onPause
 * only logs.
 */
package com.yy.live.module.plugincentermodule;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.plugincenter.PluginCenterContainer;
import com.yy.mobile.util.log.MLog;

public class PluginCenterModule extends ELBasicModule {

    private PluginCenterContainer pluginCenterContainer;

    public PluginCenterModule() {
        super();
    }

    @Override
    public void init(ELModuleContext modudleContext, String extend) {
        super.init(modudleContext, extend);
        MLog.info("~~~~PluginCenterModule", "onEntertaimentTemplateInit ", new Object[0]);
        pluginCenterContainer = new PluginCenterContainer();
        // The first view from the module context is cast to RelativeLayout, so it must be one or
        // this throws ClassCastException.
        pluginCenterContainer.init(mContext, (RelativeLayout) modudleContext.getView(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info("~~~~PluginCenterModule", "onResume", new Object[0]);
        // Callbacks that arrive before init has created the container are skipped by this check.
        if (null != pluginCenterContainer) {
            pluginCenterContainer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info("~~~~PluginCenterModule", "onPause", new Object[0]);
    }

    @Override
    public void onDispose() {
        MLog.info("~~~~PluginCenterModule", "onDestroy", new Object[0]);
        if (null != pluginCenterContainer) {
            pluginCenterContainer.destory();
        }
        super.onDispose();
    }

    @Override
    public void onOrientationChanges(boolean landscape) {
        if (null != pluginCenterContainer) {
            pluginCenterContainer.onOrientationChange(landscape);
        }
    }
}
