/*
 * Creates a module by reflection from a class name. Every failure is turned into a logged error
 * and a null result.
 */
package com.yy.live.basic;

import com.yy.mobile.util.log.MLog;

/**
 * 按类名创建模块实例
 */
public class ELModuleFactory {

    /**
     * moduleName must be a fully qualified class name, because it goes straight to Class.forName
     * with no prefix added.
     */
    public static ELAbsModule newModuleInstance(String moduleName) {
        try {
            // The class needs an accessible no-argument constructor and must be an ELAbsModule.
            // Any exception, including a failed cast, is caught below.
            return (ELAbsModule) Class.forName(moduleName).newInstance();
        } catch (Exception e) {
            MLog.error("ELModuleFactory", "newModuleInstance " + moduleName + " failed: " + e);
            // Callers must check for null, since this is the result for every failure.
            return null;
        }
    }
}
