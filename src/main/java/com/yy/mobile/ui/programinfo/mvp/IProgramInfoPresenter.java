package com.yy.mobile.ui.programinfo.mvp;

/**
 * 节目信息条的 presenter: 跟随信息条的生命周期, 请求主播资料, 处理点主播.
 */
public interface IProgramInfoPresenter {
    void onCreate();

    void onResume();

    void onStart();

    void onStop();

    void onDestroy();

    /** 信息条换了主播: 请求他的资料. */
    void profileAnchor(long uid);

    /** 点了主播头像/昵称. */
    void clickAnchorInfo(long uid);
}
