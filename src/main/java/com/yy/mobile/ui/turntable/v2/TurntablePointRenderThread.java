/*
 * Background loop that calls the pointer's render while isRun is true, pacing each pass to 30 ms,
 * or 68 ms on single-core devices. Callers set isRun before start and clear it to stop; any
 * throwable ends the loop and is only logged.
 */
package com.yy.mobile.ui.turntable.v2;

import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.TurntablePointer;
import com.yy.mobile.util.log.MLog;

public class TurntablePointRenderThread extends Thread{
    private final int defaultDelayTime = 30;
    // 单核设备使用更长的帧间隔
    private final int maxDelayTime= 68;
    private int frameRate = defaultDelayTime;

    public volatile boolean isRun;
    private TurntablePointer pointer;

    public TurntablePointRenderThread(TurntablePointer turntablePointer){
        pointer = turntablePointer;
        if(TurnTableUtils.getNumberCores() == 1){
             frameRate = maxDelayTime;
        }else{
             frameRate = defaultDelayTime;
        }
    }

    @Override
    public void run() {
        try {
            while(isRun){
                long start = System.currentTimeMillis();
                if(null!=pointer){
                    pointer.render();
                }
                long end = System.currentTimeMillis();
                int interval = (int)(end-start);
                // Sleeps only the rest of the frame. For example, a 12 ms render at 30 ms sleeps
                // 18 ms; an overrun skips the sleep.
                if(interval>=0 && interval<frameRate){
                    Thread.sleep(frameRate - interval);
                }
            }
        } catch (Throwable e) {
            MLog.info("TurntablePointRenderThread"
                    , "TurntablePointRenderThread run error " + e.toString());
        }
    }
}
