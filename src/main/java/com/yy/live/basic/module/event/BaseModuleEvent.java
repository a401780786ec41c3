/*
 * Defines an event that carries a list of component and module name pairs naming its recipients,
 * plus a HitChecker contract for deciding whether an event applies.
 */
package com.yy.live.basic.module.event;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 发往指定组件内指定模块的事件
 */
public abstract class BaseModuleEvent {

    /**
     * This starts empty and is never null. An ArrayList keeps insertion order, allows the same
     * target twice, and offers no synchronization.
     */
    private final List<TargetModuleIdentification> mTargets = new ArrayList<>();

    /**
     * The pair is wrapped in a new TargetModuleIdentification, so this is equivalent to the
     * overload below.
     */
    public void addTargetModule(@NonNull String component, @NonNull String module) {
        mTargets.add(new TargetModuleIdentification(component, module));
    }

    /**
     * The given object itself is stored and may be shared with other events.
     */
    public void addTargetModule(@NonNull TargetModuleIdentification target) {
        mTargets.add(target);
    }

    @NonNull
    public List<TargetModuleIdentification> getTargets() {
        // This returns the live list, not a copy, so a caller's changes alter the event's targets.
        return mTargets;
    }

    /**
     * An immutable pair holding a component name and a module name.
     */
    public static class TargetModuleIdentification {
        private final String mComponent;
        private final String mModule;

        public TargetModuleIdentification(String component, String module) {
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

    /**
     * Implementations decide, from the event alone, whether it is a hit.
     */
    public interface HitChecker {
        /**
         * The event argument is expected to be non-null.
         */
        boolean isEventHit(@NonNull BaseModuleEvent event);
    }
}
