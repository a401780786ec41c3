/*
 * Shows, on the red-diamond page, how many more spins remain before a free one, plus a tappable
 * message bubble. The count is read from the shared entry info's fast_times each time updateCount
 * runs: at construction, on a config change, and after each spin answer or pointer stop. So it
 * shows whatever value the entry info holds at that moment. A tap on the bubble first goes to the
 * optional click callback and then hides the bubble.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;

/**
 * The red-diamond page's free spins: how many spins are left before the next free one, and the
 * message bubble (e.g. fragments composed into a gift).
 */
public class TurnTableFreeView extends LinearLayout {
    private TextView countTxt;
    private TextView dialogMsg;
    private View.OnClickListener clickCallBack;
    private int cfgIndex;
    private TurnTableEntryInfo.PageCfg pageCfg;

    public TurnTableFreeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        countTxt = new TextView(context);
        countTxt.setTextColor(Color.WHITE);
        countTxt.setTextSize(11);
        addView(countTxt);
        dialogMsg = new TextView(context);
        dialogMsg.setTextColor(Color.parseColor("#291130"));
        dialogMsg.setBackgroundColor(Color.parseColor("#dfdde1"));
        dialogMsg.setTextSize(11);
        // The bubble starts hidden; only showDialogMsg makes it visible.
        dialogMsg.setVisibility(GONE);
        dialogMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; the bubble hides whether or not one is set.
                if (clickCallBack != null) {
                    clickCallBack.onClick(v);
                }
                hideDialogMsg();
            }
        });
        addView(dialogMsg);
        updateCount();
    }

    public void setClickCallBack(View.OnClickListener clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setCurrentCfg(int index, TurnTableEntryInfo.PageCfg cfg) {
        cfgIndex = index;
        pageCfg = cfg;
        updateCount();
    }

    /** The answer of a spin arrived: the server's fast_times now counts down to the next free spin. */
    public void onLottery(TurnTableLotteryResult result) {
        updateCount();
    }

    /** The pointer stopped. */
    public void onLottery() {
        updateCount();
    }

    private void updateCount() {
        int left = TurnTableManager.turnTableEntryInfo.fast_times;
        // Zero or a negative count hides the line; for example, fast_times 3 puts the number 3
        // into the text.
        if (left > 0) {
            countTxt.setText("再抽" + left + "次送免费抽奖");
            countTxt.setVisibility(VISIBLE);
        } else {
            countTxt.setVisibility(GONE);
        }
    }

    public void showDialogMsg(String msg) {
        dialogMsg.setText(msg);
        dialogMsg.setVisibility(VISIBLE);
    }

    public void hideDialogMsg() {
        dialogMsg.setVisibility(GONE);
    }

    /**
     * Drops the callback so the view keeps no outside listener once the page ends, and hides the
     * bubble.
     */
    public void onDestory() {
        clickCallBack = null;
        hideDialogMsg();
    }
}
