package com.yy.mobile.ui.treasurechest;

import android.content.Context;

import com.yy.mobile.mvp.MvpView;

/**
 * View contract the presenter drives for the treasure chest entrance, timer and its dialogs.
 */
public interface ITreasureChestComponent extends MvpView {

    /**
     * 更新倒计时时间显示
     *
     * @param timerTxt 倒计时时间字符串
     */
    void updateTimerView(String timerTxt);

    /**
     * 设置倒计时Timer控件的可见性, 后台控制
     *
     * @param visible true-显示，false-隐藏
     */
    void setTimerVisibility(boolean visible);

    /**
     * 设置主控件可见性, 前端按需控制
     *
     * @param visible true-显示，false-隐藏
     */
    void setComponentVisibility(boolean visible);

    /**
     * causeByKeyboard marks a change caused by the keyboard. In the component, such a show never
     * inflates the layout and never reports an exposure.
     */
    void setComponentVisibility(boolean visible, boolean causeByKeyboard);

    /**
     * 显示开奖弹框
     *
     * @param url 域名
     */
    void showRollResultDialog(String url);

    /**
     * 显示未开奖弹框
     * @param url 域名
     * @param isFollow 是否关注的主播
     */
    void showUnfinishedDialog(String url, boolean isFollow);

    /**
     * 显示玩法介绍弹框
     *
     * @param url 域名
     */
    void showIntroduceDialog(String url);

    /**
     * 显示吐司
     *
     * @param text 文本
     */
    void showToast(String text);

    /** 开始宝箱动画 */
    void startTreasureAnimation();

    /** 结束宝箱动画 */
    void stopTreasureAnimation();

    boolean isLandScape();

    /**
     * 跳转中间页/h5/原页面
     * @param url 跳转uri
     */
    void navigation(String url);

    /**
     * 宝箱拦截
     * @param flag true-拦截｜false-不拦截
     */
    void setIntercept(boolean flag);

    /**
     * 展示h5Dialog
     * @param url url
     */
    void showH5Dialog(String url);

    /**
     * 显示弹框
     */
    void showObtainTicketDialog();

    /**
     * Returns the host context, which is null while the fragment is detached.
     */
    Context getMContext();

    boolean isPaused();
}
