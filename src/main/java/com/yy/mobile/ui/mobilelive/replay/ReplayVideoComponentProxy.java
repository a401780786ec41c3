/*
 * A holder of this proxy can read the current ReplayUrlInfo and play status and drive the player:
 * pause, resume or toggle, seek, write a snapshot to a path, and lay the video out in a
 * LinearLayout.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.widget.LinearLayout;

import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;

/**
 * 回放视频组件对其它组件（如控制栏）开放的播放操作
 */
public interface ReplayVideoComponentProxy {
    ReplayUrlInfo getReplayUrlInfo();

    int getPlayStatus();

    void resumePlayer(boolean cancelloading);

    void pausePlayer(boolean cancelloading);

    void seekTo(int msec);

    boolean takeSnapshot(String path);

    void resumeOrPause(boolean cancelloading);

    void changeVideoSize(LinearLayout view, int height, int width, int left, int top, int right, int bottom, int gravity);
}
