/*
 * Shows up to two activity web pages on a live channel screen, each in a web view fragment tagged
 * by its activity tag inside a container placed at the bottom of a host view group. Revenue data
 * reaches the module through bus events: show requests create or reuse fragments, update events
 * pass JSON to page JavaScript functions, and close requests remove fragments and reveal any
 * hidden one. On first init or a channel join, a competitive activity is requested first; 3
 * seconds later, non-competitive activities are requested if the core holds no cached data. While
 * paused, show requests only set a flag, and the cached activities are shown again on resume.
 * After most changes, the gift panel is told whether any activity is shown, and a shared public
 * flag is set to match.
 */
package com.yy.live.module.revenue;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IChannelRevenueClient_closeRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_resWebToServer_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_showRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateCompetRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onChangePosition_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.channel.revenue.MobileActData;
import com.yymobile.core.channel.revenue.MobileActTagInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RevenueModule extends ELBasicModule implements EventCompat{

    /** 横屏时活动容器距离底部的高度 */
    private static int lanHeight = 0;

    /** 活动容器距离底部的高度 */
    private static int valHeight = 0;

    /** 横屏时活动容器距离左边屏幕的间距 */
    private static int leftWidth = 0;

    /**
     * Computed in init as 45 dp in pixels and kept by every later instance because it is static;
     * at density 3 it holds 135.
     */
    private static int danmuHeight1 = 0;

    /**
     * Computed in init as 114 dp in pixels, once per process as the static zero check shows; at
     * density 3 it holds 342.
     */
    private static int danmuHeight2 = 0;


    /**
     * Root inflated in init and added to the host group; orientation changes rewrite its left and
     * bottom margins.
     */
    private RelativeLayout revenueView;

    /**
     * Fragment container for every activity page, found by id inside revenueView; its height is
     * set to 64 dp when a page finishes, to whatever the page asks via changeHeight, and to 0 when
     * the last activity closes.
     */
    public RelativeLayout webLayout;

    /**
     * Activities currently shown, in insertion order, compared with equals; createRevenueAct
     * refuses a third, and entries 0 and 1 are compared by tagId to decide which fragment is
     * hidden.
     */
    public List<MobileActTagInfo> mActTagInfos = new ArrayList<MobileActTagInfo>();

    /**
     * Set in onPause and cleared in onResume; while true, createRevenueAct shows nothing.
     */
    private boolean isPause = false;

    /**
     * Marks that a show arrived while paused; onResume clears it and replays the core's cached
     * activities.
     */
    private boolean isShouldReload = false;

    /**
     * Updated on every orientation change, even when the activity check fails.
     */
    private boolean isLandScape = false;
    /** 是否第一次进入频道 */
    private boolean isisFirstInit = true;

    /** 频道切换时，延时请求运营活动。 */
    public Handler reqDelayedHandler;
    /**
     * Built once per instance in init and posted 3 s after the competitive request; onDispose
     * cancels any pending post.
     */
    public Runnable reqDelayRunnable;

    /**
     * Inflates the layout, appends it to the host group with a bottom margin of 48 dp, fills the
     * static sizes on first use, prepares the delayed request, and then tries the first request
     * for the current channel.
     */
    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);

        ViewGroup webViewGroup = moduleContext.getView(1);

        revenueView = (RelativeLayout) LayoutInflater.from(moduleContext.getComponent().getActivity()).inflate(R.layout.revenuemodule_layout, null);
        webLayout = (RelativeLayout)revenueView.findViewById(R.id.wv_fragment_revenue);

        // Static, so only the first instance computes it; at density 2 the portrait bottom margin
        // is 96 px.
        if (valHeight == 0) {
            valHeight = (int)(moduleContext.getComponent().getActivity().getResources().getDisplayMetrics().density * 48);
        }

        if (danmuHeight1 == 0) {
            danmuHeight1 = (int)(moduleContext.getComponent().getActivity().getResources().getDisplayMetrics().density * 45);
        }

        if (danmuHeight2 == 0) {
            danmuHeight2 = (int)(moduleContext.getComponent().getActivity().getResources().getDisplayMetrics().density * 114);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = valHeight;
        webViewGroup.addView(revenueView, lp);

        // Reset so that initRevenue treats the current channel as not yet requested.
        isisFirstInit = true;
        if(null == reqDelayedHandler) {
            reqDelayedHandler = new Handler();
        }
        if(null == reqDelayRunnable) {
            reqDelayRunnable = new Runnable() {
                // The fallback sends the non-competitive request only when the competitive request
                // has left no cached activity data in the core.
                @Override
                public void run() {
                    //没有缓存的活动数据
                    if (CoreFactory.getCore(IChannelRevenueCore.class).getCacheActData()== null ||
                            CoreFactory.getCore(IChannelRevenueCore.class).getCacheActData().size() == 0) {
                        //请求非竞争活动
                        reqChannelAct(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
                    }
                    // Drops any other pending post of this same runnable, so one channel gets at
                    // most one fallback request from a single delay.
                    reqDelayedHandler.removeCallbacks(reqDelayRunnable);
                }
            };
        }
        // Sends the first request now if the client is already in a channel; otherwise
        // onJoinChannelSuccess triggers it later.
        initRevenue();
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info("yChannelRevenue", "[channel].[onResume]");

        // Cleared before the replay, because createRevenueAct returns early while this flag is
        // set.
        isPause = false;
        //如果activity 处于后台，其他模块可能会调用显示活动的接口，P层需要记录一下，等到返回之后再显示
        if(isShouldReload){
            isShouldReload = false;
            getActCache();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        // Stored before the validity check, so the field follows the latest orientation even when
        // layout cannot be touched.
        isLandScape = isLandscape;
        if(!checkActivityValid()){
            return;
        }

        if(isLandscape){
            // Landscape uses a 96 dp bottom and a 50 dp left margin; at density 2 these are 192 px
            // and 100 px.
            if (lanHeight == 0) {
                lanHeight = (int) (mComponent.getResources().getDisplayMetrics().density * 96);
            }

            if (leftWidth == 0) {
                leftWidth = (int) (mComponent.getResources().getDisplayMetrics().density * 50);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)revenueView.getLayoutParams();
            // Only the left and bottom margins change; the top and right margins keep their
            // current values.
            lp.setMargins(leftWidth, lp.topMargin, lp.rightMargin, lanHeight);

        }else{
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)revenueView.getLayoutParams();
            // Portrait restores a zero left margin and the 48 dp bottom margin set in init.
            lp.setMargins(0, lp.topMargin, lp.rightMargin, valHeight);
        }
        // Posts the gift panel position again for the current activity count.
        updateGiftFloatLight();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Asks the revenue core to drop its activity info and resets the shared flag, so other
        // code stops treating an activity as shown once this module is gone.
        ICoreManagerBase.getCore(IChannelRevenueCore.class).cleadActInfo();
        PublicApiManager.hasActivity = false;
        if(null != mActTagInfos) {
            mActTagInfos.clear();
        }
        if(reqDelayedHandler != null) {
            // Cancels a fallback request that is still pending for the channel being left.
            reqDelayedHandler.removeCallbacks(reqDelayRunnable);
            reqDelayedHandler = null;
        }
    }

    /**
     * Requests at most once per channel: the flag is cleared only when the client is in a channel
     * and has current channel info, so a call made before joining leaves it set for
     * onJoinChannelSuccess to retry.
     */
    private void initRevenue(){
        if(isisFirstInit) {
            if(null != ICoreManagerBase.getChannelLinkCore().getChannelState() &&
                    ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                if(null != ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()) {
                    // Cleared before the request, so repeated calls in the same channel post no
                    // second delayed fallback.
                    isisFirstInit = false;
                    //请求竞争性活动
                    reqCompetitionAct(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
                    // 3s后竞争活动没有回调，就发送非竞争性活动
                    reqDelayedHandler.postDelayed(reqDelayRunnable, 3000L);
                }
            }
        }
    }

    /**
     * A competitive activity takes priority: if the core holds one, only it is shown; otherwise
     * each non-null cached activity is shown, subject to the two-activity limit in
     * createRevenueAct.
     */
    private void getActCache(){
        MLog.info("yChannelRevenue", "[channel].[chatfragment].[getActCache]");

        MobileActData competAct = CoreFactory.getCore(IChannelRevenueCore.class).getCompetitionAct();
        //有竞争性活动时，就展示竞争性活动
        if (competAct != null) {
            showRevenueAct(competAct.url,competAct.jsonData,competAct.actInfo);
        //没有竞争性活动
        } else {
            Map<String, MobileActData> cacheAct = CoreFactory.getCore(IChannelRevenueCore.class).getCacheActData();
            if (cacheAct == null || cacheAct.size() == 0) {
                return;
            }
            MLog.info("yChannelRevenue", "[channel].[chatfragment].[getActCache] 111111111111111111111111");

            // Iterates over a copy, so changes to the core's map during showing cannot disturb the
            // loop.
            Map<String, MobileActData> openAct = new HashMap<String, MobileActData>(cacheAct);
            Iterator<Map.Entry<String, MobileActData>> itAct = openAct.entrySet().iterator();
            while (itAct.hasNext()) {
                MobileActData mobileActData = itAct.next().getValue();
                if (mobileActData != null) {
                    showRevenueAct(mobileActData.url,mobileActData.jsonData,mobileActData.actInfo);
                }
            }
        }
    }

    /** 请求竞争性活动 */
    private void reqCompetitionAct(long topSid, long subSid) {
        MLog.info("yChannelRevenue", "reqCompetitionAct");
        // The response is handled by the bus handlers below; the delayed runnable checks the cache
        // 3 s after this call.
        ICoreManagerBase.getCore(IChannelRevenueCore.class).reqIsCompetRevenueActShow(topSid, subSid);
    }

    /** 请求非竞争活动 */
    public void reqChannelAct(long topSid, long subSid){
        MLog.info("yChannelRevenue","reqChannelAct");
        // Shown non-competitive activities are closed and the core info is cleared before
        // requesting, so the response starts from an empty state.
        clearChannelAct();
        CoreFactory.getCore(IChannelRevenueCore.class).reqIsChannelRevenueActShow(topSid, subSid, 0L);
    }

    /** 这里需要清理运营配置的非竞争性活动，竞争性活动不用清 */
    private void clearChannelAct(){
        // Closes the fragment of each cached activity and then has the core clear its activity
        // info; when nothing is cached it returns early, and the core is not cleared.
        Map<String, MobileActData> cacheAct = CoreFactory.getCore(IChannelRevenueCore.class).getCacheActData();

        if (cacheAct == null || cacheAct.size() <= 0) {
            return;
        }

        MLog.info("yChannelRevenue", "[reqChannelAct].[clearCacheAct]");

        Map<String, MobileActData> openAct = new HashMap<String, MobileActData>(cacheAct);
        Iterator<Map.Entry<String, MobileActData>> itAct = openAct.entrySet().iterator();
        while (itAct.hasNext()) {
            MobileActData mobileActData = itAct.next().getValue();
            if (mobileActData != null) {
                closeRevenueAct(mobileActData.actInfo);
            }
        }
        ICoreManagerBase.getCore(IChannelRevenueCore.class).cleadActInfo();
    }

    /**
     * On each channel join, tears down every shown activity and its fragment, empties the
     * container, closes the cached non-competitive activities and requests again for the new
     * channel.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("yChannelRevenue", "onJoinChannelSuccess ");
        }
        //加入一个新的频道，重新请求当前频道的活动信息。
        isisFirstInit = true;

        if(null != mActTagInfos && mActTagInfos.size() > 0){
            // closeRevenueAct 会从 mActTagInfos 中移除，遍历副本
            for(MobileActTagInfo actTagInfo : new ArrayList<MobileActTagInfo>(mActTagInfos)){
                closeRevenueAct(actTagInfo);
            }
        }

        if(mActTagInfos != null) {
            // Also drops entries whose fragment was never found, because closeRevenueAct removes
            // an entry only when a fragment with its tag exists.
            mActTagInfos.clear();
        }

        if(null != webLayout) {
            // Removes every child view of the container directly, whatever the fragment manager
            // still holds.
            webLayout.removeAllViews();
        }

        clearChannelAct();
        // With the flag set to true again, this issues the competitive request for the new channel
        // once channel info is available.
        initRevenue();
    }

    /**
     * 显示运营活动
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void showRevenueAct(IChannelRevenueClient_showRevenueAct_EventArgs busEventArgs) {
        String url = busEventArgs.mUrl;
        String jsonStr = busEventArgs.mJsonStr;
        MobileActTagInfo actInfo = busEventArgs.mActInfo;
        showRevenueAct(url,jsonStr,actInfo);
    }

    /**
     * Ignores an empty url, a null actInfo or an empty tag. If the activity is already shown and
     * its fragment implements the web view interface, only the url is reloaded; otherwise a
     * fragment is created and the gift panel is updated.
     */
    public void showRevenueAct(String url,String jsonStr,MobileActTagInfo actInfo){
        MLog.info("yChannelRevenue", "[channel].[actionUi].[showRevenueAct]  showRevenueAct url="+url+",actInfo="+actInfo+", jsonStr="+jsonStr);

        if (FP.empty(url) || actInfo == null || FP.empty(actInfo.actTag)) {
            return;
        }

        // Showing the same tag again with a new url reloads the page in place and skips both
        // createRevenueAct and the gift update.
        if (mActTagInfos != null && mActTagInfos.size() > 0 &&  mActTagInfos.contains(actInfo)) {
            String tag = actInfo == null ? "TAG_WVFRAGMENT_REVENUE" : actInfo.actTag;
            BaseLinkFragment wvFragment = findWebViewFragment(actInfo);
            // If no fragment is found or it has another type, the code falls through to
            // createRevenueAct, which skips adding the entry again because the list already
            // contains it.
            if (wvFragment instanceof IWebViewFragmentInterface) {
                ((IWebViewFragmentInterface)wvFragment).setUrl(url, true);
                return;
            }
        }

        createRevenueAct(url, jsonStr, actInfo);
        updateGiftFloatLight();
    }

    /**
     * Registers the activity, builds a web view fragment, adds it under the activity tag, hides
     * one of two shown fragments by tagId, and then passes the cached JSON to the page; every
     * exception is logged and swallowed.
     */
    private void createRevenueAct(String url,String jsonStr,final MobileActTagInfo actInfo) {
        MLog.info("yChannelRevenue", "[channel].[webView].[createRevenueAct] jsonStr="+ jsonStr+" ,url="+ url);
        try {

            // Nothing is shown while paused; onResume later replays from the core cache, not from
            // these arguments.
            if (isPause) {
                // activity 处于 pause状态，等到返回时再展示活动。
                isShouldReload = true;
                return;
            }

            if (actInfo != null && !mActTagInfos.contains(actInfo)) {
                // With tags A and B shown, a third tag C is dropped with a warning, while showing
                // A again passes because A is already in the list.
                if (mActTagInfos.size() >= 2) {//多与两个活动时就不显示了
                    MLog.warn("yChannelRevenue", "[channel].[actionUi].[createRevenueAct]  actions  more than 2!");
                    return;
                }
                mActTagInfos.add(actInfo);
            }

            // A new fragment is built on every call; its listener carries actInfo, so page
            // callbacks know which activity they belong to.
            final BaseLinkFragment mWVFragment = getOrCreatWebViewFragment(url, actInfo);

            // Attaching needs the container to be in the activity's view tree; otherwise only a
            // warning is logged, but the JavaScript call further down still runs.
            if (checkActivityValid() && mComponent.getActivity().findViewById(R.id.wv_fragment_revenue) != null) {
                final FragmentTransaction ft = mComponent.getChildFragmentManager().beginTransaction();
                if(mWVFragment.isDetached()) {
                    MLog.info("yChannelRevenue","11111111111111111");
                    ft.attach(mWVFragment);
                    ft.commitAllowingStateLoss();
                }else {
                    if (!mWVFragment.isAdded()) {
                        MLog.info("yChannelRevenue","22222222222222222222");
                        String tag = actInfo == null ? "TAG_WVFRAGMENT_REVENUE" : actInfo.actTag;
                        ft.add(R.id.wv_fragment_revenue, mWVFragment, tag);
                        // When two activities are shown, only one of the two fragments stays
                        // visible.
                        if (mActTagInfos != null && mActTagInfos.size() > 1) {
                            //第一个活动的fragment还找不到时，延时3s再决定隐藏哪个并提交
                            try {
                                MLog.info("yChannelRevenue","3333333333333333333333333333333");
                                BaseLinkFragment firstWeb = findWebViewFragment(mActTagInfos.get(0));
                                if (firstWeb == null) {
                                    MLog.info("yChannelRevenue","44444444444444444444444444444");
                                    getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                          try {
                                            if (MLog.isLogLevelAboveDebug()) {
                                                MLog.debug("RevenueModule", "postDelayed commit fragment");
                                            }
                                            // Looked up again after the delay; if it is still
                                            // missing, the transaction is never committed and the
                                            // new fragment is not added.
                                            BaseLinkFragment firstWeb = findWebViewFragment(mActTagInfos.get(0));
                                            if (firstWeb == null) {
                                                return;
                                            }
                                            // A tagId at index 0 greater than or equal to the one
                                            // at index 1 keeps the first visible: tagIds 5 and 3
                                            // hide the new fragment, while 2 and 7 hide the first.
                                            // A non-numeric tagId throws, and the exception is
                                            // logged without a commit.
                                            if (Integer.parseInt(mActTagInfos.get(0).tagId) >= Integer.parseInt(mActTagInfos.get(1).tagId)) {
                                                ft.hide(mWVFragment);
                                            } else {
                                                ft.hide(firstWeb);
                                            }
                                            ft.commitAllowingStateLoss();
                                          } catch (IndexOutOfBoundsException | NumberFormatException e) {
                                            MLog.error("yChannelRevenue", "[channel].[actionUi].[createRevenueAct] error=" + e.getMessage());
                                          }
                                        }
                                    }, 3000);
                                    return;
                                }
                                MLog.info("yChannelRevenue","555555555555555555555555555");
                                // The same rule as the delayed branch, applied at once because the
                                // first fragment is already registered.
                                if (Integer.parseInt(mActTagInfos.get(0).tagId) >= Integer.parseInt(mActTagInfos.get(1).tagId)) {
                                    ft.hide(mWVFragment);
                                    MLog.info("yChannelRevenue","666666666666666666666666666");
                                } else {
                                    MLog.info("yChannelRevenue","7777777777777777777777");
                                    ft.hide(firstWeb);
                                }
                            } catch (Exception e) {
                                MLog.error("yChannelRevenue", "[channel].[actionUi].[createRevenueAct] error=" + e.getMessage());
                            }
                        }
                        // Commits the add, together with a hide when two activities are shown;
                        // commitAllowingStateLoss lets it run after state is saved, at the cost of
                        // losing the change if the activity is restored.
                        ft.commitAllowingStateLoss();
                    }
                }
            } else {
                MLog.warn("yChannelRevenue", "[channel].[actionUi].[createRevenueAct]  Can't not show mWVFragment");
            }

            // Passes the core's cached JSON for this tag to the page's refreshAct, or an empty
            // string when nothing is cached.
            String actJson = ICoreManagerBase.getCore(IChannelRevenueCore.class).getCacheActJsonByTag(actInfo.actTag);
            exeJs("refreshAct", null == actJson? "" : actJson, actInfo);
        } catch (Exception e) {
            MLog.error("yChannelRevenue", "[channel].[actionUi].[createRevenueAct] error =" + e.getMessage(), e);
        }
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url,MobileActTagInfo actInfo) {
        MyWebViewEventListener listener = new MyWebViewEventListener();
        listener.actTagInfo = actInfo;
        BaseLinkFragment wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)
                .createWebViewFragment(url, true, listener, false);
        return wvFragment;
    }

    /**
     * Per-fragment web view callbacks; only page-finished, web data, animation and height changes
     * take action, and the other callbacks are empty.
     */
    class MyWebViewEventListener implements IWebViewEventListener {

        /**
         * Set right after construction; when null, page data is not forwarded and no cached
         * activity JSON is read.
         */
        protected MobileActTagInfo actTagInfo;

        public MyWebViewEventListener() {
        }

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onViewCreated(View contentView) {

        }

        @Override
        public void onActWebData(String json) {
            // Sends the page's JSON to the server through the core, together with the activity's
            // tag and tagId.
            if(null != actTagInfo) {
                CoreFactory.getCore(IChannelRevenueCore.class).reqRevenueActWebToServer(json,actTagInfo.actTag,actTagInfo.tagId);
            }
        }

        @Override
        public void handleBackAction() {

        }

        /**
         * Makes the page background transparent, sets the container height to 64 dp, then calls
         * refreshAct with the cached activity JSON and updateGiftCompetition with the competitive
         * activity's JSON.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            MLog.info("yChannelRevenue","[channel].[webView].[onPageFinished] url="+url);

            if(checkActivityValid()){
                if(webLayout != null){
                    // Colour value 0 is fully transparent ARGB, so the live view behind the page
                    // shows through.
                    view.setBackgroundColor(0);
                    ViewGroup.LayoutParams lp = webLayout.getLayoutParams();
                    // Rounds 64 dp to the nearest pixel: at density 1.33, 85.12 + 0.5 = 85.62 is
                    // truncated to 85.
                    int defaultH = (int) (64 * mComponent.getResources().getDisplayMetrics().density + 0.5);
                    lp.height = defaultH;
                    webLayout.requestLayout();
                }
            }

            String actJson ="";
            String funName = "refreshAct";

            String giftFunName = "updateGiftCompetition";
            String giftJson = null !=  ICoreManagerBase.getCore(IChannelRevenueCore.class).getCompetitionAct() ?
                ICoreManagerBase.getCore(IChannelRevenueCore.class).getCompetitionAct().jsonData : "";

            if(null != actTagInfo) {
                actJson = ICoreManagerBase.getCore(IChannelRevenueCore.class).getCacheActJsonByTag(actTagInfo.actTag);
            }

            if(null != view) {
                // API 18 and below lack evaluateJavascript, so the call is sent as a javascript:
                // URL; newer versions evaluate it directly without a result callback.
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Each JSON string is trimmed and escaped so that it can sit inside a
                    // single-quoted JavaScript string argument.
                    view.loadUrl("javascript:" + funName + "('" + toJsStringContent(null == actJson? "" : actJson.trim()) + "')");
                    view.loadUrl("javascript:" + giftFunName + "('" + toJsStringContent(giftJson.trim()) + "')");
                } else {
                    view.evaluateJavascript("javascript:" + funName + "('" + toJsStringContent(null == actJson? "" : actJson.trim()) + "')", null);
                    view.evaluateJavascript("javascript:" + giftFunName + "('" + toJsStringContent(giftJson.trim()) + "')", null);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        /**
         * Enter transitions scale in from the top and exit transitions scale out to the bottom;
         * returns null when the activity check fails.
         */
        @Override
        public Animation createAnim(int transit, boolean enter, int nextAnim) {
            Animation animation = null;
            if (checkActivityValid()) {
                if (enter) {
                    animation = AnimationUtils.loadAnimation(mComponent.getActivity(), R.anim.scale_in_from_top);
                } else {
                    animation = AnimationUtils.loadAnimation(mComponent.getActivity(), R.anim.scale_out_to_bottom);
                }
            }
            return animation;
        }

        /**
         * 改变活动页的高度。
         */
        @Override
        public void changeHeight(int height) {
            MLog.info("yChannelRevenue","[channel].[webView].[changeHeight] changeHeight="+height);
            if(webLayout == null) {
                return;
            }

            if(!checkActivityValid()){
                return;
            }
            ViewGroup.LayoutParams lp = webLayout.getLayoutParams();
            lp.height = height;
            webLayout.requestLayout();
        }
    }

    /**
     * Passes new activity JSON to the refreshAct function of the page found by actInfo's tag.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateRevenueAct(IChannelRevenueClient_updateRevenueAct_EventArgs busEventArgs) {
        String json = busEventArgs.mJson;
        MobileActTagInfo actInfo = busEventArgs.mActInfo;
        exeJs("refreshAct",json,actInfo);
        updateGiftFloatLight();
    }

    /**
     * Competitive updates go to updateGiftCompetition in the page whose fragment carries actInfo's
     * tag.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateCompetRevenueAct(IChannelRevenueClient_updateCompetRevenueAct_EventArgs busEventArgs) {
        String json = busEventArgs.mJson;
        MobileActTagInfo actInfo = busEventArgs.mActInfo;
        MLog.info("yChannelRevenue", "[channel].[actionUi].[updateCompetRevenueAct]  actInfo=" + actInfo + ", json=" + json);
        exeJs("updateGiftCompetition",json,actInfo);
        updateGiftFloatLight();
    }

    /**
     * Passes the server's reply to the resultToWeb function of the matching page.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void resWebToServer(IChannelRevenueClient_resWebToServer_EventArgs busEventArgs) {
        String json = busEventArgs.mJson;
        MobileActTagInfo actInfo = busEventArgs.mActInfo;
        exeJs("resultToWeb",json,actInfo);
        updateGiftFloatLight();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void closeRevenueAct(IChannelRevenueClient_closeRevenueAct_EventArgs busEventArgs) {
        MobileActTagInfo actInfo = busEventArgs.mActInfo;
        closeRevenueAct(actInfo);
	 }

    /**
     * Removes the activity's fragment and its list entry, then shows any remaining hidden fragment
     * and collapses the container when the list is empty. A null actInfo or a failed activity
     * check does nothing, and the entry stays in the list when no fragment has its tag.
     */
    public void closeRevenueAct(MobileActTagInfo actInfo){
        if(actInfo == null){
            return;
        }
        if(!checkActivityValid()){
            return;
        }
        final BaseLinkFragment mWVFragment = findWebViewFragment(actInfo);
        MLog.info("yChannelRevenue", "[channel].[actionUi].[closeRevenueAct] actInfo=" + actInfo + ",mWVFragment=" + mWVFragment);

        if (mWVFragment != null) {
            mActTagInfos.remove(actInfo);
            FragmentTransaction ft = mComponent.getChildFragmentManager().beginTransaction();
            ft.remove(mWVFragment);

            // createRevenueAct hides one of two shown fragments, so closing either one makes the
            // other visible again.
            if (mActTagInfos != null && mActTagInfos.size() >= 1) {
                for (int i = 0; i < mActTagInfos.size(); i++) {
                    BaseLinkFragment mWVFragment1 = findWebViewFragment(mActTagInfos.get(i));
                    if (mWVFragment1 != null && mWVFragment1.isHidden()) {
                        ft.show(mWVFragment1);
                    }
                }
            }
            ft.commitAllowingStateLoss();
        }
        // Collapses the container to zero height when no activity remains; this runs even when no
        // fragment was found.
        if(webLayout != null && mActTagInfos != null && mActTagInfos.size() == 0){
            ViewGroup.LayoutParams lp = webLayout.getLayoutParams();
            lp.height = 0;
            webLayout.requestLayout();
        }

        updateGiftFloatLight();
    }

    /**
     * Tells the gift panel over the plugin bus whether any activity is shown, true for a non-empty
     * list, and mirrors the answer in the shared public flag.
     */
    private void updateGiftFloatLight() {
        if (mActTagInfos != null &&  mActTagInfos.size() > 0) {
            PluginBus.INSTANCE.get().post(new IGiftClient_onChangePosition_EventArgs(true));
            //标识活动展示了
            PublicApiManager.hasActivity = true;
        }else{
            PluginBus.INSTANCE.get().post(new IGiftClient_onChangePosition_EventArgs(false));
            //标识活动隐藏了
            PublicApiManager.hasActivity = false;
        }
    }

    /**
     * Calls funName in the page of actInfo's fragment, with jsonArgs as a single string argument;
     * does nothing when no fragment of the web view interface type is found. A null actInfo is
     * logged and then looked up under the default tag.
     */
    private void exeJs(String funName,String jsonArgs,MobileActTagInfo actInfo){
        if(actInfo == null) {
            MLog.error("yChannelRevenue", "exejs actinfo is NULL");
        }

        BaseLinkFragment mWVFragment = findWebViewFragment(actInfo);

        if(mWVFragment instanceof IWebViewFragmentInterface){
            // Null or empty JSON becomes an empty string so that trim and the call still work;
            // refreshAct with null produces javascript:refreshAct('').
            if(FP.empty(jsonArgs)) {
                jsonArgs ="";
                MLog.warn("yChannelRevenue", "[exeJs].jsonArgs=null");
            }
            ((IWebViewFragmentInterface)mWVFragment).loadJavaScript("javascript:"+funName+"('" + toJsStringContent(jsonArgs.trim()) + "')");
        }
    }

    /**
     * Escapes a value for a single-quoted JavaScript string, so that it's "a" becomes it\'s \"a\".
     * Percent becomes \x25 so javascript: URLs do not read it as a URL escape, and U+2028 and
     * U+2029 are escaped because older JavaScript ends string literals at them.
     */
    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Finds the fragment by activity tag in the component's child fragment manager, or by the
     * default tag when actInfo is null; returns null when the activity check fails or no fragment
     * has that tag.
     */
    public BaseLinkFragment findWebViewFragment(MobileActTagInfo actInfo) {
        if(!checkActivityValid()){
            return null;
        }
        String tag = actInfo == null ? "TAG_WVFRAGMENT_REVENUE" : actInfo.actTag;
        BaseLinkFragment wvFragment = (BaseLinkFragment)(BaseLinkFragment)mComponent.getChildFragmentManager().findFragmentByTag(tag);
        if(actInfo!=null&&wvFragment==null){
            MLog.error("yChannelRevenue", "fragment\u627e\u4e0d\u5230");
        }
        return wvFragment;
    }

    private EventBinder mRevenueModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mRevenueModuleSniperEventBinder == null) {
            mRevenueModuleSniperEventBinder = new RevenueModule$$EventBinder();
        }
        mRevenueModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mRevenueModuleSniperEventBinder != null) {
            mRevenueModuleSniperEventBinder.unBindEvent();
        }
    }
}
