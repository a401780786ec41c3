/*
 * Base class for modules that own one root view. init runs the base setup, has the subclass build
 * mRoot, and adds mRoot to view 0 of the module context using the layout for the current
 * orientation. Orientation changes swap the layout params, and disposal detaches the root before
 * base cleanup.
 */
package com.yy.live.module.DiamondBroadcastModule.ui;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * 带一个根视图的模块: {@link #init()} 里建好 {@link #mRoot}, 它被放进模块容器的第一层,
 * 竖屏/横屏时分别用 {@link #getPortraitLayout()} / {@link #getLandscapeLayout()} 的布局参数.
 */
public abstract class BaseViewController extends ELBasicModule {
    protected ViewGroup mRoot;
    /** 竖屏布局参数 */
    protected ViewGroup.LayoutParams pp;
    /** 横屏布局参数 */
    protected ViewGroup.LayoutParams ll;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // The subclass init runs after super.init, so whatever the base prepares is available
        // before mRoot is built.
        init();
        // If the subclass leaves mRoot null, or there is no context or component, nothing is added
        // and the module has no view.
        if (mRoot != null && moduleContext != null && mComponent != null) {
            ViewGroup box = moduleContext.getView(0);
            if (box != null) {
                box.addView(mRoot, isLandScape() ? getLandscapeLayout() : getPortraitLayout());
            }
        }
    }

    /** 建根视图, 读模块参数 */
    public abstract void init();

    protected abstract ViewGroup.LayoutParams getPortraitLayout();

    protected abstract ViewGroup.LayoutParams getLandscapeLayout();

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        // Only an attached root is updated; a root that was never added, or was already removed,
        // is left alone.
        if (mRoot != null && mRoot.getParent() != null) {
            mRoot.setLayoutParams(isLandscape ? getLandscapeLayout() : getPortraitLayout());
        }
    }

    @Override
    public void onDispose() {
        if (mRoot != null) {
            // The root is removed through its current parent, whichever that is, and this happens
            // before super.onDispose.
            ViewParent parent = mRoot.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRoot);
            }
        }
        super.onDispose();
    }
}
