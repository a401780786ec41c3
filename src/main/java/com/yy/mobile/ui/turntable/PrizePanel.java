/*
 * Horizontal, centred row of tappable prize labels, plus one shared tips text view placed in a
 * separate parent. setPageIndex clears the row and hides any tips, then, for a valid index into
 * the page configs, rebuilds one label per gift from TurnTableManager's entry info. Tapping a
 * label shows that gift's tips. setParentView must be called before tips can appear, and onDestroy
 * detaches the tips view from that parent.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize panel over the turntable: the prizes of the selected spin page; tapping a prize shows
 * its tips until the user does something else.
 */
public class PrizePanel extends LinearLayout {
    private List<TurnTableEntryInfo.PageCfg> cfgs = new ArrayList<>();
    private int pageIndex;
    private ViewGroup parentView;
    private TextView tipsView;

    public PrizePanel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setCfgs(List<TurnTableEntryInfo.PageCfg> cfgs) {
        this.cfgs = cfgs;
    }

    /** The view the tips are shown in. */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
        hideTips();
        removeAllViews();
        // Null configs or an index outside 0 to size-1 leave the row empty; e.g. with 3 pages,
        // index 3 shows nothing, though pageIndex still records 3.
        if (cfgs == null || index < 0 || index >= cfgs.size()) {
            return;
        }
        for (final TurnTableEntryInfo.GiftCfg gift : TurnTableManager.turnTableEntryInfo.gifts) {
            TextView item = new TextView(getContext());
            item.setText(gift.name);
            item.setTextColor(Color.WHITE);
            // Each label captures its own gift, so a tap shows that gift's tips.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips(gift.tips);
                }
            });
            addView(item);
        }
    }

    public void showTips(String tips) {
        // Null or empty tips, or no parent yet, leave the current tips state unchanged.
        if (parentView == null || tips == null || tips.length() == 0) {
            return;
        }
        // Created once on first use and then reused, so later calls only change its text.
        if (tipsView == null) {
            tipsView = new TextView(getContext());
            tipsView.setTextColor(Color.WHITE);
            parentView.addView(tipsView);
        }
        tipsView.setText(tips);
        tipsView.setVisibility(VISIBLE);
    }

    public boolean isTipsShown() {
        return tipsView != null && tipsView.getVisibility() == VISIBLE;
    }

    public void hideTips() {
        if (tipsView != null) {
            tipsView.setVisibility(GONE);
        }
    }

    public void onDestroy() {
        hideTips();
        // Detached before the references are dropped, since the parent would otherwise keep
        // holding it.
        if (parentView != null && tipsView != null) {
            parentView.removeView(tipsView);
        }
        tipsView = null;
        parentView = null;
    }
}
