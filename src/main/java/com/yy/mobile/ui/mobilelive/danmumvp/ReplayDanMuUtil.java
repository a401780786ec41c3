/*
 * Lazily creates the single ReplayDanMuUtil on the first getInstance call, using double-checked
 * locking on a volatile field.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;

/**
 * 回放弹幕的汇集处: 与直播间弹幕同样排队上屏, 但有自己的弹幕层和开关, 与直播间的互不影响.
 */
public class ReplayDanMuUtil extends LiveDanMuUtil {
    private static volatile ReplayDanMuUtil sReplayInstance;

    public static ReplayDanMuUtil getInstance() {
        if (sReplayInstance == null) {
            synchronized (ReplayDanMuUtil.class) {
                // Rechecked under the lock, so two threads that both passed the first check build
                // only one instance.
                if (sReplayInstance == null) {
                    sReplayInstance = new ReplayDanMuUtil();
                }
            }
        }
        return sReplayInstance;
    }
}
