/*
 * Forwards bus events to a BasePluginEntLiveActivity. bindEvent stores the target once and
 * subscribes login success on the default RxBus and multi-live link-mic events on the "Live"
 * plugin bus. Each consume method passes on only events of its own type, and only while invoke is
 * set.
 */
package com.yy.mobile.ui;

import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yymobile.core.mobilelive.event.MultiLiveLianMaiEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class BasePluginEntLiveActivity$$EventBinder extends EventProxy<BasePluginEntLiveActivity> {
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is unset are dropped, so the activity is not called
        // before bindEvent has stored it.
        if(invoke.get()) {
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                ((BasePluginEntLiveActivity) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof MultiLiveLianMaiEventArgs) {
                ((BasePluginEntLiveActivity) target).onMultiLiveLianMai((MultiLiveLianMaiEventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(BasePluginEntLiveActivity target) {
        // The compare-and-set makes binding one-shot: a second bindEvent call neither replaces the
        // target nor adds duplicate subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // When no RxBus is registered under "Live", only the login subscription exists and
            // this binder never forwards a MultiLiveLianMaiEventArgs.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(MultiLiveLianMaiEventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            
        }

    }

}
