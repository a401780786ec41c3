/*
 * Operations the replay page calls on its control bar: attaching the video proxy and showing or
 * hiding the progress bar.
 */
package com.yy.mobile.ui.mobilelive.replay;

/**
 * 回放控制栏对回放页开放的操作: 接上视频组件, 显示/隐藏进度栏.
 */
public interface ReplayControlComponentBehavior {
    void setVideoPlayComponentProxy(ReplayVideoComponentProxy componentProxy);

    void updateProgressShowStatus(Boolean isShow);

    /** 点视频区域时切换进度栏的显示 */
    void changProgressLayoutVisibility();
}
