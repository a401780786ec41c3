/*
 * Wires the PK controller into the module framework. init copies the component's landscape flag
 * into IPkCore, builds the controller once from the initial parameter, and creates it inside
 * context view 1. Orientation changes refresh that flag and are forwarded to the controller, and
 * dispose destroys it.
 */
package com.yy.live.module.pk;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yymobile.core.CoreFactory;

/**
 * PK 模块
 * 一般用于在模块管理方面的管理
 */
public class PKModule extends ELBasicModule<PKController> {

    private PKController mPKController;

    /**
     * 模块初始参数
     */
    public static class PKModuleParameter extends ModuleInitialParameter {
        /**
         * PK type handed to PKController; 0 is used when no parameter is set.
         */
        public int pkType;

        public PKModuleParameter(int pkType) {
            super();
            this.pkType = pkType;
        }
    }

    @Override
    public void init(ELModuleContext context, String parameter) {
        super.init(context, parameter);
        // The container at index 1 of the module context hosts the PK views.
        ViewGroup pkContainer = context.getView(1);
        IPkCore ipkCore = CoreFactory.getCore(IPkCore.class);
        ipkCore.setLandScapeMode(mComponent.isLandScapeMode());
        // Guarded so a repeated init reuses the existing controller instead of building a second
        // one.
        if (mPKController == null) {
            // 创建PresenterLayer
            mPKController = createPresenter();
            // The controller is attached to the module context first, then created with the saved
            // state and container.
            mPKController.attach(mContext);
            mPKController.create(context.getSaveInstance(), pkContainer);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandScapeMode) {
        IPkCore ipkCore = CoreFactory.getCore(IPkCore.class);
        // The stored flag comes from mComponent rather than from the argument; only the controller
        // receives the argument.
        ipkCore.setLandScapeMode(mComponent.isLandScapeMode());
        if (mPKController != null) {
            mPKController.orientationChanged(isLandScapeMode);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mPKController != null) {
            // 等同activity onDestroy
            mPKController.destroy();
        }
    }

    @Override
    protected PKController createPresenter() {
        super.createPresenter();
        // The cast assumes a present initial parameter is a PKModuleParameter; any other type
        // throws ClassCastException.
        PKModuleParameter parameter = (PKModuleParameter) getInitialParameter();
        return new PKController(parameter != null ? parameter.pkType : 0);
    }

}
