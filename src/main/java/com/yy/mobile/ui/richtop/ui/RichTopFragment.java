/*
 * Shows a bottom-anchored dialog holding a tab strip over a view pager of ranking pages, closed
 * either by the back button or by a bus event. onCreate picks a dialog style from the orientation,
 * onCreateDialog sizes the window, and onViewCreated reads the live state into isLiving before
 * initPager builds the tab titles and the adapter. The inner PagerAdapter keeps its own copy of
 * those titles and chooses a page for each position by re-testing the same conditions. Titles and
 * pages therefore stay paired only while isLiving, isMultiLive, isMulitLiveTemplate and the core's
 * live-ranking flag keep the values they had when initPager ran.
 */
package com.yy.mobile.ui.richtop.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs;
import com.gyf.immersionbar.NotchUtils;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.endorsement.EndorsementComponent;
import com.yy.mobile.ui.richtop.ui.mulitfightpk.FightAllGuestContRankFragment;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;
import com.yy.mobile.ui.widget.pager.PagerSelectedAdapter;
import com.yy.mobile.ui.widget.pager.SelectedViewPager;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.Utils;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class RichTopFragment extends PopupComponent {
    private String TAG = "RichTopFragment";

    public static RichTopFragment newInstance() {
        return new RichTopFragment();
    }

    /**
     * Stores focusTitle in the arguments; initPager later selects the tab whose title equals it
     * exactly, so the string must match a built title character for character.
     */
    public static RichTopFragment newInstance(String focusTitle){
        RichTopFragment fragment = new RichTopFragment();

        Bundle bundle = new Bundle();
        bundle.putString("focusTitle",focusTitle);
        fragment.setArguments(bundle);
        return fragment;
    }


    protected ImageView mBackNav = null;
    protected PagerSlidingTabStrip mTab = null;
    private SelectedViewPager mPageFragment = null;

    private List<String> mTabTitleList = new ArrayList<String>();
    public PagerAdapter mAdapter = null;
    /**
     * Read from the tab strip in onCreateView and reapplied in initPager, so a rebuild of the
     * pager restores the layout's indicator height.
     */
    private int mTabIndicatorHeight = 0;
    /**
     * Set in onViewCreated from the mobile-live core; both the title list in initPager and
     * PagerAdapter.getItem branch on it, so changing it after initPager would pair titles with the
     * wrong pages.
     */
    public boolean isLiving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape uses the full-screen style and portrait the translucent one; setStyle has to
        // run here, before the dialog is created.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStyle(DialogFragment.STYLE_NORMAL,
                    R.style.fullscreen_micgragment);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL,
                    R.style.translucent_micgragment);
        }
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_richtop, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses may return another layout, but it must still contain rich_back_nav, rich_tab
        // and rich_pager, because the results are cast and used without null checks.
        View view = createView(inflater, container);

        mBackNav = (ImageView) view.findViewById(R.id.rich_back_nav);
        mTab = (PagerSlidingTabStrip) view.findViewById(R.id.rich_tab);
        // Captured before initPager runs so initPager can set the indicator back to the layout's
        // own height.
        mTabIndicatorHeight = mTab.getIndicatorHeight();
        mPageFragment = (SelectedViewPager) view.findViewById(R.id.rich_pager);

        mBackNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mTab != null) {
            mTab.setUnderlineColor(Spdt.color(R.color.main_btn_bg));
        }
        // Must be read before initPager, because the chosen titles and pages depend on it.
        isLiving = ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
        initPager();

        // In full-screen mode on a notched screen, except for the one excluded brand, the pager is
        // inset on both sides by the status bar height; the layout params object is changed in
        // place.
        if (Utils.isFullScreen() && NotchUtils.hasNotchScreen(view) && !Build.BRAND.equals("HUAWEI")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPageFragment.getLayoutParams();
            lp.leftMargin += ScreenUtil.getStatusBarHeight();
            lp.rightMargin += ScreenUtil.getStatusBarHeight();
        }
        // When there is no dialog or window, as when the fragment is not shown as a dialog, the
        // soft input mode is left unchanged.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before any content is set, so this runs right after
        // the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null){
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.getWindow().setNavigationBarColor(getContent().getResources().getColor(R.color.transparent));
            }
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Full width and three quarters of the screen height with integer division; a 1920 px
            // tall screen gives 1440 px, anchored to the bottom by the gravity above.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().getHeightPixels() * 3 / 4);
            dialog.getWindow().getDecorView().setPadding(0,0,0,0);
        }
        return dialog;
    }

    /**
     * Chooses titles from four cases, then builds the adapter, wires the click statistic, attaches
     * the strip to the pager and jumps to the requested tab.
     */
    private void initPager() {
        if(mTab == null)
            return;
        mTab.setTypeface(null, Typeface.NORMAL);
        mTab.setShouldExpand(true);
        mTab.setUseFadeEffect(true);
        mTab.setFadeEnabled(true);
        mTab.setZoomMax(0.15f);

        //设置 tab_title(头部tab的标题)
        mTabTitleList.clear();
        {
            mTab.setIndicatorHeight(mTabIndicatorHeight);

            boolean isMulitLive = false;
            // The living check is tested first, so a single-host live user gets the two-tab layout
            // even when the live-ranking flag is on; the multi-live titles are reached only when
            // that flag is off.
            if(isLiving && !isMultiLive() && !isMulitLiveTemplate()){
                mTabTitleList.add("贡献榜");
                mTabTitleList.add("送礼明细");
            }else {
                if (ICoreManagerBase.getCore(IRichTopCore.class).isLiveRichTop()) {
                    mTabTitleList.add("本场贡献榜");
                    mTabTitleList.add("七天贡献榜");
                } else  if(!isMulitLiveTemplate() && !isMultiLive()){
                    mTabTitleList.add("7天贡献榜");
                }else{
                    mTabTitleList.add("贡献榜");
                    mTabTitleList.add("嘉宾榜");
                    isMulitLive = true;
                }
            }
            // Runs after the built-in titles, so a subclass can only append tabs. For appended
            // positions getItem returns the guest ranking page in the multi-live case and the
            // endorsement page in every other case.
            addCustomTab(mTabTitleList);
        }

        FragmentManager fm = getChildFragmentManager();
        mAdapter = createAdapter(fm, mTabTitleList);

        mPageFragment.setAdapter(mAdapter);
        mTab.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int selectedPos, int prePos) {
                // The bounds check keeps getPageTitle from throwing; only the tab titled as the
                // guest ranking sends the statistic event, tagged with the current uid.
                if (selectedPos < mAdapter.getCount() && TextUtils.equals(mAdapter.getPageTitle(selectedPos), "嘉宾榜")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0002");
                }
            }
        });
        mTab.setViewPager(mPageFragment);


        int titleCnt = mAdapter.getCount();
        // A missing argument bundle and a missing key both give an empty string, which skips the
        // jump.
        String focusTitle = getArguments() == null ? "" : getArguments().getString("focusTitle","");
        if( !TextUtils.isEmpty(focusTitle)){
            // Only the first matching title is used, so if titles repeat the lowest index wins.
            for( int i=0; i<titleCnt; i++){
                if( TextUtils.equals(mAdapter.getPageTitle(i),focusTitle)){
                    // jumpToIndex ignores index 0, which is already the pager's starting page.
                    jumpToIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * Empty hook; anything a subclass adds to tabList is copied by the adapter and becomes a tab.
     */
    protected void addCustomTab(List<String> tabList) {
    }

    protected PagerAdapter createAdapter(FragmentManager fm, List<String> tabTitleList) {
        return new PagerAdapter(fm, tabTitleList);
    }

    /**
     * Returns false here, as does isMulitLiveTemplate, so only subclasses can reach the multi-live
     * branches.
     */
    public boolean isMultiLive(){
        return false;
    }

    public boolean isMulitLiveTemplate(){
        return false;
    }

    public class PagerAdapter extends PagerSelectedAdapter {

        /**
         * Holds the fragments the pager currently has, keyed by position; instantiateItem adds
         * them and destroyItem removes them, so getRegisteredFragment returns null for pages not
         * currently held.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
        /**
         * A copy taken in the constructor, so clearing mTabTitleList in a later initPager call
         * does not change this adapter's count or titles.
         */
        private ArrayList<String> mTitleList = new ArrayList<String>();

        public PagerAdapter(FragmentManager fm, List<String> tabTitleList) {
            super(fm);
            if (tabTitleList != null) {
                mTitleList.addAll(tabTitleList);
            }
        }

        @Override
        public BaseLinkFragment getItem(int position) {
            // Mirrors the title rules in initPager case by case; e.g. for a single-host live user,
            // 0 gives the contribution page with its title, 1 gives the gift record list and any
            // appended position gives the endorsement page.
            if (isLiving && !isMultiLive() && !isMulitLiveTemplate()) {
                if(position == 0){
                    return createRichTopComponent(true);
                }else if(position == 1){
                    return RichTopGiftRecordComponent.instance();
                } else {
                    return EndorsementComponent.Companion.newInstance();
                }
            }
            // Live-ranking mode: 0 is the live page, 1 is the contribution page with its title,
            // and appended positions get the endorsement page.
            if (ICoreManagerBase.getCore(IRichTopCore.class).isLiveRichTop()) {
                if (position == 0) {
                    return RichTopLiveFragment.newInstance();
                } else if(position == 1){
                    return createRichTopComponent(true);
                } else {
                    return EndorsementComponent.Companion.newInstance();
                }
            } else if(isMulitLiveTemplate() || isMultiLive()){
                if (position == 0) {
                    return createRichTopComponent(true);
                } else {
                    return FightAllGuestContRankFragment.newInstatnce();
                }

            }else{
                if (position == 0) {
                    // Single-tab case: the contribution page is built with false, so it shows no
                    // title of its own.
                    return createRichTopComponent(false);
                } else {
                    return EndorsementComponent.Companion.newInstance();
                }
            }

        }

        @Override
        public int getCount() {
            return mTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for a position outside the copied list, which is why the click listener
            // checks getCount first.
            return mTitleList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }



    private void jumpToIndex(int mFocusIndex) {
        // Only indexes from 1 to count minus 1 are used; 0 and out-of-range values do nothing. Any
        // error from setCurrentItem is caught and logged with an empty tag and message.
        if (mFocusIndex > 0 && mFocusIndex < mAdapter.getCount()) {
            try {
                mPageFragment.setCurrentItem(mFocusIndex);
            } catch (Throwable e) {
                MLog.error("","");
            }

        }
    }
    /**
     * Runs synchronously when another component posts the hide event, and only between onEventBind
     * and onEventUnBind.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onHideRichTopFragment(IRichTopClient_onHideRichTopFragment_EventArgs busEventArgs){
        hide();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back button's listener is cleared and its reference dropped once the view is gone.
        if (mBackNav != null) {
            mBackNav.setOnClickListener(null);
        }
        mBackNav = null;
    }

    /**
     * Hook for the contribution page; isShowTitle decides whether that page shows its own title.
     */
    protected BaseLinkFragment createRichTopComponent(boolean isShowTitle) {
        return RichTopComponent.newInstance(isShowTitle);
    }

    private EventBinder mRichTopFragmentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused on every later bind; onEventUnBind keeps the instance for the
        // next bind.
        if (mRichTopFragmentSniperEventBinder == null) {
            mRichTopFragmentSniperEventBinder = new RichTopFragment$$EventBinder();
        }
        mRichTopFragmentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mRichTopFragmentSniperEventBinder != null) {
            mRichTopFragmentSniperEventBinder.unBindEvent();
        }
    }
}
