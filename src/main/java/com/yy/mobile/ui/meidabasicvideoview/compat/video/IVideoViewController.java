package com.yy.mobile.ui.meidabasicvideoview.compat.video;

/**
 * 观众端视频控制器：添加视频 view、拉流并按布局规则摆放.
 */
public interface IVideoViewController {

    /**
     * 创建视频 view 并添加到父布局，开始拉流.
     */
    void initVideoView();

    /**
     * 从父布局移除视频 view 并释放.
     */
    void removeVideoView();

    /**
     * 重新开始拉流.
     */
    void startVideo();

    /**
     * 切换屏幕方向，更新视频布局.
     *
     * @param orientation Configuration.ORIENTATION_PORTRAIT / ORIENTATION_LANDSCAPE
     */
    void switchOrientation(int orientation);

    /**
     * 视频模式 / 音频模式切换.
     */
    void setVideoEnable(boolean enable);

    void onStop();

    void onResume();

    void release();

    String getType();
}
