/*
 * Fragment-style component that builds the public chat list, the revenue strip above it and the
 * send view, then lets a BasicChatPresenter drive them. onCreateView inflates the views and
 * creates and attaches the presenter. It then sets the presenter's adapter on the list and, for
 * the LIVE model only, creates the revenue controller. onDestroyView detaches the presenter again.
 * The presenter calls back through the IBasicChatView methods, which resize the list with dp
 * converted to pixels and ignore calls made before the views exist. mViewReady marks the span
 * between view creation and view destruction.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.publicchat.uiv2.SendPublicChatView;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;

/**
 * 公屏组件: 直播间(或回放)的公屏消息列表和它上方的营收跑道, 下方是发言提示条(点开输入框或发出提示语).
 * 由 {@link com.yy.mobile.ui.chatemotion.ChatEmotionComponent} 以 "tag_chat" 放进公屏区域.
 */
public class BasicChatPluginComponent extends Component implements IBasicChatView {
    private static final String TAG = "BasicChatPluginComponent";
    /**
     * Keys for the arguments bundle written by newInstance; getModelType reads KEY_MODEL_TYPE and
     * defaults to LIVE.
     */
    private static final String KEY_MODEL_TYPE = "key_model_type";
    private static final String KEY_SHOW_CONTRIBUTION = "key_anchor_card_show_contribution";
    private static final String KEY_TRUE_LOVE = "key_anchor_card_true_love";
    private static final String KEY_NOBLE = "key_anchor_card_noble";
    /** 公屏默认高度(dp) */
    private static final int CHAT_HEIGHT_DP = 200;
    /** 输入框弹起时公屏高度(dp) */
    private static final int CHAT_INPUT_HEIGHT_DP = 120;

    protected View mRootView;
    protected ListView mChatListView;
    protected ViewGroup mRevenueLayout;
    protected BasicChatPresenter mPresenter;
    /**
     * True from the end of onCreateView until onDestroyView begins; isReadyForChangData combines
     * it with a non-null list.
     */
    private boolean mViewReady;

    /**
     * Values go into the arguments bundle rather than fields, so they come back when the framework
     * recreates the fragment from its arguments. modelType must be non-null because its type is
     * read here.
     */
    public static BasicChatPluginComponent newInstance(PublicChatBaseModel.ModelType modelType, boolean showContribution,
                                                       boolean trueLove, boolean noble) {
        BasicChatPluginComponent component = new BasicChatPluginComponent();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODEL_TYPE, modelType.type);
        bundle.putBoolean(KEY_SHOW_CONTRIBUTION, showContribution);
        bundle.putBoolean(KEY_TRUE_LOVE, trueLove);
        bundle.putBoolean(KEY_NOBLE, noble);
        component.setArguments(bundle);
        return component;
    }

    protected PublicChatBaseModel.ModelType getModelType() {
        // With no arguments or a missing key this falls back to LIVE's int, and ModelType.of maps
        // the int back to the enum.
        Bundle args = getArguments();
        return PublicChatBaseModel.ModelType.of(args == null ? PublicChatBaseModel.ModelType.LIVE.type
                : args.getInt(KEY_MODEL_TYPE, PublicChatBaseModel.ModelType.LIVE.type));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment machinery adds the returned view
        // to container itself.
        mRootView = inflater.inflate(R.layout.fragment_basic_chat_plugin, container, false);
        mChatListView = (ListView) mRootView.findViewById(R.id.basic_chat_list);
        mRevenueLayout = (ViewGroup) mRootView.findViewById(R.id.basic_chat_revenue_layout);
        ((SendPublicChatView) mRootView.findViewById(R.id.send_public_chat_view)).setParentFragment(this);
        // A fresh presenter is made on each onCreateView for the current model type. attachView
        // runs before the adapter is fetched and before the revenue controller is created.
        mPresenter = new BasicChatPresenter(getModelType());
        mPresenter.attachView(this);
        mChatListView.setAdapter(mPresenter.getChatFragmentAdapter());
        // Only the LIVE model gets a revenue controller; savedInstanceState is handed to it
        // unchanged.
        if (getModelType() == PublicChatBaseModel.ModelType.LIVE) {
            mPresenter.createChatRevenueController(savedInstanceState, mRevenueLayout);
        }
        // Set last, so isReadyForChangData stays false until every step above has finished.
        mViewReady = true;
        return mRootView;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // mPresenter is null before the first onCreateView, so earlier orientation changes reach
        // only the superclass.
        if (mPresenter != null) {
            mPresenter.onOrientationChange(isLandscape);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before detaching, so any presenter call made during detachView sees the view as
        // not ready.
        mViewReady = false;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    public BasicChatPresenter getChatPresenter() {
        return mPresenter;
    }

    @Override
    public Activity getChatActivity() {
        return getActivity();
    }

    @Override
    public FragmentManager getViewFragmentManager() {
        // Null when the fragment is not added, because getChildFragmentManager can throw without a
        // host. Callers must handle null.
        return isAdded() ? getChildFragmentManager() : null;
    }

    @Override
    public void measureUILocation(boolean chatInputSwitch) {
        // Delegates to setChatListLayoutParams, so only the list size changes here.
        setChatListLayoutParams(chatInputSwitch);
    }

    @Override
    public void setChatListLayoutParams(boolean chatInputSwitch) {
        // Full width. Height is 120 dp with the input open and 200 dp otherwise, about 600 px on a
        // density-3 screen.
        setListSize(ViewGroup.LayoutParams.MATCH_PARENT, dp(chatInputSwitch ? CHAT_INPUT_HEIGHT_DP : CHAT_HEIGHT_DP));
    }

    @Override
    public void setSmallChatListLayoutParams(boolean chatInputSwitch, int maxWidth) {
        // A non-positive maxWidth falls back to MATCH_PARENT. For example, 0 gives full width,
        // while 540 caps the list at 540 px.
        setListSize(maxWidth > 0 ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                dp(chatInputSwitch ? CHAT_INPUT_HEIGHT_DP : CHAT_HEIGHT_DP));
    }

    @Override
    public int getLayoutWidth(boolean isShow) {
        // Full screen width when shown, otherwise 140 dp less: 1080 − 420 = 660 px at density 3.
        // With no activity both helpers fall back, giving 0 − 140 = -140.
        int width = getScreenWidth();
        return isShow ? width : width - dp(140);
    }

    @Override
    public void setLayoutWidthAndHeight(int width, int height) {
        // width and height are used as raw pixels, without dp conversion.
        setListSize(width, height);
    }

    private void setListSize(int width, int height) {
        // Size calls made before onCreateView has found the list are dropped.
        if (mChatListView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mChatListView.getLayoutParams();
        // A list not yet in a parent may have no layout params, so plain ViewGroup params are
        // created. setLayoutParams then applies the size and requests a new layout.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        mChatListView.setLayoutParams(lp);
    }

    private int dp(int dp) {
        // Without an activity the dp number is returned unchanged, so sizes become that many raw
        // pixels.
        return getActivity() == null ? dp : DensityUtil.dip2px(getActivity(), dp);
    }

    @Override
    public int getScreenWidth() {
        // Returns 0 while the component has no activity.
        return getActivity() == null ? 0 : getActivity().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean isReadyForChangData() {
        return mViewReady && mChatListView != null;
    }

    @Override
    public void scrollToBottom(boolean smooth) {
        if (mChatListView == null || mChatListView.getAdapter() == null) {
            return;
        }
        // last is count − 1; an empty adapter gives -1 and nothing scrolls.
        int last = mChatListView.getAdapter().getCount() - 1;
        if (last < 0) {
            return;
        }
        // A smooth scroll animates to the last row, while setSelection jumps there at once.
        if (smooth) {
            mChatListView.smoothScrollToPosition(last);
        } else {
            mChatListView.setSelection(last);
        }
    }

    @Override
    public void setRevenueLayoutVisible(boolean visible) {
        if (mRevenueLayout != null) {
            // GONE removes the strip from layout, so the list can take its space.
            mRevenueLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateRevenueMarginTop(int marginTopDp) {
        // Only MarginLayoutParams can take a top margin. The params are edited in place, so
        // requestLayout is needed to apply the converted pixel value.
        if (mRevenueLayout != null && mRevenueLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) mRevenueLayout.getLayoutParams()).topMargin = dp(marginTopDp);
            mRevenueLayout.requestLayout();
        }
    }

    @Override
    public void showLoginGuideFlower() {
        MLog.info(TAG, "showLoginGuideFlower");
        // Looks the guide container up on demand; nothing happens before the root view exists or
        // when the layout has no such id.
        View flower = mRootView == null ? null : mRootView.findViewById(R.id.rl_follow_guide_chat_container);
        if (flower != null) {
            flower.setVisibility(View.VISIBLE);
        }
    }
}
