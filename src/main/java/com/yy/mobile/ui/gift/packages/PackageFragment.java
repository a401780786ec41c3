/*
 * Shows the free gifts held in the gift bag as a paged, horizontally scrolling grid with a row of
 * page dots, or an empty-state view when there are none. onCreateView inflates the layout, and
 * initView wires a PackageAdapter into the ScrollLayout and loads the list through
 * initFreeGiftData. Bus events are bound in onViewCreated and unbound in onDestroyView. They
 * reload the list, refresh item status or move the highlighted dot. initFreeGiftData reads gifts
 * from the gift core, drops first-send items, switches between the empty view and the list, and
 * rebuilds the dots; orientation changes re-run it after updating mIsLandscape.
 */
package com.yy.mobile.ui.gift.packages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftCountChange_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftStatusUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPageSelected_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.gift.widget.ScrollLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;

import java.util.ArrayList;
import java.util.List;

public class PackageFragment extends Component {
    protected View mRootView;
    protected RelativeLayout packageParentLayout; //为多屏ScrollView的外面包一层Layout，用来解决滑到最右侧时必须手指离开屏幕才能响应点击事件的问题
    protected RelativeLayout packageEmptyView;
    protected LinearLayout mIndicatorLayout;
    protected PackageAdapter mPackageAdapter;
    /**
     * Holds one ImageView per adapter page and is cleared and refilled together with
     * mIndicatorLayout's children, so both keep the same order.
     */
    protected List<ImageView> mIndicatorViews = new ArrayList<ImageView>();
    protected ScrollLayout mScrollView;
    /**
     * Starts as portrait; onOrientationChanged updates it before reloading, and initFreeGiftData
     * passes it to the adapter as full-screen mode.
     */
    protected boolean mIsLandscape = false;
    protected TextView emptyTv;
    protected TextView emptyTvLand;
    /**
     * Created lazily so a recreated view reuses the same binder; it is bound each time a view is
     * created and unbound in onDestroyView.
     */
    private EventBinder mPackageFragmentSniperEventBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (mPackageFragmentSniperEventBinder == null) {
            mPackageFragmentSniperEventBinder = new PackageFragment$$EventBinder();
        }
        // Binding before super.onViewCreated makes the bus handlers live as soon as the view
        // exists.
        mPackageFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        mRootView = inflater.inflate(R.layout.fragment_gift_package_layout, container, false);
        initView(mRootView);
        return mRootView;
    }


    /**
     * 初始化视图
     * @param view
     */
    protected void initView(View view) {
        // The adapter and every view looked up below must exist before initFreeGiftData runs,
        // since it returns early on a null adapter and touches the empty view and scroll layout.
        mPackageAdapter = new PackageAdapter(getActivity(), mIsLandscape);
        packageParentLayout = (RelativeLayout) view.findViewById(R.id.package_parent_layout);
        packageEmptyView = (RelativeLayout) view.findViewById(R.id.package_empty_view);
        emptyTv = (TextView) view.findViewById(R.id.empty_gift_bag_tv);
        emptyTvLand = (TextView) view.findViewById(R.id.empty_gift_bag_tv_land);
        mScrollView = (ScrollLayout) view.findViewById(R.id.package_scroll_layout);
        mScrollView.setAdapter(mPackageAdapter);
        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.ll_indicators);
        initFreeGiftData();
    }

    /**
     * 更新底部指示器
     * @param currentPage 当前页面
     */
    public void updateIndicatorViews(int currentPage) {
        // 添加指示圆点
        if(mPackageAdapter == null) {
            return;
        }

        // Old dots are removed before the page-count check, so a list that shrinks to one page
        // shows no leftover dots.
        mIndicatorLayout.removeAllViews();
        mIndicatorViews.clear();

        // A single page, or none, gets no indicator; for example, 3 pages with currentPage 1 yield
        // three dots with the middle one highlighted.
        if (mPackageAdapter.getCount() < 2) {
            return;
        }

        // Uses 4 dp of padding on each side, so neighbouring dots sit 8 dp apart.
        int pading = (int) ResolutionUtils.convertDpToPixel(4, getActivity());
        for (int i = 0; i < mPackageAdapter.getCount(); i++) {
            // When detached, getContext() returns null and no ImageView can be built, so that dot
            // is skipped rather than crashing.
            if (getContext() == null) {
                continue;
            }
            ImageView iv = new ImageView(getContext());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setPadding(pading, 0, pading, 0);
            iv.setLayoutParams(p);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            // A currentPage outside 0..count-1 leaves every dot unhighlighted.
            if (i == currentPage) {
                iv.setImageResource(R.drawable.ic_gift_page_indicator_current);
            } else {
                iv.setImageResource(R.drawable.ic_gift_page_indicator);
            }

            mIndicatorViews.add(iv);
            mIndicatorLayout.addView(iv);
        }
    }

    protected void initFreeGiftData() {
        if(mPackageAdapter == null) {
            MLog.info("PackageFragment", "packageAdapter is null");
            return;
        }
        // Read fresh from the gift core on each call, so every reload sees the container's current
        // contents; a null list counts as empty.
        List<GiftConfigParser.FreeGiftConfigItem> freeGiftItem = CoreFactory.getCore(IGiftCore.class).getGiftContainer().getFreeGift();
        MLog.info("PackageFragment", "initFreeGiftData freeGiftItem size=" + (freeGiftItem == null ? 0 : freeGiftItem.size()));
        mPackageAdapter.setFullScreenMode(mIsLandscape);
        //移除首次充赠送礼物
        List<GiftConfigParser.FreeGiftConfigItem> copyItem = new ArrayList<>();
        if (freeGiftItem != null) {
            for (GiftConfigParser.FreeGiftConfigItem one : freeGiftItem) {
                // Items whose business is first_send are left out; all others are copied in their
                // original order.
                if(one.business != GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                    copyItem.add(one);
                }
            }
        }
        // The adapter is handed a newly built list, not the core's own list.
        mPackageAdapter.setFreePropsItemList(copyItem);
        if (copyItem != null && copyItem.size() > 0) {
            packageEmptyView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

            // Jumps back to the first screen so a reload never leaves the position past the end of
            // a shorter list.
            mScrollView.setToScreen(0);
        } else {
            packageEmptyView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        // Dots follow the scroll layout's screen after any reset, so they match what is shown.
        updateIndicatorViews(mScrollView.getCurScreen());
    }

    /**
     * 画布切换左右滑动，更改底部的小圆点
     * @param busEventArgs
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onPageSelected(IPackageClient_onPageSelected_EventArgs busEventArgs){
        // The event's position becomes the highlighted page index.
        int position = busEventArgs.mPosition;
        updateIndicatorViews(position);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftGet(IGiftClient_onFreeGiftGet_EventArgs busEventArgs) {
        onFreeGiftGet();
    }

    /**
     * Reloads the list the same way whether it is reached from the bus event or called directly.
     */
    public void onFreeGiftGet() {
        MLog.info("PackageFragment", "jordan, onFreeGiftGet()");
        updateFreeGiftItems();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftStatusUpdate(IGiftClient_onFreeGiftStatusUpdate_EventArgs busEventArgs) {
        int availableInterval = busEventArgs.mAvailableInterval;
        // For example, a hidden panel ignores an interval of 30 but applies an interval of 0.
        if (!isHidden() || availableInterval == 0) { //面板隐藏时只在可用间隔为0时更新
            updateFreeGiftStatus(availableInterval);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftCountChange(IGiftClient_onFreeGiftCountChange_EventArgs busEventArgs) {
        final int count = busEventArgs.mCount;
        MLog.info("PackageFragment", "jordan, onFreeGiftCountChange count = " + count);
        if (mPackageAdapter != null) {
            // The count is only logged; the adapter re-runs its gift-selection handling to pick up
            // the change.
            mPackageAdapter.performOnGiftSelect();
        }
    }



    public void updateFreeGiftItems() {
        List<GiftConfigParser.FreeGiftConfigItem> freeGiftItem = CoreFactory.getCore(IGiftCore.class).getGiftContainer().getFreeGift();
        // A null list from the core skips the reload entirely, unlike initFreeGiftData, which
        // treats null as empty.
        if (freeGiftItem != null) {
            List<GiftConfigParser.FreeGiftConfigItem> copyItem = new ArrayList<>();
            copyItem.addAll(freeGiftItem);
            updateFreeGiftItems(copyItem);
        }

    }
    private void updateFreeGiftItems(List<GiftConfigParser.FreeGiftConfigItem> freeGiftItem) {
        // The passed list is only logged; the reload itself happens in initFreeGiftData, which
        // reads the core again.
        MLog.info("PackageFragment", "jordan, updateFreeGiftItems: " + freeGiftItem.toString());
        if(mPackageAdapter == null) {
            return;
        }
        initFreeGiftData();
    }

    public void updateFreeGiftStatus(final int status) {
        // Before initView runs, the adapter is null and status updates are dropped.
        if (mPackageAdapter == null) {
            return;
        }
        mPackageAdapter.updateFreePropsItemStatus(status);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // When called before the view exists, this returns without recording isLandscape, so
        // mIsLandscape keeps its previous value.
        if (packageParentLayout == null || emptyTvLand == null || emptyTv == null) {
            return;
        }
        // The cast requires package_parent_layout's parent to be a FrameLayout; landscape fixes
        // the panel at 90 dp tall, while portrait fills the parent.
        FrameLayout.LayoutParams parentLp = (FrameLayout.LayoutParams) packageParentLayout.getLayoutParams();
        if (isLandscape) {
            //横屏
            parentLp.height = (int) ResolutionUtils.convertDpToPixel(90, getContext());
            emptyTvLand.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        } else {
            parentLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            emptyTv.setVisibility(View.VISIBLE);
            emptyTvLand.setVisibility(View.GONE);
        }
        // Set before the reload so initFreeGiftData switches the adapter to the new full-screen
        // mode.
        mIsLandscape = isLandscape;
        if (mPackageAdapter != null) {
            initFreeGiftData();
        }
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // The binder is null if onViewCreated never ran.
        if (mPackageFragmentSniperEventBinder != null) {
            mPackageFragmentSniperEventBinder.unBindEvent();
        }
    }

}
