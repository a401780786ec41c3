/*
 * Interface a component uses to drive its group of modules: it mirrors the component's lifecycle
 * calls, looks modules up by name, names the attached component, and applies or cancels
 * supplements identified by a returned integer id.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.yy.live.basic.ELAbsModule;

import org.jetbrains.annotations.NotNull;

/**
 * 组件对其模块组的操作
 */
public interface ModuleManagerOperator {

    void initManager(ELModuleContext elModuleContext);

    void initManager(ELModuleContext elModuleContext, long delayLoadModuleMiles);

    void onCreateView();

    void onResume();

    void onPause();

    void onDispose();

    void onSaveInstanceState(Bundle bundle);

    void onOrientationChanges(boolean isLandscape);

    boolean onBackPressed();

    ELAbsModule getModuleByName(String moduleName);

    @NonNull
    String getAttachedComponentName();

    int applySupplement(@NotNull String diffName);

    boolean cancelSupplement(int cancelFeatureId);
}
