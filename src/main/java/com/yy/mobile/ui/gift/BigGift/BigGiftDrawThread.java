/*
 * Runs a render loop for a BigGiftEffectTextureView, steered by the view's static STATE_CURRENT,
 * which all instances share. While paused, it clears the view, reports message 2 and waits on this
 * thread's monitor if no effects are queued. While playing, it runs logic, draws one frame and
 * sleeps out the rest of the frame time. At animation end or dispose, it calls endDraw while
 * effects remain, or else goes back to pause. setRun(true) must come before start, or run exits at
 * once.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.yy.mobile.util.log.MLog;

/**
 * 动画显示线程
 */
public class BigGiftDrawThread extends Thread {
    /**
     * Used only to guard writes in setRun; the loop reads the volatile flag without it.
     */
    public final Object mRunLock = new Object();
    /** 显示线程标志 */
    private volatile boolean mRun = false;
    
    private BigGiftEffectTextureView mBigGifEffectObj;
    public BigGiftDrawThread(BigGiftEffectTextureView textureView) {
        mBigGifEffectObj = textureView;
    }
    @Override
    public void run() {
        while (mRun) {
            if (BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_PAUSE) {
                MLog.info("BigGiftDrawThread","wwd BigGiftDrawThread BigGiftEffectTextureView.STATE_CURRENT==BigGiftEffectTextureView.STATE_PAUSE! 2 size = "+mBigGifEffectObj.getEffectSize());
                try {
                    //清除画面
                    mBigGifEffectObj.clearScreen();
                    mBigGifEffectObj.callBackMessage(2);
                    // Holding this monitor makes the queue check and the wait one step for other
                    // code that locks this thread object.
                    synchronized (this) {
                        if (mBigGifEffectObj.getEffectSize() == 0) {//队列大小为0
                            MLog.info("BigGiftDrawThread","pngThread is wait()");
                            // Re-checked here so a stop or a state change just before this point
                            // does not leave the thread waiting. The wait ends only on a notify on
                            // this object or an interrupt.
                            if (mRun && BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_PAUSE) {
                                wait();
                            }
                            // Goes back to the top so mRun and the state are read again.
                            continue;
                        }else{
                            MLog.info("BigGiftDrawThread","pngThread state change");
                            // Effects are queued, so the next pass goes to the end branch, which
                            // calls endDraw.
                            BigGiftEffectTextureView.STATE_CURRENT = BigGiftEffectTextureView.STATE_ANIMATION_END;
                        }
                    }
                } catch (InterruptedException e) {
                    MLog.info("BigGiftDrawThread",e.getMessage());
                }
            }else if (BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_PLAY) {
                long start = System.currentTimeMillis();
                Canvas c = null;
                // logic runs under the same monitor as the pause branch's queue check and wait.
                synchronized (this) {
                    mBigGifEffectObj.logic();
                }
                try {
                	c=mBigGifEffectObj.lockCanvas();
                    if (c != null) {
                        c.drawColor(0x00, PorterDuff.Mode.CLEAR);//绘制透明色清空屏幕
                        // Checked again because another thread may have changed the state during
                        // logic.
                        if (BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_PLAY) {
                            mBigGifEffectObj.doDraw(c);
                        }
                    }
                } catch (Exception e) {
                    MLog.info("BigGiftDrawThread",e.getMessage());
                }finally{
                    // Posted in finally so the canvas is still released if doDraw throws.
                    if (c!=null) {
                    	mBigGifEffectObj.unlockCanvasAndPost(c);
                    }
                }
                long end = System.currentTimeMillis();
                long sleepTime = end - start;
                // For example, if mspf were 40 and the frame took 15 ms, the thread sleeps 25 ms.
                // A frame over budget, or a state that is no longer PLAY, skips the sleep.
                if (sleepTime <= BigGiftEffectTextureView.mspf && BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_PLAY) {
                    try {
                        sleepTime = (BigGiftEffectTextureView.mspf - sleepTime);
                        sleep(sleepTime);
                    } catch (InterruptedException e) {
                        MLog.info("BigGiftDrawThread",e.getMessage());
                    }
                }

            }else if (BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_ANIMATION_END) {
                // endDraw is called again on each pass for as long as the size stays above zero.
                if (mBigGifEffectObj.getEffectSize()>0) {
                    mBigGifEffectObj.endDraw();
                }else{
                    MLog.info("BigGiftDrawThread","wwd BigGiftDrawThread BigGiftEffectTextureView.STATE_CURRENT==BigGiftEffectTextureView.STATE_PAUSE! 0");
                    BigGiftEffectTextureView.STATE_CURRENT = BigGiftEffectTextureView.STATE_PAUSE;
                }
 
            }else if (BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_DISPOS_ANIMATION) {
                // Handled the same way as ANIMATION_END: drain with endDraw, then pause.
                if (mBigGifEffectObj.getEffectSize()>0) {
                	mBigGifEffectObj.endDraw();
                }else{
                    MLog.info("BigGiftDrawThread","wwd BigGiftDrawThread BigGiftEffectTextureView.STATE_CURRENT==BigGiftEffectTextureView.STATE_PAUSE! 1");
                    BigGiftEffectTextureView.STATE_CURRENT = BigGiftEffectTextureView.STATE_PAUSE;
                }
            }
        }
        
    }

    public boolean isRun() {
        return mRun;
    }

    /**
     * Setting false stops the loop at its next check, but a thread already in wait stays there
     * until it is notified or interrupted.
     */
    public void setRun(boolean run) {
        synchronized (mRunLock) {
            mRun = run;
        }
    }
}
