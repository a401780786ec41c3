// Stand-in for the host template's branch config: a plugin's extension of a trunk config, inited after it.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;

public abstract class BranchContainerConfig {
    private final TrunkContainerConfig mTrunk;
    private boolean mInited;

    public BranchContainerConfig(TrunkContainerConfig trunk) {
        mTrunk = trunk;
    }

    public TrunkContainerConfig getTrunk() {
        return mTrunk;
    }

    public final void init(Bundle arguments) {
        if (mTrunk != null) {
            mTrunk.init(arguments);
        }
        mInited = true;
        onInit(arguments);
    }

    public final void initFinish() {
        if (mTrunk != null) {
            mTrunk.initFinish();
        }
        onInitFinish();
    }

    public final void unInit() {
        if (mInited) {
            mInited = false;
            onUnInit();
        }
        if (mTrunk != null) {
            mTrunk.unInit();
        }
    }

    public boolean isInited() {
        return mInited;
    }

    protected void onInit(Bundle arguments) {
    }

    protected void onInitFinish() {
    }

    protected void onUnInit() {
    }

    /** Factory of the presenter that decorates the container's presenter; the trunk's by default. */
    public DLPresenterFactory getDLContainerPresenter() {
        return mTrunk == null ? null : mTrunk.getDLContainerPresenter();
    }
}
