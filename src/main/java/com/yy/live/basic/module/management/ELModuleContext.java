/*
 * Bundles what a module needs to run: its owning component, the saved state, a view container
 * whose children are layers, and the modules manager.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.view.ViewGroup;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * 模块运行的上下文：所属组件、保存的状态、存放模块view的容器和模块管理器
 */
public class ELModuleContext {
    /**
     * Each field stays null until its setter runs, and no setter checks its argument.
     */
    private Component mComponent;
    private Bundle mSaveInstance;
    private ViewGroup mModuleViewBox;
    private ELModulesManager mModulesManager;

    public Component getComponent() {
        return mComponent;
    }

    public void setComponent(Component component) {
        mComponent = component;
    }

    public Bundle getSaveInstance() {
        return mSaveInstance;
    }

    public void setSaveInstance(Bundle saveInstance) {
        mSaveInstance = saveInstance;
    }

    /**
     * This must be called before getView, which reads the box without a null check.
     */
    public void setModuleViewBox(ViewGroup moduleViewBox) {
        mModuleViewBox = moduleViewBox;
    }

    /**
     * 模块容器的第 index 层
     */
    public ViewGroup getView(int index) {
        // For example, getView(0) returns the first child of the box. An index outside the
        // children gives null, and a child that is not a ViewGroup throws ClassCastException.
        return (ViewGroup) mModuleViewBox.getChildAt(index);
    }

    public ELModulesManager getModulesManager() {
        return mModulesManager;
    }

    /**
     * Feeds the same field that getModulesManager reads, despite the differing spelling of the
     * setter name.
     */
    public void setModulesManger(ELModulesManager modulesManager) {
        mModulesManager = modulesManager;
    }
}
