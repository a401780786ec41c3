/*
 * Connects six event-bus event types to same-named handler methods on an AuthorityFragment.
 * bindEvent records the fragment as target and subscribes mProjectConsumer once per type on the
 * default RxBus, keeping each subscription in mSniperDisposableList. projectEventConsume then
 * downcasts matching events and calls the fragment. Besides the four OwUser result types it shares
 * with the controller and add-user binders, it takes the refresh-UI and cancel-click events.
 */
package com.yy.mobile.ui.plugincenter.authority;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onCancelClick_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;

public class AuthorityFragment$$EventBinder extends EventProxy<AuthorityFragment> {
    @Override
    public void bindEvent(AuthorityFragment target) {
        // The compare-and-set makes bindEvent one-shot: the first call while invoke is false
        // registers all six types, and later calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_refreshUI_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onCancelClick_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_getOwUserSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onGetOwUserError_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsersError_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped while unbound, when target may still be unset.
        if (!invoke.get()) {
            return;
        }
        // Separate if blocks, so one event object passes through every check; each handler
        // receives the event already cast to its own type.
        if (event instanceof IPluginCenterClient_refreshUI_EventArgs) {
            ((AuthorityFragment) target).refreshUI((IPluginCenterClient_refreshUI_EventArgs) event);
        }
        // Of the three authority-screen binders, only this one takes the cancel-click event.
        if (event instanceof IPluginCenterClient_onCancelClick_EventArgs) {
            ((AuthorityFragment) target).onCancelClick((IPluginCenterClient_onCancelClick_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_getOwUserSuccess_EventArgs) {
            ((AuthorityFragment) target).getOwUserSuccess((IPluginCenterClient_getOwUserSuccess_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onGetOwUserError_EventArgs) {
            ((AuthorityFragment) target).onGetOwUserError((IPluginCenterClient_onGetOwUserError_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onSetOwUsers_EventArgs) {
            ((AuthorityFragment) target).onSetOwUsers((IPluginCenterClient_onSetOwUsers_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onSetOwUsersError_EventArgs) {
            ((AuthorityFragment) target).onSetOwUsersError((IPluginCenterClient_onSetOwUsersError_EventArgs) event);
        }
    }
}
