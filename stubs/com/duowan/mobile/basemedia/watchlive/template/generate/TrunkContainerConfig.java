// Stand-in for the host template's trunk config of a scene (the config the components are listed for),
// with the init lifecycle that configs override.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.entlive.domain.ContainerConfig;

public abstract class TrunkContainerConfig implements ContainerConfig {
    private boolean mInited;

    public final void init(Bundle arguments) {
        mInited = true;
        onInit(arguments);
    }

    public final void initFinish() {
        onInitFinish();
    }

    public final void unInit() {
        if (mInited) {
            mInited = false;
            onUnInit();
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

    /** Factory of the presenter that decorates the container's presenter; null for none. */
    public DLPresenterFactory getDLContainerPresenter() {
        return null;
    }
}
