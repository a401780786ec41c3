/*
 * Adds a heart entry to a slide function menu by registering an ActionInfo tagged "sendModule"
 * whose view is an inflated menu item. A click on that view, or a SendHeartSlideActionEvent from
 * RxBus, goes through doSendHeartClick. That method opens SendHeartFragment when the user is
 * logged in, otherwise asks for login, and then records a statistic and hides the slide menu. The
 * action is registered in init and again after each channel join. onDispose removes it by the same
 * tag and drops the RxBus subscription, and onEventBind and onEventUnBind attach and detach the
 * annotated bus handlers.
 */
package com.yy.live.module.heart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.ui.WrapperPopupComponent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_openPersonalFragment_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.data.ActionCallBack;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 送心入口模块
 */
public class SendHeartModule extends ELBasicModule implements EventCompat{

    private ViewGroup viewGroup;

    /**
     * Built once by setHeartListener and reused; cleared in onDispose so the next registration
     * builds a new one with a new view.
     */
    private ActionInfo actionInfo;
    public View heartView;

    /**
     * Holds the RxBus subscription made in init; cleared in onDispose.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isInit = false;

    @Override
    public void init(ELModuleContext elModuleContext, String pageName) {
        super.init(elModuleContext, pageName);
        // Registration happens on init and again on every join-channel success, through the same
        // setHeartListener.
        viewGroup = elModuleContext.getView(0);
        setHeartListener();
        // Results are observed on the main thread because doSendHeartClick may show a fragment;
        // errors go to a consumer tagged "sendModule" instead of breaking the stream.
        mCompositeDisposable.add(RxBus.getDefault().register(SendHeartSlideActionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendHeartSlideActionEvent>() {
                    @Override
                    public void accept(@NonNull SendHeartSlideActionEvent sendHeartSlideActionEvent) throws Exception {
                        doSendHeartClick();
                    }
                }, RxUtils.errorConsumer("sendModule")));
    }

    @Override
    public void onOrientationChanges(boolean isLand) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        actionInfo = null;
        // Uses the same tag as setHeartListener, so this removes the registered entry; since
        // actionInfo is null, a later setHeartListener call builds a new one.
        ICoreManagerBase.getCore(IBasicFunctionCore.class).removeActionByTag("sendModule");
        mCompositeDisposable.clear();
    }

    @BusEvent(sync = true)
    public void openPersonalFragment(IProfileBasicClient_openPersonalFragment_EventArgs eventArgs) {
    }

    private void heartPage() {
        // The fragment is shown only when the component exists, its activity is valid and a child
        // fragment manager is available; otherwise the click just falls through to the statistic
        // and hide steps.
        if (mComponent != null && checkActivityValid() && mComponent.getChildFragmentManager() != null) {
            SendHeartFragment heartFragment = (SendHeartFragment) WrapperPopupComponent.newInstance(SendHeartFragment.class);
            heartFragment.show(mComponent.getChildFragmentManager(), "SendHeartFragment");
        }
    }

    private void setHeartListener(){
        // Only the first call, or the first after dispose, builds the action and view; later calls
        // re-register the existing instance.
        if(actionInfo == null){
            actionInfo = new ActionInfo();
            actionInfo.position = 1;
            actionInfo.index = 6;
            actionInfo.actionTag = "sendModule";
            // Inflated with a null root, so the layout params of the XML root are not applied
            // until the menu adds the view to a parent.
            heartView = LayoutInflater.from(mContext).inflate(R.layout.view_heart_slide_menu_biz_item,null);
            heartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSendHeartClick();
                }
            });
            // The menu receives the view through this callback, which always returns the same
            // inflated heartView.
            actionInfo.mActionViewCallBack = new ActionCallBack() {
                @Override
                public View onSetView() {
                    return heartView;
                }
            };
        }
        // Runs on every call, even when actionInfo already existed, so each channel join
        // re-registers the entry.
        ICoreManagerBase.getCore(IBasicFunctionCore.class).setAction(actionInfo);
    }

    /**
     * 送心入口
     */
    protected void doSendHeartClick(){
        // Logged in means opening the heart page; not logged in means showing the login dialog,
        // but only when LoginApi is available.
        if (CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
            // 进入送心页面
            heartPage();
        } else {
            //去登陆页面
            if (CoreApiManager.getInstance().getApi(LoginApi.class) != null)
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(mContext);
        }

        // Runs in both branches, so every click is counted and the slide menu is hidden whether or
        // not the page opened.
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"51005","0001");
        ICoreManagerBase.getCore(IBasicFunctionCore.class).hideSlideFunctionsComponent();
    }

    // 一个通过注解的方式监听 EventArgs
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        eventArgs.getInfo();
        // Each successful channel join re-registers the heart entry with the function core.
        setHeartListener();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily once and reused across later bind and unbind cycles.
        if (mSendHeartModuleSniperEventBinder == null) {
            mSendHeartModuleSniperEventBinder = new SendHeartModule$$EventBinder();
        }
        mSendHeartModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guarded because unbinding can happen before any bind created the binder.
        if (mSendHeartModuleSniperEventBinder != null) {
            mSendHeartModuleSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mSendHeartModuleSniperEventBinder;
}
