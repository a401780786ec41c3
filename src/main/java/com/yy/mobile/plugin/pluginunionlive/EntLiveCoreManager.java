/*
 * Starts the live plugin's core services in two phases. init sets up the live-room data store and
 * the Y2A loggers at once, then posts a main-thread task that calls getCore after 4000 ms unless
 * cores are already initialized. getCore runs at most once while mInitCore stays true. It asks
 * Spdt for a CoreInitialize implementation, runs it, then posts EntLiveGetCoreEvent.
 * DefaultCoreInitialize obtains a long list of cores, while LiteCoreInitialize, tied to two
 * annotation classes, obtains only six.
 */
package com.yy.mobile.plugin.pluginunionlive;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.teldafen.mobile.spdt.annotation.MEIPAI;
import com.teldafen.mobile.spdt.annotation.SpdtActual;
import com.teldafen.mobile.spdt.annotation.SpdtExpect;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.ui.ILiveTemplateActivityCore;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.mobile.ui.livetemplateactivity.ILiveTemplateActivityCoreInner;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.profile.uicore.IProfileBasicCore;
import com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.sharebroadcast.IShareBroadcastCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.y2alog.Y2ALoggersImpl;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.ILivePluginProxy;
import com.yymobile.core.advertisement.IAdvertisementCore;
import com.yymobile.core.anchorlunmaiauth.IAnchorLunMaiAuthCore;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.comfunctionnotice.ICommonFuncNoticeCore;
import com.yymobile.core.commonconfig.ICommonConfig;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.media.IMediaMicFreeCore;
import com.yymobile.core.mic.IMicCore;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yymobile.core.mobilelive.IMobileLiveStickerCore;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.pcu.IMediaVideoPcuCore;
import com.yymobile.core.pcu.ITerminalChannelReportCore;
import com.yymobile.core.personalinfocard.IPersonalInfoCardCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.config.IPlugHiidoCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.slipchannel.ISlipChannelCore;
import com.yymobile.core.webdialog.ICommonWebDialogCore;

import java.util.ArrayList;

public class EntLiveCoreManager {
    /**
     * Set to true at the start of the first getCore run, and nothing in this class resets it. Both
     * the delayed task and getCore read it to skip a second initialization.
     */
    public static boolean mInitCore = false;

    public EntLiveCoreManager() {
    }

    /**
     * Only the store and loggers are set up synchronously. If getCore is called during the 4000 ms
     * delay, the runnable later finds mInitCore true and does nothing.
     */
    public static void init() {
        MLog.info("EntLiveCoreManager", "init()");
        initStore();
        initY2ALoggers();
        YYTaskExecutor.postToMainThread(new Runnable() {
            public void run() {
                MLog.info("EntLiveCoreManager", "init() run mInitCore " + EntLiveCoreManager.mInitCore);
                if (!EntLiveCoreManager.mInitCore) {
                    EntLiveCoreManager.getCore();
                }

            }
        }, 4000L);
    }

    private static void initStore() {
        // The data center is initialized with an empty ArrayList.
        LiveRoomDataCenter.INSTANCE.init(new ArrayList<>());
    }

    /**
     * The flag is set before Spdt's init runs, so a nested call during initialization returns at
     * once. If init throws, the flag stays true and no later call retries.
     */
    static void getCore() {
        MLog.info("EntLiveCoreManager", "getCore() mInitCore = " + mInitCore, new Object[0]);
        if (!mInitCore) {
            mInitCore = true;
            // Spdt.of returns an implementation of the @SpdtExpect interface CoreInitialize; the
            // @SpdtActual classes below are the two implementations in this file.
            Spdt.of(CoreInitialize.class).init();
            MLog.info("EntLiveCoreManager", "getCore() over", new Object[0]);
            // Posted only after the chosen init has returned, so subscribers to
            // EntLiveGetCoreEvent see cores that have already been obtained.
            RxBus.getDefault().post(new EntLiveGetCoreEvent());
        }

    }

    /**
     * The cast succeeds only if the core registered for ILiveTemplateActivityCore also implements
     * ILiveTemplateActivityCoreInner; otherwise it throws ClassCastException.
     */
    public static ILiveTemplateActivityCoreInner getLiveTemplateActivityCore() {
        return (ILiveTemplateActivityCoreInner) ICoreManagerBase.getCore(ILiveTemplateActivityCore.class);
    }

    private static void initY2ALoggers() {
        Y2ALoggersImpl.init();
    }

    /**
     * Except for reportDeviceId, every call discards the returned core and serves only to obtain
     * that core up front. The ICavalierCore fetched first is asked to report the device id only
     * after twenty other cores have been obtained.
     */
    @SpdtActual
    public static class DefaultCoreInitialize implements CoreInitialize {
        public DefaultCoreInitialize() {
        }

        public void init() {
            ICoreManagerBase.getCore(ICavalierCore.class);
            ICoreManagerBase.getChannelLinkCore();
            ICoreManagerBase.getMediaCore();
            ICoreManagerBase.getCore(IChannelOfficialInfoCore.class);
            ICoreManagerBase.getCore(IMicCore.class);
            ICoreManagerBase.getCore(IMicAudienceCore.class);
            ICoreManagerBase.getCore(IActMedalCore.class);
            ICoreManagerBase.getCore(IMobileLiveCore.class);
            ICoreManagerBase.getCore(IMobileLiveStickerCore.class);
            ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class);
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class);
            ICoreManagerBase.getCore(IProfileBasicCore.class);
            ICoreManagerBase.getCore(IBasicFunctionCore.class);
            ICoreManagerBase.getCore(IProgramInfoCore.class);
            ICoreManagerBase.getCore(IVirtualAudienceCore.class);
            ICoreManagerBase.getCore(IChatEmotionCore.class);
            ICoreManagerBase.getCore(ISecondVideoInfoCore.class);
            ICoreManagerBase.getCore(IAdvertisementCore.class);
            ICoreManagerBase.getCore(IPublicChatBroadcastCore.class);
            ICoreManagerBase.getCore(IPrivateChatCore.class);
            ICoreManagerBase.getCore(ICavalierCore.class).reportDeviceId();
            ICoreManagerBase.getCore(IGiftCore.class);
            ICoreManagerBase.getCore(IPayCore.class);
            ICoreManagerBase.getCore(IParentsModeCore.class);
            ICoreManagerBase.getCore(ILivePluginProxy.class);
            ICoreManagerBase.getCore(IScenePacketCore.class);
            ICoreManagerBase.getCore(IConfessionWallCore.class);
            ICoreManagerBase.getCore(IMediaVideoPcuCore.class);
            ICoreManagerBase.getCore(ITerminalChannelReportCore.class);
            ICoreManagerBase.getCore(IMediaMicFreeCore.class);
            ICoreManagerBase.getCore(IShareBroadcastCore.class);
            ICoreManagerBase.getCore(IPluginCenterCore.class);
            ICoreManagerBase.getCore(IPlugHiidoCore.class);
            ICoreManagerBase.getCore(ILiveFilterCore.class);
            ICoreManagerBase.getCore(IPluginPropertyCore.class);
            // The only core here obtained through CoreFactory instead of ICoreManagerBase.
            CoreFactory.getCore(IAnchorLunMaiAuthCore.class);
            ICoreManagerBase.getCore(IPersonalInfoCardCore.class);
            ICoreManagerBase.getCore(ICommonWebDialogCore.class);
            ICoreManagerBase.getCore(ICommonFuncNoticeCore.class);
            ICoreManagerBase.getCore(ICommonConfig.class);
            ICoreManagerBase.getCore(ICommonTipCore.class);
            ICoreManagerBase.getCore(ISlipChannelCore.class);
            ICoreManagerBase.getCore(IMobileLiveReplayCore.class);
        }
    }

    /**
     * Chosen for the two annotation classes listed in values. It obtains six cores, all of which
     * DefaultCoreInitialize also obtains, and makes no reportDeviceId call.
     */
    @SpdtActual(
            values = {MEIPAI.class, HEYTAP.class}
    )
    public static class LiteCoreInitialize implements CoreInitialize {
        public LiteCoreInitialize() {
        }

        public void init() {
            ICoreManagerBase.getMediaCore();
            ICoreManagerBase.getCore(IMobileLiveCore.class);
            ICoreManagerBase.getCore(IBasicFunctionCore.class);
            ICoreManagerBase.getCore(IChatEmotionCore.class);
            ICoreManagerBase.getCore(IMediaVideoPcuCore.class);
            ICoreManagerBase.getCore(ITerminalChannelReportCore.class);
        }
    }

    /**
     * The contract Spdt resolves in getCore, which calls init on the resolved object only from
     * there.
     */
    @SpdtExpect
    public interface CoreInitialize {
        void init();
    }
}
