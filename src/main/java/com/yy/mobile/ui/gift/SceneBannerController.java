/*
 * Keeps a web-page banner for scene red packets inside the gift panel's container, driven by bus
 * events. init must run first: it stores the activity, the container and a fragment manager, then
 * binds the handlers for gift panel show and hide, PK start and stop, and scene-type query
 * results. Those handlers pick a URL either from the scene type (mCurSceneType) or from the union
 * packet info. They then call showWebBanner and addWebBannerIfNotExist to attach or reload a
 * WebView fragment, or hideWebBanner and removeWebBanner to take it down. A page-load listener
 * reveals the page, overlays an optional image and counts first-recharge views, and destory
 * unbinds and resets all state.
 */
package com.yy.mobile.ui.gift;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.main.events.Gift_OnGiftBannerStatusListener_args;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.scenepacket.IUnionScenePacketCore;
import com.yy.mobile.ui.scenepacket.UnionScenePacketInfo;
import com.yy.mobile.ui.scenepacket.UnionScenePacketMgr;
import com.yy.mobile.util.VivoDataReportUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

import java.util.HashMap;

/**
 * 场景红包逻辑处理：维护礼物播放区的webview
 *
 */
public class SceneBannerController implements EventCompat {

    protected static final String TAG = "SceneBannerController";

    /**
     * 用于显示横幅的容器
     */
    public ViewGroup mRootView;

    /**
     * Cast to Activity in checkActivityValid, so init must receive an Activity; destory nulls it,
     * after which checkActivityValid returns false.
     */
    public  Context mContext;
    /**
     * The attached WebView fragment, or null when none; whether it is null decides if
     * addWebBannerIfNotExist creates a fragment or only reloads the URL.
     */
    public   BaseLinkFragment mWebBannerFragment;
    /**
     * The fragment's root view, captured only in onPageFinished, so showWebBanner and
     * hideWebBanner have nothing to toggle until the first page finishes loading.
     */
    public  View mWebBannerView;
    /**
     * 标记是否隐藏
     */
    public boolean mIsWebBannerHidden;
    protected boolean mIsGiftUIShown; //标记礼物UI是否已显示
    /**
     * URL of the last finished page; while it is empty, onPageStarted keeps the WebView invisible.
     */
    public  String mLastUrl;
    /**
     * Also holds -1 after destory; -1 from the core's getWillShownSceneType means no cached type.
     */
    protected int mCurSceneType; //0代表没气泡，1代表首充
    private boolean mIsReocrdFirstRechargeAccessShownCount = false; //标记首充红包访问次数是否已统计

    private FragmentManager mFragmentManager;

    private UnionScenePacketInfo mUnionScenePacketInfo;

    public ImageView bannerImageView;

    /**
     * A null fragmentManager falls back to the activity's support manager; events are bound last,
     * so handlers run only after the container and manager are set.
     */
    public void init(FragmentActivity activity, ViewGroup rootView, FragmentManager fragmentManager) {
        mContext = activity;
        mRootView = rootView;
        mFragmentManager = fragmentManager;
        if (mFragmentManager == null) {
            mFragmentManager = activity.getSupportFragmentManager();
        }
        onEventBind();
        MLog.debug(TAG, "init");
    }

    @Override
    public void onEventBind() {
        // The generated binder is created once and reused on later bind calls.
        if (mSceneBannerControllerSniperEventBinder == null) {
            mSceneBannerControllerSniperEventBinder = new SceneBannerController$$EventBinder();
        }
        mSceneBannerControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mSceneBannerControllerSniperEventBinder != null) {
            mSceneBannerControllerSniperEventBinder.unBindEvent();
        }
    }


    /**
     * Example: if the core holds type 1, an event carrying 1 is posted, and this controller
     * handles that event type in onQueryScenePacketInfo(eventArgs), so a cached value takes the
     * same path as a fresh query result; with -1 the core is asked to query instead.
     */
    protected void queryScenePacketInfo() {
        mCurSceneType = ICoreManagerBase.getCore(IScenePacketCore.class).getWillShownSceneType();
        if (mCurSceneType == -1) {
            ICoreManagerBase.getCore(IScenePacketCore.class).queryScenePacketInfo();
        } else {
            MLog.debug(TAG, "post cache sceneType :" + mCurSceneType);
            RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(mCurSceneType));
        }
    }

    /**
     * 礼物UI Create
     */
    @BusEvent(sync = true)
    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs busEventArgs) {

    }

    /**
     * 礼物UI分发Show事件
     */
    @BusEvent(sync = true)
    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs busEventArgs) {
        mIsGiftUIShown = true;

        // While the scene packet is open, the banner follows the scene type; once it is closed,
        // the union packet info decides instead.
        if(!ICoreManagerBase.getCore(IScenePacketCore.class).scenePacketIsClose()){//没关闭
            queryScenePacketInfo();
        }else {
            showNewScenePacketBanner();
        }
    }


    private  void  showNewScenePacketBanner(){
        // During PK the banner is taken down before any union info is read.
        if (ICoreManagerBase.getCore(IPkCore.class).isPkShow()) {
            hideWebBanner();
            return;
        }
        mUnionScenePacketInfo = ICoreManagerBase.getCore(IUnionScenePacketCore.class).unionScenePacketInfo();
        // Returns without hiding, so a banner already on screen stays as it is.
        if (mUnionScenePacketInfo==null){
            return;
        }
        // Only a certified union packet gets a banner, built from its ad URL and banner image;
        // otherwise the fragment is taken down through hideWebBanner.
        if (UnionScenePacketMgr.Companion.getInstance().bannerCertificationInGiftUi(mUnionScenePacketInfo)) {
            showWebBanner();
            addWebBannerIfNotExist(mUnionScenePacketInfo.getAdUrl(),mUnionScenePacketInfo.getBannerImageUrl());
        }else{
            hideWebBanner();
        }

    }
    /**
     * 礼物UI分发Hide事件
     */

    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs busEventArgs) {
        // Only the flag changes and a visible banner is not removed here, but query results and PK
        // stop are ignored until the panel shows again.
        mIsGiftUIShown = false;
    }

    /**
     * pk开始时隐藏横幅
     */
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs){
        hideWebBanner();
    }

    /**
     * pk结束时，礼物UI已显示则恢复显示场景红包横幅
     */
    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs busEventArgs){

        // Mirrors onGiftUIShow but reuses the known mCurSceneType instead of querying again; type
        // 0 or -1 hides the banner.
        if (mIsGiftUIShown) {
            if(!ICoreManagerBase.getCore(IScenePacketCore.class).scenePacketIsClose()){//没关闭
                if(mCurSceneType>0) {
                    showWebBanner();
                    addWebBannerIfNotExist(ICoreManagerBase.getCore(IScenePacketCore.class).getRechargeBannerUrl(mCurSceneType),ICoreManagerBase.getCore(IScenePacketCore.class).getRechargeBannerImageUrl(mCurSceneType));
                }else{
                    hideWebBanner();
                }
            }else{
                showNewScenePacketBanner();
            }
        }
    }

    /**
     * 横幅所属的sceneType数值有改变
     */
   @BusEvent(sync = true)
    public void onQueryScenePacketInfo(ScenePacketQueryNotifyEventArgs eventArgs) {

        MLog.info(TAG,"onQueryScenePacketInfo:"+eventArgs.getType());
        mCurSceneType = eventArgs.getType();
        onQueryScenePacketInfo();
    }

    protected void onQueryScenePacketInfo() {
        // 在onQueryRedPacketInfo方法中：curType==0要隐藏红包，type>0要显示红包（一定记得加上mIsGiftUIShown判断）
        if(mIsGiftUIShown){
            // Type 0 removes the fragment and posts a hidden status, a positive type during PK
            // only hides it, and a negative type such as -1 changes nothing.
            if (mCurSceneType == 0) {
                removeWebBanner();
            } else if (mCurSceneType > 0) {
                if (CoreFactory.getCore(IPkCore.class).isPkShow()) {
                    hideWebBanner();
                    return;
                }
                showWebBanner();
                addWebBannerIfNotExist(ICoreManagerBase.getCore(IScenePacketCore.class).getRechargeBannerUrl(mCurSceneType),ICoreManagerBase.getCore(IScenePacketCore.class).getRechargeBannerImageUrl(mCurSceneType));
            }
        }
    }

    /**
     * Image URL of the current banner, read by onPageFinished when it creates the overlay; it is
     * set on every addWebBannerIfNotExist call, even when no fragment gets attached.
     */
    public  String bannerImageUrl = "";
    protected void addWebBannerIfNotExist(String url,String imageUrl) {

        bannerImageUrl = imageUrl;

        String bannerUrl = url;
        MLog.info(TAG, "addWebBannerIfNotExist url :" + bannerUrl);
        // Creation path: a fragment is made only for a non-empty URL, and attached only while the
        // activity is alive, the container is in a view hierarchy with a positive id (replace
        // needs a real container id), and the fragment is not yet added.
        if (null == mWebBannerFragment) {

            if (!TextUtils.isEmpty(bannerUrl)) {
                mWebBannerFragment = getOrCreatWebViewFragment(bannerUrl);
            }
            if (null != mWebBannerFragment && checkActivityValid()
                    && null != mRootView && null != mRootView.getParent() && mRootView.getId() > 0
                    && !mWebBannerFragment.isAdded() && null != mFragmentManager) {
                setWebBannerListener((IWebViewFragmentInterface) mWebBannerFragment);
                mRootView.setVisibility(View.VISIBLE);
                mFragmentManager.beginTransaction()
                        .replace(mRootView.getId(), mWebBannerFragment, "WEB_BANNER")
                        .commitAllowingStateLoss();
                // Each successful attach reports one event with the scene type as banner_id, then
                // posts a shown status on the bus.
                HashMap<String, String> hashMap = VivoDataReportUtil.INSTANCE.getDefaultDataMap();
                hashMap.putAll(VivoDataReportUtil.INSTANCE.getDefaultDataMapExt());
                hashMap.put("banner_id", mCurSceneType + "");
                VivoDataReportUtil.INSTANCE.report("001|008|02|112", 1, hashMap);
                MLog.debug(TAG, "show banner>>>>");
                RxBus.getDefault().post(new Gift_OnGiftBannerStatusListener_args(true));
            }
        } else if (null != ((IWebViewFragmentInterface) mWebBannerFragment).getWebView()
                && !TextUtils.isEmpty(bannerUrl) && !bannerUrl.equals(((IWebViewFragmentInterface) mWebBannerFragment).getWebView().getUrl())) {
            // Reload path: the existing fragment gets the new URL and a fresh listener; an empty
            // URL or the URL already loaded leaves it untouched.
            MLog.debug(TAG, "load " + bannerUrl + " again! oldurl :" + ((IWebViewFragmentInterface) mWebBannerFragment).getWebView().getUrl());
            mRootView.setVisibility(View.VISIBLE);
            setWebBannerListener((IWebViewFragmentInterface) mWebBannerFragment);
            ((IWebViewFragmentInterface) mWebBannerFragment).setUrl(bannerUrl, true);
        } else {
            MLog.debug(TAG, "the same url!");
        }
    }

    /**
     * The listener is detached and the references are dropped before the activity check, so the
     * fragment is forgotten even when the activity is gone; only the transaction, the container
     * hiding and the status event are skipped then.
     */
    protected void removeWebBanner() {
        mIsWebBannerHidden = false;
        if (null != mWebBannerFragment) {
            BaseLinkFragment removeFragment = mWebBannerFragment;
            ((IWebViewFragmentInterface) mWebBannerFragment).setWebViewEventLister(null);
            mWebBannerFragment = null;
            mWebBannerView = null;
            if (checkActivityValid() && mRootView != null && mRootView.getParent() != null && mRootView.getId() > 0) {
                MLog.info(TAG, "removeWebBanner");
                mFragmentManager.beginTransaction().remove(removeFragment).commitAllowingStateLoss();
                mRootView.setVisibility(View.GONE);
                mRootView.removeAllViews();
                bannerImageView = null;
                RxBus.getDefault().post(new Gift_OnGiftBannerStatusListener_args(false));
            }
        }
    }

    /**
     * Unlike removeWebBanner, this keeps the container visible, posts no status event and leaves
     * mWebBannerView set, yet it still removes the fragment and the overlay image, so the next
     * show goes through the creation path of addWebBannerIfNotExist.
     */
    protected void hideWebBanner() {
        mIsWebBannerHidden = true;
        if (null != mWebBannerView) {
            mWebBannerView.setVisibility(View.GONE);
        }

        if (mWebBannerFragment != null) {
            mFragmentManager.beginTransaction().remove(mWebBannerFragment).commitAllowingStateLoss();
            mWebBannerFragment = null;
            if (bannerImageView != null) {
                mRootView.removeView(bannerImageView);
                bannerImageView = null;
            }
        }
    }

    /**
     * Only clears the hidden flag and reveals an already captured view; the callers attach the
     * content by calling addWebBannerIfNotExist right after.
     */
    protected void showWebBanner() {
        mIsWebBannerHidden = false;
        if (null != mWebBannerView) {
            mWebBannerView.setVisibility(View.VISIBLE);
        }
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        // Creates a new fragment on every call; pull-to-refresh is turned off when the result
        // implements the web view interface.
        BaseLinkFragment wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(
                url, true , false);
        if (wvFragment instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) wvFragment).setEnablePullRefresh(false);
        }
        return wvFragment;
    }

    private void setWebBannerListener(@NonNull IWebViewFragmentInterface fragmentInterface) {
        fragmentInterface.setWebViewEventLister(new WebViewEventListener() {
            public void onPageStarted(WebView view, String url, Bitmap favIcon) {
                if (view != null) {
                    view.setBackgroundColor(0);
                    // 首次加载时先隐藏，加载完成后再显示，避免闪烁
                    if (TextUtils.isEmpty(mLastUrl)) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (view != null) {
                    view.setBackgroundColor(0);
                    view.setVisibility(View.VISIBLE);
                }
                if (null != mWebBannerFragment) {
                    mWebBannerView = mWebBannerFragment.getView();
                    if (null != mWebBannerView) {
                        // A banner hidden during loading is set to INVISIBLE rather than GONE, so
                        // it keeps its layout space.
                        mWebBannerView.setVisibility(mIsWebBannerHidden ? View.INVISIBLE : View.VISIBLE);
                        ViewGroup.LayoutParams params = genWebBannerViewParams();
                        mWebBannerView.setLayoutParams(params);
                    }

                    // The overlay is created once per banner and only when an image URL was
                    // supplied; it is added to the container after the fragment's view, fills it,
                    // and Glide loads the image asynchronously.
                    if(bannerImageView == null && bannerImageUrl != null && !bannerImageUrl.equals("")){
                        bannerImageView = new ImageView(mContext);

                        Glide.with(bannerImageView.getContext())
                                .load(bannerImageUrl)
                                .into(bannerImageView);
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mRootView.addView(bannerImageView,rllp);
                    }

                }

                //新手首充礼包显示出来才需要统计访问次数
                if (mCurSceneType == 1 && !mIsWebBannerHidden) {
                    recordFirstRechargePacketAccessShownCount();
                }

                // Set after the first finished load, so later page starts no longer hide the
                // WebView.
                mLastUrl = url;
            }
        });
    }

    /**
     * 统计新手首充访问次数(1天只统计1次)
     */
    public void recordFirstRechargePacketAccessShownCount() {
        // The flag limits this to one call per controller until destory resets it; the per-day
        // limit is left to the core method.
        if (!mIsReocrdFirstRechargeAccessShownCount) {
            mIsReocrdFirstRechargeAccessShownCount = true;
            ICoreManagerBase.getCore(IScenePacketCore.class).recordFirstRechargePacketAccessShownCount1DayOnce();
        }
    }

    /**
     * Fills the container in both directions; a new params object is built on each call.
     */
    public ViewGroup.LayoutParams genWebBannerViewParams() {
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return params;
    }

    @TargetApi(17)
    protected boolean checkActivityValid() {
        if (null == mContext) return false;
        // A stored context that is not an Activity fails this cast.
        Activity act = (Activity) mContext;
        if (act.isFinishing()) return false;
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !act.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Unbinding first stops bus events from rebuilding the banner during teardown; removeWebBanner
     * runs while the context and container are still set, because it needs them to commit the
     * removal.
     */
    public void destory() {
        MLog.debug(TAG, "destory");
        onEventUnBind();
        removeWebBanner();
        mCurSceneType = -1;
        mContext = null;
        mRootView = null;
        mLastUrl = null;
        mWebBannerFragment = null;
        mWebBannerView = null;
        mIsWebBannerHidden = false;
        mIsGiftUIShown = false;
        mIsReocrdFirstRechargeAccessShownCount = false;
        mFragmentManager = null;

    }
    private EventBinder mSceneBannerControllerSniperEventBinder;

}
