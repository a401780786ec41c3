/*
 * Keeps the controllers in a SparseArray keyed by ui level and hosts all of them in the module's
 * first view. A create request for an unseen level builds a controller, attaches it, creates it in
 * the container and hands it the request's data, while requests for a level already stored are
 * left alone. Orientation changes reach every controller, and dispose destroys them and empties
 * the map.
 */
package com.yy.live.module.webdialog;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;
import com.yymobile.core.webdialog.WebDialogDataInfo;

/**
 * 通用 web 弹窗模块：每个 ui 层级一个 CommonWebDialogController，
 * 收到某层级的第一个创建事件时创建该层级的 controller，之后由 controller 自己处理创建、更新、关闭事件
 */
public class WebDialogModule extends ELBasicModule {
    private static final String TAG = "WebDialogModule";

    /**
     * Holds at most one controller per ui level; the presence of a key is what prevents a second
     * controller for that level.
     */
    private final SparseArray<CommonWebDialogController> mControllers = new SparseArray<>();
    private ViewGroup mContainer;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // A null module context leaves the container null, which later makes every create request
        // return early.
        mContainer = moduleContext != null ? moduleContext.getView(0) : null;
        MLog.info(TAG, "init container = " + mContainer);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onCreateWebDialog(CreateWebDialogEventArgs eventArgs) {
        if (eventArgs == null || eventArgs.webDialogDataInfo == null) {
            return;
        }
        WebDialogDataInfo info = eventArgs.webDialogDataInfo;
        // Example: with a level-2 controller already stored, a second level-2 request returns here
        // untouched.
        if (mControllers.get(info.uiLevel) != null) {
            return;
        }
        if (mContainer == null || mComponent == null || !checkActivityValid()) {
            MLog.info(TAG, "no container for web dialog " + info);
            return;
        }
        MLog.info(TAG, "create controller of uiLevel " + info.uiLevel);
        // Each controller gets a fresh view id from View.generateViewId and uses the host
        // component's child fragment manager.
        CommonWebDialogController controller = new CommonWebDialogController(mComponent.getChildFragmentManager(),
                View.generateViewId(), info.uiLevel, null);
        mControllers.put(info.uiLevel, controller);
        controller.attach(mContext);
        controller.create(modudleContext.getSaveInstance(), mContainer);
        // The triggering request's data is passed in directly, because the controller did not
        // exist yet when this event was published.
        controller.createOrUpdateCommonWebDialog(info);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        for (int i = 0; i < mControllers.size(); i++) {
            mControllers.valueAt(i).onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        // Every controller is destroyed before the map is cleared, so none is left holding dialogs
        // after dispose.
        for (int i = 0; i < mControllers.size(); i++) {
            mControllers.valueAt(i).destroyAll();
        }
        mControllers.clear();
        mContainer = null;
        super.onDispose();
    }

    private EventBinder mWebDialogModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mWebDialogModuleSniperEventBinder == null) {
            mWebDialogModuleSniperEventBinder = new WebDialogModule$$EventBinder();
        }
        mWebDialogModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mWebDialogModuleSniperEventBinder != null) {
            mWebDialogModuleSniperEventBinder.unBindEvent();
        }
    }
}
