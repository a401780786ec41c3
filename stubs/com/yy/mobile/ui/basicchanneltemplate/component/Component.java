// Stand-in for the host app's live-room component base: an MVP fragment placed in the template root.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.res.Configuration;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.BackHandlerHelper;
import com.yy.mobile.ui.BaseLinkFragment;

public class Component<P extends MvpPresenter<V>, V extends MvpView> extends BaseLinkFragment<P, V>
        implements IComponent, BackHandlerHelper.FragmentBackHandler {

    private IComponentRoot mRoot;
    private Boolean mLastLandscape;

    @Override
    public void setTemplate(IComponentRoot root) {
        mRoot = root;
    }

    @Override
    public IComponentRoot getRoot() {
        return mRoot;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
    }

    @Override
    public android.support.v4.app.Fragment getContent() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mLastLandscape == null || mLastLandscape != landscape) {
            mLastLandscape = landscape;
            onOrientationChanged(landscape);
        }
    }

    public boolean isLandScapeMode() {
        return getContext() != null
                && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected boolean isLandScape() {
        return isLandScapeMode();
    }

    /** Shows this component in its container. */
    public void showSelf() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
    }

    /** Hides this component in its container. */
    public void hideSelf() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    /** @return true when the component consumed the back press */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
