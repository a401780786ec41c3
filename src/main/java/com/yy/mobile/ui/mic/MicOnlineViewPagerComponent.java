/*
 * Shows the mic list as a dialog popup that holds a one-page ViewPager. onCreate picks a
 * full-screen or translucent style from the orientation and builds the pager adapter. The
 * adapter's single page is the fragment of the root's mic behavior, or a new MicOrderComponent
 * when the root, that behavior or its fragment is missing. The dialog closes when the back view is
 * tapped, or half a second after a mic-order click event arrives on the bus. On destroy it clears
 * its views and posts an online-show-state event with false.
 */
package com.yy.mobile.ui.mic;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.mobile.entlive.events.IMicAudienceClient_onOnlineShowState_EventArgs;
import com.gyf.immersionbar.NotchUtils;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.mic.uicore.IMicAndOnlineBehavior;
import com.yymobile.core.mic.uicore.IMicBehavior;
import com.yymobile.core.mobilelive.Utils;

public class MicOnlineViewPagerComponent extends BasePopupComponent implements EventCompat ,IMicAndOnlineBehavior,View.OnClickListener{

    private View rootView;
    private ViewPager viewPager;
    private ImageView mBack;
    private MainViewPagerAdapter viewPagerAdapter;

    private boolean isLandscape;

    public static MicOnlineViewPagerComponent newInstance() {
        MicOnlineViewPagerComponent micPagerComponent = new MicOnlineViewPagerComponent();
        return micPagerComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("MicOnlineViewPagerComponent", "onCreate");
        // The style is fixed here from the starting orientation; onOrientationChanged only updates
        // the field and does not restyle the dialog.
        isLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("MicOnlineViewPagerComponent", "isLandscape = " + isLandscape);
        }
        if(isLandscape){
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        }else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        }

        // Built in onCreate because initView, called from onCreateView, attaches it to the pager.
        // The child fragment manager keeps the page fragment nested inside this dialog.
        viewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), getRoot());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog has no title, no dimming behind it and fills the whole window, with its own
        // enter and exit animation.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_mic_online_layout,container, false);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On full-screen layouts with a notched screen, except for one device brand, both side
        // margins of the pager grow by the status bar height.
        if(Utils.isFullScreen() && NotchUtils.hasNotchScreen(getActivity()) && !Build.BRAND.equals("HUAWEI")){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
            lp.leftMargin += ScreenUtil.getStatusBarHeight();
            lp.rightMargin += ScreenUtil.getStatusBarHeight();
        }

    }

    private void initView() {
        mBack = (ImageView)rootView.findViewById(R.id.back);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdapter);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved.
        if (v.getId() == R.id.back) {
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns this dialog itself, for callers that reach it through the mic-and-online behavior.
     */
    public DialogFragment getComponent() {
        return this;
    }

    private static class MainViewPagerAdapter extends FragmentStatePagerAdapter {
        private IComponentRoot root;

        private MainViewPagerAdapter(FragmentManager fm, IComponentRoot root) {
            super(fm);
            this.root = root;
        }

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * Prefers the fragment of the root's IMicBehavior component, which is looked up twice. A
         * null root, behavior or fragment falls back to a new MicOrderComponent.
         */
        @Override
        public Fragment getItem(int position) {
            if(root!=null&&root.getComponentBehavior(IMicBehavior.class)!=null){
                Fragment component = root.getComponentBehavior(IMicBehavior.class).getComponent();
                if(component!=null) {
                    return component;
                }else {
                    return MicOrderComponent.newInstance();
                }
            }else {
                return MicOrderComponent.newInstance();
            }
        }

        /**
         * Left empty so saved page fragments are never restored; getItem builds the page afresh
         * instead.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            //不恢复已保存的页面状态
        }
    }

    /**
     * Posted on the handler so the dismissal runs 500ms after the click event rather than inside
     * the synchronous bus call.
     */
    @BusEvent(sync = true)
    public void notifyMicOrderComponentOnClickEvent(IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs event){
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MicOnlineViewPagerComponent.this.dismissAllowingStateLoss();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // The pager's views and the adapter and back references are cleared first, then listeners
        // are told the online list is no longer shown.
        super.onDestroy();
        if(viewPager!=null){
            viewPager.removeAllViews();
        }
        viewPagerAdapter = null;
        mBack =null;
        PluginBus.INSTANCE.get().post(new IMicAudienceClient_onOnlineShowState_EventArgs(false));
    }

    @Override
    public void onEventBind() {
        // Binds the base class's events first, then this class's own binder, which is made once
        // and reused.
        super.onEventBind();
        if (mMicOnlineViewPagerComponentSniperEventBinder == null) {
            mMicOnlineViewPagerComponentSniperEventBinder = new MicOnlineViewPagerComponent$$EventBinder();
        }
        mMicOnlineViewPagerComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mMicOnlineViewPagerComponentSniperEventBinder != null) {
            mMicOnlineViewPagerComponentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mMicOnlineViewPagerComponentSniperEventBinder;
}
