package com.yy.mobile.ui.turntable;

import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The parts of the v1 turntable shared by its pages (header, toasts, free spins, props bar, web page).
 * The pages talk to it through this; the common ui also hears the core's answers through it.
 */
public interface ITurnTableCommon {

    void showURl(String url);

    void onTurnState(boolean isTurn);

    void onLotteryEnd(int costType);

    void showCommonToast(String text);

    void hideCommonToast();

    void hideAllTips();

    void onCfgsSelected(int index);

    /** @param costType how the page's spins are paid (20 red diamonds, 10 coupons) */
    void onPageSelected(int costType, int pos, ArrayList<TurnTableEntryInfo.PageCfg> pageCfgs);

    void delDiamodNum(long diamond);

    void delLotteryCount(int times);

    boolean checkActivityValid();

    default void onJsCallCloseWeb() {
    }

    default void onQueryTurnTableWinBroadcast(long uid, Map<String, String> extendInfo, List<Map<String, String>> winList) {
    }

    default void refreshWebByShortCutPay() {
    }

    default void showRechargeWeb() {
    }

    default void onLottery(TurnTableLotteryResult result) {
    }

    default void onQueryRedDiamondAmount(boolean succ, long count) {
    }

    default void onQueryTurnTablePropsList(long uid, Map<String, String> extendInfo, List<Map<String, String>> datas) {
    }

    default void setLotteryCout(int count) {
    }
}
