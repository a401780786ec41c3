/*
 * Binds a PluginCenterController to two event sources. On the default RxBus it subscribes to
 * eleven event types: connectivity, foreground and background switches, channel roles, kick-off,
 * login success, channel join and plugin-center notifications. On the bus named Live it subscribes
 * to PluginOpenRsp and PluginUpdateFinishEventArgs. bindEvent registers all of these once and
 * stores the target. projectEventConsume and pluginEventConsume then map each incoming object to
 * one controller method by runtime type, and both share the invoke flag, so nothing is delivered
 * while it is false.
 */
package com.yy.mobile.ui.plugincenter;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.plugincenter.PluginCenterProtocol;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_notifyStartByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs;

public class PluginCenterController$$EventBinder extends EventProxy<PluginCenterController> {
    @Override
    public void bindEvent(PluginCenterController target) {
        // Only the call that switches invoke from false to true subscribes, so a repeated
        // bindEvent neither registers every type a second time nor replaces the target.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before subscribing because the dispatchers call straight into it.
            this.target = target;
            // Connectivity, both foreground/background events and the onChannelTuoRenChanged type
            // use the two-argument register; the other default-bus types pass a second true flag.
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // NewPkActivitiesComponent's binder and PluginCenterContainer's binder also subscribe
            // to join success, each with a subscription of its own.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onOwRightChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_notifyStartByPluginId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The Live bus is looked up by name at bind time. If it is missing or is not an RxBus,
            // this binding never subscribes PluginOpenRsp, so onPluginOpen is not called, and no
            // error is raised.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).register(PluginCenterProtocol.PluginOpenRsp.class, true).subscribe(mPluginConsumer)));
            }
            // Plugin-bus subscriptions deliver to mPluginConsumer, and the branches for these two
            // types sit in pluginEventConsume.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).register(PluginUpdateFinishEventArgs.class, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Drops every event while invoke is false.
        if (!invoke.get()) {
            return;
        }
        // The checks are independent ifs: each type maps to one controller method, and an object
        // matching several types would reach each.
        if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
            ((PluginCenterController) target).onNetworkConnectChange((IConnectivityClient_onConnectivityChange_EventArgs) event);
        }
        // Fore-to-background and back-to-foreground are separate event types with separate
        // handlers.
        if (event instanceof IForeBackgroundClient_onFore2background_EventArgs) {
            ((PluginCenterController) target).onFore2BackGround((IForeBackgroundClient_onFore2background_EventArgs) event);
        }
        if (event instanceof IForeBackgroundClient_onBack2foreground_EventArgs) {
            ((PluginCenterController) target).onBack2ForegroundEvent((IForeBackgroundClient_onBack2foreground_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
            ((PluginCenterController) target).onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
            ((PluginCenterController) target).onChannelCurrentLoginRolers((IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) event);
        }
        if (event instanceof IAuthClient_onKickOff_EventArgs) {
            ((PluginCenterController) target).onKickOff((IAuthClient_onKickOff_EventArgs) event);
        }
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            ((PluginCenterController) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((PluginCenterController) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
            ((PluginCenterController) target).onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_onOwRightChange_EventArgs) {
            ((PluginCenterController) target).onOwRightChange((IPluginCenterClient_onOwRightChange_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_notifyStartByPluginId_EventArgs) {
            ((PluginCenterController) target).notifyStartByPluginId((IPluginCenterClient_notifyStartByPluginId_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Uses the same invoke gate as projectEventConsume, so plugin-bus events are ignored while
        // it is false.
        if (!invoke.get()) {
            return;
        }
        // The response object is handed to onPluginOpen as received, with only a cast.
        if (event instanceof PluginCenterProtocol.PluginOpenRsp) {
            ((PluginCenterController) target).onPluginOpen((PluginCenterProtocol.PluginOpenRsp) event);
        }
        // Reaches onPluginUpdateFinish only if bindEvent could subscribe on the Live bus.
        if (event instanceof PluginUpdateFinishEventArgs) {
            ((PluginCenterController) target).onPluginUpdateFinish((PluginUpdateFinishEventArgs) event);
        }
    }
}
