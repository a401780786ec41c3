/*
 * Contract of the recharge task progress bar: lifecycle callbacks, disposal, a data query and
 * clearing the award red dot.
 */
package com.yy.mobile.ui.startask;

/**
 * 充值任务进度条，宿主通过 ILivePluginCore.getRechargeTaskProgressController(...) 拿到
 */
public interface AbsRechargeTaskProgressController {

    void onResume(boolean isPageOnShow);

    void onPause();

    void onHideChange(boolean hidden);

    void onDisponse();

    void queryDatas();

    void hideAcceptAwardRedDot();
}
