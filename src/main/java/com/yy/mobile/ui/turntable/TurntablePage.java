/*
 * A v1 turntable page that lays out the pointer, a prize panel and one button per times config
 * from the subclass's cfgs(). A tap runs spin, which marks the page as turning and sends the
 * times, cost and cost type to the core through setFastTimes. isTurning then blocks further spins
 * until onFastTimes or onLottery reports a failure, or the pointer reports that it stopped. A
 * successful onLottery deducts the cost locally, starts the pointer toward the prize area and
 * starts a render thread to drive it. Pointer callbacks come back through onTurnState and are
 * moved onto the UI thread before they touch the shared ITurnTableCommon.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.ui.turntable.listener.TurnListener;
import com.yy.mobile.ui.turntable.v2.TurntablePointRenderThread;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.utils.IConnectivityCore;

import java.util.ArrayList;

/**
 * A page of the v1 turntable: the table with its pointer, one spin button per times config and the
 * prize panel. A spin fixes the times with the core ({@code setFastTimes}); the component asks the
 * core to spin when that is accepted, and the answer turns the pointer to the prize.
 * {@link TurntableView} pays red diamonds, {@link TurntableLotteryView} coupons.
 */
public abstract class TurntablePage extends FrameLayout implements IFillterPage, TurnListener {
    protected ITurnTableCommon turnTableCommon;
    protected View.OnClickListener clickCallback;
    protected TurntablePointer pointer;
    protected PrizePanel prizePanel;
    protected LinearLayout buttons;
    /**
     * Index into cfgs() of the selected times config; when the lottery answer arrives it tells
     * what was paid for.
     */
    protected int cfgIndex;
    /**
     * True from spin until a failure or the pointer stops; it blocks a second spin meanwhile.
     */
    protected boolean isTurning;
    /**
     * Kept so its banner can be shown once the pointer stops.
     */
    protected TurnTableLotteryResult lastResult;
    private TurntablePointRenderThread renderThread;

    public TurntablePage(Context context) {
        super(context);
    }

    /** 20: red diamonds, 10: coupons. */
    protected abstract int costType();

    protected abstract ArrayList<TurnTableEntryInfo.PageCfg> cfgs();

    /** What one spin of {@code cfg} costs. */
    protected abstract int cost(TurnTableEntryInfo.PageCfg cfg);

    public void setClickCallback(View.OnClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setTurnTableCommon(ITurnTableCommon turnTableCommon) {
        this.turnTableCommon = turnTableCommon;
    }

    protected void buildView() {
        // The pointer takes a fixed 220dp square, centred in the page.
        int size = DensityUtil.dip2px(getContext(), 220);
        pointer = new TurntablePointer(getContext());
        pointer.init(size, size);
        pointer.setTurnListener(this);
        addView(pointer, new LayoutParams(size, size, Gravity.CENTER));

        prizePanel = new PrizePanel(getContext());
        prizePanel.setCfgs(cfgs());
        prizePanel.setParentView(this);
        addView(prizePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);
        ArrayList<TurnTableEntryInfo.PageCfg> cfgs = cfgs();
        for (int i = 0; i < cfgs.size(); i++) {
            // Captured per button so each listener spins its own config.
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(cfgs.get(i).times + "连抽");
            button.setTextColor(Color.WHITE);
            button.setPadding(20, 10, 20, 10);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    spin(index);
                }
            });
            buttons.addView(button);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = DensityUtil.dip2px(getContext(), 50);
        addView(buttons, lp);
    }

    /** Spin with the times config {@code index}: the core is told the times and the cost. */
    public void spin(int index) {
        // The callback hears every tap, including one refused just below.
        if (clickCallback != null) {
            clickCallback.onClick(this);
        }
        // A tap is ignored while a spin is in progress or when the index is past the end of the
        // configs.
        if (isTurning || index >= cfgs().size()) {
            return;
        }
        selectCfg(index);
        IChannelTurntableCore core = ICoreManagerBase.getCore(IChannelTurntableCore.class);
        if (core == null) {
            return;
        }
        // Set only once the core is found, so a missing core leaves the page free to spin again.
        isTurning = true;
        TurnTableEntryInfo.PageCfg cfg = cfgs().get(index);
        // Example on the red-diamond page: times 10 with money_num 2 costs 20, sent with cost type
        // 20.
        core.setFastTimes(cfg.times, cost(cfg), costType());
    }

    private void selectCfg(int index) {
        cfgIndex = index;
        if (prizePanel != null) {
            prizePanel.setPageIndex(index);
        }
        if (turnTableCommon != null) {
            turnTableCommon.onCfgsSelected(index);
        }
    }

    @Override
    public void onSelected(int index, boolean selected) {
        if (turnTableCommon != null) {
            turnTableCommon.onPageSelected(costType(), index, cfgs());
        }
        // Re-applies the remembered config so the panel and the common handler match this page
        // after a switch.
        selectCfg(cfgIndex);
    }

    public boolean getIsTurning() {
        return isTurning;
    }

    /** The core did not take the times: the page may spin again. */
    public void onFastTimes(int result, int fastTimes, int moneyNum, int costType) {
        // Any non-zero result frees the page; on success it stays turning until the lottery answer
        // arrives.
        if (result != 0) {
            isTurning = false;
        }
    }

    /** The core's answer to a spin: the pointer turns to the prize area. */
    public void onLottery(TurnTableLotteryResult result) {
        // A failed spin frees the page and leaves the pointer still.
        if (result.result != 0) {
            isTurning = false;
            return;
        }
        lastResult = result;
        // A cfgIndex past the end of the configs gives null: nothing is deducted and the pointer
        // gets a null config.
        TurnTableEntryInfo.PageCfg cfg = cfgIndex < cfgs().size() ? cfgs().get(cfgIndex) : null;
        if (turnTableCommon != null && cfg != null) {
            // Deducts locally so the balance drops at once: red diamonds by the cost, coupons by
            // the times.
            if (costType() == 20) {
                turnTableCommon.delDiamodNum(cost(cfg));
            } else {
                turnTableCommon.delLotteryCount(cfg.times);
            }
        }
        pointer.setPageCfg(cfg);
        pointer.turnOn();
        // showId counts areas from 1 and the pointer counts from 0, so showId 1 stops on area 0.
        // Without a positive showId no stop area is set.
        if (result.showId > 0) {
            pointer.setStopRotate(result.showId - 1);
        }
        pointer.setRewardCount(result.rewardMap);
        startRender();
    }

    private void startRender() {
        // A new thread is made only when none exists or the last one's isRun was cleared; a
        // running thread is reused.
        if (renderThread == null || !renderThread.isRun) {
            renderThread = new TurntablePointRenderThread(pointer);
            renderThread.isRun = true;
            renderThread.start();
        }
    }

    @Override
    public void onTurnState(final boolean isTurn) {
        // The pointer calls this from the render thread when it stops, so the work is posted to
        // the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                // After onDestroy nothing is reported, and isTurning is left as it is.
                if (turnTableCommon == null) {
                    return;
                }
                turnTableCommon.onTurnState(isTurn);
                if (!isTurn) {
                    isTurning = false;
                    if (renderThread != null) {
                        // Clearing isRun lets startRender create a fresh thread on the next spin.
                        renderThread.isRun = false;
                    }
                    // Only a non-empty banner is shown.
                    if (lastResult != null && lastResult.banner != null && lastResult.banner.length() > 0) {
                        turnTableCommon.showCommonToast(lastResult.banner);
                    }
                    turnTableCommon.onLotteryEnd(costType());
                }
            }
        });
    }

    public void hidePrizePanelTips() {
        if (prizePanel != null) {
            prizePanel.hideTips();
        }
    }

    public void onOrientationChanged(boolean isLandscape) {
        requestLayout();
    }

    public void onConnectivityChange(IConnectivityCore.ConnectivityState preState, IConnectivityCore.ConnectivityState currentState) {
        if (currentState == IConnectivityCore.ConnectivityState.NetworkUnavailable && turnTableCommon != null) {
            turnTableCommon.showCommonToast("网络好像有点问题，请稍后再试试吧~");
        }
    }

    /**
     * Stops the render thread, destroys the pointer and panel, and drops outside references so
     * late callbacks reach nothing.
     */
    public void onDestroy() {
        if (renderThread != null) {
            renderThread.isRun = false;
            renderThread = null;
        }
        if (pointer != null) {
            pointer.onDestroy();
        }
        if (prizePanel != null) {
            prizePanel.onDestroy();
        }
        turnTableCommon = null;
        clickCallback = null;
    }
}
