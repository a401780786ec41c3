/*
 * Holds the module names a supplement appends and the names it removes, which DiffCalculator
 * reads. The lists are stored as passed, so the caller's later edits show through.
 */
package com.yy.live.basic.module.management.differentsupplement;

import java.util.List;

/**
 * 差异适配器：在组件的模块组上追加和去掉的模块
 */
public class DiffSupplement {
    private final List<String> mAppendModules;
    private final List<String> mRemoveModules;

    public DiffSupplement(List<String> appendModules, List<String> removeModules) {
        mAppendModules = appendModules;
        mRemoveModules = removeModules;
    }

    public List<String> getAppendModules() {
        return mAppendModules;
    }

    public List<String> getRemoveModules() {
        return mRemoveModules;
    }
}
