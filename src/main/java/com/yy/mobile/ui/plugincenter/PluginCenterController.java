/*
 * Keeps one process-wide plugin center for the current channel: it closes and starts channel
 * plugins as the user's channel, role, login and network state change. init sets up the page: it
 * registers the controller for events, creates the PluginCenterLoader, asks Small to update the
 * plugin config and fetches the plugin list when a channel is already joined. Most bus events lead
 * to getPlugs, whose result goes to onGetPluginInfo, which auto-starts living plugins once per
 * entry or channel change. All loading and closing goes through mPluginLoader, which exists only
 * between init and the matching unInit. The flags mHasInit, needStartLoad, isConfigLoad and
 * isGetPluginFinish, plus the stored channel ids, decide which events still act.
 */
package com.yy.mobile.ui.plugincenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.Plugins;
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
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.ui.plugincenter.authority.PluginCenterManager;
import com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs;
import com.yy.mobile.uniondif.AppIdConfig;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterProtocol;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.utils.IConnectivityCore;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;
import com.yymobile.liveapi.plugincenter.event.PluginCenterMutexEventArgv;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 插件中心
 */
public enum PluginCenterController implements EventCompat {
    /**
     * Single enum constant, so every field below is shared by all pages that call init and unInit.
     */
    INSTANCE;


    /**
     * Created in init and released and nulled in unInit; every load, close or state call checks it
     * for null first.
     */
    private PluginCenterLoader mPluginLoader = null;
    /**
     * True only between init and the matching unInit; network, foreground, login and kick-off
     * handlers do nothing while it is false.
     */
    private boolean mHasInit = false;
    /**
     * Consumed once by onGetPluginInfo, so only the first plugin list after init, unInit or a
     * channel change auto-starts plugins; later lists are ignored.
     */
    private boolean needStartLoad = true;
    /**
     * Read together with isGetPluginFinish by isPluginConfigLoad; onPluginUpdateFinish reloads the
     * active plugin only when this flag goes from false to true.
     */
    private boolean isConfigLoad = true;
    /**
     * Cleared at the start of every getPlugs and set when a non-null plugin list arrives, so it is
     * false while a fetch is in flight or after one fails.
     */
    private boolean isGetPluginFinish = false;
    /**
     * Holds the mutex-event subscription and the delayed retry timers so releaseAllDisposable can
     * dispose them together on unInit.
     */
    public List<Disposable> mDisposableList = new ArrayList<>();
    /**
     * Lets only one batch of download-time activations run at a time; a new batch starts only when
     * this is null or disposed.
     */
    private Disposable mActivePluginsDisposable;

    /**
     * unInit compares against this, so an unInit from a page other than the last one to call init
     * is ignored.
     */
    private String mInitTag = "";
    /**
     * Counts failed Small config updates; onChannelChanged resets it, and onPluginUpdateFinish
     * retries while it is below 2.
     */
    private int configRetryCount = 0;
    /**
     * mTopSid and mSubSid hold the last channel seen, so updateCurrentChannel can tell a real
     * channel switch from a repeat join event.
     */
    private long mTopSid = 0;
    private long mSubSid = 0;
    // try load plugin twice
    public boolean needRetry = false;

    @Nullable
    public SinglePluginInfo getCurrentActivatedPlugin() {
        return ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
    }

    public boolean isPluginConfigLoad() {
        // Example: right after getPlugs starts, isGetPluginFinish is false, so this returns false
        // and logs even when the config has loaded.
        final boolean isLoad = isConfigLoad && isGetPluginFinish;
        if (!isLoad) {
            MLog.info("PluginCenterController", "isPluginValid false,  isConfigLoad: %b, isGetPluginFinish: %s, ", isConfigLoad, isGetPluginFinish);
        }

        return isLoad;
    }


    private EventBinder mPluginCenterControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created on first use and reused on later binds; unbinding does not discard
        // it.
        if (mPluginCenterControllerSniperEventBinder == null) {
            mPluginCenterControllerSniperEventBinder = new PluginCenterController$$EventBinder();
        }
        mPluginCenterControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPluginCenterControllerSniperEventBinder != null) {
            mPluginCenterControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * 进入一级页模板，开始注册 event，开始注册 rxbus，开始 getPlugs
     */
    public void init(@NotNull String tag, @NotNull FragmentActivity context) {
        MLog.info("PluginCenterController", "onEntertaimentTemplateInit begin %s", tag);
        setCurrentTag(tag);
        ICoreManagerBase.addClient(this);

        onEventBind();
        // On a repeat init without unInit, the plugin info cached for the old page is cleared
        // before the new loader starts.
        if (mHasInit) {
            ICoreManagerBase.getCore(IPluginCenterCore.class).clearPluginInfo();
        }
        if (mPluginLoader != null) {
            mPluginLoader.release();
        }
        //玩过一级页后再进其他frg ，这里的context会有点怪可能不是 pluginActivity
        mPluginLoader = new PluginCenterLoader(context);
        mPluginLoader.closePlugin(getCurrentActivatedPlugin());
        updatePlugins();
        registerEvent();

        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid != 0) {
            MLog.info("PluginCenterController", "init controller when channel id is not 0, get Plugs");
            getPlugs();
        }

        mHasInit = true;
        MLog.info("PluginCenterController", "onEntertaimentTemplateInit end");
    }

    private void setCurrentTag(@NotNull String tag) {
        MLog.info("PluginCenterController", "set tag : mTag= %s, tag = %s", mInitTag, tag);
        mInitTag = tag;
    }

    /**
     * 从一级页模板退出
     */
    public void unInit(@NotNull String tag) {
        MLog.info("PluginCenterController", "unInit : mInitTag = %s, tag = %s", mInitTag, tag);
        if (!tag.equals(mInitTag)) {
            MLog.warn("PluginCenterController", "unInit error : mInitTag = %s, tag = %s", mInitTag, tag);
            return;
        }
        mHasInit = false;
        needStartLoad = true;
        onEventUnBind();

        ICoreManagerBase.removeClient(this);
        ICoreManagerBase.getCore(IPluginCenterCore.class).clearPluginInfo();
        closePlugin(getCurrentActivatedPlugin());
        releaseAllDisposable();
        if (mPluginLoader != null) {
            mPluginLoader.release();
            mPluginLoader = null;
        }
    }

    /**
     * The return value only says a loader existed to take the request, not that the plugin loaded;
     * the outcome comes through the plugin's loading listeners.
     */
    public boolean loadPlugin(@NotNull SinglePluginInfo plug, Bundle bundle, boolean showLoading) {
        if (mPluginLoader != null) {
            mPluginLoader.loadPlugin(plug, bundle, showLoading);
        } else {
            MLog.error("PluginCenterController", "loadPlugin but pluginLoader is null");
        }
        return mPluginLoader != null;
    }

    /**
     * Wraps a load in an Observable that emits one result and completes on the main thread.
     * Nothing runs until subscription. A copy of pluginInfo is loaded, and each subscription adds
     * another listener to that same copy and loads it again. needRetry is set at call time. The
     * first PLUGIN_LOADER_NOT_INIT result schedules one reload 3 seconds later instead of
     * emitting; the next result is emitted, whatever it is.
     */
    public Observable<LoadPluginListener.Result> loadPluginFromOutLive(SinglePluginInfo pluginInfo, boolean showDefaultLoading) {
        if (null == pluginInfo) {
            MLog.error("PluginCenterController", "load Plugin, but plugin is null");
            return Observable.empty();
        }
        MLog.info("PluginCenterController", "load Plugin showDefaultLoading = %b, pluginInfo androidId = %s", showDefaultLoading, pluginInfo.getAndroidId());
        final SinglePluginInfo plugin = new SinglePluginInfo(pluginInfo, true);


        needRetry = true;
        return Observable.create(new ObservableOnSubscribe<LoadPluginListener.Result>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<LoadPluginListener.Result> e) throws Exception {
                plugin.addLoadingListener(new LoadPluginListener() {
                    @Override
                    public void onFinish(SinglePluginInfo pluginInfo, Result result) {
                        if (result == Result.PLUGIN_LOADER_NOT_INIT && needRetry) {
                            needRetry = false;
                            // The timer is kept in mDisposableList so unInit cancels a pending
                            // retry.
                            mDisposableList.add(Flowable.timer(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            MLog.info("PluginCenterController", "3seconds later to load plugin ");
                                            loadPlugin(plugin, null, showDefaultLoading);
                                        }
                                    }, RxUtils.errorConsumer("PluginCenterController")));
                        } else {
                            e.onNext(result);
                            e.onComplete();
                        }
                    }
                });
                // With no loader, the call returns false, so the result is emitted right away; the
                // listener never fires in this case.
                if (!loadPlugin(plugin, null, showDefaultLoading)) {
                    e.onNext(LoadPluginListener.Result.PLUGIN_LOADER_NOT_INIT);
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as loadPluginFromOutLive but without the delayed retry: the first result from the
     * listener, or PLUGIN_LOADER_NOT_INIT when there is no loader, is emitted and the stream
     * completes.
     */
    public Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo pluginInfo, boolean showDefaultLoading) {
        if (null == pluginInfo) {
            MLog.error("PluginCenterController", "load Plugin, but plugin is null");
            return Observable.empty();
        }
        MLog.info("PluginCenterController", "load Plugin showDefaultLoading = %b, pluginInfo androidId = %s", showDefaultLoading, pluginInfo.getAndroidId());
        final SinglePluginInfo plugin = new SinglePluginInfo(pluginInfo, true);


        return Observable.create(new ObservableOnSubscribe<LoadPluginListener.Result>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<LoadPluginListener.Result> e) throws Exception {
                plugin.addLoadingListener(new LoadPluginListener() {
                    @Override
                    public void onFinish(SinglePluginInfo pluginInfo, Result result) {
                        e.onNext(result);
                        e.onComplete();
                    }
                });
                if (!loadPlugin(plugin, null, showDefaultLoading)) {
                    e.onNext(LoadPluginListener.Result.PLUGIN_LOADER_NOT_INIT);
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Disposes every tracked subscription and any activation batch still running. The list keeps
     * its entries after disposal.
     */
    private void releaseAllDisposable() {
        for (Disposable disposable : mDisposableList) {
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
        }

        if (null != mActivePluginsDisposable) {
            mActivePluginsDisposable.dispose();
        }
    }

    @BusEvent
    public void onNetworkConnectChange(IConnectivityClient_onConnectivityChange_EventArgs event) {
        if (!mHasInit) {
            return;
        }
        if (event.getPreviousState() == IConnectivityCore.ConnectivityState.NetworkUnavailable && event.getCurrentState() != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                /*
                 * 从无网回复到有网状态时重新去拉app配置信息
                 */
            getPlugs();
        }
    }

    /**
     * Set each time the app goes to the background; read when the app returns to the foreground.
     */
    private long mLastFore2backTimestamp = 0L;

    @BusEvent
    public void onFore2BackGround(IForeBackgroundClient_onFore2background_EventArgs eventArgs) {
        mLastFore2backTimestamp = System.currentTimeMillis();
    }

    @BusEvent
    public void onBack2ForegroundEvent(IForeBackgroundClient_onBack2foreground_EventArgs eventArgs) {
        IConnectivityCore coreClient = ICoreManagerBase.getCore(IConnectivityCore.class);
        if (null == coreClient) {
            return;
        }
        if (!mHasInit) {
            return;
        }
        if (coreClient.getConnectivityState() != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            //有网直接回调
            return;
        }
        //无网络切换到后台不小于60s才刷新配置信息
        if ((System.currentTimeMillis() - mLastFore2backTimestamp) >= 60000) {
            getPlugs();
        }
    }

    @BusEvent(sync = true)
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs busEventArgs) {
        long uid = busEventArgs.getUid();
        busEventArgs.getRole();
        busEventArgs.getIsUp();
        MLog.info("PluginCenterController", "onChannelRolesChange");
        if (uid == LoginUtil.getUid()) {
            getPlugs();
        }
    }

    @BusEvent(sync = true)
    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs busEventArgs) {
        busEventArgs.getChannelInfo();
        busEventArgs.getChannelLoginUserPowerInfo();
        busEventArgs.getIsRequest();

        MLog.info("PluginCenterController", "onChannelCurrentLoginRolers ");
        getPlugs();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        busEventArgs.getStrReason();
        busEventArgs.getUReason();

        MLog.info("PluginCenterController", "onChannelCurrentLoginRolers");
        if (mHasInit) {
            ICoreManagerBase.getCore(IPluginCenterCore.class).clearPluginInfo();
            getPlugs();
        }
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        busEventArgs.getUid();

        MLog.info("PluginCenterController", "onLoginSucceed %b", mHasInit);
        if (mHasInit) {
            ICoreManagerBase.getCore(IPluginCenterCore.class).clearPluginInfo();
            getPlugs();
        }
    }

    /**
     * 切换频道的时候就重新获取一次app配置
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getInfo();
        onChannelChanged(channelInfo);
    }

    @BusEvent
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs eventArgs) {
        onChannelChanged(eventArgs.getInfo());
    }

    /**
     * The old plugin info is cleared and the active plugin closed only when the channel ids really
     * changed. needStartLoad and the retry count are reset in every case, so rejoining the same
     * channel reruns auto-start without closing anything.
     */
    private void onChannelChanged(ChannelInfo channelInfo) {
        MLog.info("PluginCenterController", "onJoinChannelSuccess %d", channelInfo != null ? channelInfo.subSid : 0L);
        //频道变化时清空旧的插件信息并关闭当前插件，直到get返回新的结果
        if (updateCurrentChannel(channelInfo)) {
            ICoreManagerBase.getCore(IPluginCenterCore.class).clearPluginInfo();
            closePlugin(getCurrentActivatedPlugin());
        }
        needStartLoad = true;
        configRetryCount = 0;

        getPlugs();
    }

    /**
     * Returns true and stores the new ids only on a change. Example: stored 100/200 and incoming
     * 100/201 returns true; incoming 100/200 returns false; null returns false and keeps the old
     * ids.
     */
    private boolean updateCurrentChannel(ChannelInfo channelInfo) {
        if (null == channelInfo) {
            MLog.info("PluginCenterController", "updateCurrentChannel failed, because channelInfo is null, old topsid: %d, old subsid: %d", mTopSid, mSubSid);
            return false;
        }

        if (channelInfo.topSid == mTopSid && channelInfo.subSid == mSubSid) {
            return false;
        }

        MLog.info("PluginCenterController", "updateCurrentChannel old topsid: %d, old subsid: %d, new topsid: %d, new subsid: %d", mTopSid, mSubSid, channelInfo.topSid, channelInfo.subSid);
        setCurrentChannel(channelInfo);
        return true;
    }

    private void setCurrentChannel(ChannelInfo channelInfo) {
        if (null != channelInfo) {
            MLog.info("PluginCenterController", "setCurrentChannel old topsid: %d, old subsid: %d, new topsid: %d, new subsid: %d", mTopSid, mSubSid, channelInfo.topSid, channelInfo.subSid);
            mTopSid = channelInfo.topSid;
            mSubSid = channelInfo.subSid;
        }
    }



    /**
     * Loads with the loader's single-argument overload, which onGetPluginInfo uses for auto-start;
     * a missing loader is only logged.
     */
    private void loadPlugin(@NotNull SinglePluginInfo info) {
        if (mPluginLoader != null) {
            mPluginLoader.loadPlugin(info);
        } else {
            MLog.error("PluginCenterController", "loadPlugin mPluginLoader is null");
        }
    }

    /**
     * Closes through the loader; a null info is passed on as given, and a missing loader is only
     * logged.
     */
    private void closePlugin(SinglePluginInfo info) {
        if (mPluginLoader != null) {
            mPluginLoader.closePlugin(info);
        } else {
            MLog.error("PluginCenterController", "closePlugin mPluginLoader is null");
        }
    }

    @BusEvent(sync = true)
    public void onOwRightChange(IPluginCenterClient_onOwRightChange_EventArgs busEventArgs) {
        busEventArgs.getUid();
        busEventArgs.getTopCid();
        busEventArgs.getSubCid();
        busEventArgs.getOwRights();
        MLog.info("PluginCenterController", "onOwRightChange getPlugins");
        //获取最新权限信息
        getPlugs();
    }

    /**
     * Handles a fetched plugin list. With nothing active, every living plugin that has a real id,
     * is supported and is not the plugin-center id from AppIdConfig is first marked
     * OTHER_PLUGIN_HAD_START and then loaded. With a plugin already active, that plugin is
     * reloaded instead. A null list is ignored and leaves isGetPluginFinish false.
     */
    public void onGetPluginInfo(PluginInfo info) {
        if (null == info) {
            MLog.info("PluginCenterController", "onGetPlugs  info is null");
            return;
        }
        MLog.info("PluginCenterController", "statusCode = " + info.statusCode + ", statusMsg=" + info.statusMsg
                + ", ts = " + info.ts + ", needStartLoad = " + needStartLoad);

        MLog.info("PluginCenterController", "onGetPlugins " + info);
        isGetPluginFinish = true;
        if (needStartLoad) {
            needStartLoad = false;
            if (getCurrentActivatedPlugin() == null) {
                IPluginCenterCore pluginCenterCore = ICoreManagerBase.getCore(IPluginCenterCore.class);
                for (SinglePluginInfo plug : info.plugs) {
                    if (plug.pluginId == AppIdConfig.getAppIds().getYiqiboPluginCenterId()) {
                        MLog.info("PluginCenterController", "miss YiqiBo");
                        continue;
                    }

                    if (plug.living && plug.pluginId != Long.MIN_VALUE && !pluginCenterCore.isNotSupportPlugin(plug.pluginId)) {
                        MLog.info("PluginCenterController", "Start plugin by plugin center, plugin: %s", plug.toString());
                        // If the loader rejects the state update, for example when it is null, the
                        // whole scan stops and later plugins in the list are not tried.
                        if (!updateCurrentPluginState(plug, LoadPluginListener.Result.OTHER_PLUGIN_HAD_START, true, false)) {
                            return;
                        }

                        loadPlugin(plug);

                    }
                }
            } else {
                MLog.info("PluginCenterController", "getCurrentActivatedPlugin() != null");
                // The active plugin was kept across the fetch, so it is loaded again now that
                // fresh info has arrived.
                loadPlugin(getCurrentActivatedPlugin());
            }

        } else {
            MLog.info("PluginCenterController", "needStartLoad : " + needStartLoad);
        }
    }

    @BusEvent(sync = true)
    public void notifyStartByPluginId(IPluginCenterClient_notifyStartByPluginId_EventArgs busEventArgs) {
        long pluginid = busEventArgs.getPluginid();

        MLog.info("PluginCenterController", "notifyStartByAndroidId pluginId: %s", pluginid);
        if (getCurrentActivatedPlugin() != null) {
            MLog.warn("PluginCenterController", "had activated plugin, can not start another plugin : %s", pluginid);
            return;
        }


        PluginInfo info = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        if (null != info && null != info.plugs) {
            for (SinglePluginInfo pluginInfo : info.plugs) {
                if (null != pluginInfo && pluginid == pluginInfo.pluginId) {
                    ICoreManagerBase.getCore(IPluginCenterCore.class).setCurrentActivatedPlugin(pluginInfo);
                    return;
                }
            }
        }
    }

    /**
     * Each mutex event asks the core to sync plugin state for the current uid and channel, read
     * when the event arrives; the subscription runs on the main thread and is disposed on unInit.
     */
    private void registerEvent() {
        Disposable disposable = RxBus.getDefault().register(PluginCenterMutexEventArgv.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PluginCenterMutexEventArgv>() {
                    @Override
                    public void accept(@NonNull PluginCenterMutexEventArgv pluginCenterMutexEventArgv) throws Exception {
                        MLog.info("PluginCenterController", "PluginCenterMutexEventArgv ");
                        ICoreManagerBase.getCore(IPluginCenterCore.class).requestSyncPluginState(
                                LoginUtil.getUid(),
                                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
                    }
                }, RxUtils.errorConsumer("PluginCenterController", "PluginCenterMutexEventArgv error"));
        mDisposableList.add(disposable);
    }

    /**
     * Holds the in-flight plugin-list request so a newer getPlugs can cancel it and only the
     * latest response reaches onGetPluginInfo.
     */
    private Disposable getPluginDisposable;

    @SuppressLint("CheckResult")
    private void getPlugs() {
        isGetPluginFinish = false;
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid > 0) {
            if (getPluginDisposable != null) {
                getPluginDisposable.dispose();
            }
            getPluginDisposable = ICoreManagerBase.getCore(IPluginCenterCore.class).getPlugins(LoginUtil.getUid(),
                    ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                    ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid
            ).retry(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PluginInfo>() {
                @Override
                public void accept(PluginInfo pluginInfo) throws Exception {
                    MLog.info("PluginCenterController", "getPlugins success");
                    onGetPluginInfo(pluginInfo);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (getCurrentActivatedPlugin() != null) {
                        updateCurrentPluginState(getCurrentActivatedPlugin(), LoadPluginListener.Result.GET_PLUGIN_INFO_FAILED, true, true);
                    }

                    MLog.error("PluginCenterController", "getPlugins error ", throwable);

                }
            });
        } else {
            MLog.info("PluginCenterController", "getPlugs error topSid=0");
        }
    }

    @BusEvent(busType = 1, busName = "Live")
    public void onPluginOpen(PluginCenterProtocol.PluginOpenRsp pluginOpenInfo) {
        MLog.info("PluginCenterController", "onPluginOpenRsp : %s", pluginOpenInfo.toString());
        if (mPluginLoader != null) {
            mPluginLoader.onPluginOpen(pluginOpenInfo);
        }
    }

    @BusEvent(busType = 1, busName = "Live")
    public void onPluginUpdateFinish(final PluginUpdateFinishEventArgs event) {
        boolean result = event.getResult();

        MLog.info("PluginCenterController", "small load config result =" + result);
        if (result) {
            if (!isConfigLoad) {
                isConfigLoad = true;
                if (mPluginLoader != null) {
                    mPluginLoader.loadPlugin(getCurrentActivatedPlugin());
                } else {
                    MLog.error("PluginCenterController", "onPluginUpdateFinish mPluginLoader is null");
                }
            }

            activePluginWhenDownload();

        } else {
            MLog.info("PluginCenterController", "configRetryCount=" + configRetryCount);
            if (configRetryCount < 2) {
                updatePlugins();
            } else {
                if (!isConfigLoad && null != getCurrentActivatedPlugin()) {
                    updateCurrentPluginState(getCurrentActivatedPlugin(), LoadPluginListener.Result.SMALL_CONFIG_UPDATE_FAIL, true, true);
                }
            }
            configRetryCount++;
        }
    }

    /**
     * 刚进入直播间时，下载具有mutex关系的组件时，启动该组件
     */
    private void activePluginWhenDownload() {
        if (null == mActivePluginsDisposable || mActivePluginsDisposable.isDisposed()) {
            List<Plugins> activePlugins = ICoreManagerBase.getCore(IPluginCenterCore.class).getActivePluginsWhenDownload();
            if (null != activePlugins && !activePlugins.isEmpty()) {
                mActivePluginsDisposable = Flowable.mergeDelayError(Flowable.fromIterable(activePlugins)
                        .map(new Function<Plugins, Flowable<Boolean>>() {
                            @Override
                            public Flowable<Boolean> apply(Plugins plugins) throws Exception {
                                return CustomPluginManager.INSTANCE.activePlugin(plugins.pluginId(), "PluginCenterController", false);
                            }
                        }))
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                MLog.info("PluginCenterController", "activePluginsWhenDownload complete");
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.error("PluginCenterController", "activePluginsWhenDownload:" + throwable);
                            }
                        })
                        .subscribe(Functions.emptyConsumer(), RxUtils.errorConsumer("PluginCenterController"));
            }
        }
    }

    /**
     * Asks Small to update plugins, with PluginCenterManager as the handler; the result returns
     * through onPluginUpdateFinish.
     */
    private void updatePlugins() {
        MLog.info("PluginCenterController", "small loadConfig");
        // 2: plugin type requested for the update
        Small.addUpdatePluginsRequest(Collections.singletonList(2), PluginCenterManager.INSTANCE);

    }

    /**
     * 更新当前Plugin最新状态
     *
     * @param isDefaultListener 是否使用默认监听事件
     * @param isDefaultTimeout  是否走默认的超时回调
     */
    public boolean updateCurrentPluginState(@android.support.annotation.NonNull SinglePluginInfo plugin, @Nullable LoadPluginListener.Result mayResult, boolean isDefaultListener, boolean isDefaultTimeout) {
        if (mPluginLoader != null) {
            return mPluginLoader.updateCurrentPluginState(plugin, mayResult, isDefaultListener, isDefaultTimeout);
        } else {
            MLog.error("PluginCenterController", "updateCurrentPluginState mPluginLoader is null");
        }

        return false;
    }


    /**
     * Returns 0 when no plugin is active: the null dereference throws and the catch returns 0.
     */
    public long getCurrentActivatedPluginId() {
        try {
            return getCurrentActivatedPlugin().pluginId;
        } catch (Exception e) {
            return 0;
        }
    }
}
