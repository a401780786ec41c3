/*
 * Reports, for any component and difference name, that no DiffSupplement exists.
 */
package com.yy.live.basic;

import com.yy.live.basic.module.management.differentsupplement.DiffSupplement;
import com.yy.mobile.util.DontProguardClass;

/**
 * 组件的差异适配器表：没有模块声明差异适配器
 */
@DontProguardClass
public final class LiveComponent$$DiffSupplementsFactory {
    public static DiffSupplement getDiffSupplement(String component, String diffName) {
        // The result is null for every input, so callers must handle that case.
        return null;
    }
}
