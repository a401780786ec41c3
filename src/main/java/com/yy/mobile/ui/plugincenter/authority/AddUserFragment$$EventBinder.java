/*
 * Routes seven event-bus event types to same-named handler methods on an AddUserFragment.
 * bindEvent must run first: it stores the fragment as target, subscribes mProjectConsumer on the
 * default RxBus once per type and keeps every subscription in mSniperDisposableList.
 * projectEventConsume then takes bus objects, drops them while invoke is false, and casts each
 * recognised event to call the matching fragment method. The four OwUser result types (fetch
 * success, fetch error, set, set error) are also subscribed by the AuthorityController and
 * AuthorityFragment binders, so one post of them can reach all three targets while all are bound.
 */
package com.yy.mobile.ui.plugincenter.authority;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;

public class AddUserFragment$$EventBinder extends EventProxy<AddUserFragment> {
    @Override
    public void bindEvent(AddUserFragment target) {
        // The compare-and-set lets only the first call while invoke is false register anything; a
        // repeated bindEvent, even with a different fragment, neither replaces target nor adds
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_refreshUI_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_getOwUserSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onGetOwUserError_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsersError_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_goToAddUserTab_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that reach the consumer while the proxy is not bound are ignored, and the target
        // is not touched.
        if (!invoke.get()) {
            return;
        }
        // These are separate ifs, not else-ifs, so an object matching more than one type would
        // reach every matching handler, in the order written here.
        if (event instanceof IPluginCenterClient_refreshUI_EventArgs) {
            ((AddUserFragment) target).refreshUI((IPluginCenterClient_refreshUI_EventArgs) event);
        }
        if (event instanceof IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
            ((AddUserFragment) target).onAudienceQueryTopMicInfo((IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_getOwUserSuccess_EventArgs) {
            ((AddUserFragment) target).getOwUserSuccess((IPluginCenterClient_getOwUserSuccess_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onGetOwUserError_EventArgs) {
            ((AddUserFragment) target).onGetOwUserError((IPluginCenterClient_onGetOwUserError_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onSetOwUsers_EventArgs) {
            ((AddUserFragment) target).onSetOwUsers((IPluginCenterClient_onSetOwUsers_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onSetOwUsersError_EventArgs) {
            ((AddUserFragment) target).onSetOwUsersError((IPluginCenterClient_onSetOwUsersError_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_goToAddUserTab_EventArgs) {
            ((AddUserFragment) target).goToAddUserTab((IPluginCenterClient_goToAddUserTab_EventArgs) event);
        }
    }
}
