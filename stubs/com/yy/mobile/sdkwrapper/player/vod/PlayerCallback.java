// Stand-in for the host SDK wrapper's callback of the small-video (replay) player.
package com.yy.mobile.sdkwrapper.player.vod;

public interface PlayerCallback {
    void onVideoLoadStart();

    void onVideoLoadFinished();

    void onVideoPlayerPosition(int x, int y, int width, int height);

    void onVideoPlayStart();

    void onVideoPlaying();

    void onVideoPlayPause();

    void onVideoPlayStop();

    void onBuffering();

    void onTotalTime(int totalTime);

    void onProgressUpdate(int totalTime, int currentTime);

    void onCacheUpdate(int time);

    void onError(int what);

    void onRepeatlyPlayVideo(long resId);

    void onPlayEnd();

    void onPlayVideoSize(float videoWidth, float videoHeight);
}
