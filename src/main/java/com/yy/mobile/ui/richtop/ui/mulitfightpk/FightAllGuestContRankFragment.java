/*
 * Shows a two-tab ranking screen in which a RadioGroup switches between a daily list and a weekly
 * list, each a child fragment swapped into R.id.container. Both lists extend BaseContRankFragment,
 * which builds a RecyclerView with a divider decoration and a FightGuestContRankAdapter in charm
 * mode padded to at least five rows. Once its view exists, each subclass asks
 * IMultiFightPKRankCore for the rank over 1 or 7 days, observes the reply on the main thread and
 * hands a non-empty list to the adapter. The subscription is held in a CompositeDisposable that is
 * disposed when the child view is destroyed.
 */
package com.yy.mobile.ui.richtop.ui.mulitfightpk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.multifightpk.IMultiFightPKRankCore;
import com.yymobile.core.multifightpk.MultiFightPK_OnQueryAllGuestContRank_EventArgs;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class FightAllGuestContRankFragment extends BaseLinkFragment {

    private RadioGroup mRadioGroup;

    public static FightAllGuestContRankFragment newInstatnce() {
        return new FightAllGuestContRankFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_all_guest_cont_rank_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.title);
        // Each tab change replaces the child fragment and sends a statistic event, while any
        // checked id other than the two buttons is ignored.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.today_btn) {
                    FightAllGuestContRankFragment.this.showTodayContRank();
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0004");
                } else if (checkedId == R.id.weekly_btn) {
                    FightAllGuestContRankFragment.this.showWeeklyContRank();
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0003");
                }
            }
        });
        // RadioGroup fires its listener only when the checked id changes, so the direct call below
        // still shows the daily list if the layout already has that button checked.
        mRadioGroup.check(R.id.today_btn);
        showTodayContRank();
    }

    public void showWeeklyContRank() {
        replaceFragment(WeeklyContRankFragment.class);
    }

    public void showTodayContRank() {
        replaceFragment(TodayContRankFragment.class);
    }

    /**
     * Looks up a child fragment tagged with the class's full name and, if none is found, builds
     * one reflectively from that name, so each subclass needs a public no-argument constructor, as
     * both nested static classes have. The result replaces whatever occupies R.id.container.
     */
    private void replaceFragment(@NonNull Class<? extends BaseContRankFragment> replaceFragmentClz) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(replaceFragmentClz.getName());
        if (null == fragment) {
            fragment = Fragment.instantiate(getContext(), replaceFragmentClz.getName());
        }
        if (null != fragment) {
            ft.replace(R.id.container, fragment);
            // Commits even after the host's state has been saved, so a tab switch then does not
            // throw, though the change can be lost when that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Daily list: it queries with 1 and accepts only replies whose rankDay is also 1, so a reply
     * carrying another rankDay is not shown here.
     */
    public static class TodayContRankFragment extends BaseContRankFragment {

        public static TodayContRankFragment newInstance() {
            return new TodayContRankFragment();
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after super.onViewCreated has created mAdapter, which the consumer writes to.
            // Errors go to RxUtils.errorConsumer with a tag and message instead of reaching the
            // stream's default error handling.
            mCompositeDisposable.add(ICoreManagerBase.getCore(IMultiFightPKRankCore.class)
                    .queryAllGuestContRank(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MultiFightPK_OnQueryAllGuestContRank_EventArgs>() {
                @Override
                public void accept(MultiFightPK_OnQueryAllGuestContRank_EventArgs eventArgs) throws Exception {
                    // An empty reply leaves the rows already shown in place instead of clearing
                    // them.
                    if (eventArgs.rankDay == 1 && !FP.empty(eventArgs.list)) {
                        mAdapter.setDatas(eventArgs.list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }, RxUtils.errorConsumer("FightAllGuestContRankFragment", "queryAllGuestContRank error")));
        }
    }

    /**
     * Weekly list: it follows the same flow, with 7 as both the query argument and the accepted
     * rankDay.
     */
    public static class WeeklyContRankFragment extends BaseContRankFragment {

        public static WeeklyContRankFragment newInstance() {
            return new WeeklyContRankFragment();
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mCompositeDisposable.add(ICoreManagerBase.getCore(IMultiFightPKRankCore.class)
                    .queryAllGuestContRank(7)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MultiFightPK_OnQueryAllGuestContRank_EventArgs>() {
                @Override
                public void accept(MultiFightPK_OnQueryAllGuestContRank_EventArgs eventArgs) throws Exception {
                    if (eventArgs.rankDay == 7 && !FP.empty(eventArgs.list)) {
                        mAdapter.setDatas(eventArgs.list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }, RxUtils.errorConsumer("FightAllGuestContRankFragment", "queryAllGuestContRank error")));
        }
    }

    /**
     * Shared base for both lists, so subclasses must call super.onViewCreated before touching
     * mAdapter, which is created there.
     */
    public static class BaseContRankFragment extends BaseLinkFragment {

        protected FightGuestContRankAdapter mAdapter;
        /**
         * Collects the rank subscription so it can be cut off when the view is destroyed.
         */
        protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

        private RecyclerView mRecyclerView;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.multi_guest_cont_rank_layout, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            initRecyclerView();
        }

        private void initRecyclerView() {
            // The divider is 1dp high and starts 95dp past the list's left padding.
            final int dividerHeight = ScreenUtil.getInstance().dip2px(1);
            final int marginLeft = ScreenUtil.getInstance().dip2px(95);
            final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(getResources().getColor(R.color.live_common_color_9_transparent_10));
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                    final int left = parent.getPaddingLeft() + marginLeft;
                    final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
                    int childSize = parent.getChildCount();
                    for (int i = 0; i < childSize; i++) {
                        if (i == childSize - 1) {
                            break;
                        }
                        final View child = parent.getChildAt(i);
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                        final int top = child.getBottom() + layoutParams.bottomMargin;
                        final int bottom = top + dividerHeight;
                        canvas.drawRect(left, top, right, bottom, mPaint);
                    }
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Reserves dividerHeight below every item, including the last one, so the
                    // drawn lines fall in this gap rather than over item content.
                    outRect.set(0, 0, 0, dividerHeight);
                }
            });
            // Charm mode with at least five rows, where positions beyond the received data become
            // placeholder rows.
            mAdapter = new FightGuestContRankAdapter(getActivity(), true, 5);
            mRecyclerView.setAdapter(mAdapter);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setAutoMeasureEnabled(false);
            mRecyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Disposes the pending rank request so its consumer no longer updates the adapter
            // after the view is gone.
            mCompositeDisposable.dispose();
        }

    }
}
