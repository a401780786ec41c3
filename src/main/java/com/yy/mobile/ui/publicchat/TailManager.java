/*
 * Process-wide flag saying whether the current channel is a song-request privilege channel, shared
 * through a lazily created singleton.
 */
package com.yy.mobile.ui.publicchat;

/**
 * 公屏消息尾巴的频道状态: 当前频道是否是点歌特权频道(消息带点歌尾巴).
 */
public class TailManager {
    private static volatile TailManager sInstance;
    private volatile boolean mSongPrivilegeChannel;

    public static TailManager getInstatnce() {
        // Double-checked locking: the volatile sInstance makes the created instance visible to
        // other threads once it is published.
        if (sInstance == null) {
            synchronized (TailManager.class) {
                if (sInstance == null) {
                    sInstance = new TailManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isSongPrivilegeChannel() {
        return mSongPrivilegeChannel;
    }

    public void setSongPrivilegeChannel(boolean songPrivilegeChannel) {
        mSongPrivilegeChannel = songPrivilegeChannel;
    }
}
