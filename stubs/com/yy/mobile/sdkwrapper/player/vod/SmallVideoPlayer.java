// Stand-in for the host SDK wrapper's small-video (replay) player view: keeps what it is asked to play and its state,
// and calls its callback with the progress/state that a test hands it (no real decoding).
package com.yy.mobile.sdkwrapper.player.vod;

import android.content.Context;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;

public class SmallVideoPlayer extends FrameLayout {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_STOPPED = 4;

    public int mPlayStatus = STATUS_IDLE;
    public int mRetryPlayTimes;

    private PlayerCallback callback;
    private ReplayUrlInfo urlInfo;
    private ConstantsWrapper.ScaleMode scaleMode = ConstantsWrapper.ScaleMode.AspectFit;
    private int decodeType = 1;
    private int retryTime = 3;
    private boolean userPause;
    private boolean audioMuted;
    private long time;
    private long length;

    public SmallVideoPlayer(Context context) {
        super(context);
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setScaleMode(ConstantsWrapper.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public ConstantsWrapper.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void play(ReplayUrlInfo info) {
        urlInfo = info;
        time = 0;
        userPause = false;
        mPlayStatus = STATUS_LOADING;
        if (callback != null) {
            callback.onVideoLoadStart();
        }
    }

    public ReplayUrlInfo getPlayingUrlInfo() {
        return urlInfo;
    }

    public void pausePlayer(boolean cancelLoading) {
        if (mPlayStatus == STATUS_PLAYING || mPlayStatus == STATUS_LOADING) {
            mPlayStatus = STATUS_PAUSED;
            userPause = true;
            if (callback != null) {
                callback.onVideoPlayPause();
            }
        }
    }

    public void resumePlayer() {
        resumePlayer(false);
    }

    public void resumePlayer(boolean cancelLoading) {
        if (mPlayStatus == STATUS_PAUSED) {
            mPlayStatus = STATUS_PLAYING;
            userPause = false;
            if (callback != null) {
                callback.onVideoPlaying();
            }
        }
    }

    public void resumeOrPause(boolean cancelLoading) {
        if (mPlayStatus == STATUS_PLAYING) {
            pausePlayer(cancelLoading);
        } else {
            resumePlayer(cancelLoading);
        }
    }

    public boolean isUserPause() {
        return userPause;
    }

    public void stopPlayer() {
        mPlayStatus = STATUS_STOPPED;
        if (callback != null) {
            callback.onVideoPlayStop();
        }
    }

    public void seekTo(long msec) {
        time = Math.max(0, length > 0 ? Math.min(msec, length) : msec);
    }

    public long getTime() {
        return time;
    }

    public long getLength() {
        return length;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void vodMuteLiveAudio(boolean mute) {
        audioMuted = mute;
    }

    public boolean isLiveAudioMuted() {
        return audioMuted;
    }

    /** Saves the decoded frame a test gave (see {@link #notifyFrame}) to the path; false when there is none. */
    public boolean takeSnapshot(String path) {
        if (frame == null) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            return frame.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public void onDestroy() {
        stopPlayer();
        callback = null;
        urlInfo = null;
    }

    // ---- what the media SDK would report; a test calls these ----

    private android.graphics.Bitmap frame;

    /** The frame the decoder shows now (null: none decoded). */
    public void notifyFrame(android.graphics.Bitmap decoded) {
        frame = decoded;
    }

    public void notifyPlayStart(long lengthMs) {
        length = lengthMs;
        mPlayStatus = STATUS_PLAYING;
        if (callback != null) {
            callback.onVideoLoadFinished();
            callback.onTotalTime((int) lengthMs);
            callback.onVideoPlayStart();
            callback.onVideoPlaying();
        }
    }

    public void notifyProgress(int currentTimeMs, int cacheTimeMs) {
        time = currentTimeMs;
        if (callback != null) {
            callback.onCacheUpdate(cacheTimeMs);
            callback.onProgressUpdate((int) length, currentTimeMs);
        }
    }

    public void notifyError(int what) {
        mPlayStatus = STATUS_STOPPED;
        mRetryPlayTimes++;
        if (callback != null) {
            callback.onError(what);
        }
    }

    public void notifyPlayEnd() {
        time = length;
        mPlayStatus = STATUS_STOPPED;
        if (callback != null) {
            callback.onPlayEnd();
        }
    }

    public void notifyVideoSize(float width, float height) {
        if (callback != null) {
            callback.onPlayVideoSize(width, height);
        }
    }
}
