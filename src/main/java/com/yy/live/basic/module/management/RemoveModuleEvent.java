/*
 * Immutable event naming a component and a module; ELModulesManager$$EventBinder delivers it to
 * ELModulesManager.onRemoveModuleEvent.
 */
package com.yy.live.basic.module.management;

public class RemoveModuleEvent {
    private final String mComponent;
    private final String mModule;

    public RemoveModuleEvent(String component, String module) {
        mComponent = component;
        mModule = module;
    }

    public String getComponent() {
        return mComponent;
    }

    public String getModule() {
        return mModule;
    }
}
