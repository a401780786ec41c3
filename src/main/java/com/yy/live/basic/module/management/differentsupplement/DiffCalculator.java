/*
 * Computes which module names to append and which to remove when moving from one supplement to
 * another. The constructor first undoes from, then applies to, and the getters expose the two
 * results. Either argument may be null.
 */
package com.yy.live.basic.module.management.differentsupplement;

import android.support.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 计算从一个差异适配器切换到另一个时，最终需要追加和去掉的模块
 */
public class DiffCalculator {
    private final Set<String> mFinallyAppend = new LinkedHashSet<>();
    private final Set<String> mFinallyRemove = new LinkedHashSet<>();

    public DiffCalculator(@Nullable DiffSupplement from, @Nullable DiffSupplement to) {
        // 撤销 from：它追加的去掉，它去掉的恢复
        if (from != null) {
            // A non-null supplement must return non-null lists, because addAll and removeAll throw
            // on null; LinkedHashSet collapses duplicates and keeps first-insertion order.
            mFinallyRemove.addAll(from.getAppendModules());
            mFinallyAppend.addAll(from.getRemoveModules());
        }
        // 应用 to
        if (to != null) {
            // Example: from appends {A,B} and removes {C}; to appends {B,D} and removes {A}. The
            // append set ends as {C,B,D} and the remove set as {A}.
            mFinallyRemove.removeAll(to.getAppendModules());
            mFinallyAppend.addAll(to.getAppendModules());
            // Removal wins: a name that to both appends and removes ends up only in the remove
            // set.
            mFinallyAppend.removeAll(to.getRemoveModules());
            mFinallyRemove.addAll(to.getRemoveModules());
        }
    }

    /**
     * The live set is returned rather than a copy, so a caller's changes alter this calculator's
     * result.
     */
    public Set<String> getFinallyAppend() {
        return mFinallyAppend;
    }

    public Set<String> getFinallyRemove() {
        return mFinallyRemove;
    }
}
