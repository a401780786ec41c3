/*
 * Binds eight event-bus event types to same-named handler methods on an AuthorityController.
 * bindEvent stores the controller as target and subscribes mProjectConsumer on the default RxBus
 * for each type; projectEventConsume later casts each arriving event and calls the handler. The
 * set covers results of fetching and setting OwUser lists, basic user info replies, view pager
 * index and cancel view state changes, and OwRight changes. bindEvent has to run before anything
 * is dispatched, because target is only assigned there and projectEventConsume ignores events
 * while invoke is false.
 */
package com.yy.mobile.ui.plugincenter.authority;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setCancelViewState_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setViewPagerIndex_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;

public class AuthorityController$$EventBinder extends EventProxy<AuthorityController> {
    @Override
    public void bindEvent(AuthorityController target) {
        // Only the first call while unbound registers; later calls return without replacing target
        // or subscribing again, so each type keeps a single subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onGetOwUserError_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Uses the two-argument register overload, unlike the three-argument calls around it;
            // the basic user info line below does the same. Keep each argument form when editing,
            // since these flags go straight to RxBus.
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_getOwUserSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsersError_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_setViewPagerIndex_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_setCancelViewState_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onOwRightChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Stops all dispatch while unbound, so no handler runs against a target that bindEvent has
        // not set.
        if (!invoke.get()) {
            return;
        }
        // Independent if blocks: each incoming object is tested against all eight types, and
        // handlers run in the same order as the registrations.
        if (event instanceof IPluginCenterClient_onGetOwUserError_EventArgs) {
            ((AuthorityController) target).onGetOwUserError((IPluginCenterClient_onGetOwUserError_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_getOwUserSuccess_EventArgs) {
            ((AuthorityController) target).getOwUserSuccess((IPluginCenterClient_getOwUserSuccess_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onSetOwUsers_EventArgs) {
            ((AuthorityController) target).onSetOwUsers((IPluginCenterClient_onSetOwUsers_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onSetOwUsersError_EventArgs) {
            ((AuthorityController) target).onSetOwUsersError((IPluginCenterClient_onSetOwUsersError_EventArgs) event);
        }
        if (event instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
            ((AuthorityController) target).onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_setViewPagerIndex_EventArgs) {
            ((AuthorityController) target).setViewPagerIndex((IPluginCenterClient_setViewPagerIndex_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_setCancelViewState_EventArgs) {
            ((AuthorityController) target).setCancelViewState((IPluginCenterClient_setCancelViewState_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onOwRightChange_EventArgs) {
            ((AuthorityController) target).onOwRightChange((IPluginCenterClient_onOwRightChange_EventArgs) event);
        }
    }
}
