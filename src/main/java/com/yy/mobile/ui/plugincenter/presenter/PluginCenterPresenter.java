/*
 * Runs the plugin center dialog: it loads the plugin list, passes it to PluginCenterAdapter, and
 * decides what a tapped row does. onCreate binds bus events. onViewCreated reads the owner flag
 * and template id before the first fetch, and onDestroy unbinds and disposes subscriptions. A tap
 * is reported, checked against the active plugin for mutual exclusion, then checked for a live
 * session and link-mic state. It is then offered to two interceptors, and finally startPlugin
 * reports click statistics and asks PluginCenterController to load it. Login and channel-join
 * events request the list again.
 */
package com.yy.mobile.ui.plugincenter.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent;
import com.yy.mobile.mvplifecycle2.RxMvpPresenter;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_clickAllNewPlugin_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent;
import com.yy.mobile.ui.plugincenter.intercept.VotePluginIntercept;
import com.yy.mobile.ui.plugincenter.intercept.YiqiboPluginIntercept;
import com.yy.mobile.ui.utils.ActivityCheckerUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.media.ILiveConfigCore;
import com.yymobile.core.media.LiveConfigType;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.plugincenter.config.IPlugHiidoCore;
import com.yymobile.core.plugincenter.config.PlugHiidoConfigData;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.PluginCenterMutexEventArgv;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginCenterPresenter extends RxMvpPresenter<PluginCenterComponent> implements EventCompat, PluginCenterAdapter.OnItemSelectListener {
    // ----------------------------- member variable ------------------------------
    private PluginCenterAdapter mAdapter;
    /**
     * Owner flag from the arguments. startPlugin uses it to pick the anchor or the user click
     * event id.
     */
    private boolean mIsOw;
    /**
     * Template id sent to the core's getPlugins. It stays 0 when the arguments are null or lack
     * the key.
     */
    private long mTemplateId = 0;
    @SuppressWarnings("unused")
    private int mYiqiboAuthCode = -1;

    /**
     * Holds the mutex-event subscription so onDestroy can dispose it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Creates the binder on first use, so later binds reuse the same instance.
     */
    @Override
    public void onEventBind() {
        if (mPluginCenterPresenterSniperEventBinder == null) {
            mPluginCenterPresenterSniperEventBinder = new PluginCenterPresenter$$EventBinder();
        }
        mPluginCenterPresenterSniperEventBinder.bindEvent(this);
    }

    /**
     * Does nothing if onEventBind never ran.
     */
    @Override
    public void onEventUnBind() {
        if (mPluginCenterPresenterSniperEventBinder != null) {
            mPluginCenterPresenterSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mPluginCenterPresenterSniperEventBinder;

    // -------------------------- override or implements ----------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Events are bound before the view exists, so their handlers check for a null view before
        // using it.
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    /**
     * Arguments must be parsed before initPluginList because getPlugins sends mTemplateId.
     */
    public void onViewCreated(Bundle arguements) {
        parseArguments(arguements);
        initPluginList();

        registerEvent();
    }

    private void parseArguments(Bundle arguements) {
        if (null == arguements) {
            return;
        }

        // A missing key yields false, which is Bundle's default.
        mIsOw = arguements.getBoolean("key_isowner");
        mTemplateId = arguements.getLong("key_templateId", 0L);
    }

    private void initPluginList() {
        // Shows the core's cached plugin info at once, then requests a fresh list that replaces it
        // when it arrives.
        setPluginInfos(ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo());
        getPlugins();
    }

    /**
     * The adapter is created once, and the orientation is read from the view on the first call. A
     * later rotation does not change the row layout.
     */
    public PluginCenterAdapter getAdapter() {

        if (null == mAdapter) {
            boolean isLandscape = getView() != null && getView().isLandscape();
            mAdapter = new PluginCenterAdapter(isLandscape);
            mAdapter.setItemSelectListener(this);
        }

        return mAdapter;
    }

    /**
     * Listens on the main thread for the mutex event that onPluginItemSelect posts when a tap is
     * blocked.
     */
    private void registerEvent() {
        // 互斥事件监听
        Disposable disposable = RxBus.getDefault()
                .register(PluginCenterMutexEventArgv.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PluginCenterMutexEventArgv>() {
                    @Override
                    public void accept(@NonNull PluginCenterMutexEventArgv pluginCenterMutexEventArgv) throws Exception {
                        SinglePluginInfo activatedPlugin = pluginCenterMutexEventArgv.getActivatedPlugin();// 当前开启的玩法
                        final SinglePluginInfo pendingStartPlugin = pluginCenterMutexEventArgv.getPendingStartPlugin();// 用户手动开启的玩法
                        MLog.info("PluginCenterPresenter", "onPluginCenterMutexEventArgv called , activatedPlugin=" + activatedPlugin
                                + " , pendingStartPlugin=" + pendingStartPlugin, new Object[0]);

                        // When the vote interceptor shows its own toast for the pending plugin,
                        // the generic toast naming the active plugin is skipped.
                        VotePluginIntercept voteIntercept = Spdt.of(VotePluginIntercept.class);
                        if (voteIntercept.pluginVoteRunningToast(pendingStartPlugin)) {
                            return;
                        }
                        // 这里的提示语需要加上当前开启的玩法名称
                        SingleToastUtil.showToast("正在进行“" + activatedPlugin.pluginName + "”");
                    }
                }, RxUtils.errorConsumer("PluginCenterPresenter", "PluginCenterMutexEventArgv error"));

        mDisposables.add(disposable);
    }

    /**
     * A new login can change which plugins are returned, so the list is fetched again.
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        busEventArgs.getUid();
        getPlugins();
    }

    /**
     * Joining a channel provides the topSid and subSid that getPlugins needs, so the list is
     * fetched again.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        getPlugins();
    }

    @BusEvent(sync = true)
    public void hidePluginCenter(IPluginCenterClient_hidePluginCenter_EventArgs busEventArgs) {
        // Runs only while a view is attached and its activity is valid. It uses state-loss
        // dismissal so it can run after state was saved.
        getMvpView().notNull(new CompatOptional.Function<PluginCenterComponent>() {
            @Override
            public void apply(PluginCenterComponent pluginCenterComponent) {
                if (ActivityCheckerUtils.isActivityValid(pluginCenterComponent.getActivity())) {
                    pluginCenterComponent.dismissAllowingStateLoss();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getPlugins() {
        // Without a view nothing happens. Without a login, or without a channel with a positive
        // topSid, the no-data tip is shown and no request is made; for example, topSid 0 shows the
        // tip. Otherwise the tip is hidden and the core is queried.
        if (null == getView()) {
            return;
        }

        if (!LoginUtil.isLogined()) {
            getView().setNodataTipVisibility(View.VISIBLE);
            return;
        }

        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();

        // 沒有channel信息，设置没数据信息
        if (null == channelInfo || channelInfo.topSid <= 0) {
            getView().setNodataTipVisibility(View.VISIBLE);
            return;
        }
        getView().setNodataTipVisibility(View.GONE);

        // The request is bound to the presenter's DESTROY event so a late reply is not delivered
        // after teardown. Results are applied on the main thread.
        ICoreManagerBase.getCore(IPluginCenterCore.class).getPlugins(LoginUtil.getUid(), channelInfo.topSid, channelInfo.subSid, mTemplateId)
                .compose(this.<PluginInfo>bindUntilEvent(MvpPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PluginInfo>() {
                    @Override
                    public void accept(PluginInfo pluginInfo) throws Exception {
                        PluginCenterPresenter.this.setPluginInfos(pluginInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * A null result is ignored, so the previous list stays. Otherwise the adapter gets the entries
     * and the view is resized to their count.
     */
    public void setPluginInfos(PluginInfo pluginInfo) {
        if (null == pluginInfo) {
            return;
        }

        List<SinglePluginInfo> pluginInfos = pluginInfo.plugs;
        getAdapter().setPluginList(pluginInfos);

        if (null != getView()) {
            getView().setComponentSize(FP.size(pluginInfos));
        }
    }

    /**
     * Keeps every ExSinglePluginInfo entry and drops entries that are hidden, unsupported by id,
     * or unsupported by name for multi-live. If the core is missing, it returns an empty list.
     */
    private List<SinglePluginInfo> filterPluginList(List<SinglePluginInfo> pluginInfos) {
        List<SinglePluginInfo> filteredPlugs = new ArrayList<>();

        IPluginCenterCore core = ICoreManagerBase.getCore(IPluginCenterCore.class);
        if (null == core) {
            return filteredPlugs;
        }

        for (SinglePluginInfo info : pluginInfos) {
            if (info instanceof ExSinglePluginInfo) {
                filteredPlugs.add(info);
                continue;
            }

            if (!info.showIcon) {
                continue;
            }

            if (core.isNotSupportPlugin(info.pluginId)) {
                continue;
            }

            if (core.isMultLiveNotSupportPlugin(info.pluginName)) {
                continue;
            }


            filteredPlugs.add(info);
        }

        if (isMultiLive()) {
            filteredPlugs.add(getMultiNoticePluginInfo());
        }

        return filteredPlugs;
    }

    private boolean isMultiLive() {
        return false;
    }

    /**
     * Placeholder entry with a local drawable, so the adapter uses setImageResource instead of
     * Glide. Its androidId matches the check that routes taps to startMultiPlugins.
     */
    private SinglePluginInfo getMultiNoticePluginInfo() {
        ExSinglePluginInfo info = new ExSinglePluginInfo();
        info.identification = "multi-wish";
        info.pluginName = "敬请期待";
        info.index = Integer.MAX_VALUE;
        info.iconResId = R.drawable.icon_game_more;
        info.isNewPlugin = false;
        info.pluginConfig = new SinglePluginInfo.PluginConfig();
        info.pluginConfig.androidInfo = new SinglePluginInfo.AndroidInfo();
        info.pluginConfig.androidInfo.androidId = "28";
        return info;
    }

    @Override
    public void onPluginItemSelect(SinglePluginInfo pluginInfo, View item, int position) {
        if (null == pluginInfo) {
            return;
        }
        MLog.info("PluginCenterPresenter", "onPluginItemSelect SinglePluginInfo : " + pluginInfo, new Object[0]);
        // Every non-null tap is reported first, including taps that are blocked below.
        reportGameClickStatistic(pluginInfo);
        // ExSinglePluginInfo entries skip all checks. They clear their new mark and run their own
        // click listener if one is set.
        if (pluginInfo instanceof ExSinglePluginInfo) {
            setNewPluginClick(pluginInfo);
            if (((ExSinglePluginInfo) pluginInfo).onClickListener != null) {
                ((ExSinglePluginInfo) pluginInfo).onClickListener.onClick(item);
            }
            return;
        }

        SinglePluginInfo currentActivedPlugin = getCurActivedPlugin();
        // Blocks the tap when a plugin is active and either it is the tapped one or it cannot run
        // alongside others. Example: active 100, tapped 100 is blocked; tapped 105 passes only if
        // plugin 100 supports multi-activation. The posted event triggers the toast in
        // registerEvent.
        if (currentActivedPlugin != null && (currentActivedPlugin.pluginId == pluginInfo.pluginId || !currentActivedPlugin.isMultiActiveSupport())) {
            MLog.info("PluginCenterPresenter", " current activated plugin is %s can not open another %s", currentActivedPlugin.getAndroidId(), pluginInfo.getAndroidId());
            reportGameClickMutexStatistic(pluginInfo);
            RxBus.getDefault().post(new PluginCenterMutexEventArgv(currentActivedPlugin, pluginInfo));
            return;
        } else {

            boolean isLoginUserMobileLive = ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive();

            // Without the user's own live session, only ids 100 and 101 may continue.
            if (!isLoginUserMobileLive && pluginInfo.pluginId != 100 && pluginInfo.pluginId != 101) {
                SingleToastUtil.showToast("您当前未开播，无法开启游戏");
                return;
            }

            // canStartPlugin shows its own toast when it refuses.
            if (!canStartPlugin()) {
                return;
            }

            // 多人玩法“敬请期待”
            if ("28".equals(pluginInfo.getAndroidId())) {
                // Entries with this androidId go to startMultiPlugins instead of being loaded.
                setNewPluginClick(pluginInfo);
                startMultiPlugins(pluginInfo);
                return;
            }

            // An interceptor that claims the plugin clears its new mark and closes the dialog.
            // startPlugin runs only when neither interceptor claims it.
            YiqiboPluginIntercept yiqiboIntercept = Spdt.of(YiqiboPluginIntercept.class);
            if (yiqiboIntercept.pluginYiqiboIntercept(pluginInfo)) {
                MLog.info("PluginCenterPresenter", "intecept by Spdt");
                setNewPluginClick(pluginInfo);
                if (getView() != null) {
                    getView().dismissAllowingStateLoss();
                }
                return;
            }

            VotePluginIntercept voteIntercept = Spdt.of(VotePluginIntercept.class);
            if (voteIntercept.pluginVoteIntercept(pluginInfo)) {
                setNewPluginClick(pluginInfo);
                if (getView() != null) {
                    getView().dismissAllowingStateLoss();
                }
                return;
            }
            startPlugin(pluginInfo);
        }
    }

    private void startPlugin(SinglePluginInfo pluginInfo) {

        // Plugins that Small does not report as ready to run are refused with a toast and nothing
        // else happens.
        boolean isRun =Small.isPluginShouldRun(pluginInfo.getAndroidId());
        if (!isRun) {
            MLog.info("PluginCenterPresenter", "startPlugin error, plugin is not download->" + pluginInfo.getAndroidId());
            SingleToastUtil.showToast("正在下载中，请稍后");
            return;
        }

        // 自有统计上报
        IPlugHiidoCore pHiidoCore = ICoreManagerBase.getCore(IPlugHiidoCore.class);
        PlugHiidoConfigData hiidoData = pHiidoCore.getHiidoData();
        // Per-plugin click ids are stored under "plug_id_" plus the id; for example, pluginId 7
        // gives "plug_id_7". A missing map or a missing role entry skips this report.
        Map<String, String> pClickMap = hiidoData.hiidoMap.get("plug_id_" + pluginInfo.pluginId);
        if (null != pClickMap) {
            String clickEventID;

            if (mIsOw) {
                clickEventID = pClickMap.get("anchor");
            } else {
                clickEventID = pClickMap.get("user");
            }

            if (null != clickEventID) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", clickEventID);
            }
        }

        // Entries with id Long.MIN_VALUE are not loaded, matching how setNewPluginClick treats
        // that id. The last argument is true only when no plugin is active at load time.
        if (pluginInfo.pluginId != Long.MIN_VALUE) {
            setNewPluginClick(pluginInfo);
            PluginCenterController.INSTANCE.loadPlugin(pluginInfo, null, getCurActivedPlugin() == null);
        }
    }

    /**
     * Needs a view. Entries named like the placeholder from getMultiNoticePluginInfo are ignored,
     * so only other multi plugins reach onMultiPluginsSelect.
     */
    private void startMultiPlugins(final SinglePluginInfo pluginInfo) {
        if (null != getView()) {
            if (null == pluginInfo) {
                return;
            }

            String pluginName = pluginInfo.pluginName;
            long pluginId = pluginInfo.pluginId;

            if (null == pluginName || !pluginName.equals("敬请期待")) {
                getView().onMultiPluginsSelect(pluginId, pluginInfo.getAndroidId());
            }
        }
    }

    /**
     * Refuses while the live type is anything other than Normal.
     */
    private boolean canStartPlugin() {
        //过滤掉pk
        if (ICoreManagerBase.getCore(ILiveConfigCore.class).getLiveType() != LiveConfigType.Normal) {
            SingleToastUtil.showToast("请先结束“连麦”");
            return false;
        }

        return true;
    }

    private SinglePluginInfo getCurActivedPlugin() {
        IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
        if (pluginCenterCore != null) {
            return pluginCenterCore.getCurrentActivatedPlugin();
        }

        return null;
    }

    /**
     * Acts only on entries still marked new and clears the flag in memory, so the adapter hides
     * the red dot on the next bind. It reports the numeric id, or the identification string of an
     * external entry whose id is Long.MIN_VALUE. When the core has no new plugins left, it posts
     * the all-clicked event.
     */
    private void setNewPluginClick(SinglePluginInfo p) {
        if (p.isNewPlugin) {
            p.isNewPlugin = false;
            String identification = "";

            if (p.pluginId != Long.MIN_VALUE) {
                // 自有的.
                identification = String.valueOf(p.pluginId);
            } else if (p instanceof ExSinglePluginInfo) {
                // 外显的.
                identification = ((ExSinglePluginInfo) p).identification;
            }

            ICoreManagerBase.getCore(IPluginCenterCore.class).setNewPluginClick(identification);

            if (!ICoreManagerBase.getCore(IPluginCenterCore.class).hasNewPlugin()) {
                RxBus.getDefault().post(new IPluginCenterClient_clickAllNewPlugin_EventArgs());
            }
        }
    }

    /**
     * 玩法点击统计
     */
    private void reportGameClickStatistic(SinglePluginInfo pluginInfo) {
        // Reports event 0002 under 51320 with the plugin id as key1. reportGameClickMutexStatistic
        // uses 0003 for blocked taps.
        Property property = new Property();
        property.putString("key1", String.valueOf(pluginInfo.pluginId));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51320", "0002", property);
    }

    /**
     * 互斥错误码统计
     */
    private void reportGameClickMutexStatistic(SinglePluginInfo pluginInfo) {
        Property property = new Property();
        property.putString("key1", String.valueOf(pluginInfo.pluginId));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51320", "0003", property);
    }

    @Override
    protected void onDestroy() {
        // Unbinds bus events and disposes the mutex subscription before the superclass teardown.
        // The getPlugins request ends through its DESTROY binding.
        onEventUnBind();
        RxUtils.dispose(mDisposables);
        super.onDestroy();
    }
}
