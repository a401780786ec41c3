// Stand-in for the host's module parameter table: parameters registered per (component, module).
package com.yy.moduleconfigs;

import com.yy.live.basic.ELBasicModule;

import java.util.HashMap;
import java.util.Map;

public class ModuleInitialParameter {
    private static final Map<String, ELBasicModule.ModuleInitialParameter> PARAMS = new HashMap<>();

    public static synchronized void register(String componentName, String moduleName,
                                             ELBasicModule.ModuleInitialParameter parameter) {
        PARAMS.put(componentName + "/" + moduleName, parameter);
    }

    /** The parameter registered for the module inside the component, or null. */
    public static synchronized ELBasicModule.ModuleInitialParameter getModuleParamter(String componentName,
                                                                                     String moduleName) {
        return PARAMS.get(componentName + "/" + moduleName);
    }
}
