/*
 * Connects OnLineBusinessAccess to two event buses. Seven channel, chat, gift and promote-sale
 * event types come from the app-wide RxBus through mProjectConsumer. Nine goods, shelf,
 * permission, margin and tip event types come from the bus looked up as plugin_pluginunionlive
 * through mPluginConsumer. bindEvent stores the target and creates every subscription in one pass,
 * keeping each Disposable in mSniperDisposableList. projectEventConsume and pluginEventConsume
 * each test the event against the types subscribed on their own bus and call the matching target
 * method, doing nothing while invoke is false.
 */
package com.yy.mobile.ui.onlinebusiness;

import com.duowan.mobile.entlive.events.IBusinessClient_onOffShelvesBC_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveBusinessPermission_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.entlive.events.IOLBusinessClient_onLeftMargin_EventArgs;
import com.duowan.mobile.entlive.events.IOLBusinessClient_openGoodsInfoWebByToast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftStateIconChangeNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IOrderClient_isAnchorOpenPromoteSale_EventArgs;

public class OnLineBusinessAccess$$EventBinder extends EventProxy<OnLineBusinessAccess> {
    /**
     * Receives the types subscribed with mProjectConsumer. The checks are separate ifs rather than
     * an else-if chain, so a match does not stop the later checks from running.
     */
    @Override
    public void projectEventConsume(Object event) {
        // Events delivered while invoke is false are dropped, so the target is only called during
        // a bound period.
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((OnLineBusinessAccess) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((OnLineBusinessAccess) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                ((OnLineBusinessAccess) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                ((OnLineBusinessAccess) target).updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) event);
            }

            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                ((OnLineBusinessAccess) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
            }

            // The gift state icon event is also dispatched by OLBusinessBubble's binder, so each
            // bound target gets its own call for the same event.
            if (event instanceof IGiftUIListener_onGiftStateIconChangeNotify_EventArgs) {
                ((OnLineBusinessAccess) target).onGiftStateIconChangeNotify((IGiftUIListener_onGiftStateIconChangeNotify_EventArgs) event);
            }

            if (event instanceof IOrderClient_isAnchorOpenPromoteSale_EventArgs) {
                ((OnLineBusinessAccess) target).isAnchorOpenPromoteSale((IOrderClient_isAnchorOpenPromoteSale_EventArgs) event);
            }

        }

    }

    /**
     * In this binder every type from com.duowan.mobile.entlive.events arrives here via the plugin
     * bus, while every type from com.yy.mobile.plugin.main.events arrives via the default bus.
     * Moving a type means changing both its registration and the consume method that tests for it.
     */
    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            // A new plugin event type needs both a branch here and a matching registration on the
            // plugin bus in bindEvent.
            if (event instanceof IOLBusinessClient_openGoodsInfoWebByToast_EventArgs) {
                ((OnLineBusinessAccess) target).openGoodsInfoWebByToast((IOLBusinessClient_openGoodsInfoWebByToast_EventArgs) event);
            }

            if (event instanceof IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs) {
                ((OnLineBusinessAccess) target).onReceiveGoodsSubscribeMsg((IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs) event);
            }

            if (event instanceof IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs) {
                ((OnLineBusinessAccess) target).onReceiveUserBrowseGoodsMsg((IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs) event);
            }

            if (event instanceof IBusinessClient_onReceiveBusinessPermission_EventArgs) {
                ((OnLineBusinessAccess) target).onReceiveBusinessPermission((IBusinessClient_onReceiveBusinessPermission_EventArgs) event);
            }

            if (event instanceof IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs) {
                ((OnLineBusinessAccess) target).onReceiveGoodsResposeLiveRoom((IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs) event);
            }

            // Shelf list events are also dispatched to ShopsComponent by its own binder, each
            // binder holding its own subscription on the same plugin bus.
            if (event instanceof IBusinessClient_onReceiveShelvesList_EventArgs) {
                ((OnLineBusinessAccess) target).onReceiveShelvesList((IBusinessClient_onReceiveShelvesList_EventArgs) event);
            }

            if (event instanceof IOLBusinessClient_onLeftMargin_EventArgs) {
                ((OnLineBusinessAccess) target).onLeftMargin((IOLBusinessClient_onLeftMargin_EventArgs) event);
            }

            if (event instanceof ICommonTipClient_onHideOtherTips_EventArgs) {
                ((OnLineBusinessAccess) target).onHideOtherTips((ICommonTipClient_onHideOtherTips_EventArgs) event);
            }

            if (event instanceof IBusinessClient_onOffShelvesBC_EventArgs) {
                ((OnLineBusinessAccess) target).onOffShelvesBC((IBusinessClient_onOffShelvesBC_EventArgs) event);
            }

        }

    }

    /**
     * The target is stored before any subscription is made, so no subscription exists while target
     * is still unset.
     */
    @Override
    public void bindEvent(OnLineBusinessAccess target) {
        // Only the call that flips invoke from false to true subscribes. A second bindEvent on the
        // same binder returns without adding subscriptions, so an event is not dispatched twice to
        // the target.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            // These seven registrations on the default RxBus all feed mProjectConsumer. Their
            // order only sets subscription order, because dispatch is decided by event type in
            // projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftStateIconChangeNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IOrderClient_isAnchorOpenPromoteSale_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Each plugin registration looks up the plugin_pluginunionlive bus again and is
            // skipped when the lookup is null or not an RxBus. A type skipped here is not
            // subscribed by a later bindEvent while invoke stays true, so its handler receives
            // nothing from this binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IOLBusinessClient_openGoodsInfoWebByToast_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onReceiveBusinessPermission_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onReceiveShelvesList_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Goes to pluginEventConsume even though its type sits beside
                // openGoodsInfoWebByToast under the IOLBusinessClient name. The bus it is
                // registered on decides which consume method sees it.
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IOLBusinessClient_onLeftMargin_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ICommonTipClient_onHideOtherTips_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            // Last of the nine plugin registrations, each of which repeats the same lookup and
            // type test independently of the others.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onOffShelvesBC_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
