package com.yy.mobile.plugin.pluginunionlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.jsannotation.PluginInit;
import com.example.configcenter.Publess;
import com.example.configcenterannotation.BssInit;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.teldafen.mobile.spdt.annotation.MEIPAI;
import com.yy.android.small.plugin.PluginManager;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.pluginunionlive$$$DartsFactory$$$proxy;
import com.yy.config.CloseLoopTypeData;
import com.yy.config.IsShowDiamondTypeData;
import com.yy.config.LivePhoneTypeData;
import com.yy.config.ShareMiniProgramConfigData;
import com.yy.config.TeldaFenTypeData;
import com.yy.config.WallThumpTypeData;
import com.yy.config.WeekCardTypeData;
import com.yy.jsapi.JsApiModuleManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.android.arouter.facade.annotation.PluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.liveapi.LiveTemplateConfigApi;
import com.yy.mobile.liveapi.ScreenRotationApi;
import com.yy.mobile.liveapi.gift.GiftBroadcastTranslateApi;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.mic.IMicApi;
import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.rollgame.RollModeSwitchData;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.plugin.PluginEntryEvent;
import com.yy.mobile.plugin.PluginHelper;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.publicchat.model.parser.SafetyWarningConfig;
import com.yy.mobile.ui.shortcutRecharge.YYCreditBannerUrl;
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager;
import com.yy.mobile.ui.utils.rest.ChannelApiList;
import com.yy.mobile.ui.utils.rest.LikeLampApiList;
import com.yy.mobile.ui.utils.rest.SlideFunctionsApiList;
import com.yy.mobile.ui.utils.rest.TurnTableApiList;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.ChannelLinkApiImpl;
import com.yy.mobile.yyapi.GetComponentApiImpl;
import com.yy.mobile.yyapi.GiftServiceApiImpl;
import com.yy.mobile.yyapi.LiveTemplateConfigApiImpl;
import com.yy.mobile.yyapi.MicApiImpl;
import com.yy.mobile.yyapi.PersonalInfoCardShowApiImpl;
import com.yy.mobile.yyapi.PluginRenderApiImpl;
import com.yy.mobile.yyapi.RevenueActApiImpl;
import com.yy.mobile.yyapi.ScreenRotationApiImpl;
import com.yy.yyapi.PluginCenterApiImpl;
import com.yymobile.core.EnvUriSetting;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.config.model.MobileLiveConfigData;
import com.yymobile.core.ent.IEntClient;
import com.yymobile.core.gift.GiftBroadcastTranslateApiImpl;
import com.yymobile.core.live.LiveCore;
import com.yymobile.core.livedatacenter.ILiveDataCenterApi;
import com.yymobile.core.livedatacenter.LiveDataCenterApiImpl;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.otherAppJoinYY.OtherAPPJoinYYConfig;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;
import com.yymobile.core.sticker.MobileLiveStickerCoreImpl;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.io.Serializable;
import java.util.Map;

@PluginInit
@BssInit
@LibEntryPoint(priority = 3)
public enum PluginEntryPoint implements IPluginEntryPoint {
    INSTANCE;

    private static final String TAG = "PluginEntryPoint";
    private IPluginManager mPluginManager;

    @PluginInitalizer
    public IPluginInitalizer mPluginInitalizer;

    @Override
    public void initialize(final IPluginManager pluginManager) {
        MLog.info(TAG, "live initialize");
        mPluginManager = PluginManager.INSTANCE;
        init();
    }

    private void initConfig() {
        Publess.of(LivePhoneTypeData.class).update();
        Publess.of(RollModeSwitchData.class).update();
        Publess.of(WallThumpTypeData.class).update();
        Publess.of(CloseLoopTypeData.class).update();
        Publess.of(TeldaFenTypeData.class).update();
        Publess.of(WeekCardTypeData.class).update();
        Publess.of(IsShowDiamondTypeData.class).update();
        Publess.of(YYCreditBannerUrl.class).update();
        Publess.of(ShareMiniProgramConfigData.class).update();
        //手机YY直播组件
        Publess.of(MobileLiveConfigData.class).update();
        //安全警报配置
        Publess.of(SafetyWarningConfig.class).update();
    }

    private void init() {
        //Plugin主通道初始化
        PluginBus.INSTANCE.get();
        //Darts注入
        initDarts();
        Publess.initPlugin(this);
        //路由注入
        ARouter.getInstance().inject(this);
        ARouter.getInstance().addPluginRouteMap(mPluginInitalizer);
        EntLiveCoreManager.init();
        initRestApi();
        //初始化TurnTable动画资源路径
        TurnTableAnimationResManager.getInstance().setTurnTableEffectResRootDir();
        //Js绑定
        JsBinders.INSTANCE.initPlugin(this);
        //初始化api
        regLiveApiToBase();
        //配置初始化
        initConfig();
        MobileLiveUriProvider.init(EnvUriSetting.getUriSetting());
        // module 添加js操作
        JsApiModuleManager.INSTANCE.addMethod();
        //Js绑定
        JsBinders.INSTANCE.initPlugin(this);
        // 请求配置信息
        PluginConfigManager.getInstance().requestConfig();

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (ICoreManagerBase.getEntCore().getSvcConnectState() == IEntClient.SvcConnectState.STATE_READY) {
                    ICoreManagerBase.getCore(ICavalierCore.class).reportDeviceId();
                    ICoreManagerBase.getCore(ICavalierCore.class).onAppStar();
                }
                if (LoginUtil.isLogined()) {
                    ICoreManagerBase.getCore(IParentsModeCore.class).queryIsParentMode();
                }
            }
        }, 3000);

        new DelayTaskImplLive().init();
        //替换观看直播间实现类
        ViewingRoomProcessor.getInstance().upgradeRoomClz(AudienceLiveViewingRoom.class);
    }

    private void regLiveApiToBase() {
        //直播Api
        CoreApiManager.getInstance().putApi(ILiveDataCenterApi.class, LiveDataCenterApiImpl.class);
        CoreApiManager.getInstance().putApi(PluginCenterApi.class, PluginCenterApiImpl.class);
        CoreApiManager.getInstance().putApi(IGiftServiceApi.class, new GiftServiceApiImpl());
        CoreApiManager.getInstance().putApi(ChannelLinkApi.class, ChannelLinkApiImpl.class);
        //礼物信息翻译特效
        CoreApiManager.getInstance().putApi(GiftBroadcastTranslateApi.class, GiftBroadcastTranslateApiImpl.class);
        //跨组件弹性展示资料卡
        CoreApiManager.getInstance().putApi(PersonalInfoCardShowApi.class, PersonalInfoCardShowApiImpl.class);
        //连麦模块和实现类的暴露
        CoreApiManager.getInstance().putApi(IMicApi.class, MicApiImpl.class);

        //注册转盘入口
        CoreApiManager.getInstance().putApi(IRevenueActApi.class, RevenueActApiImpl.class);
        //注册plugin插件管理接口
        CoreApiManager.getInstance().putApi(IPluginRenderApi.class, PluginRenderApiImpl.class);
        //注册锁定屏幕显示方向的api:锁定屏幕，需要api层跨层到模块层
        CoreApiManager.getInstance().putApi(ScreenRotationApi.class, ScreenRotationApiImpl.class);
        CoreApiManager.getInstance().putApi(GetComponentApi.class, GetComponentApiImpl.class);
        CoreApiManager.getInstance().putApi(LiveTemplateConfigApi.class, LiveTemplateConfigApiImpl.class);
    }

    private void initRestApi() {
        //重构uri操作
        INavRestCore navRestCore = ICoreManagerBase.getCore(INavRestCore.class);
        if (navRestCore != null) {
            navRestCore.addMatchList(new TurnTableApiList().getList());
            navRestCore.addMatchList(new LikeLampApiList().getList());
            navRestCore.addMatchList(new ChannelApiList().getList());
            navRestCore.addMatchList(new SlideFunctionsApiList().getList());
        }
    }

    @Override
    public void mainEntry(Intent intent, Activity context, ViewGroup container) {
        if(intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        if ("ENT_GET_CORE".equals(action)) {
            ///触发实例化相关的Core
            EntLiveCoreManager.getCore();
            //统一入口，屏蔽内部实现
            RxBus.getDefault().post(new PluginEntryEvent((String) PluginHelper.INSTANCE.getPlugin_live().getFirst(), true));
            return;
        } else if (StringUtils.equal(action, "MSG_CLEAR_CACHE_BY_USER")) {
            if (FileUtil.isFileExist(MobileLiveStickerCoreImpl.EMOTION_STICKER_PATH)) {
                FileUtil.delete(MobileLiveStickerCoreImpl.EMOTION_STICKER_PATH);
            }
            return;
        }

        String key = intent.getStringExtra("KEY");
        if (action == null || key == null) {
            return;
        }
        String pluginid = intent.getStringExtra("pluginid");
        long taskId = intent.getLongExtra("taskid", 0L);
        boolean positive = intent.getBooleanExtra("positive", true);
        MLog.info(TAG, String.format("live PluginEntryPoint main entry action = [%s],[%s],[%d],[%s]", action, pluginid, taskId, positive));

        if (action.equals("MAIN_ACTIVITY_ON_NEW_INTENT")) {
            int startPage = intent.getIntExtra("EXTRA_START_FROM_ANCHOR_PER", Integer.MIN_VALUE);
            if (startPage == 111) {//该来源的跳转请求直接过滤
                return;
            }

            //支持外部应用跳转进入直播间
            gotoChannelIntent(intent, context);
        }

        if (StringUtils.equal(action, "START_ACTION_REPLAY")) {
            // 支持带title参数toLiveReplay
            if (StringUtils.equal(key, "toMobileLiveReplayWithTitle")) {
                String replayId = intent.getStringExtra("replayId");
                long uid = intent.getLongExtra("uid", 0);
                String playUrl = intent.getStringExtra("playurl");
                String imgUrl = intent.getStringExtra("imgUrl");
                String title = intent.getStringExtra("title");
                int videoSource = intent.getIntExtra("toMobileLiveReplayPath", 0);
                LiveNavigationUtils.toMobileLiveReplayWithTitle(context, replayId, uid, playUrl, imgUrl, title, videoSource);
            } else if (StringUtils.equal(key, "MOBILE_LIVE_REPLAY_WITH_TYPE")) {
                String replayId = intent.getStringExtra("replayId");
                long uid = intent.getLongExtra("uid", 0);
                String playUrl = intent.getStringExtra("playurl");
                String imgUrl = intent.getStringExtra("imgUrl");
                String title = intent.getStringExtra("title");
                int videoSource = intent.getIntExtra("toMobileLiveReplayPath", 0);
                int videoType = intent.getIntExtra("MOBILE_LIVE_REPLAY_TYPE_KEY", 0);
                LiveNavigationUtils.toMobileLiveReplayWithType(context, replayId, uid, playUrl, imgUrl, title, videoSource, videoType);
            }
        } else if (StringUtils.equal(action, "START_ACTION_MULTI_MIC")) {
            if (StringUtils.equal(key, "toMobileLiveMultiMicActivity")) {
                Intent i = new Intent(context, LiveTemplateActivity.class);
                i.putExtra("TemplateManager_type", 6);
                i.putExtra("channel_sid", intent.getLongArrayExtra("channel_sid"));
                i.putExtra("channel_ssid", intent.getLongArrayExtra("channel_sid"));
                i.putExtra("functionName", "lianmai");
                i.putExtra("channel_from", "14");
                LiveNavigationUtils.slideStartLiveTemplateActivity(context, i);
            }
        } else  if (StringUtils.equal(action, "START_ACTION_REVENUE")) {
            //后台转盘页面
            if (StringUtils.equal(key, "toTurnTableAttachedActivity")) {
                LiveNavigationUtils.toTurnTableAttachedActivity(context);
            }
        }
    }

    @Override
    public void terminate(final IPluginManager pluginManager) {
        mPluginManager = null;
    }

    @Override
    public IPluginManager pluginManager() {
        return mPluginManager;
    }

    // 支持外部应用直接进入直播间
    private void gotoChannelIntent(Intent intent, Activity context) {
        try {
            if (intent != null) {
                // 根据flag来判断是否从外部应用
                final String flag = intent.getStringExtra("mainflag");
                final String other_channel_from = intent.getStringExtra("other_channel_from");
                // 检查启动App的引导
                final String notify_channel_from_foreground = intent.getStringExtra("notify_channel_from_foreground");
                final long sid = intent.getLongExtra("channel_sid", -1);
                final long ssid = intent.getLongExtra("channel_ssid", -1);
                final Serializable stream_info_obj = intent.getSerializableExtra("channel_stream_info");
                Map<String, String> stream_info = null;
                if (stream_info_obj instanceof Map) {
                    stream_info = (Map<String, String>) stream_info_obj;
                }
                final String other_Token = intent.getStringExtra("keyUidMark");
                final String game_From = intent.getStringExtra("keyGameForm");
                final String token = intent.getStringExtra("key_event_token");
                Uri uri = intent.getData();
                Context activity = context == null ? BasicConfig.getInstance().getAppContext() : context;
                if (!(TextUtils.isEmpty(flag) || TextUtils.isEmpty(other_channel_from))) {
                    OtherAPPJoinYYConfig.getInstance().flag = flag;
                    // token信息暂时都透传的这里使用放置在内部的sdk参数
                    if (!TextUtils.isEmpty(other_Token)) {
                        OtherAPPJoinYYConfig.getInstance().keyUidMark = other_Token;
                    }
                    if (!TextUtils.isEmpty(game_From)) {
                        OtherAPPJoinYYConfig.getInstance().keyGameForm = game_From;
                    }
                    if (!TextUtils.isEmpty(token)) {
                        OtherAPPJoinYYConfig.getInstance().token = token;
                    }
                    MLog.info(TAG, "gotoChannelIntent otherAPP: flag = " + (flag == null ? "null" : flag) + " other_channel_from = " + (other_channel_from == null ? "null" : other_channel_from) + " keyUidMark = " + (other_Token == null ? "null" : other_Token) + " keyGameForm = " + (game_From == null ? "null" : game_From) + " key_event_token = " + (token == null ? "null" : "***"));

                    if (LoginUtil.isLogined()) {
                        if (sid > 0) {
                            LiveCore.JoinChannelIntent
                                    .instance(sid, ssid)
                                    .src(other_channel_from)
                                    .extendInfo(stream_info)
                                    .build()
                                    .joinChannel(activity);

                            context.finish();

                        }
                    } else {
                        if (sid > 0) {
                            LiveCore.JoinChannelIntent
                                    .instance(sid, ssid)
                                    .src(other_channel_from)
                                    .extendInfo(stream_info)
                                    .build()
                                    .joinChannel(activity);

                            context.finish();

                        }
                    }
                } else if (!TextUtils.isEmpty(notify_channel_from_foreground) && "notify_channel_from_foreground".equals(notify_channel_from_foreground)) {
                    MLog.info(TAG, "gotoChannelIntent notify");
                    LiveCore.JoinChannelIntent
                            .instance(sid, ssid)
                            .src(notify_channel_from_foreground)
                            .extendInfo(stream_info)
                            .build()
                            .joinChannel(activity);
                } else if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("sid")) && !TextUtils.isEmpty(uri.getQueryParameter("ssid"))) {
                    long tbSid = StringUtils.safeParseLong(uri.getQueryParameter("sid"));
                    long tbSsid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"));
                    String templateId = uri.getQueryParameter("tpl");
                    LiveCore.JoinChannelIntent
                            .instance(tbSid, tbSsid)
                            .src(notify_channel_from_foreground)
                            .templateId(FP.empty(templateId) ? "16777217" : templateId)
                            .extendInfo(stream_info)
                            .build()
                            .joinChannel(activity);
                } else if (sid >= 0 && ssid >= 0) {
                    String templateId = intent.getStringExtra("channel_templateId");
                    String channel_token = intent.getStringExtra("token");
                    int recommend = intent.getIntExtra("recommed", 0);
                    String screenshot = intent.getStringExtra("channel_screenshot_url");
                    LiveCore.JoinChannelIntent
                            .instance(sid, ssid)
                            .src("0")
                            .templateId(templateId)
                            .token(channel_token)
                            .recommend(recommend)
                            .thumb(screenshot)
                            .extendInfo(stream_info)
                            .build()
                            .joinChannel(activity);
                }
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
        }
    }

    @DartsInitialize(automatic = false)
    private void initDarts() {
        DartsFactory factory = new plugin_ent_live_core$$$DartsFactory$$$proxy();
        if ((Object) Spdt.currentFlavor() instanceof MEIPAI || (Object) Spdt.currentFlavor() instanceof HEYTAP || (Object) Spdt.currentFlavor() instanceof ANCHORHEYTAP) {
            //这些渠道不注册IChannelLinkCore
            ((plugin_ent_live_core$$$DartsFactory$$$proxy) factory).getDartsMap().remove(IChannelLinkCore.class);
        }

        DartsApi.init(new DartsFactory[]{
                new pluginunionlive$$$DartsFactory$$$proxy(),
                factory});
    }
}
