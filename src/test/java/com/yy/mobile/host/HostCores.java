/*
 * Gives tests the cores the host app would register before opening the live room. registerAll
 * walks the HOST_CORES names, and for each interface CoreFactory does not yet have, it registers
 * either a named implementation class or a dynamic proxy built on handler. The proxy tries three
 * answers in order: echo back a default argument; hand out a kept empty data object for
 * zero-argument getters of concrete com.yymobile.core classes; otherwise return the empty value
 * that nothing picks for the return type. A core a test registers beforehand is skipped, so the
 * test's own core stays in place.
 */
package com.yy.mobile.host;

import com.yymobile.core.CoreFactory;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The host's part in tests: the host app registers its cores before it opens the live room. These answer
 * "nothing yet" (no data, empty lists, streams that end at once); a test registers its own core to say more.
 */
public final class HostCores {
    /**
     * Holds fully qualified interface names, each loaded with Class.forName. In an entry of the
     * form "interface=class", the class after the equals sign is registered by class instead of a
     * proxy.
     */
    private static final String[] HOST_CORES = {
            "com.yy.live.module.vote.core.IVoteCore",
            "com.yy.mobile.core.INewPkActivitiesCore",
            "com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore",
            "com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore",
            "com.yy.mobile.liveapi.pk.IPkScenenGiftCore",
            "com.yy.mobile.ui.actmedal.core.IActMedalCore",
            "com.yy.mobile.ui.audience.uicore.IMicAudienceCore",
            "com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore",
            "com.yy.mobile.ui.channelofficialInfo.uicore.IChannelInfoOfficialUICore",
            "com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore",
            "com.yy.mobile.ui.commontip.core.ICommonTipCore",
            "com.yy.mobile.ui.dialog.IDialogLinkManagerCore",
            "com.yy.mobile.ui.firstrecharge.core.IFirstRechargeCore",
            "com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore",
            "com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore",
            "com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore",
            "com.yy.mobile.ui.profile.uicore.IProfileBasicCore",
            "com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore",
            "com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore",
            "com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore",
            "com.yy.mobile.ui.richtop.core.IRichTopCore",
            "com.yy.mobile.ui.richtop.core.IShareRankCore",
            "com.yy.mobile.ui.sharebroadcast.IShareBroadcastCore",
            "com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore",
            "com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore",
            "com.yy.mobile.ui.turntable.core.IChannelTurntableCore",
            "com.yy.mobile.ui.utils.rest.base.INavRestCore",
            "com.yy.mobile.ui.weekstar.core.IWeekStarCore",
            "com.yymobile.core.Proxy.ILivePluginProxy",
            "com.yymobile.core.advertisement.IAdvertisementCore",
            "com.yymobile.core.anchorlunmaiauth.IAnchorLunMaiAuthCore",
            "com.yymobile.core.anchortag.IAnchorTagCore",
            "com.yymobile.core.artist.IArtistCore",
            "com.yymobile.core.authv.IAuthVCore",
            "com.yymobile.core.basechannel.IChannelLinkCore",
            "com.yymobile.core.basicgunview.IDanmuConfigCore",
            "com.yymobile.core.business.IBusinessCore",
            "com.yymobile.core.cavalier.ICavalierCore",
            "com.yymobile.core.cavalier.ITaskCore",
            "com.yymobile.core.channel.heart.IChannelHeartCore",
            "com.yymobile.core.channel.miccard.IMicCardCore",
            "com.yymobile.core.channel.micinfo.IChannelMicCore",
            "com.yymobile.core.channel.revenue.IChannelRevenueCore",
            "com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore",
            "com.yymobile.core.combo.IComboUICore=com.yymobile.core.combo.ComboUICoreImpl",
            "com.yymobile.core.comfessionwall.IConfessionWallCore",
            "com.yymobile.core.comfunctionnotice.ICommonFuncNoticeCore",
            "com.yymobile.core.commomscreen.ICommonScreenCore",
            "com.yymobile.core.commonconfig.ICommonConfig",
            "com.yymobile.core.dispensechannel.IDispenseChannelCore",
            "com.yymobile.core.ent.IEntCore",
            "com.yymobile.core.flower.IFlowerCore",
            "com.yymobile.core.gift.IGiftCore",
            "com.yymobile.core.guess.ILiveGuessCore",
            "com.yymobile.core.invincibledanmu.IInvincibleDanmuCore",
            "com.yymobile.core.media.ILiveConfigCore",
            "com.yymobile.core.media.IMediaCore",
            "com.yymobile.core.media.IMediaMicFreeCore",
            "com.yymobile.core.mic.IMicCore",
            "com.yymobile.core.mic.uicore.IVirtualAudienceCore",
            "com.yymobile.core.mobilelive.IMobileLiveCore",
            "com.yymobile.core.mobilelive.IMobileLiveReplayCore",
            "com.yymobile.core.mobilelive.IMobileLiveStickerCore",
            "com.yymobile.core.multifightpk.IMultiFightPKRankCore",
            "com.yymobile.core.parentsmode.IParentsModeCore",
            "com.yymobile.core.pay.IPayCore",
            "com.yymobile.core.pcu.IMediaVideoPcuCore",
            "com.yymobile.core.pcu.ITerminalChannelReportCore",
            "com.yymobile.core.personalinfocard.IPersonalInfoCardCore",
            "com.yymobile.core.playonegame.IPlayOneGameCore",
            "com.yymobile.core.plugincenter.IPluginCenterCore",
            "com.yymobile.core.plugincenter.config.IPlugHiidoCore",
            "com.yymobile.core.pluginsconfig.IPluginPropertyCore",
            "com.yymobile.core.profile.IProfileCore",
            "com.yymobile.core.pullperson.IAnswerCardCore",
            "com.yymobile.core.report.IReportCore",
            "com.yymobile.core.scenepacket.IScenePacketCore",
            "com.yymobile.core.sensitivewords.ISensitiveWordsCore",
            "com.yymobile.core.signin.ISignInCore",
            "com.yymobile.core.slipchannel.ISlipChannelCore",
            "com.yymobile.core.statistic.IHiidoStatisticCore",
            "com.yymobile.core.subscribe.ISubscribeCore",
            "com.yymobile.core.talentscout.ITalentScoutCore",
            "com.yymobile.core.topbc.IPublicChatTopBCCore",
            "com.yymobile.core.truelove.ITrueLoveCore",
            "com.yymobile.core.uicore.ITouchCore",
            "com.yymobile.core.user.IUserCore",
            "com.yymobile.core.utils.IConnectivityCore",
            "com.yymobile.core.vip.IVipCore",
            "com.yymobile.core.vip.dressup.DressupCore",
            "com.yymobile.core.webdialog.ICommonWebDialogCore",
    };

    private HostCores() {
    }

    /** Registers every host core the live room asks for that is not registered yet; gives back those it registered. */
    public static List<Class<?>> registerAll() throws ClassNotFoundException {
        List<Class<?>> added = new ArrayList<>();
        for (String name : HOST_CORES) {
            // "interface=stand-in" when the host's core has a stand-in that callers cast to
            String[] pair = name.split("=");
            // A name that cannot be loaded throws ClassNotFoundException and ends the loop, and
            // the cores registered before it stay registered.
            Class<?> core = Class.forName(pair[0]);
            // Only cores for which CoreFactory.getCore gives null are registered and listed in
            // added.
            if (CoreFactory.getCore(core) == null) {
                added.add(core);
                if (pair.length > 1) {
                    CoreFactory.registerCoreClass(core, Class.forName(pair[1]));
                } else {
                    // Each proxy gets its own handler, so kept data objects are never shared
                    // between cores.
                    CoreFactory.registerCore(core, Proxy.newProxyInstance(core.getClassLoader(), new Class<?>[]{core}, handler()));
                }
            }
        }
        // Returns exactly the interfaces this call registered, in HOST_CORES order.
        return added;
    }

    /**
     * A core that has nothing yet: a "get(key, default)" gives the default back; a getter of one of the host's
     * data holders (the current channel's info, the gift container ...) gives an empty one that it keeps;
     * anything else gives nothing.
     */
    public static java.lang.reflect.InvocationHandler handler() {
        // Holds one object per getter name, including null for types that could not be built; it
        // lives as long as this handler's proxy.
        final Map<String, Object> kept = new HashMap<>();
        return (proxy, method, args) -> {
            java.lang.reflect.Type[] params = method.getGenericParameterTypes();
            // Goes from the last parameter to the first and returns the argument whose declared
            // type is the very return type, when that type is a type variable or Object. For
            // example, in <T> T get(String key, T def) the check matches at index 1 and def comes
            // back. When several parameters match, the last one wins.
            for (int i = params.length - 1; i >= 0; i--) {
                if (params[i].equals(method.getGenericReturnType()) && (params[i] instanceof java.lang.reflect.TypeVariable || params[i] == Object.class)) {
                    return args[i];
                }
            }
            Class<?> type = method.getReturnType();
            // Only zero-argument methods returning a concrete, non-enum class under
            // com.yymobile.core. get a kept object. Interfaces, enums and abstract classes fall
            // through to nothing.
            if (params.length == 0 && type.getName().startsWith("com.yymobile.core.") && !type.isInterface()
                    && !type.isEnum() && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
                // The kept map is a plain HashMap shared by every call on this proxy, so reads and
                // writes on it are serialised.
                synchronized (kept) {
                    // The check uses containsKey rather than testing for null, so a type without a
                    // public no-argument constructor is tried only once and keeps answering null.
                    if (!kept.containsKey(method.getName())) {
                        Object empty = null;
                        try {
                            empty = type.getConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            // no empty one to give
                        }
                        kept.put(method.getName(), empty);
                    }
                    // Every later call of the same getter name gets the same object, so a change
                    // one caller makes is seen by the next call.
                    return kept.get(method.getName());
                }
            }
            // Everything else, including any method that takes arguments, gets the empty value for
            // its return type.
            return nothing(type);
        };
    }

    /**
     * Gives the empty value for a return type: false, zero for numeric primitives, an empty string
     * or array, the first enum constant, or a new empty ArrayList, HashMap or HashSet where the
     * declared type accepts one. It also gives empty Rx streams, and null for any other type.
     */
    public static Object nothing(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class || type == short.class || type == byte.class || type == char.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == String.class) return "";
        if (type.isArray()) return Array.newInstance(type.getComponentType(), 0);
        // The first declared constant serves as the enum's empty value.
        if (type.isEnum()) return type.getEnumConstants()[0];
        // The declared type must both accept an ArrayList and be a List, so List and ArrayList
        // qualify while Collection and LinkedList do not. The map and set checks below follow the
        // same rule.
        if (type.isAssignableFrom(ArrayList.class) && List.class.isAssignableFrom(type)) return new ArrayList<>();
        if (type.isAssignableFrom(HashMap.class) && Map.class.isAssignableFrom(type)) return new HashMap<>();
        if (type.isAssignableFrom(HashSet.class) && Set.class.isAssignableFrom(type)) return new HashSet<>();
        // Observable, Flowable and Maybe complete without emitting any item, and Completable
        // completes at once.
        if (type == Observable.class) return Observable.empty();
        if (type == Flowable.class) return Flowable.empty();
        // A Single cannot complete without a value, so Single.never is given instead; it emits
        // nothing and never ends.
        if (type == Single.class) return Single.never();
        if (type == Maybe.class) return Maybe.empty();
        if (type == Completable.class) return Completable.complete();
        return null;
    }
}
