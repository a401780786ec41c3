/*
 * Carries an immutable component name and module name pair.
 */
package com.yy.live.basic.module.management;

public class AddModuleEvent {
    /**
     * Both fields are set once in the constructor, and nothing here checks them for null.
     */
    private final String mComponent;
    private final String mModule;

    public AddModuleEvent(String component, String module) {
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
