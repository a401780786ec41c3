/*
 * Abstract contract that every module implements: it declares the lifecycle, back-press and
 * visibility callbacks plus a persist flag and a module name. It holds no state or default
 * behaviour, so each subclass must supply every method. The order in which the callbacks fire is
 * set by whichever caller drives the module, not here.
 */
package com.yy.live.basic;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.basic.module.management.ELModuleContext;

import org.jetbrains.annotations.NotNull;

/**
 * 模块的抽象基类，由 ELModulesManager 按组件的生命周期驱动
 */
public abstract class ELAbsModule implements IEntModule {

    public abstract void init(ELModuleContext moduleContext, String extend);

    public abstract void onPreCreateView(@NotNull ELModuleContext moduleContext, @NotNull String extend);

    public abstract void onCreateView();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDispose();

    public abstract void onSaveInstanceState(Bundle saveStateBundle);

    public abstract void onOrientationChanges(boolean isLandscape);

    public abstract void subscribeBackPressListener();

    public abstract void unSubscribeBackPressListener();

    public abstract boolean onBackPress();

    public abstract boolean persist();

    public abstract void onModuleVisible();

    public abstract void onModuleInvisible();

    public abstract void onModuleGone();

    public abstract String getCurrentModuleName();
}
