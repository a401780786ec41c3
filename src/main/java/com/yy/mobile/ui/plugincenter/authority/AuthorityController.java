/*
 * Shows the authority manager as a bottom-anchored, full-screen-styled dialog with two tabbed
 * pages: users who can be added, and users who already have the authority. When the view is
 * created it requests the authority-user list. The first success builds the pager and hides the
 * loading view, and an error shows a reload control. Later bus events refetch the list after a
 * successful set or a rights change, copy fetched profile details into the core's authority
 * entries, and move the pager or the cancel button. The static isShow and isClose flags are shared
 * with AddUserFragment, and onDismiss resets both and clears the core's data.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onCancelClick_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setCancelViewState_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setViewPagerIndex_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.widget.FixedTouchViewPager;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.AuthorityUtil;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.Gender;
import com.yymobile.core.user.UserInfo;

import java.util.List;

public class AuthorityController extends PopupComponent implements EventCompat {

    /**
     * Static, so it is shared by every instance; onDismiss resets it to false.
     */
    public static boolean isShow = false;
    /**
     * Static flag shared with AddUserFragment: that page sets it to false when its guide tip is
     * opened by the user. The back button reads it, and onDismiss resets it to true.
     */
    public static boolean isClose = true;

    /**
     * The current page, updated by the page listener; setNavList also uses it as the starting
     * page.
     */
    public int index = 0;
    /**
     * Lets only the first getOwUserSuccess build the pager; later successes, such as refetches
     * after a change, skip that step.
     */
    private boolean firstTime = true;
    /**
     * With its false default, onCreateDialog takes the bright branch and clears FLAG_DIM_BEHIND.
     */
    private boolean hasDimBehind = false;
    /**
     * These are the tab titles. Their count sets the pager's page count, and their order must
     * match the positions 0 and 1 in getItem.
     */
    public String[] navList = {"可添加用户", "已有权限用户"};
    /* View*/
    private PagerSlidingTabStrip mPagerSliding;
    private FixedTouchViewPager mViewPager;

    private AuthorityPagerAdapter mAdapter;
    public LinearLayout cancel;
    /**
     * Remembers that the cancel button was visible when leaving page 1, so it can be shown again
     * on return.
     */
    public boolean isShowCancel = false;
    public LinearLayout reload;
    public LinearLayout loading;

    /**
     * The cancel button belongs to page 1. Moving to page 0 hides it, and moving back to page 1
     * restores it only if it had been visible.
     */
    private PagerSlidingTabStrip.SlidingTabListener mPageListener = new PagerSlidingTabStrip.SlidingTabListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int oldPosition, int position) {
            index = position;
            if (index == 0) {
                // For example, with cancel visible on page 1, a swipe to page 0 hides it and sets
                // isShowCancel to true, and a swipe back to page 1 shows it again.
                if (cancel.getVisibility() == View.VISIBLE) {
                    cancel.setVisibility(View.INVISIBLE);
                    isShowCancel = true;
                } else {
                    isShowCancel = false;
                }
            }

            if (index == 1) {
                if (isShowCancel) {
                    cancel.setVisibility(View.VISIBLE);
                }
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0014");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private EventBinder mAuthorityControllerSniperEventBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen, no-title theme is applied here, and onCreateDialog then sets the
        // window's size and position.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //除去title
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Landscape fills the screen, while portrait uses a height of 334dp; the bottom gravity
        // set above keeps it at the screen's bottom edge.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        } else {
            int height = (int) DimenConverter.dip2px(getActivity(), 334);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, height);
        }

        if (hasDimBehind) { //背景暗
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {//背景亮
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.interaction_authority_layout, container);
            view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the guide tip was opened on page 0, back returns to the user list through
                    // goToAddUserTab and resets isClose; otherwise the dialog is dismissed.
                    if (!isClose && index == 0) {
                        RxBus.getDefault().post(new IPluginCenterClient_goToAddUserTab_EventArgs());
                        isClose = true;
                    } else {
                        dismiss();
                    }
                }
            });

            cancel = view.findViewById(R.id.authority_cancel);
            reload = view.findViewById(R.id.need_reload);
            loading = view.findViewById(R.id.layout_loading);

            // The reload control stays hidden until a fetch error. Tapping its error text
            // refetches the list and shows the loading view again.
            reload.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.error_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthorityUtil.requestGetOwUserList();
                    reload.setVisibility(View.INVISIBLE);
                    loading.setVisibility(View.VISIBLE);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides itself and broadcasts onCancelClick to the bus subscribers.
                    cancel.setVisibility(View.INVISIBLE);
                    RxBus.getDefault().post(new IPluginCenterClient_onCancelClick_EventArgs());
                }
            });
            initPagerSlidingTab(view);
            return view;
        } catch (Throwable throwable) {
            MLog.error("AuthorityController", throwable.getMessage());
            return null;
        }
    }

    /**
     * Only styles the tab strip; the pager adapter is attached later in setNavList, after the list
     * has loaded.
     */
    private void initPagerSlidingTab(View view) {
        mViewPager = view.findViewById(R.id.authority_pager);
        mPagerSliding = view.findViewById(R.id.top_tabs_authority);
        mPagerSliding.setTypeface(null, Typeface.NORMAL);
        mPagerSliding.setShouldExpand(true);
        mPagerSliding.setTabBackground(R.drawable.nav_white_bg);
        mPagerSliding.setUseFadeEffect(true);
        mPagerSliding.setFadeEnabled(true);
        mPagerSliding.setZoomMax(0.1f);
    }

    private void setNavList() {
        // Runs only from the first getOwUserSuccess, so the pages are created after the authority
        // list exists. An offscreen limit of 1 keeps both pages alive, and the pager opens on
        // index without animation.
        mAdapter = new AuthorityPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mPagerSliding.setViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(index, false);
        mPagerSliding.setOnPageChangeListener(mPageListener);
    }

    private class AuthorityPagerAdapter extends FragmentStatePagerAdapter {

        AuthorityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = AddUserFragment.newInstance();
                    break;
                case 1:
                    fragment = AuthorityFragment.newInstance();
                    break;
                default:
                    fragment = new Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return navList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return navList[position];
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the initial fetch; its result comes back as getOwUserSuccess or
        // onGetOwUserError.
        AuthorityUtil.requestGetOwUserList();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Removes this fragment with commitAllowingStateLoss, so the removal can still commit
            // after state has been saved; any failure is logged.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Throwable ignore) {
            Log.e("AuthorityController",  "Empty Catch on onDismiss", ignore );
        }
        // Resets both static flags for the next opening and clears the core's cached plugin-center
        // data.
        isShow = false;
        isClose = true;
        ICoreManagerBase.getCore(IPluginCenterCore.class).clearData();
    }


    @BusEvent(sync = true)
    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs busEventArgs) {
        busEventArgs.getE();
        // Shows the reload control and hides loading, so the user can retry by tapping the error
        // text.
        reload.setVisibility(View.VISIBLE);
        loading.setVisibility(View.INVISIBLE);
        Toast.makeText(getActivity(), "获取权限列表失败", 0).show();
        MLog.info("Authority", "onGetOwUserError");
    }

    @BusEvent
    public void getOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs busEventArgs) {
        // Only the first success builds the pager and hides loading; refreshes after that leave
        // the pages in place.
        if (firstTime) {
            firstTime = false;
            setNavList();
            loading.setVisibility(View.INVISIBLE);
        }
    }

    @BusEvent(sync = true)
    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs busEventArgs) {
        int statusCode = busEventArgs.getStatusCode();
        String statusMsg = busEventArgs.getStatusMsg();
        busEventArgs.getUid();
        busEventArgs.getTopCid();
        busEventArgs.getSubCid();
        MLog.info("Authority", "onSetOwUsers statusCode: %d  statusMsg: %s", statusCode, statusMsg);
        // A zero status starts a refetch so both pages reflect the change, and any other status
        // shows a failure toast.
        if (statusCode == 0) {//变更成功后刷新
            AuthorityUtil.requestGetOwUserList();
        } else {
            Toast.makeText(getActivity(), "变更权限失败", 0).show();
        }
    }

    @BusEvent(sync = true)
    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs busEventArgs) {
        busEventArgs.getE();
        MLog.info("Authority", "onSetOwUsersError");
        Toast.makeText(getActivity(), "添加权限失败", 0).show();
    }

    @BusEvent
    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs busEventArgs) {
        List<Long> userIdList = busEventArgs.getUserIdList();
        List<UserInfo> userInfoList = busEventArgs.getUserInfoList();
        busEventArgs.getIsLocalData();
        busEventArgs.getError();
        busEventArgs.getCtx();

        // Pairs ids and profiles by position: the i-th user id goes with the i-th UserInfo, so
        // both lists need the same length and order. Ids that have no entry in the core's
        // getUserInfos are skipped.
        for (int i = 0; i < userIdList.size(); i++) {
            PluginInfo.AuthorityInfo authorityInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getUserInfos().get(userIdList.get(i));
            if (authorityInfo != null) {
                authorityInfo.iconIndex = userInfoList.get(i).iconIndex;
                authorityInfo.iconUrl = userInfoList.get(i).iconUrl;
                authorityInfo.iconUrl100x100 = userInfoList.get(i).iconUrl_100_100;
                // The nick is filled only when the entry has none and the fetched nick is
                // non-empty.
                if (TextUtils.isEmpty(authorityInfo.nick) && !TextUtils.isEmpty(userInfoList.get(i).nickName)) {
                    authorityInfo.nick = userInfoList.get(i).nickName;
                }
                // A sex of -1 is filled from the fetched gender: Female gives 2, and every other
                // value gives 1.
                if (authorityInfo.sex == -1) {
                    if (userInfoList.get(i).gender == Gender.Female) {
                        authorityInfo.sex = 2;
                    } else {
                        authorityInfo.sex = 1;
                    }
                }
            }
        }
        // Posted once after the whole loop, so subscribers such as AddUserFragment redraw with the
        // updated entries.
        RxBus.getDefault().post(new IPluginCenterClient_refreshUI_EventArgs());
    }

    @BusEvent(sync = true)
    public void setViewPagerIndex(IPluginCenterClient_setViewPagerIndex_EventArgs busEventArgs) {
        int index = busEventArgs.getIndex();
        // Ignored until the pager exists, which is after the first successful load.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @BusEvent(sync = true)
    public void setCancelViewState(IPluginCenterClient_setCancelViewState_EventArgs busEventArgs) {
        int state = busEventArgs.getState();
        // The state is applied as a View visibility value, and only when it differs from the
        // current one.
        if (cancel != null && cancel.getVisibility() != state) {
            cancel.setVisibility(state);
        }
    }


    @BusEvent(sync = true)
    public void onOwRightChange(IPluginCenterClient_onOwRightChange_EventArgs busEventArgs) {
        busEventArgs.getUid();
        busEventArgs.getTopCid();
        busEventArgs.getSubCid();
        busEventArgs.getOwRights();
        MLog.info("Authority", "onOwRightChange");
        // Any authority-rights change for the channel triggers a fresh fetch of the list.
        AuthorityUtil.requestGetOwUserList();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles; onEventUnBind
        // releases it.
        if (mAuthorityControllerSniperEventBinder == null) {
            mAuthorityControllerSniperEventBinder = new AuthorityController$$EventBinder();
        }
        mAuthorityControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mAuthorityControllerSniperEventBinder != null) {
            mAuthorityControllerSniperEventBinder.unBindEvent();
        }
    }
}
