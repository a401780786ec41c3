/*
 * Hosts a web-view fragment that shows the chest-grab result page. onCreate reads the page address
 * from the "uri" argument, and onCreateView inflates the layout and calls initView, which gets a
 * web-view fragment from WebViewFragmentApi and attaches or adds it under webview_layout. The page
 * can resize that layout through a height callback, and the page reloads each time the component
 * becomes visible again. The component hides itself on back press or when a week-star web close
 * event with the tag "weekstarclose" arrives; that event also posts the week-star UI close event.
 * isShown tracks showSelf and hideSelf.
 */
package com.yy.mobile.ui.weekstar;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IWeekStarClient_weekStarUIclose_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.helper.SimpleWebViewEventListener;
import com.yy.mobile.plugin.main.events.IWebViewClient_WeekStarWebClose_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

public class WeekStarGrabChestWebComponent extends Component {

    public RelativeLayout nobleLayout;
    public boolean isShown;
    private View rootView;
    private String uri = "";
    private IWebViewFragmentInterface mWVFragment;
    private int onBackPressedToken;
    private EventBinder mWeekStarGrabChestWebComponentSniperEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present, as the grab prompt always supplies them; a null bundle
        // would throw here.
        uri = getArguments().getString("uri");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.weekstar_grab_result, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        nobleLayout = (RelativeLayout) rootView.findViewById(R.id.webview_layout);

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarDebug", "[initView]::" + uri, new Object[0]);
        }
        // Returns null when no WebViewFragmentApi is registered; then nothing is embedded and
        // mWVFragment stays null, so onHiddenChanged does no reload.
        BaseLinkFragment baseLinkFragment = getOrCreatWebViewFragment(uri);
        if (baseLinkFragment != null) {
            mWVFragment = (IWebViewFragmentInterface) baseLinkFragment;
            if (!isDetached() && null != nobleLayout) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // A detached fragment is re-attached and one not yet added is added; an already
                // added fragment leaves the transaction empty.
                if (baseLinkFragment.isDetached()) {
                    ft.attach(baseLinkFragment);
                } else if (!baseLinkFragment.isAdded()) {
                    ft.add(R.id.webview_layout, baseLinkFragment, "WeekStarGrabChestWebComponent");
                }
                // commitAllowingStateLoss lets this commit go ahead even after the activity has
                // saved its state, without throwing.
                ft.commitAllowingStateLoss();
            } else {
                MLog.warn("WeekStarGrabChestWebComponent", "Can't not show mWVFragment", new Object[0]);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only reacts when the component becomes visible, then reloads the stored uri with the
        // flag true.
        if (hidden) return;

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarDebug", "refresh webview uri=" + uri, new Object[0]);
        }

        if (!StringUtils.isEmptyString(uri) && null != mWVFragment) {
            mWVFragment.setUrl(uri, true);
        }
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        BaseLinkFragment mWvFragment = null;
        // The page reports its height through this listener, and the container's layout height is
        // set directly to that value.
        IWebViewEventListener mWebViewEventListener = new SimpleWebViewEventListener() {
            @Override
            public void changeHeight(int h) {
                MLog.info("WeekStarGrabChestWebComponent", "weekstar grabchest changeHeight=" + h, new Object[0]);
                // The callback can come before initView has found the layout, so it is ignored
                // until then.
                if (nobleLayout == null) return;
                ViewGroup.LayoutParams lp = nobleLayout.getLayoutParams();
                lp.height = h;
                nobleLayout.requestLayout();
            }
        };

        if(null != CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)){
            mWvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, mWebViewEventListener, false);
        }
        return mWvFragment;
    }

    public void showSelf() {
        isShown = true;
        super.showSelf();
    }

    public void hideSelf() {
        // When the activity is no longer valid the method returns early, and isShown keeps its old
        // value.
        if (!checkActivityValid()) {
            return;
        }

        isShown = false;
        // Any error thrown by the base hideSelf is swallowed and only logged at debug level.
        try {
            super.hideSelf();
        }catch (Throwable error){
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("WeekStarGrabChestWebComponent", "[hideSelf],stackTrace::"+error.getStackTrace(), new Object[0]);
            }
        }

    }


    @BusEvent
    public void weekstarwebclose(IWebViewClient_WeekStarWebClose_EventArgs event) {
        String tag=event.getTag();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("WeekStarDebug", "[weekstarwebclose],come on@@", new Object[0]);
        }
        //页面关闭
        if(tag.equals("weekstarclose")){
            hideSelf();
            PluginBus.INSTANCE.get().post(new IWeekStarClient_weekStarUIclose_EventArgs());
        }

    }

    /**
     * Always returns true, so the back press is consumed by hiding this component.
     */
    public boolean onBackPressed() {
        hideSelf();
        return true;
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        // The binder is created once and bound before super.onViewCreated; onDestroyView unbinds
        // it, so the close event is only handled while a view exists.
        if (mWeekStarGrabChestWebComponentSniperEventBinder == null) {
            mWeekStarGrabChestWebComponentSniperEventBinder = new WeekStarGrabChestWebComponent$$EventBinder();
        }
        mWeekStarGrabChestWebComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    protected void onDestroyView()
    {
        super.onDestroyView();
        if (mWeekStarGrabChestWebComponentSniperEventBinder != null) {
            mWeekStarGrabChestWebComponentSniperEventBinder.unBindEvent();
        }
    }
}
