/*
 * Shows the turn table rules as a page with a back button and an embedded web fragment loaded from
 * the URL given to newInstance. The URL travels through the arguments bundle into onCreate, and
 * onViewCreated then asks WebViewFragmentApi for a web fragment and adds it as a child. Visibility
 * is broadcast on RxBus as a TurnTableCommonEvent with first argument 0. The flag is false when
 * the view is created or becomes visible, and true when the page is hidden or its view destroyed.
 * Closing pops the parent back stack only when this fragment was added under TAG.
 */
package com.yy.mobile.ui.turntable.v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yy.mobile.RxBus;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

/**
 * 规则界面
 */
public class RuleFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * closeRuleFragment looks this fragment up by this tag, so callers must add it with TAG for
     * closing to work.
     */
    public static final String TAG = "RuleFragment";
    private static final String WEB_URL_KEY = "WebUrlKey";
    private String webUrl = "";
    private RecycleImageView ruleBackBtn;

    public View mRootView;//整个弹框的view

    /**
     * Keeping the URL in the arguments lets it survive fragment recreation.
     */
    public static RuleFragment newInstance(String url) {
        RuleFragment ruleFragment = new RuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL_KEY, url);
        ruleFragment.setArguments(bundle);
        return ruleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to an empty string, which later makes createFragemByUrl
            // return null and leaves the page without web content.
            webUrl = bundle.getString(WEB_URL_KEY,"");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
        // Inflated with no parent, so the layout's root size attributes are not applied here.
        mRootView = inflater.inflate(R.layout.turntable_rule_layout, null);
        ruleBackBtn = (RecycleImageView) mRootView.findViewById(R.id.turntabl_rule_back_btn);
        ruleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeRuleFragment();
            }
        });
        } catch (Exception e) {
            // The failure is only logged. mRootView may then be null and returned as such, and
            // onViewCreated skips adding the web page when it is null.
            MLog.info(TAG, "Load RuleFragment layout is failure!");
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseLinkFragment baseLinkFragment = createFragemByUrl();
        if (baseLinkFragment != null) {
            if (!isDetached() && mRootView != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // A detached web fragment is reattached, and one not yet added goes into
                // rule_web_container under "webFragmentTag". State loss is allowed so the commit
                // does not throw after state has been saved.
                if (baseLinkFragment.isDetached()) {
                    ft.attach(baseLinkFragment);
                } else if (!baseLinkFragment.isAdded()) {
                    ft.add(R.id.rule_web_container, baseLinkFragment,"webFragmentTag");
                }
                ft.commitAllowingStateLoss();
            } else {
                MLog.info(TAG,"[initView],Can't not show mWVFragment");
            }
        }
        // Announces the rules page as shown, with the flag false.
        TurnTableCommonEvent event = new TurnTableCommonEvent(0, false);
        RxBus.getDefault().post(event);
    }


    /**
     * Returns null when webUrl is empty or no WebViewFragmentApi is registered. The listener it
     * passes resizes the root to the height the web page reports and logs load errors.
     */
    private BaseLinkFragment createFragemByUrl() {
        BaseLinkFragment wvFragment = null;

        IWebViewEventListener listener = new WebViewEventListener() {

            @Override
            public void changeHeight(int height) {
                // The web page may report a height after the root view is gone.
                if (mRootView == null) {
                    return;
                }
                ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                lp.height = height;
                mRootView.setLayoutParams(lp);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String errorDes, String url) {
                super.onReceivedError(webView, errorCode, errorDes, url);
                MLog.info(TAG, "RuleFragment rewardDialogFragment erroCode=" + errorCode + " description=" + errorDes);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        };

        if (!StringUtils.isEmpty(webUrl)) {
            if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
                wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(webUrl,
                        true, listener, false);
            }
        }

        return wvFragment;
    }

    /**
     * 关闭规则界面
     */
    public void closeRuleFragment() {
        // getFragmentManager returns null once the fragment is no longer attached, so nothing is
        // popped then.
        if (getFragmentManager() != null) {
            RuleFragment ruleFragment = (RuleFragment) getFragmentManager().findFragmentByTag(TAG);
            if (ruleFragment != null) {
                // Pops the top back stack entry, which this page's add transaction is expected to
                // be.
                getFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is the inverse of visibility, so becoming hidden posts true.
        TurnTableCommonEvent event = new TurnTableCommonEvent(0, !isVisibleToUser);
        RxBus.getDefault().post(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Announces the page as gone, with the flag true, once its view is torn down.
        TurnTableCommonEvent event = new TurnTableCommonEvent(0, true);
        RxBus.getDefault().post(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch it receives, so touches on a view it is set on go no further.
        return true;
    }
}
