/*
 * Base class for a page module that the module manager drives through onPreCreateView,
 * onCreateView, onResume, onPause and onDispose. onPreCreateView stores the module context and the
 * extend string, then runs init, which registers the module as a core client and takes the
 * component's activity and a dialog factory, and then calls onEventBind. onDispose reverses this:
 * it unbinds events, dismisses dialogs, removes the client, clears pending handler work and drops
 * the context. Most helpers reach the module manager through the stored context and return null or
 * do nothing when it is absent. Subclasses may supply a presenter that is created lazily on first
 * use.
 */
package com.yy.live.basic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.helper.DialogFactory;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * desc   : 单个模块的基类，封装了一些MVP相关代码，实现了 {@link EventCompat}接口，可直接使用dataprovider进行事件处理，
 * 自动管理SniperEvent的订阅和反订阅
 */

public abstract class ELBasicModule<P> extends ELAbsModule implements EventCompat, BaseModuleEvent.HitChecker {
    // game module start
    public FragmentActivity mContext;
    /**
     * Created in init only when a component exists; otherwise it stays null, which onDispose
     * checks before dismissing.
     */
    protected DialogFactory mDialogFactory;
    /**
     * Set in onPreCreateView and init, and nulled in onDispose; while it is null every manager
     * lookup here returns null, false or does nothing.
     */
    protected ELModuleContext modudleContext;
    private String extendInfoString;
    protected View mContentView;

    @Nullable
    protected ModuleInitialParameter getInitialParameter() {
        if (modudleContext != null && modudleContext.getModulesManager() != null) {
            // The lookup key pairs the attached component name with this module's name, so a
            // subclass that overrides getCurrentModuleName changes which parameter it gets.
            return com.yy.moduleconfigs.ModuleInitialParameter.getModuleParamter(modudleContext.getModulesManager().getAttachedComponentName(), getCurrentModuleName());
        }
        return null;
    }

    @Override
    public void onPreCreateView(@NotNull ELModuleContext moduleContext, @NotNull String extend) {
        modudleContext = moduleContext;
        extendInfoString = extend;
        // init runs before onEventBind so that subscriptions made there can already use mComponent
        // and mContext.
        init(modudleContext, extendInfoString);
        onEventBind();
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDispose() {
        // Unbinding failures are logged and swallowed so the remaining cleanup still runs.
        try {
            onEventUnBind();
        } catch (Throwable t) {
            MLog.error("ELBasicModule", "onDispose onEventUnBind=" + t.getMessage());
        }
        if (mDialogFactory != null)
            mDialogFactory.dismissDialog();

        ICoreManagerBase.removeClient(this);
        if (mHandler != null) {
            // A null token removes every pending callback and message, so work posted through
            // getHandler cannot run after dispose.
            mHandler.removeCallbacksAndMessages(null);
        }
        modudleContext = null;
    }

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        // With a null context nothing is registered, and mComponent, mContext and mDialogFactory
        // keep their previous values.
        if (moduleContext != null) {
            ICoreManagerBase.addClient(this);
            modudleContext = moduleContext;
            mComponent = modudleContext.getComponent();
            if (mComponent != null) {
                mContext = mComponent.getActivity();
                mDialogFactory = new DialogFactory(mContext);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    protected IChannelLinkCore getChannelCore() {
        return ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public void onSaveInstanceState(Bundle saveStateBundle) {
    }


    private Handler mHandler;

    public Handler getHandler() {
        if (mHandler == null) {
            // Created lazily on the main looper, so posted work runs on the UI thread.
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected ELAbsModule getModuleByName(String name) {
        if (modudleContext != null && modudleContext.getModulesManager() != null) {
            return modudleContext.getModulesManager().getModuleByName(name);
        }
        return null;
    }

    protected void login() {
        // Does nothing when no LoginApi is registered.
        if (CoreApiManager.getInstance().getApi(LoginApi.class) != null) {
            CoreApiManager.getInstance().getApi(LoginApi.class).goToLogin(mContext);
        }
    }

    /* 判断当前是否横屏 */
    protected boolean isLandScape() {
        // Checks the current foreground activity rather than mContext, so the answer can differ
        // from this module's own activity.
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ActivityUtilKt.isLandScape(activity);
    }

    protected void showLoginDialog() {
        if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(mContext);
        }
    }

    @Override
    public void subscribeBackPressListener() {
        if (modudleContext != null && modudleContext.getModulesManager() != null) {
            modudleContext.getModulesManager().subscribeBackPressListener(this);
        }
    }

    @Override
    public void unSubscribeBackPressListener() {
        if (modudleContext != null && modudleContext.getModulesManager() != null) {
            modudleContext.getModulesManager().unSubscribeBackPressListener(this);
        }
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public boolean persist() {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean checkActivityValid() {
        // Returns false without a component or activity; isDestroyed is checked only on API 17 and
        // later, since older versions fall back to isFinishing alone.
        if (null != mComponent && null != mComponent.getActivity()) {
            Activity activity = mComponent.getActivity();
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public Component mComponent;
    // game module end

    /**
     * 参照Activity的生命周期结果自动与Fragment或Activity绑定关系，在Fragment或Activity生命周期结束时自动取消订阅消息
     *
     * @param event 需要取消事件订阅的生命周期阶段
     */
    protected final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Calling this before init has set a component throws.
        if (mComponent == null) {
            throw new NullPointerException("module bust have component!");
        }
        return mComponent.bindUntilEvent(event);
    }

    /**
     * 参照Activity的生命周期自动与Fragment或Activity绑定关系，在Fragment或Activity生命周期结束时自动取消订阅消息
     */
    protected final <T> LifecycleTransformer<T> bindToLifecycle() {
        if (mComponent == null) {
            throw new NullPointerException("module bust have component!");
        }
        return mComponent.bindToLifecycle();
    }

    /**
     * 在onEventBind中用来写订阅
     */
    @Override
    public void onEventBind() {
    }

    /**
     * 与onEventBind对应，用来在void onDispose()中取消订阅
     */
    @Override
    public void onEventUnBind() {
    }

    //mvp
    @Nullable
    private P mModuleMvpPresenter;

    public abstract static class ModuleInitialParameter {

    }

    /**
     * 在第一次调用getPresenter时创建presenter，默认返回null
     *
     * @return presenter实例
     */
    @Nullable
    protected P createPresenter() {
        return null;
    }

    /**
     * 子类可以持有getter方法，对调用者暴露自己View的细化类型
     */
    protected final P getPresenter() {
        // A null result is not cached, so createPresenter is called again on every getPresenter
        // call until it returns non-null.
        if (mModuleMvpPresenter == null) {
            mModuleMvpPresenter = createPresenter();
        }
        return mModuleMvpPresenter;
    }


    @Override
    public void onModuleVisible() {
    }

    @Override
    public void onModuleInvisible() {
    }

    @Override
    public void onModuleGone() {

    }

    @Override
    public String getCurrentModuleName() {
        // The canonical class name is the module identity that isEventHit and getInitialParameter
        // match against.
        return getClass().getCanonicalName();
    }

    @Override
    public boolean isEventHit(@NonNull BaseModuleEvent event) {
        if (modudleContext != null && modudleContext.getModulesManager() != null) {
            ELModulesManager modulesManager = modudleContext.getModulesManager();
            // The event hits this module when any target names a component the manager accepts
            // together with this module's name; a target with the right component but another
            // module name does not match.
            List<BaseModuleEvent.TargetModuleIdentification> targetModuleIdentificationList = event.getTargets();

            for (BaseModuleEvent.TargetModuleIdentification identification : targetModuleIdentificationList) {
                if (modulesManager.isComponentHit(identification.getComponent()) && identification.getModule().equals(getCurrentModuleName())) {
                    return true;
                }
            }
        }

        return false;
    }
}
