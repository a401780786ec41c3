/*
 * Bottom bar holding one balance line, a recharge button and a props count. setConsType picks
 * which balance shows: 10 shows the coupon count and hides recharge, while any other value shows
 * the red diamond count with recharge visible. The diamond count arrives asynchronously:
 * updateDiamodNum asks the pay core, and the answer comes back through onQueryRedDiamondAmount.
 * Spin answers are checked for gift fragments that make whole gifts, and those are passed to the
 * compose listener. onDestroy closes the tips popup and drops the held references.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.ui.turntable.listener.ComposeListener;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pay.IPayCore;

import java.util.List;
import java.util.Map;

/**
 * The bottom bar of the v1 turntable: the red diamond balance (with the recharge button) on the
 * red-diamond page, the coupons left on the coupon page, and the props won.
 */
public class TurntableItemBar extends LinearLayout {
    /**
     * Last red diamond count shown; it is set by setDiamodNum and stays 0 until the pay core
     * answers.
     */
    public long diamodNum;
    /**
     * Coupons left; starts from the entry info's coupon_qty and changes through setLotteryNum.
     */
    public int lotteryCount;
    /**
     * Popup set from outside; onDestroy closes it and clears the field.
     */
    public PopupWindow mGiftItemTipsController;

    private ViewGroup rootView;
    private TextView balanceTxt;
    private TextView rechargeBtn;
    private TextView propsTxt;
    private View.OnClickListener clickCallBack;
    private ComposeListener composeListener;
    private int fromPage;
    private int consType;

    public TurntableItemBar(Context context, ViewGroup rootView) {
        super(context);
        this.rootView = rootView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        balanceTxt = new TextView(context);
        balanceTxt.setTextColor(Color.WHITE);
        addView(balanceTxt);
        rechargeBtn = new TextView(context);
        rechargeBtn.setTextColor(Color.parseColor("#ffd200"));
        rechargeBtn.setText("兑换");
        addView(rechargeBtn);
        propsTxt = new TextView(context);
        propsTxt.setTextColor(Color.WHITE);
        addView(propsTxt);
        // Read at construction, so a coupon page can show the entry info's count as soon as
        // showBalance runs.
        lotteryCount = TurnTableManager.turnTableEntryInfo.coupon_qty;
        // The balance text stays empty until setConsType, setDiamodNum or setLotteryNum calls
        // showBalance.
        updateDiamodNum();
    }

    public void setClickCallBack(View.OnClickListener clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setComposeListener(ComposeListener composeListener) {
        this.composeListener = composeListener;
    }

    public void setRechargeClickListener(View.OnClickListener listener) {
        rechargeBtn.setOnClickListener(listener);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /** Which page shows: 20 pays red diamonds, 10 pays coupons. */
    public void setConsType(int consType) {
        this.consType = consType;
        showBalance();
    }

    /** Asks the pay core for the red diamond balance again (answer: onQueryRedDiamondAmount). */
    public void updateDiamodNum() {
        IPayCore payCore = ICoreManagerBase.getCore(IPayCore.class);
        // Without a pay core no query is sent, and the shown count stays as it is.
        if (payCore != null) {
            payCore.queryRedDiamondAmount();
        }
    }

    public void onQueryRedDiamondAmount(boolean succ, long count) {
        // A failed query keeps the last count on screen.
        if (succ) {
            setDiamodNum(count);
        }
    }

    public void setDiamodNum(long num) {
        diamodNum = num;
        showBalance();
    }

    public void setLotteryNum(int count) {
        lotteryCount = count;
        showBalance();
    }

    private void showBalance() {
        if (consType == 10) {
            balanceTxt.setText("抽奖券:" + lotteryCount);
            rechargeBtn.setVisibility(GONE);
        } else {
            balanceTxt.setText("红钻:" + diamodNum);
            rechargeBtn.setVisibility(VISIBLE);
        }
    }

    public void onQueryTurnTablePropsList(long uid, Map<String, String> extendInfo, List<Map<String, String>> datas) {
        propsTxt.setText(datas == null || datas.isEmpty() ? "" : "道具:" + datas.size());
    }

    /** A spin's answer: a prize of gift fragments that make whole gifts is told to the compose listener. */
    public void onLottery(TurnTableLotteryResult result) {
        // Processing continues only for a successful result with a positive gift id and a listener
        // set.
        if (result.result != 0 || result.luckyGift <= 0 || composeListener == null) {
            return;
        }
        // Only the first gift with the matching id is examined; a fragment_num of 0 is skipped,
        // which avoids dividing by zero.
        for (TurnTableEntryInfo.GiftCfg gift : TurnTableManager.turnTableEntryInfo.gifts) {
            if (gift.id == result.luckyGift && gift.fragment_num > 0) {
                // Integer division counts whole gifts. For example, 25 fragments with fragment_num
                // 10 give 2, and the listener receives 25 and 2. Fewer than 10 fragments give 0,
                // and nothing is sent.
                int count = result.luckyGiftNum / gift.fragment_num;
                if (count > 0) {
                    composeListener.onCompose(result.luckyGiftNum, count, gift.type);
                }
                return;
            }
        }
    }

    /** The pointer stopped: the balance and props are asked again. */
    public void onLotteryEnd() {
        // The re-query goes to the pay core, and its answer updates the bar through
        // onQueryRedDiamondAmount.
        updateDiamodNum();
    }

    public void onDestroy() {
        if (mGiftItemTipsController != null) {
            mGiftItemTipsController.dismiss();
            mGiftItemTipsController = null;
        }
        clickCallBack = null;
        composeListener = null;
        rootView = null;
    }
}
