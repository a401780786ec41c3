/*
 * Pairs a DiffSupplement with an id taken from a process-wide AtomicInteger, so ids start at 1 and
 * differ for each instance, even when instances are created on several threads.
 */
package com.yy.live.basic.module.management.differentsupplement;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一次生效的差异适配，带唯一id，用于之后撤销
 */
public class SupplementFeature {
    private static final AtomicInteger sNextId = new AtomicInteger();

    private final DiffSupplement mDiffSupplement;
    /**
     * This initializer runs before the constructor body. incrementAndGet wraps to negative values
     * after Integer.MAX_VALUE instances.
     */
    private final int mUniqueId = sNextId.incrementAndGet();

    public SupplementFeature(DiffSupplement diffSupplement) {
        mDiffSupplement = diffSupplement;
    }

    public DiffSupplement getDiffSupplement() {
        return mDiffSupplement;
    }

    public int getUniqueId() {
        return mUniqueId;
    }
}
