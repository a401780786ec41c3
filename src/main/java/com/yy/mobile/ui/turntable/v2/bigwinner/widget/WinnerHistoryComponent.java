/*
 * Shows two history pages in a swipeable pager, paired with a two-button radio tab bar and a close
 * button. onViewCreated finds the views, subscribes the close button to hide() through an Rx
 * stream kept in mCompositeDisposable, then builds the pages. Tab checks and page swipes each
 * drive the other, and mCurTabType holds the selected index. A TurnTableCommonEvent of type 0 is
 * posted on RxBus with false when the view is created, with the inverse of visibility on hint
 * changes, and with true when the view is destroyed.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.ControlTouchViewPager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 巨奖历史
 */
public class WinnerHistoryComponent extends Component {
    private View mCloseBtn;
    public ControlTouchViewPager mContainer;
    public RadioGroup mTabGroup;
    public RadioButton mHistoryBtn, mMyHistoryBtn;
    /**
     * Positions 0 and 1 match the pager pages and the tab type values; onDestroyView clears the
     * list, so a recreated view holds two pages, not four.
     */
    public List<Fragment> mHistoryFragments = new ArrayList<>(2);
    /**
     * 0 selects the general history tab, 1 the my-history tab; onDestroyView resets it to 0.
     */
    public int mCurTabType = 0;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public WinnerHistoryComponent() {

    }

    public static WinnerHistoryComponent newInstance() {
        return new WinnerHistoryComponent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.component_winner_history, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.bg_bigwinner);
        mContainer = view.findViewById(R.id.container);
        mTabGroup = view.findViewById(R.id.tab);
        mCloseBtn = view.findViewById(R.id.back_btn);
        mHistoryBtn = view.findViewById(R.id.history_btn);
        mMyHistoryBtn = view.findViewById(R.id.my_history_btn);
        // The subscription is held in mCompositeDisposable so that onDestroyView can cancel it
        // along with the view.
        mCompositeDisposable.add(ViewUtils.clicks(mCloseBtn, 500)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hide();
                    }
                }, RxUtils.errorConsumer("WinnerHistoryComponent"))
        );

        initTabFragments();
        // Announces that the component is showing; onDestroyView posts the same event with true.
        TurnTableCommonEvent bigHistoryShowEvent = new TurnTableCommonEvent(0, false);
        RxBus.getDefault().post(bigHistoryShowEvent);
    }

    public void hide() {
        if (null != getFragmentManager()) {
            // The back stack is popped only when a fragment tagged "history_component" exists in
            // this manager; popBackStack removes the top entry, whichever it is.
            Fragment fragment = getFragmentManager().findFragmentByTag("history_component");
            if (fragment != null) {
                getFragmentManager().popBackStack();
            }
        }
    }

    private void initTabFragments() {
        mHistoryFragments.add(HistoryFragment.Companion.newInstance(0));
        mHistoryFragments.add(HistoryFragment.Companion.newInstance(1));
        // Pages are nested inside this component, so the child fragment manager owns them; getItem
        // hands back the instances built just above.
        mContainer.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mHistoryFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mHistoryFragments.get(position);
            }
        });
        // On a fresh view this is always page 0, since onDestroyView resets mCurTabType.
        mContainer.setCurrentItem(mCurTabType);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked label turns fully white and the other gets the translucent white.
                // Any other id leaves mCurTabType unchanged, but the pager is still set to it.
                if (i == R.id.my_history_btn) {
                    mCurTabType = 1;
                    mMyHistoryBtn.setTextColor(Color.parseColor("#ffffff"));
                    mHistoryBtn.setTextColor(Color.parseColor("#66ffffff"));
                } else if (i == R.id.history_btn) {
                    mCurTabType = 0;
                    mHistoryBtn.setTextColor(Color.parseColor("#ffffff"));
                    mMyHistoryBtn.setTextColor(Color.parseColor("#66ffffff"));
                }
                MLog.debug("WinnerHistoryComponent", "mCurTabType :" + mCurTabType);
                mContainer.setCurrentItem(mCurTabType);
            }
        });

        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 1 checks my_history_btn, which fires the checked-change listener
                // above. That sets mCurTabType to 1 and selects page 1 again, so tab and page stay
                // in step.
                if (position == 0) {
                    mTabGroup.check(R.id.history_btn);
                } else if (position == 1) {
                    mTabGroup.check(R.id.my_history_btn);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Not visible posts true, matching the hidden signal from onDestroyView; visible posts
        // false.
        TurnTableCommonEvent bigHistoryShowEvent = new TurnTableCommonEvent(0, !isVisibleToUser);
        RxBus.getDefault().post(bigHistoryShowEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fragments and subscriptions here stops a later onViewCreated from adding
        // pages on top of stale ones or keeping old click handlers alive.
        mCurTabType = 0;
        mHistoryFragments.clear();
        mCompositeDisposable.clear();
        TurnTableCommonEvent bigHistoryShowEvent = new TurnTableCommonEvent(0, true);
        RxBus.getDefault().post(bigHistoryShowEvent);
    }
}
