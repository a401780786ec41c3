/*
 * Routes bus events to handler methods on a bound GiftComponent. bindEvent stores the component as
 * target and subscribes to seven event types on the default RxBus and to fourteen types on the bus
 * found under the name plugin_pluginunionlive, adding every subscription to mSniperDisposableList.
 * projectEventConsume and pluginEventConsume each take an incoming object, test it against the
 * types of their group and call the handler of the matching name on target. The shared invoke flag
 * gates both sides: bindEvent only acts when it flips invoke from false to true, and the consume
 * methods do nothing while invoke is false.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftFailNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onUpdateArGiftLockInfo_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerErrorResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerRemained_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPackageGiftSelect_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onUpdateWeekGift_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;

/**
 * target, invoke, mSniperDisposableList, mProjectConsumer and mPluginConsumer are not declared
 * here, so they come from EventProxy, typed here to GiftComponent.
 */
public class GiftComponent$$EventBinder extends EventProxy<GiftComponent> {
    /**
     * Handles the same seven types that bindEvent subscribes on the default bus. The checks are
     * separate ifs rather than else-if, so an object that is an instance of several listed types
     * calls each matching handler in the order written. An object of no listed type, or null, for
     * which instanceof is false, is ignored.
     */
    public void projectEventConsume(Object object) {
        // Drops the event while invoke is false, so nothing reaches target unless bindEvent has
        // set the flag and it is still set.
        if (invoke.get()) {
            // Each cast comes right after a successful instanceof test on the same object, so it
            // cannot throw ClassCastException.
            if (object instanceof IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs) {
                target.onUpdateGiftReceiptTokenByUid((IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs) object);
            }
            if (object instanceof IAuthClient_onKickOff_EventArgs) {
                target.onKickOff((IAuthClient_onKickOff_EventArgs) object);
            }
            if (object instanceof IPayClient_onQueryMoneyBalance_EventArgs) {
                target.onQueryMoneyBalance((IPayClient_onQueryMoneyBalance_EventArgs) object);
            }
            if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
            }
            if (object instanceof IGiftUIListener_showGiftBag_EventArgs) {
                target.showGiftBag((IGiftUIListener_showGiftBag_EventArgs) object);
            }
            if (object instanceof IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) object);
            }
            // Last check of this group; an object that matched none of the seven tests leaves the
            // method with no handler called.
            if (object instanceof IGiftUIListener_onUpdateWeekGift_EventArgs) {
                target.onUpdateWeekGift((IGiftUIListener_onUpdateWeekGift_EventArgs) object);
            }
        }
    }

    /**
     * Same pattern for the fourteen types subscribed on the plugin bus. Which bus delivered the
     * object plays no part here; only its runtime type picks the handler.
     */
    public void pluginEventConsume(Object object) {
        // The same invoke gate as in projectEventConsume applies.
        if (invoke.get()) {
            // For example, an IFlowerClient_onFlowerRemained_EventArgs fails the twelve checks
            // before its own, reaches only onFlowerRemained, and then fails the final check.
            if (object instanceof IPackageClient_onPackageGiftSelect_EventArgs) {
                target.onPackageGiftSelect((IPackageClient_onPackageGiftSelect_EventArgs) object);
            }
            if (object instanceof IArGiftClient_onArGiftLockStatus_EventArgs) {
                target.onArGiftLockStatus((IArGiftClient_onArGiftLockStatus_EventArgs) object);
            }
            // The four IArGiftClient types each go to their own handler; none of these branches
            // returns early, so later checks still run.
            if (object instanceof IArGiftClient_onArGiftUpgradeNotify_EventArgs) {
                target.onArGiftUpgradeNotify((IArGiftClient_onArGiftUpgradeNotify_EventArgs) object);
            }
            if (object instanceof IArGiftClient_onArGiftFailNotify_EventArgs) {
                target.onArGiftFailNotify((IArGiftClient_onArGiftFailNotify_EventArgs) object);
            }
            if (object instanceof IArGiftClient_onUpdateArGiftLockInfo_EventArgs) {
                target.onUpdateArGiftLockInfo((IArGiftClient_onUpdateArGiftLockInfo_EventArgs) object);
            }
            if (object instanceof IGiftClient_onGiftConfigGet_EventArgs) {
                target.onGiftConfigGet((IGiftClient_onGiftConfigGet_EventArgs) object);
            }
            if (object instanceof IGiftClient_onGiftConfigUpdate_EventArgs) {
                target.onGiftConfigUpdate((IGiftClient_onGiftConfigUpdate_EventArgs) object);
            }
            if (object instanceof IGiftClient_onFreeGiftConfigUpdate_EventArgs) {
                target.onFreeGiftConfigUpdate((IGiftClient_onFreeGiftConfigUpdate_EventArgs) object);
            }
            if (object instanceof IGiftClient_onSendFreeGiftWithError_EventArgs) {
                target.onSendFreeGiftWithError((IGiftClient_onSendFreeGiftWithError_EventArgs) object);
            }
            // The four IFlowerClient types are dispatched the same way, each to the handler that
            // carries its name.
            if (object instanceof IFlowerClient_onGetFlowerInfo_EventArgs) {
                target.onGetFlowerInfo((IFlowerClient_onGetFlowerInfo_EventArgs) object);
            }
            if (object instanceof IFlowerClient_onFlowerSendResult_EventArgs) {
                target.onFlowerSendResult((IFlowerClient_onFlowerSendResult_EventArgs) object);
            }
            if (object instanceof IFlowerClient_onFlowerErrorResult_EventArgs) {
                target.onFlowerErrorResult((IFlowerClient_onFlowerErrorResult_EventArgs) object);
            }
            if (object instanceof IFlowerClient_onFlowerRemained_EventArgs) {
                target.onFlowerRemained((IFlowerClient_onFlowerRemained_EventArgs) object);
            }
            if (object instanceof IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
                target.onUserPacketPropChangeNotify((IGiftClient_onUserPacketPropChangeNotify_EventArgs) object);
            }
        }
    }

    /**
     * Sets up every subscription this binder makes; the list of types here must stay in step with
     * the checks in the two consume methods, or an event would be received and then ignored.
     */
    @Override
    public void bindEvent(GiftComponent target) {
        // compareAndSet succeeds only while invoke is false, so a second call, even with a
        // different GiftComponent, leaves target and the subscriptions unchanged, and of two
        // concurrent callers only one can pass.
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before any subscription is made, so an event delivered through
            // these subscriptions finds target already set.
            this.target = target;
            // Default-bus types are subscribed with no availability check, unlike the plugin types
            // below. Each Disposable returned by subscribe is added to mSniperDisposableList,
            // which ends up holding every subscription made here.
            mSniperDisposableList.add(RxBus.getDefault().register(IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPayClient_onQueryMoneyBalance_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_showGiftBag_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onUpdateWeekGift_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // The plugin bus is looked up by name; if the lookup gives null or something other
            // than an RxBus, this one subscription is skipped with no error. Since bindEvent acts
            // only once, a plugin bus that appears after binding is not subscribed by this binder.
            // With no plugin bus at bind time, the binder ends with seven subscriptions instead of
            // twenty-one.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The cast to RxBus follows the instanceof test on the same named lookup.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IPackageClient_onPackageGiftSelect_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            // Each plugin type repeats the lookup and the check on its own, so the bus is fetched
            // again for every registration rather than once for all.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onArGiftLockStatus_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onArGiftUpgradeNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onArGiftFailNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onUpdateArGiftLockInfo_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // register gets two arguments here and for the two config update types below,
                // while the other registrations pass a third true; what these flags select is
                // decided inside RxBus.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGiftConfigGet_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGiftConfigUpdate_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onFreeGiftConfigUpdate_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // From here on the registrations go back to the three-argument form used for the
                // earlier types.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendFreeGiftWithError_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onGetFlowerInfo_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onFlowerSendResult_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onFlowerErrorResult_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onFlowerRemained_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Last of the fourteen plugin subscriptions; like the others, it is handed to
                // mPluginConsumer and kept in mSniperDisposableList.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onUserPacketPropChangeNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
