/*
 * Hosts one web page as a dialog layer inside a full-screen backdrop, driven by create, update and
 * close bus events for a single uiLevel. A create builds a web fragment inside a container view.
 * An update either loads a new url or pushes data into the current page through refreshJsWithData.
 * The page can call back through the "ui" module to set the backdrop and box geometry or to
 * dismiss itself. mSelfWebInfo and mWVFragment are both set while a dialog is open. onCreateView
 * must run before any create or style call, because both use rootContentView.
 */
package com.yy.live.module.webdialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.webdialog.CloseWebDialogEventArgs;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;
import com.yymobile.core.webdialog.ICommonWebDialogCore;
import com.yymobile.core.webdialog.UpdateWebDialogEventArgs;
import com.yymobile.core.webdialog.WebDialogDataInfo;

import org.json.JSONObject;

public class CommonWebDialogController extends AbstractViewController {
    public static String TAG = CommonWebDialogController.class.getSimpleName();
    /**
     * Target of every fragment add and remove transaction; when null, the fragment is still
     * created but never attached.
     */
    private FragmentManager mChildFragmentManager;
    /**
     * Id given to mWebContainer and used as the transaction target, so the fragment is placed
     * inside that container.
     */
    private int mContainerId;
    /**
     * Create events are accepted only for this level; update and close events must also match the
     * open dialog's tagName.
     */
    private int mUiLevel;
    private RelativeLayout rootContentView;
    private BaseLinkFragment mWVFragment=null;
    /**
     * Copy of the open dialog's info, not the caller's object; its url and data are changed later
     * by updateCommonWebDialog and onPageFinished.
     */
    public WebDialogDataInfo mSelfWebInfo=null;
    /**
     * Null until the page sends showCommonWebDialogStyle, and reset on close, so no geometry is
     * applied before the page asks for it.
     */
    private WebStyleInfo mWebStyleInfo;
    private LinearLayout mWebContainer;
    /**
     * Root view of the web fragment, reported through onViewCreated; setWebViewStyle makes it
     * visible after geometry is applied.
     */
    public View mWebViewFragmentViewCreatedView;
    /**
     * Converts -100 dp to pixels; a negative translationY moves the container up when the chat
     * input opens.
     */
    int detaY = ScreenUtil.getInstance().dip2px(-100);

    /**
     * Only stores collaborators; no views exist until onCreateView runs.
     */
    public CommonWebDialogController(FragmentManager childFragmentManager,int containterId, int uiLevel,WebDialogDataInfo info) {
        mChildFragmentManager=childFragmentManager;
        mContainerId=containterId;
        mSelfWebInfo=info;
        mUiLevel=uiLevel;
        MLog.info(TAG,"CommonWebDialogController  "+this+", mu="+mUiLevel);
    }

    /**
     * Despite the name, this always asks WebViewFragmentApi for a new fragment. The listener is
     * attached only when the fragment implements IWebViewFragmentInterface, so otherwise page
     * calls never reach this controller.
     */
    private BaseLinkFragment getOrCreatWebViewFragment(String url,IWebViewEventExtListener iWebViewEventListener) {
        BaseLinkFragment wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, false, true);
        if(wvFragment instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) wvFragment).setEnablePullRefresh(false);
            ((IWebViewFragmentInterface) wvFragment).setWebViewEventLister(iWebViewEventListener);
        }
        return wvFragment;
    }


    /**
     * Pixel geometry for both orientations: x, y, width and height are used in portrait, and the
     * h-prefixed fields in landscape. Missing keys fall back to the optInt and optString defaults.
     */
    private static class WebStyleInfo {
        public int x,y,width,height;
        public int hwidth,hheight,hx,hy;
        public int clickState;
        public String backgroupcolor;

        WebStyleInfo(JSONObject jsonObject) {
            x=jsonObject.optInt("x");
            y=jsonObject.optInt("y");
            width=jsonObject.optInt("width");
            height=jsonObject.optInt("height");
            hx=jsonObject.optInt("hx");
            hy=jsonObject.optInt("hy");
            hwidth=jsonObject.optInt("hwidth");
            hheight=jsonObject.optInt("hheight");
            clickState=jsonObject.optInt("bgclickstate");
            backgroupcolor=jsonObject.optString("bgcolor");
        }
        /**
         * Overwrites every field, so a key left out of a later style JSON resets to its default
         * instead of keeping the earlier value.
         */
        public void setWebStyleInfo(JSONObject jsonObject) {
            x=jsonObject.optInt("x");
            y=jsonObject.optInt("y");
            width=jsonObject.optInt("width");
            height=jsonObject.optInt("height");
            hx=jsonObject.optInt("hx");
            hy=jsonObject.optInt("hy");
            hwidth=jsonObject.optInt("hwidth");
            hheight=jsonObject.optInt("hheight");
            clickState=jsonObject.optInt("bgclickstate");
            backgroupcolor=jsonObject.optString("bgcolor");
        }
    }

    /**
     * Runs on the main thread, since invokeFromWebPage posts it there, and needs rootContentView
     * from onCreateView.
     */
    public void setWebViewStyle(JSONObject jsonObject){
        if(mWebStyleInfo==null) {
            mWebStyleInfo=new WebStyleInfo(jsonObject);
        } else {
            mWebStyleInfo.setWebStyleInfo(jsonObject);
        }
        if(!FP.empty(mWebStyleInfo.backgroupcolor)) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on a string
            // it cannot parse.
            rootContentView.setBackgroundColor(Color.parseColor(mWebStyleInfo.backgroupcolor));
        }
        // Backdrop modes: 1 closes the dialog on a tap outside the box, 0 lets touches pass
        // through, and 2 swallows taps. Any other value keeps the previous listener.
        if(mWebStyleInfo.clickState==1){
            rootContentView.setClickable(true);
            rootContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelfWebView();
                }
            });
        } else if(mWebStyleInfo.clickState==0){
            rootContentView.setOnClickListener(null);
            rootContentView.setClickable(false);
        }else if(mWebStyleInfo.clickState==2){
            // consume background clicks without closing the dialog
            rootContentView.setClickable(true);
            rootContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        // Geometry is applied before the fragment view is shown, so the page does not appear in
        // the default layout first.
        updateWebContentStyle();
        if(mWebViewFragmentViewCreatedView!=null) {
            mWebViewFragmentViewCreatedView.setVisibility(View.VISIBLE);
        }
    }

    private void updateWebContentStyle() {
        // Exits when no dialog is open or no style has arrived, so the container keeps its default
        // layout params until the page sends a style.
        if(!checkIsOpenWebDialog()) {
            return;
        }
        if(mWebContainer==null || mWebStyleInfo==null) {
            return;
        }

        RelativeLayout.LayoutParams rlp=null;
        // Orientation is read at call time. Example: in portrait, x=0, y=300, width=720 and
        // height=600 give a 720x600 box with a 300 px top margin.
        if(isLandScape()) {
             rlp=new RelativeLayout.LayoutParams(mWebStyleInfo.hwidth,mWebStyleInfo.hheight);
            rlp.setMargins(mWebStyleInfo.hx,mWebStyleInfo.hy,0,0);
        } else {
            rlp=new RelativeLayout.LayoutParams(mWebStyleInfo.width,mWebStyleInfo.height);
            rlp.setMargins(mWebStyleInfo.x,mWebStyleInfo.y,0,0);
        }
        mWebContainer.setLayoutParams(rlp);
        mWebContainer.invalidate();
    }

    /**
     * Removes the entry from the core first, then tears down locally; closing with its own info
     * always matches its own tag.
     */
    public void dismissSelfWebView() {
        ICoreManagerBase.getCore(ICommonWebDialogCore.class).removeCommonWebDialog(mSelfWebInfo);
        closeCommonWebDialog(mSelfWebInfo);
    }

    /**
     * Most callbacks are empty; only page calls, view creation, page finish and errors are
     * handled.
     */
    private IWebViewEventExtListener createWebEventListener() {
        return new IWebViewEventExtListener() {

            @Override
            public void changeHeight(int i) {

            }

            @Override
            public Animation createAnim(int i, boolean b, int i1) {
                return null;
            }

            @Override
            public void onActWebData(String s) {

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
            }

            // Only "ui" calls to showCommonWebDialogStyle or dismissCommonWebDialog are handled.
            // They return an empty serialized ResultData at once, while the work and the JS
            // callback run later on the main thread. Other calls and bad JSON return "".
            public String invokeFromWebPage(String moduleName, String functionName, final String jsonInfo, final IApiModule.IJSCallback ijsCallback, Context context) {
                MLog.info(TAG,moduleName+","+functionName+","+jsonInfo);
                if(moduleName.equals("ui")){
                    try {
                        JSONObject jsonObject=new JSONObject(jsonInfo);
                        if(functionName.equals("showCommonWebDialogStyle")) {
                            final ResultData resultData=new ResultData();
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setWebViewStyle(jsonObject);
                                    if(ijsCallback!=null) {
                                        // The JSON is wrapped in single quotes so the page
                                        // receives it as a string literal.
                                        ijsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                                    }
                                }
                            });
                            return JsonParser.toJson(resultData);
                        } else if(functionName.equals("dismissCommonWebDialog")){
                            final ResultData resultData=new ResultData();
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissSelfWebView();
                                    if(ijsCallback!=null) {
                                        ijsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                                    }
                                }
                            });
                            return JsonParser.toJson(resultData);
                        }
                    } catch (Throwable e) {
                        MLog.error(TAG,"invokeFromWebPage "+e+",m="+functionName);
                    }
                }
                return "";
            }

            @Override
            public void handleBackAction() {
            }

            @Override
            public void onViewCreated(View view) {
                mWebViewFragmentViewCreatedView=view;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            // Pushes data left pending by a url change once the new page has loaded. Trace: an
            // update with a new url sets data "abc" and calls setUrl. On finish,
            // updateCommonWebDialog sees the same url and calls refreshJsWithData('abc'). Clearing
            // data then stops later loads from pushing it again. Non-null data from the creation
            // info is pushed on the first load in the same way.
            @Override
            public void onPageFinished(WebView webView, String url) {
                MLog.info(TAG,"onPageFinished "+url);
                if(mSelfWebInfo!=null&& mSelfWebInfo.data!=null) {
                    updateCommonWebDialog(mSelfWebInfo);
                    mSelfWebInfo.data=null;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                MLog.error(TAG,"onReceivedError "+errorCode+",d="+description+",fu="+failingUrl);
            }

            @Override
            public void shouldOverrideUrlLoading(final WebView webView, final String url) {

            }
        };
    }

    /**
     * createCommonWebDialog returns false whenever a dialog is already open, so a second create
     * for this level turns into an update of the open dialog, whatever its tag.
     */
    public void createOrUpdateCommonWebDialog(WebDialogDataInfo dataInfo) {
        if(!createCommonWebDialog(dataInfo)) {
            updateCommonWebDialog(dataInfo);
        }
    }

    /**
     * Does nothing before a fragment exists. Null or empty data becomes "". A different url
     * triggers navigation and leaves the data for onPageFinished; the same url pushes the data
     * into the current page at once. Assumes dataInfo.url and mSelfWebInfo are non-null.
     */
    public void updateCommonWebDialog(WebDialogDataInfo dataInfo) {
        if(mWVFragment!=null){
            if(dataInfo!=null&&mWVFragment instanceof IWebViewFragmentInterface) {
                String jsonName=dataInfo.data;
                if(FP.empty(jsonName)) {
                    jsonName="";
                }
                if(!dataInfo.url.equals(mSelfWebInfo.url)){
                    MLog.info(TAG,"updateCommonWebDialog "+this+",old="+mSelfWebInfo.url+",new="+dataInfo.url);
                    ((IWebViewFragmentInterface) mWVFragment).setUrl(dataInfo.url,true);
                    mSelfWebInfo.url=dataInfo.url;
                    mSelfWebInfo.data=jsonName;
                } else {
                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:refreshJsWithData('"+escapeJsString(jsonName.trim())+"')");
                }
            }
        }
    }


    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == ',' || c == '.' || c == ':' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    public boolean createCommonWebDialog(WebDialogDataInfo dataInfo) {

        // Only one dialog at a time; both fields must be null, as left by close or destroyAll.
        if((mSelfWebInfo==null)&&(mWVFragment==null)) {
            mSelfWebInfo=new WebDialogDataInfo(dataInfo.tagName,dataInfo.url,dataInfo.priority,dataInfo.uiLevel,dataInfo.state,dataInfo.data);
            // The container is added only once and reused, because closing removes the fragment
            // but not the container.
            if(rootContentView.findViewById(mContainerId)==null) {
                mWebContainer=new LinearLayout(getActivity());
                mWebContainer.setId(mContainerId);
                rootContentView.addView(mWebContainer);
            }
            mWVFragment= getOrCreatWebViewFragment(dataInfo.url,createWebEventListener());
            if(mChildFragmentManager!=null) {
                // replace swaps out whatever sits in the container; commitAllowingStateLoss lets
                // this run after state is saved, at the risk of the change being lost.
                mChildFragmentManager.beginTransaction().replace(mContainerId,mWVFragment,dataInfo.tagName).commitAllowingStateLoss();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Ignores null info, an empty tag, no open dialog or a different tag. On a match it restores a
     * transparent, non-clickable backdrop and removes the fragment. Unlike dismissSelfWebView, it
     * does not tell the core.
     */
    public void closeCommonWebDialog(WebDialogDataInfo dataInfo) {
        if(dataInfo==null) {
            return;
        }
        if(FP.empty(dataInfo.tagName)) {
            return;
        }
        if(mSelfWebInfo==null) {
            return;
        }
        if(dataInfo.tagName.equals(mSelfWebInfo.tagName)) {
            mWebStyleInfo=null;
            rootContentView.setBackgroundResource(android.R.color.transparent);
            rootContentView.setOnClickListener(null);
            rootContentView.setClickable(false);
            // mWVFragment is cleared only when the removal transaction can be sent.
            if(mWVFragment!=null && mChildFragmentManager!=null) {
                mWebViewFragmentViewCreatedView=null;
                mChildFragmentManager.beginTransaction().remove(mWVFragment).commitAllowingStateLoss();
                mWVFragment=null;
            }
            mSelfWebInfo=null;
        }
    }

    /**
     * Reapplies geometry, picking the landscape or portrait set for the current orientation.
     */
    public void onOrientationChanges(boolean isLandscape) {
        updateWebContentStyle();
    }


    /**
     * Calls the base destroy first, then removes the fragment. Unlike close, it leaves backdrop
     * color, click listener and mWebStyleInfo unchanged.
     */
    public void destroyAll() {
        destroy();
        if(mWVFragment!=null && mChildFragmentManager!=null) {
            mChildFragmentManager.beginTransaction().remove(mWVFragment).commitAllowingStateLoss();
        }
        mSelfWebInfo=null;
        mWVFragment=null;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootContentView=new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootContentView.setLayoutParams(layoutParams);
        return rootContentView;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void createCommonWebDialog(CreateWebDialogEventArgs eventArgs) {
        if(eventArgs!=null&&eventArgs.webDialogDataInfo!=null&&eventArgs.webDialogDataInfo.uiLevel==mUiLevel) {
            MLog.info(TAG,"createCommonWebDialog "+this+", t="+eventArgs.webDialogDataInfo.tagName+",u="+eventArgs.webDialogDataInfo.url+",s="+mSelfWebInfo+",mv"+mWVFragment);
            createOrUpdateCommonWebDialog(eventArgs.webDialogDataInfo);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateCommonWebDialog(UpdateWebDialogEventArgs eventArgs) {
        if(eventArgs!=null&&eventArgs.webDialogDataInfo!=null&&checkIsMyEventArgs(eventArgs.webDialogDataInfo)) {
            updateCommonWebDialog(eventArgs.webDialogDataInfo);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void closeCommonWebDialog(CloseWebDialogEventArgs eventArgs) {
        if(eventArgs!=null&&eventArgs.webDialogDataInfo!=null&&checkIsMyEventArgs(eventArgs.webDialogDataInfo)) {
            MLog.info(TAG,"createCommonWebDialog "+this+", t="+eventArgs.webDialogDataInfo.tagName+",u="+eventArgs.webDialogDataInfo.url+",mv="+mWVFragment+",sf="+mSelfWebInfo);
            closeCommonWebDialog(eventArgs.webDialogDataInfo);
        }
    }

    /**
     * Assumes dataInfo.tagName is non-null; false whenever no dialog is open.
     */
    public boolean checkIsMyEventArgs(WebDialogDataInfo dataInfo) {
        return (dataInfo.uiLevel==mUiLevel)&&(mSelfWebInfo!=null&&dataInfo.tagName.equals(mSelfWebInfo.tagName));
    }

    public boolean checkIsOpenWebDialog() {
        return (mSelfWebInfo!=null)&&(mWVFragment!=null);
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        if(checkIsOpenWebDialog()) {
            closeCommonWebDialog(mSelfWebInfo);
        }
    }

    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs){

        final boolean isShowInput = eventArgs.getShowChatInput();
        if(isLandScape()) {
            return;
        }
        if(mWebContainer==null) {
            return;
        }
        if(!checkIsOpenWebDialog()) {
            return;
        }

        if(isShowInput&&mWebContainer.getTranslationY()==0) {
            mWebContainer.animate().translationY(detaY);
        }
    }

    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs eventArgs) {
        if(isLandScape()) {
            return;
        }

        if(mWebContainer==null) {
            return;
        }
        if(!checkIsOpenWebDialog()) {
            return;
        }
        mWebContainer.animate().translationY(0);
    }

    private EventBinder mCommonWebDialogControllerSniperEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mCommonWebDialogControllerSniperEventBinder == null) {
            mCommonWebDialogControllerSniperEventBinder = new CommonWebDialogController$$EventBinder();
        }
        mCommonWebDialogControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mCommonWebDialogControllerSniperEventBinder != null) {
            mCommonWebDialogControllerSniperEventBinder.unBindEvent();
        }
    }
}
