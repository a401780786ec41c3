/*
 * Keeps a static list of ELModulesManager instances, added through callWhenOnCreated and removed
 * through callWhenOnDestoried.
 */
package com.yy.live.basic.module.management;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录当前存活的模块管理器
 */
public class AliveManagerReference {
    /**
     * CopyOnWriteArrayList lets the list be iterated while managers are being added or removed. A
     * manager that is never removed stays reachable from here.
     */
    private static final List<ELModulesManager> sAliveManagers = new CopyOnWriteArrayList<>();

    public static void callWhenOnCreated(ELModulesManager manager) {
        // Duplicates are allowed, so adding the same manager twice needs two removals.
        sAliveManagers.add(manager);
    }

    public static void callWhenOnDestoried(ELModulesManager manager) {
        // This removes only the first matching entry.
        sAliveManagers.remove(manager);
    }
}
