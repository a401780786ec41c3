/*
 * Drives the plugin center's load, open, start and close flow for one host activity, using the
 * Small framework to set up plugins and the plugin center core to hold the single activated
 * plugin. A load request first claims that activated slot through updateCurrentPluginState, which
 * also arms a 60 second timeout. It then asks Small to set up the plugin, and on success sends the
 * start intent. Each finished load, failure or timeout goes through loadPluginFinish, which
 * dismisses the progress HUD 500 ms later. Server open responses either forward a payload to the
 * running plugin or start the plugin passively. Closing, timeout and failure results release the
 * activated slot.
 */
package com.yy.mobile.ui.plugincenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.StringUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.uniondif.AppIdConfig;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterProtocol;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;
import com.yymobile.liveapi.plugincenter.event.PluginCenterMutexEventArgv;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registers itself with the core manager on construction; release() must be called to unregister,
 * close the active plugin and stop both timers.
 */
public class PluginCenterLoader implements EventCompat {
    private static final String TAG = "PluginCenterLoader";

    /**
     * Set only inside loadPlugin(SinglePluginInfo) under the lock and cleared by the Small setup
     * callback or by the timeout, so a second load is rejected while a setup is pending.
     */
    public boolean isLoadingPlugin = false;

    /**
     * Weak so the loader never keeps the activity alive; every use goes through mActivity.get() or
     * isActivityValid(), and release() clears it.
     */
    private WeakReference<FragmentActivity> mActivity = new WeakReference<>(null);
    /**
     * Makes the check-and-set of isLoadingPlugin atomic for concurrent loadPlugin callers.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Pending 500 ms HUD-dismiss timer; replaced on each loadPluginFinish call so only the latest
     * one fires.
     */
    private Disposable mClosingDisposable = null;
    /**
     * Pending 60 second load timeout, started by updateCurrentPluginState when it claims the slot
     * and disposed once the plugin succeeds, fails, closes or is rejected.
     */
    private Disposable mLoadingTimerDisposable = null;

    /**
     * Spinner shown during a load when requested; set to null in release(), so callers must not
     * use it afterwards.
     */
    public KProgressHUD mLoading;

    private EventBinder mPluginCenterLoaderSniperEventBinder;

    /**
     * Builds the HUD against the given activity at once, so the activity must be usable when the
     * loader is created.
     */
    public PluginCenterLoader(FragmentActivity activity) {
        MLog.info(TAG, "PluginCenterLoader created");
        mActivity = new WeakReference<>(activity);
        ICoreManagerBase.addClient(this);
        mLoading = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2);
    }

    public void release() {
        MLog.info(TAG, "PluginCenterLoader release");
        // Runs before the activity reference is cleared because closePlugin passes mActivity.get()
        // to Small.startAction; with no activated plugin closePlugin only resets the slot to null.
        closePlugin(ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin());
        ICoreManagerBase.removeClient(this);
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
        // Disposing both timers stops a late timeout or dismiss from touching the nulled HUD or
        // the core after release.
        releaseDisposable(mLoadingTimerDisposable);
        releaseDisposable(mClosingDisposable);
        mActivity.clear();
    }

    /**
     * Attached to a plugin when updateCurrentPluginState claims the slot with isDefaultListener
     * set; it posts a mutex event when a plugin is already running and shows a retry toast on
     * timeout.
     */
    private LoadPluginListener mLoadingListener = new LoadPluginListener() {
        @Override
        public void onFinish(SinglePluginInfo plugin, Result result) {
            MLog.info(TAG, "load plugin finish, result : %s, plugin: %s", result, plugin);

            // A null result is treated as UNKNOWN_FAILED, so the checks below never compare
            // against null.
            if (result == null) {
                result = Result.UNKNOWN_FAILED;
            }

            SinglePluginInfo currentPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
            // The mutex event carries both the currently activated plugin and the one that just
            // finished, so the receiver can decide between them.
            if (result == Result.HAD_STARTED
                    || result == Result.OTHER_PLUGIN_HAD_START) {
                RxBus.getDefault().post(new PluginCenterMutexEventArgv(currentPlugin, plugin));
            } else if (result == Result.TIME_OUT){
                SingleToastUtil.showToast("加载超时，请重试！");
            }
        }
    };

    /**
     * Lower-level load that assumes the slot is already claimed; it validates the plugin, submits
     * the Small setup request and returns without waiting for the result.
     */
    public void loadPlugin(final SinglePluginInfo plug) {
        if (plug == null) {
            MLog.info(TAG, "SinglePluginInfo is null");
            return;
        }

        //加载插件
        MLog.info(TAG, "loadPlugin plug=" + plug.toString());
        // The lock is held only while the request is submitted; after that, the isLoadingPlugin
        // flag keeps further loads out until onSetup runs.
        lock.lock();
        try {
            // isPluginValid can report a failure to the plugin and release the slot as a side
            // effect, so an invalid plugin ends its load here.
            if (!isPluginValid(plug) || isLoadingPlugin) {
                MLog.info(TAG, "plugin is invalid or the same plugin is loading, isLoadingPlugin = %s", isLoadingPlugin);
                return;
            }

            isLoadingPlugin = true;

            //加载插件流程
            Small.addSetUpPluginRequest(plug.getAndroidId(), new Small.OnSetupListener() {
                @Override
                public void onSetup(Small.SetupResult setupResult) {
                    MLog.info(TAG, "load plugin result=" + setupResult + ", pluginid=" + plug.pluginId);
                    // Cleared before any other step so a load started from the results below is
                    // not rejected as a duplicate.
                    isLoadingPlugin = false;
                    // On success startAction marks the plugin SUCCEED, which keeps it activated
                    // and stops the timeout; a setup failure instead clears the activated slot
                    // through updateCurrentPluginState.
                    if (setupResult == Small.SetupResult.PluginSetupSuccess) {
                        startAction(plug);
                        RxBus.getDefault().post(new IPluginCenterClient_hidePluginCenter_EventArgs());
                    } else {
                        //插件加载失败，通知上层，取消loading
                        updateCurrentPluginState(plug, LoadPluginListener.Result.SMALL_SETUP_FAILED);
                    }

                    // Runs on both branches so the HUD is dismissed whatever the setup result.
                    loadPluginFinish();
                }
            });
        } finally {
            lock.unlock();
        }
    }

    /**
     * 更新插件状态
     *
     * @return 当前插件是为其他插件时，返回false
     */
    public boolean updateCurrentPluginState(@NonNull SinglePluginInfo plugin,
                                         @Nullable LoadPluginListener.Result mayResult) {
        // Shortcut that attaches the default listener and arms the default timeout when the slot
        // is free.
        return updateCurrentPluginState(plugin, mayResult, true, true);
    }
    /**
     * 更新插件状态
     *
     * @param isDefaultListener 是否加默认的Listener
     * @param isDefaultTimeout 是否加默认的timeout
     * @return 当前插件是为其他插件时，返回false
     */
    public boolean updateCurrentPluginState(@NonNull final SinglePluginInfo plugin,
                                            @Nullable LoadPluginListener.Result mayResult,
                                            boolean isDefaultListener,
                                            boolean isDefaultTimeout) {
        // Two modes: with no activated plugin, this call claims the slot for the plugin; otherwise
        // it reports mayResult to the plugin it was given.
        SinglePluginInfo currentPlugin = ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        // When the slot is free, mayResult is ignored and the call returns true; for example,
        // loadPlugin passes OTHER_PLUGIN_HAD_START, yet with no activated plugin this only claims
        // the slot.
        if (currentPlugin == null) {
            //没活动的插件
            MLog.info(TAG, "currentPlugin is null, isDefaultListener: %s, isDefaultTimeout: %s; plugin: %s", isDefaultListener, isDefaultTimeout, plugin);

            //记着要根据另一个isDefaultListener参数，有些监听需要在外部添加
            if (isDefaultListener) {
                // Callers such as onPluginOpen may skip the timeout, and others may attach their
                // own listener, so both steps are optional.
                plugin.addLoadingListener(mLoadingListener);
            }

            ICoreManagerBase.getCore(IPluginCenterCore.class).setCurrentActivatedPlugin(plugin);
            // Any earlier timeout is dropped first so that only one 60 second timer is ever
            // pending from this field.
            releaseDisposable(mLoadingTimerDisposable);
            if (isDefaultTimeout) {
                mLoadingTimerDisposable = Flowable.timer(60000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                MLog.info(TAG, "load plugin time out");
                                //判断一下currentActivatedPlugin是否存在,不存在的时候:(服务器返回结果 && loading超时(会dismiss) && clear loading),并且mLoadingTimerDisposable被单独释放了.
                                SinglePluginInfo currentPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
                                // If the slot was already released by a result, close or earlier
                                // failure, the timeout does nothing.
                                if(currentPlugin != null) {
                                    isLoadingPlugin = false;
                                    // Reporting TIME_OUT takes the fall-through path below, which
                                    // stops the timer and frees the slot; loadPluginFinish then
                                    // dismisses the HUD.
                                    updateCurrentPluginState(ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin(),
                                            LoadPluginListener.Result.TIME_OUT);
                                    loadPluginFinish();
                                }
                            }
                        }, RxUtils.errorConsumer(TAG, "loadingPlugin error"));
            }
            // True tells the caller it now owns the slot and may go on loading.
            return true;
        }

        MLog.info(TAG, "updateCurrentPluginState currentPlugin: %s; \n plugin: %s", currentPlugin, plugin);
        // With another plugin active and no result to report, nothing changes and the caller is
        // told it may go on.
        if (mayResult == null) {
            return true;
        }
        if (mayResult == LoadPluginListener.Result.SUCCEED) {
            releaseDisposable(mLoadingTimerDisposable);
        }
        // The plugin receives a copy of itself built with the SinglePluginInfo copy constructor,
        // together with the result.
        plugin.onFinish(new SinglePluginInfo(plugin), mayResult);

        // These three results leave the activated plugin in place; for SUCCEED it is this plugin,
        // which must stay activated while it runs.
        if (mayResult == LoadPluginListener.Result.HAD_STARTED
                || mayResult == LoadPluginListener.Result.OTHER_PLUGIN_HAD_START
                || mayResult == LoadPluginListener.Result.SUCCEED) {
            return false;
        }

        // Any other result, such as CLOSED, TIME_OUT or SMALL_SETUP_FAILED, stops the timer and
        // frees the slot so that the next plugin can start.
        releaseDisposable(mLoadingTimerDisposable);
        //只有等上一个插件彻底完了，才能启动下一个插件
        ICoreManagerBase.getCore(IPluginCenterCore.class).setCurrentActivatedPlugin(null);
        return false;
    }

    /**
     * 判断当前的插件是否符合mobile给统一接口要求的条件
     */
    private boolean isPluginValid(SinglePluginInfo plugin) {
        // Without a loaded plugin config, nothing is valid; this case changes no state and leaves
        // the slot as it is.
        if (plugin == null || !PluginCenterController.INSTANCE.isPluginConfigLoad()) {
            MLog.warn(TAG, "plugin is not valid");
            return false;
        }

        // An unknown plugin gets NOT_IN_PLUGIN_CENTER and the slot is released, so a later load is
        // not blocked.
        if (!isPluginInPluginCenter(plugin)) {
            MLog.info(TAG, " plugin not in plugin center config, plugin: %s", plugin);

            plugin.onFinish(new SinglePluginInfo(plugin), LoadPluginListener.Result.NOT_IN_PLUGIN_CENTER);

            ICoreManagerBase.getCore(IPluginCenterCore.class).setCurrentActivatedPlugin(null);
            releaseDisposable(mLoadingTimerDisposable);

            return false;
        }

        // Small's own config decides whether the plugin may run; in that case the HUD is also
        // scheduled for dismissal.
        if (!Small.isPluginShouldRun(plugin.getAndroidId())) {
            MLog.info(TAG, " plugin not in small config, plugin: %s", plugin);

            plugin.onFinish(new SinglePluginInfo(plugin), LoadPluginListener.Result.NOT_IN_CONFIG);

            ICoreManagerBase.getCore(IPluginCenterCore.class).setCurrentActivatedPlugin(null);
            releaseDisposable(mLoadingTimerDisposable);
            loadPluginFinish();

            return false;
        }

        return true;
    }

    /**
     * Replaces the plugin's pluginId with the android id that the core maps it to, and stores the
     * same value as the android id string.
     */
    private void fixChannelPkPlugin(@NonNull final SinglePluginInfo plugin){
        Integer androidId = ICoreManagerBase.getCore(IPluginCenterCore.class).getAndroidId(plugin.pluginId);
        plugin.pluginId = androidId;//pluginId保持与androidId一致
        plugin.setAndroidId(String.valueOf(androidId));
    }

    /**
     * Rewrites the response's pluginId to the mapped android id; a mapping of -1 means none, so
     * the original id is kept, and a missing pluginId is left alone.
     */
    private void fixChannelPkPlugin(@NonNull final PluginCenterProtocol.PluginOpenRsp info){
        if (info.pluginId != null) {
            Integer androidId = ICoreManagerBase.getCore(IPluginCenterCore.class).getAndroidId(info.pluginId.longValue());
            MLog.info(TAG, "fixChannelPkPlugin: origin pluginId = " + info.pluginId + ", new androidId = " + androidId);
            if (androidId != -1) {
                info.pluginId = new Uint32(androidId);
            }
        }
    }

    /**
     * Looks up the task id in the loaded plugin list and loads the first match with the event's
     * bundle and loading flag; if no plugin matches, nothing happens.
     */
    @BusEvent(sync = true)
    public void loadPluginByTaskId(IPluginCenterClient_loadPluginByTaskId_EventArgs busEventArgs) {
        long taskid = busEventArgs.getTaskid();
        Bundle bundle = busEventArgs.getBundle();
        boolean showLoading = busEventArgs.getShowLoading();

        PluginInfo pluginInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        if (null == pluginInfo) {
            Toast.makeText(mActivity.get(), "加载失败", 0).show();//pluginCenter not loaded yet
            return;
        }

        // Null entries in the list are skipped instead of failing the scan.
        for (SinglePluginInfo plug : pluginInfo.plugs) {
            if (null == plug) {
                continue;
            }
            if (plug.pluginId == taskid) {
                loadPlugin(plug, bundle, showLoading);
                break;
            }
        }
    }

    /**
     * Closes the activated plugin only when its pluginId equals the event's id; any other id is
     * ignored.
     */
    @BusEvent(sync = true)
    public void closePluginByPluginId(IPluginCenterClient_closePluginByPluginId_EventArgs busEventArgs) {
        long pluginid = busEventArgs.getPluginid();

        SinglePluginInfo currentPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
        MLog.info(TAG, "closePluginByPluginId pluginid=" + pluginid + " , currentPlugin = " + currentPlugin);

        if (currentPlugin == null) {
            MLog.warn(TAG, "closePluginByPluginId  return , because current is not activated plugin");
            return;
        }

        if (currentPlugin.pluginId == pluginid) {
            closePlugin(currentPlugin);
        }
    }

    /**
     * Matches on the android id string; an empty id or no activated plugin ends the call without
     * closing anything.
     */
    @BusEvent(sync = true)
    public void closePluginByAndroidId(IPluginCenterClient_closePluginByAndroidId_EventArgs busEventArgs) {
        String androidId = busEventArgs.getAndroidId();
        MLog.info(TAG, "closePluginByAndroidId androidId=" + androidId);

        SinglePluginInfo currentPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
        if (TextUtils.isEmpty(androidId) || currentPlugin == null) {
            MLog.info(TAG, "closePluginByAndroidId androidId is null or activity unvalid , or current is not activated plugin");
            return;
        }

        if (androidId.equals(currentPlugin.getAndroidId())) {
            closePlugin(currentPlugin);
        } else {
            MLog.info(TAG, "closePluginByAndroidId fail, current activated is %s, but not %s "
                    , currentPlugin.getAndroidId()
                    , androidId);
        }
    }

    /**
     * Called after every load outcome; it disposes any pending dismiss timer first, so repeated
     * calls within 500 ms produce one dismissal 500 ms after the last call.
     */
    public void loadPluginFinish() {
        MLog.info(TAG, "loadPlugin Finish ");
        if (mClosingDisposable != null && !mClosingDisposable.isDisposed()) {
            mClosingDisposable.dispose();
        }
        mClosingDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        MLog.info(TAG, "loadPluginFinish closing ");
                        // The HUD is touched only while the activity is alive and not finishing.
                        if (isActivityValid()) {
                            mLoading.dismiss();
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "closingDisposable error"));
    }

    /**
     * Entry point for user-started loads: it claims the slot or rejects the request, prepares the
     * plugin's one-shot launch fields, then hands off to loadPlugin(SinglePluginInfo).
     */
    public void loadPlugin(SinglePluginInfo plug, Bundle bundle, boolean showLoading) {
        MLog.info(TAG, "loadPlugin plug = %s, bundle = %s, showLoading = %s", plug, bundle, showLoading);
        // Long.MIN_VALUE in pluginId is treated the same as a missing plugin.
        if (null == plug || plug.pluginId == Long.MIN_VALUE) {
            MLog.info(TAG, "onLoadPlugin plug is null");
            return;
        }

        SinglePluginInfo currentPlugin = null;
        // The plugin counts as running only when it is the activated plugin and the activity is
        // still valid.
        if (null != isPluginRunning(plug.getAndroidId()) && isActivityValid()) {
            // A plugin without multi-active support gets an "already started" toast and a
            // HAD_STARTED report that leaves it activated; a multi-active plugin goes on to load
            // again without claiming the slot.
            if (!plug.isMultiActiveSupport()) {
                Toast.makeText(mActivity.get(), plug.pluginName + "已启动", 0).show();
                updateCurrentPluginState(plug, LoadPluginListener.Result.HAD_STARTED);
                return;
            } else {
                MLog.info(TAG, "Plugin[%s] support multi active", plug.pluginName);
            }
        } else {
            // Any other activated plugin blocks this load with a "busy" toast, so only one plugin
            // can be in the activated slot at a time.
            currentPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
            if (currentPlugin != null) {
                Toast.makeText(mActivity.get(), "正在进行" + currentPlugin.pluginName, 0).show();
                return;
            }

            // With the slot free, this call claims it, attaches the default listener and starts
            // the 60 second timeout.
            if (!updateCurrentPluginState(plug, LoadPluginListener.Result.OTHER_PLUGIN_HAD_START)) {
                return;
            }
        }

        if (showLoading) {
            mLoading.show();
        }
        // Marks the load as started by the user; startAction sends this flag as the "positive"
        // extra and then resets it.
        plug.isPositive = true;
        if (bundle != null) {
            // The bundle is copied into a new Bundle, so later changes by the caller do not reach
            // the plugin.
            plug.extend = new Bundle(bundle);
        }
        // If the config or membership check fails, PLUGIN_LOADER_NOT_INIT is reported, which stops
        // the timer and frees the slot just claimed.
        if (PluginCenterController.INSTANCE.isPluginConfigLoad() && isPluginInPluginCenter(plug)) {
            loadPlugin(plug);
        } else {
            MLog.error(TAG, "loadPlugin error: pluginConfig not load or not pluginCenter ");
            updateCurrentPluginState(plug, LoadPluginListener.Result.PLUGIN_LOADER_NOT_INIT);
        }
    }

    /**
     * Handles a server open response: it maps the response id to a local plugin, then forwards the
     * payload if that plugin is running, or starts it passively.
     */
    public void onPluginOpen(PluginCenterProtocol.PluginOpenRsp info) {
        if (info == null) {
            MLog.info(TAG, "pluginOpenRsp is null");
            return;
        }

        PluginInfo pluginInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        if (pluginInfo == null || FP.size(pluginInfo.plugs) <= 0) {
            MLog.info(TAG, "pluginInfo is null");
            return;
        }
        // A response for the id returned by getYiqiboPluginCenterId while no plugin is activated
        // is dropped as cancelled.
        if(isYiQiBoPluginAndAlreadyCancel(info.pluginId.longValue())) {
            MLog.info(TAG, "the resp is yiqibo plugin and already cancel");
            return;
        }

        // Must run before the match below so the response id is compared in its mapped android id
        // form.
        fixChannelPkPlugin(info);//替换掉渠道相同pluginId中的pluginId

        SinglePluginInfo openPluginInfo = null;
        for (SinglePluginInfo singlePluginInfo : pluginInfo.plugs) {
            int androidId=    ICoreManagerBase.getCore(IPluginCenterCore.class).getAndroidId(singlePluginInfo.pluginId);//有可能开的是另一个相同的混淆的pluginId，所以我们要用androidId来验证
            // A local plugin matches either on its raw pluginId or on the android id the core maps
            // it to, since two local ids may map to the same android id.
            if (singlePluginInfo.pluginId == info.pluginId.longValue() || androidId == info.pluginId.intValue()) {
                openPluginInfo = singlePluginInfo;
                MLog.info(TAG,"openPlugin found pluginId = "+openPluginInfo.pluginId+"loacal pluginId = "+singlePluginInfo.pluginId);
                break;
            }
        }

        if (null == openPluginInfo) {
            MLog.info(TAG, "open pluginInfo is null");
            return;
        }

        // When the matched plugin is already activated, the payload is sent to it with the
        // PLUGINCNETER_PAYLOAD_INFO action instead of loading it again.
        SinglePluginInfo plug = isPluginRunning(openPluginInfo.getAndroidId());
        if (plug != null) {
            //已经启动了，直接转发消息
            String action = (String) plug.getPluginCenterActionMap().get("PLUGINCNETER_PAYLOAD_INFO");
            Intent startIntent = new Intent(action);
            startIntent.putExtra("taskid", plug.pluginId);
            startIntent.putExtra("pluginid", plug.getAndroidId());
            startIntent.putExtra("payload", info.data);
            // The message type map is copied into a new HashMap before it goes into the intent.
            startIntent.putExtra("msgtype", new HashMap(info.extendInfo));
            startIntent.putExtra("positive", plug.isPositive);
            startIntent.putExtra("extend", plug.extend);
            startIntent.putExtra("action_plugin_filter", plug.getAndroidId());
            Small.startAction(startIntent, mActivity.get());

            MLog.info(TAG, "plugin %s has started", plug.pluginId);
            return;
        }

        //还没启动
        openPluginInfo.isPositive = false;
        // The plugin is set up as a server-started load: isPositive is set to false, the payload
        // and message types come from the response, and no user bundle is kept.
        openPluginInfo.payload = info.data;
        openPluginInfo.msgType = new HashMap<>(info.extendInfo);
        openPluginInfo.extend = null;
        // Claims the slot with the default listener but without the 60 second timeout; if another
        // plugin is activated, the response is dropped.
        if (!updateCurrentPluginState(openPluginInfo, LoadPluginListener.Result.OTHER_PLUGIN_HAD_START, true, false)) {
            return;
        }
        loadPlugin(openPluginInfo);
    }

    /**
     * True only when the id is the one returned by getYiqiboPluginCenterId and no plugin is
     * currently activated.
     */
    private boolean isYiQiBoPluginAndAlreadyCancel(long pluginId) {
        return pluginId == AppIdConfig.getAppIds().getYiqiboPluginCenterId() && ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin() == null;
    }

    @Nullable
    private SinglePluginInfo isPluginRunning(String androidId) {
        // Only the single activated plugin is checked, so this returns it when the android ids are
        // equal and null in every other case.
        SinglePluginInfo currentPlugin = ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        if (currentPlugin != null
                && StringUtil.equal(androidId, currentPlugin.getAndroidId())) {
            return currentPlugin;
        }
        return null;
    }

    /**
     * Sends the start intent after a successful setup; with an invalid activity it returns without
     * reporting SUCCEED, so the slot and timeout stay as they were.
     */
    public void startAction(SinglePluginInfo plug) {
        String action = (String) plug.getPluginCenterActionMap().get("PLUGINCNETER_PLUGIN_START");
        MLog.info(TAG, "startAction %s action: %s", plug, action);

        if (null == plug || !isActivityValid()) {
            return;
        }

        // Reporting SUCCEED keeps the plugin activated and disposes the load timeout before the
        // intent is sent.
        updateCurrentPluginState(plug, LoadPluginListener.Result.SUCCEED);

        Intent startIntent = new Intent(action);
        startIntent.putExtra("taskid", plug.pluginId);
        startIntent.putExtra("pluginid", plug.getAndroidId());
        startIntent.putExtra("payload", plug.payload);
        startIntent.putExtra("msgtype", plug.msgType);
        startIntent.putExtra("positive", plug.isPositive);
        startIntent.putExtra("extend", plug.extend);
        startIntent.putExtra("extendInfo", plug.extendInfo);
        startIntent.putExtra("pluginName", plug.pluginName);
        startIntent.putExtra("icon", plug.icon);
        //多激活支持
        startIntent.putExtra("action_plugin_filter", plug.getAndroidId());
        Small.startAction(startIntent, mActivity.get());

        // Payload, message type, positive flag and bundle are one-shot launch data, reset after
        // sending so that a later start does not send them again.
        plug.payload = "";
        plug.msgType = null;
        plug.isPositive = false;
        plug.extend = null;
    }

    /**
     * Closes the activated plugin when the given plugin has its pluginId; in every other case it
     * just resets the activated slot to null.
     */
    public void closePlugin(SinglePluginInfo plug) {
        SinglePluginInfo currentPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
        if (currentPlugin == null
                || plug == null
                || currentPlugin.pluginId != plug.pluginId) {
            MLog.warn(TAG, "plug is not current plugin return");
            ICoreManagerBase.getCore(IPluginCenterCore.class).setCurrentActivatedPlugin(null);
            return;
        }

        MLog.info(TAG, "closePlugin pluginid = " + plug.pluginId);
        // The CLOSED report stops the timeout and releases the slot before the close intent is
        // sent.
        updateCurrentPluginState(plug, LoadPluginListener.Result.CLOSED);

        // An invalid activity is only logged; the close intent is still sent, with whatever
        // mActivity.get() returns.
        if (!isActivityValid()) {
            MLog.error(TAG, "close plugin , but activity is not valid, ignore this");
        }

        // The close action name comes from the plugin's own action map under
        // PLUGINCENTER_PLUGIN_CLOSE.
        String action = (String) plug.getPluginCenterActionMap().get("PLUGINCENTER_PLUGIN_CLOSE");
        Intent closeIntent = new Intent(action);
        closeIntent.putExtra("taskid", plug.pluginId);
        closeIntent.putExtra("pluginid", plug.getAndroidId());
        Small.startAction(closeIntent, mActivity.get());
        // Clears the slot again once the close intent has been sent.
        ICoreManagerBase.getCore(IPluginCenterCore.class).setCurrentActivatedPlugin(null);
    }

    public boolean isActivityValid() {
        FragmentActivity activity = mActivity != null ? mActivity.get() : null;
        // Activity.isDestroyed exists only from API 17, so older devices check just isFinishing.
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    /**
     * Disposes the subscription only when it is non-null and not already disposed.
     */
    private void releaseDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 不允许外部回调创建陌生的插件
     */
    private boolean isPluginInPluginCenter(SinglePluginInfo plugin) {
        // Checks the plugin against the loaded plugin list so that an external callback cannot
        // start a plugin that is not in that list.
        if (plugin == null) {
            MLog.error(TAG, "plugin is null");
            return false;
        }
        PluginInfo pluginInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        if (pluginInfo != null && !FP.empty(pluginInfo.plugs)) {
            // Matches first with the list's contains check, then falls back to comparing pluginId
            // values; an empty or missing list rejects every plugin.
            if (pluginInfo.plugs.contains(plugin)) {
                return true;
            }
            // 按pluginId再匹配一次
            for (SinglePluginInfo p : pluginInfo.plugs) {
                if (plugin.pluginId == p.pluginId) {
                    return true;
                }
            }
        }
        MLog.error(TAG, "plugin not in pluginCenter %s", plugin.getAndroidId());
        return false;
    }

    @Override
    public void onEventBind() {
        // The binder is created on the first bind and reused by later binds.
        if (mPluginCenterLoaderSniperEventBinder == null) {
            mPluginCenterLoaderSniperEventBinder = new PluginCenterLoader$$EventBinder();
        }
        mPluginCenterLoaderSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind leaves the binder null, so nothing happens.
        if (mPluginCenterLoaderSniperEventBinder != null) {
            mPluginCenterLoaderSniperEventBinder.unBindEvent();
        }
    }
}
