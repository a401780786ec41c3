/*
 * Marks whether danmaku run above or below the video. LiveDanMuUtil keeps the current value,
 * starting at TOP.
 */
package com.yy.live.module.giftdanmu;

/**
 * 弹幕显示在视频的上方或下方.
 */
public enum DanMuPosition {
    TOP, BOTTOM
}
