/*
 * Routes bus events to a SceneGiftBead. bindEvent subscribes to event types on the default RxBus
 * and, when it is present, on the plugin_pluginunionlive bus. Each delivered event is cast by one
 * of the two consume methods and passed to the bead handler for its type. All delivery is gated by
 * the invoke flag, which bindEvent turns on atomically so repeated binds subscribe only once.
 * While that flag is off, incoming events are dropped.
 */
package com.yy.mobile.ui.profile.bead;

import com.duowan.mobile.entlive.events.IGiftClient_onHotGiftIconShown_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKGoing_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowSceneGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.ui.firstrecharge.core.MiPacketInfo;
import com.yy.mobile.ui.scenepacket.UnionScenePacketInfo;
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowTips;
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowWebDialog;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

/**
 * target, invoke, mSniperDisposableList, mProjectConsumer and mPluginConsumer are not declared
 * here and come from EventProxy.
 */
public class SceneGiftBead$$EventBinder extends EventProxy<SceneGiftBead> {

    /**
     * Handles the default-bus types. The checks are separate ifs rather than else-ifs, so every
     * instanceof test runs for each event, and an object matching several listed types would reach
     * each matching handler in this order.
     */
    public void projectEventConsume(Object event) {
        // While invoke is false the event is dropped and target is never read.
        if (invoke.get()) {
            // A few handler names differ from their event names: onGiftIconChangeNotify goes to
            // performRefreshLayout, onGiftUIShow and onGiftUIHide go to onShowGiftComponent and
            // onHideGiftComponent, and UnionScenePacketInfo goes to onNewScenePacketResp.
            if (event instanceof IGiftUIListener_onGiftIconChangeNotify_EventArgs) target.performRefreshLayout((IGiftUIListener_onGiftIconChangeNotify_EventArgs) event);
            if (event instanceof IWebViewClient_closeActWindow_EventArgs) target.closeActWindow((IWebViewClient_closeActWindow_EventArgs) event);
            if (event instanceof IWebViewClient_openActWindow_EventArgs) target.openActWindow((IWebViewClient_openActWindow_EventArgs) event);
            if (event instanceof ScenePacketOpenNotifyEventArgs) target.onScenePacketOpen((ScenePacketOpenNotifyEventArgs) event);
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
            if (event instanceof ScenePacketQueryNotifyEventArgs) target.onScenePacketQuery((ScenePacketQueryNotifyEventArgs) event);
            if (event instanceof ScenePacketCloseNotifyEventArgs) target.onScenePacketClose((ScenePacketCloseNotifyEventArgs) event);
            // MiPacketInfo and the three UnionScenePacket types are matched by their own classes
            // rather than an EventArgs wrapper, so the posted object itself is handed to the bead.
            if (event instanceof MiPacketInfo) target.onMiPacketInfo((MiPacketInfo) event);
            if (event instanceof IPKClient_onPKStart_EventArgs) target.onPKStart((IPKClient_onPKStart_EventArgs) event);
            if (event instanceof IPKClient_onPKGoing_EventArgs) target.onPkGoing((IPKClient_onPKGoing_EventArgs) event);
            if (event instanceof IPKClient_onPKStop_EventArgs) target.onPKStop((IPKClient_onPKStop_EventArgs) event);
            if (event instanceof IGiftUIListener_onShowSceneGiftIcon_EventArgs) target.onShowSceneGiftIcon((IGiftUIListener_onShowSceneGiftIcon_EventArgs) event);
            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) target.updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            if (event instanceof IGiftUIListener_onGiftUIShow_EventArgs) target.onShowGiftComponent((IGiftUIListener_onGiftUIShow_EventArgs) event);
            if (event instanceof IGiftUIListener_onGiftUIHide_EventArgs) target.onHideGiftComponent((IGiftUIListener_onGiftUIHide_EventArgs) event);
            if (event instanceof IGiftUIListener_onGiftUICreated_EventArgs) target.onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs) event);
            if (event instanceof UnionScenePacketInfo) target.onNewScenePacketResp((UnionScenePacketInfo) event);
            if (event instanceof UnionScenePacketShowTips) target.onShowTips((UnionScenePacketShowTips) event);
            if (event instanceof UnionScenePacketShowWebDialog) target.onShowWebDialog((UnionScenePacketShowWebDialog) event);
        }
    }

    /**
     * Handles only the plugin-bus subscription. The hot gift icon event arrives only here, so it
     * never reaches the bead if the plugin bus was missing at bind time.
     */
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IGiftClient_onHotGiftIconShown_EventArgs) target.onHotGiftIconShown((IGiftClient_onHotGiftIconShown_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(SceneGiftBead target) {
        // compareAndSet makes binding one-shot: a second call while invoke is already true
        // subscribes nothing and keeps the first target, so repeated binds on the same binder add
        // no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // target is stored before any subscription is created, so an event delivered during
            // the subscribe calls below already finds it set.
            this.target = target;
            // Each registration here pairs with a branch in projectEventConsume, so adding an
            // event type needs both; otherwise the event is either never received or received and
            // ignored. The boolean arguments differ between types and go straight to
            // RxBus.register, and every subscription handle is collected in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftIconChangeNotify_EventArgs.class, false, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketOpenNotifyEventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MiPacketInfo.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKGoing_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onShowSceneGiftIcon_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UnionScenePacketInfo.class, true, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UnionScenePacketShowTips.class, true, true)
              .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UnionScenePacketShowWebDialog.class, true, true)
              .subscribe(mProjectConsumer));
            // The plugin bus is looked up by name. If it is absent or not an RxBus, this
            // subscription is skipped without error, and bindEvent still completes with its 22
            // default-bus subscriptions.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // This subscription feeds mPluginConsumer rather than mProjectConsumer, matching
                // the split between the two consume methods.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onHotGiftIconShown_EventArgs.class, true, true)
                  .subscribe(mPluginConsumer));
            }
        }
    }
}
