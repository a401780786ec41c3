/*
 * Shows a web page in a layout added to rootView's parent, above a full-size clickable backdrop
 * that hides it. showWebView attaches both layouts once and sizes the web layout by mode: a 324dp
 * bottom panel in portrait, a 155dp one in landscape, or a 1x1 pixel top-aligned view in toast
 * mode with no backdrop. It creates the web view on first use and then reloads it. In toast mode
 * the page's openGoods script runs, and a handler hides the layout after delayTime. The isToastWeb
 * flag, set by openJsGoods and cleared by showWebView, stops reloadWeb and refreshWebTag from
 * touching the page in the meantime; onDestroy detaches both layouts and releases the web view.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.webview.purewebview.IPureWebview;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.EntIdentity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 网页需要处理的逻辑
 *
 */
public class OLBusinessWebViewController {
    private RelativeLayout rootView;
    private Context context;
    private IPureWebview webView;
    private RelativeLayout wvLayout;
    private RelativeLayout bgLayout;
    private RelativeLayout.LayoutParams wvLayoutPortaritParams;
    private RelativeLayout.LayoutParams wvLayoutLandsapceParams;
    private RelativeLayout.LayoutParams wvLayoutToastParams;
    private RelativeLayout.LayoutParams bgLayoutParams;
    /**
     * True from openJsGoods until the next showWebView; while it is true, reloadWeb and
     * refreshWebTag do nothing, so the goods page opened by script is not replaced.
     */
    private boolean isToastWeb = false ;
    /**
     * Milliseconds before removeRunnable hides the layout after openJsGoods, so the toast page
     * stays up for eight seconds unless it is shown again.
     */
    private int delayTime = 8000 ;
    private SafeDispatchHandler handler = new SafeDispatchHandler();

    public OLBusinessWebViewController(Context context, RelativeLayout rootView) {
        this.rootView = rootView;
        this.context = context;
        init();
    }

    private void init() {
        // Both layouts are only built here; showWebView attaches each one later, and only when
        // rootView has a parent and the layout is not already attached.
        wvLayout = new RelativeLayout(context);
        wvLayout.setId(R.id.business_weblayout_tag);
        wvLayout.setVisibility(View.GONE);
        bgLayout = new RelativeLayout(context) ;
        // The backdrop takes taps outside the web layout; in landscape it first shows danmu again,
        // undoing the hide posted by showWebView, and then hides both layouts.
        bgLayout.setClickable(true);
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLandspace){
                    PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true));
                }
                hideWebView();
            }
        });
    }

    public void showWebView(boolean isToast, final String itemId, final String pid, boolean isLandspace) {
        this.isLandspace = isLandspace;
        // Cleared first so the reloadWeb call below can run; any pending auto-hide from an earlier
        // toast is also cancelled so it cannot hide this new showing.
        isToastWeb = false ;
        if(handler != null){
            handler.removeCallbacks(removeRunnable);
        }

        // The backdrop is added before the web layout so the web layout sits above it in the
        // parent; the getParent() checks stop repeated calls from adding either view twice.
        if(rootView != null && rootView.getParent() !=null && bgLayout.getParent() == null){
            ((ViewGroup) rootView.getParent()).addView(bgLayout, getBgLayoutParams());
        }

        if(rootView != null && rootView.getParent() !=null && wvLayout.getParent() == null){
            ((ViewGroup) rootView.getParent()).addView(wvLayout);
        }

        // Hiding sets the backdrop to GONE, and only the non-toast branch makes it visible again,
        // so toast mode shows no backdrop.
        if(webView != null){
            hideWebView();
        }
        if(!isToast){
            if(isLandspace){
                // Landscape panel mode hides danmu; the backdrop click posts the matching show.
                PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false));
                wvLayout.setLayoutParams(getWvLayoutLandsapceParams());
                wvLayout.requestLayout();
            }else{
                wvLayout.setLayoutParams(getWvLayoutPortaritParams());
                wvLayout.requestLayout();
            }
            bgLayout.setVisibility(View.VISIBLE);
        }else{
            // A 1x1 pixel layout keeps the page loaded and able to run script while it is in
            // effect invisible.
            wvLayout.setLayoutParams(getWvLayoutToastParams());
            wvLayout.requestLayout();
        }
        wvLayout.setVisibility(View.VISIBLE);


        if(webView == null){
            // The first URL follows the isToast argument, so toast always gets the portrait URL.
            // The reloadWeb call just below replaces it with one based on the current
            // configuration orientation, unless isToastWeb is already set.
            webView = new PureWebviewUtil.Builder(context).setOpenStatus(true).create();
            webView.setUrl(cretateWebUrl("","",isLandspace,isToast));
            wvLayout.addView(webView.getRootView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        }else{
            // For an existing web view in toast mode with an item id, openGoods runs at once and
            // sets isToastWeb, so the reloadWeb that follows is skipped and the current page keeps
            // the goods shown.
            if(isToast && !StringUtils.isEmptyString(itemId)){
                openJsGoods(itemId,pid);
            }
        }

        reloadWeb();

        // Toast mode also runs openGoods each time a page finishes loading, which covers a new web
        // view whose page has not loaded yet; other modes install an empty listener so an earlier
        // toast listener stops firing.
        if(isToast){
            webView.setWebViewEventLister(new WebViewEventListener(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    openJsGoods(itemId,pid);
                }
            });
        }else{
            webView.setWebViewEventLister(new WebViewEventListener(){});
        }
    }



    /**
     * Requires webView to be non-null. Removing before posting keeps only one pending hide, so
     * each call restarts the full delayTime countdown; item id and pid reach the page's openGoods
     * as quoted string arguments.
     */
    public void openJsGoods(String itemId, String pid) {
        isToastWeb = true ;
        handler.removeCallbacks(removeRunnable);
        handler.postDelayed(removeRunnable,delayTime);
        webView.loadJavaScript("javascript:openGoods(\"" + itemId + "\",\"" + pid + "\")");
    }



    /**
     * Stores the flag, but the reload URL comes from isLandscape(), which reads the current
     * configuration instead.
     */
    public void onOrientationChanges(boolean isLandScape) {
        isLandspace = isLandScape;
        reloadWeb();
    }

    public void onDestroy() {
        removeWebView();
    }



    /**
     * Detaches only from a non-null parent and keeps the layouts themselves; because webView is
     * reset to null, a later showWebView can attach them again and build a new web view.
     */
    private void removeWebView() {
        if(rootView != null && bgLayout != null && !rootParentIsNull()){
            ((ViewGroup) rootView.getParent()).removeView(bgLayout);
        }

        if(rootView != null && wvLayout != null && !rootParentIsNull()){
            ((ViewGroup) rootView.getParent()).removeView(wvLayout);
        }

        if(webView != null){
            webView.release();
        }
        webView = null ;
    }



    /**
     * Only changes visibility; the web view and any pending auto-hide are left as they are.
     */
    public void hideWebView() {
        bgLayout.setVisibility(View.GONE);
        wvLayout.setVisibility(View.GONE);
    }

    /**
     * Each params object is built on first use and the same instance is returned afterwards; 324dp
     * matches the portrait dialog height in ShopsComponent.
     */
    private RelativeLayout.LayoutParams getWvLayoutPortaritParams() {
        if(wvLayoutPortaritParams == null){
            wvLayoutPortaritParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(324, BasicConfig.getInstance().getAppContext()));
            wvLayoutPortaritParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); ;
        }
        return wvLayoutPortaritParams;
    }

    private RelativeLayout.LayoutParams getWvLayoutLandsapceParams() {
        if(wvLayoutLandsapceParams == null){
            wvLayoutLandsapceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(155, BasicConfig.getInstance().getAppContext()));
            wvLayoutLandsapceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); ;
        }
        return wvLayoutLandsapceParams;
    }


    private RelativeLayout.LayoutParams getWvLayoutToastParams() {
        if(wvLayoutToastParams == null){
            wvLayoutToastParams = new RelativeLayout.LayoutParams(1,1);
            wvLayoutToastParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        return wvLayoutToastParams;
    }

    private RelativeLayout.LayoutParams getBgLayoutParams() {
        if(bgLayoutParams == null){
            bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) ;
        }
        return bgLayoutParams ;
    }

    /**
     * Picks the landscape base URL only when landscape and not toast; every other case uses the
     * portrait one. The query carries channel ids, anchor uid, own uid and the UTF-8 URL-encoded
     * nickname, which is empty when there is no cached login info. itemId and pid must be non-null
     * and are added only when non-empty, so cretateWebUrl("","",true,false) gives the landscape
     * URL ending in &nick=<encoded name>.
     */
    private String cretateWebUrl(String itemId, String pid, boolean isLandspace,boolean isToastWeb){
        StringBuffer sb;
        if(isLandspace && !isToastWeb){
            sb = new StringBuffer(EntIdentity.OLBUSINESS_WEB_URL_LANDSPACE);
        }else {
            sb = new StringBuffer(EntIdentity.OLBUSINESS_WEB_URL_PORTAIT);
        }

        sb.append("?");
        sb.append("topchid=" + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
        sb.append("&subchid=" + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
        sb.append("&anchorUid=" + ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
        sb.append("&myUid=" + LoginUtil.getUid());
        String name = "";
        try {
            if(ICoreManagerBase.getUserCore().getCacheLoginUserInfo()!=null){
                name = URLEncoder.encode(ICoreManagerBase.getUserCore().getCacheLoginUserInfo().nickName, "UTF-8");
            }else{
                MLog.info("tag_webview", "wwd olbussiness ICoreManagerBase.getUserCore().getCacheLoginUserInfo() is null!");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("OLBusinessWebViewCtrler", "Empty Catch on cretateWebUrl", e);
        }
        sb.append("&nick="+ name);
        if(!itemId.equals("")){
            sb.append("&itemId=" + itemId);
        }
        if(!pid.equals("")){
            sb.append("&pid=" + pid);
        }
        MLog.info("tag_webview","wwd url="+sb.toString());
        return sb.toString();
    }

    private boolean rootParentIsNull(){
        if(rootView == null){
            return true ;
        }
        ViewParent vp = rootView.getParent() ;
        return vp ==null ;
    }

    /**
     * False whenever no web view exists, even if the layout was left visible.
     */
    public boolean isWebShowing(){
        if(webView != null){
            return wvLayout.getVisibility() == View.VISIBLE ;
        }
        return false ;
    }


    /**
     * Calls the two-argument setUrl overload with a URL built from the current configuration
     * orientation and no item or pid; skipped while a toast goods page is open.
     */
    public void reloadWeb() {
        if(!isToastWeb){
            if(webView != null){
                webView.setUrl(cretateWebUrl("","",isLandscape(),false),false);
            }
        }
    }

    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isLandspace = false;
    /**
     * Posted by openJsGoods to end the toast showing after delayTime.
     */
    private Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            hideWebView();
        }
    };



    /**
     * Calls the page's showOrHideRecommend with operate, itemId and mallType, in that order;
     * skipped while a toast goods page is open or before the web view exists.
     */
    public void refreshWebTag(int mallType, String itemId, int operate) {
        if(!isToastWeb){
            if(webView != null){
                webView.loadJavaScript("javascript:showOrHideRecommend("+ operate +"," + itemId +","+ mallType +")");
            }
        }
    }
}
