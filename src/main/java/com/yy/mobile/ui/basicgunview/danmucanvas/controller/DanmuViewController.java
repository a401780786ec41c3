/*
 * Tracks which display rows can take a new item and periodically reports that map to an
 * IDanmuOpenStatus callback. setTrackStatus records the last item placed on each row, and
 * checkTrackIsAvaliableLine reads that item's position and size to update mTracksAvaliable. A
 * Runnable on a dedicated HandlerThread passes the map to the callback and reposts itself every
 * 500 ms; onBarrageSwitch(true) and startRunDanmu start this loop, while onBarrageSwitch(false)
 * and uninit stop it. setDanmuContentAndRightPading must be called before a check reaches the
 * width test, which reads mContent.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.controller;

import android.os.Build;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DanmuViewController{
    //track 行数量
    private int mTrackLines = 3;
    //右边间歇
    private int mDanmaRightPadding;
    /**
     * Last item placed on each row, keyed by row index; cleared by resetLineMap.
     */
    public SparseArray<BaseDanmaku> mTracksStatus;
    private AtomicBoolean mIsDanmuStart = new AtomicBoolean(false);
    /**
     * Row index to whether a new item fits. The same map object is handed to the callback on the
     * handler thread while checks may be writing it.
     */
    public volatile HashMap<Integer,Boolean> mTracksAvaliable = new HashMap<Integer, Boolean>();
    public volatile IDanmuOpenStatus danmuOpenStatus;
    private DanmakuContext mContent;
    /**
     * Prevents a second scheduling loop from being posted; starters set it and stoppers clear it.
     */
    private volatile boolean scheduledTaskRunStatus = false;
    private HandlerThread mHandlerThread;
    private SafeDispatchHandler mSafeDispatchHandler ;
    private Runnable scheduRunnable = new Runnable() {
        @Override
        public void run() {
            //把可用轨道交给回调，之后每500毫秒重复一次
            if(danmuOpenStatus !=null ){
                danmuOpenStatus.getGunPower(mTracksAvaliable);
            }
            // Reposts itself, so the loop keeps running until removeTask drops it.
            postTask(500);
        }
    };

    public DanmuViewController() {
        mTracksStatus = new SparseArray<>();
        // Runs with the default of 3 rows, so every row starts free.
        resetLineMap();
        mHandlerThread = new HandlerThread("Danmaku-HandlerThread");
        mHandlerThread.start();
        mSafeDispatchHandler = new SafeDispatchHandler(mHandlerThread.getLooper());
    }

    /**
     * Does not rebuild mTracksAvaliable; resetLineMap must run afterwards for the new count to
     * show in the map.
     */
    public void setTrackLines(int trackLines) {
        this.mTrackLines = trackLines;
    }

    public void resetLineMap(){
        mTracksAvaliable.clear();
        for(int i = 0 ; i < mTrackLines; i ++){
            mTracksAvaliable.put(i,true);
        }
        mTracksStatus.clear();
    }

    public void setDanmuContentAndRightPading(DanmakuContext content , int danmaRightPadding) {
        this.mContent = content;
        this.mDanmaRightPadding = danmaRightPadding;

    }

    public void setDanmuOpenStatus(IDanmuOpenStatus status){
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("DanmuViewController", "WYNOTSHOW DanmuViewController queryDanmuOpenStatus =");
        }
        danmuOpenStatus = status;
    }

    /**
     * 控制弹幕启动开关
     * @param on
     */
    public void onBarrageSwitch(boolean on) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("DanmuViewController", "WYNOTSHOW DanmuViewController onBarrageSwitch on = "+on + " scheduledTaskRunStatus " + scheduledTaskRunStatus);
        }
        if(on) {
            mIsDanmuStart.set(true);
            // Turning on clears all row state, so every row counts as free again.
            resetLineMap();
            if(!scheduledTaskRunStatus) {
                postTask(0);
                scheduledTaskRunStatus = true;
            }
        } else {
            mIsDanmuStart.set(false);
            removeTask();
            scheduledTaskRunStatus = false;
        }
    }

    /**
     * chaeck 是否有line 可以插进去
     * @param line
     * @return
     */
    public synchronized boolean checkTrackIsAvaliableLine(int line) {
        // Rows above mTrackLines are rejected without touching the map.
        if (line > mTrackLines) {
            return false;
        }
        BaseDanmaku danmaku =  mTracksStatus.get(line);
        if (danmaku == null) {
            setTrackAvaliableStatus(line, true);
            return true;
        }
        // The last item is not measured yet, so its width is unknown and the row stays blocked.
        if (danmaku.paintHeight == -1) {
            setTrackAvaliableStatus(line, false);
            return false;
        }
        float left = danmaku.getLeft();
        // Free once the gap after the item's right end exceeds the padding: width 1000, padding
        // 20, left 700 and paintWidth 250 give 1000 - 700 - 20 = 280 > 250, so the row is free.
        if ((mContent.getDanmuWidth() - left - mDanmaRightPadding) > danmaku.paintWidth) {
            setTrackAvaliableStatus(line, true);
            return true;
        }
        // Otherwise the row frees up only once its item has scrolled fully off the left edge or
        // has been hidden.
        if (danmaku.isTimeOut() || danmaku.visibility == 0) {
            setTrackAvaliableStatus(line, true);
            return true;
        }
        setTrackAvaliableStatus(line, false);
        return false;
    }

    /**
     * 检查所有的轨道是否可用
     */
    public synchronized void checkAllTrackIsAvaliableLine() {
        for (int i = 0; i < mTrackLines ; i++) {
            checkTrackIsAvaliableLine(i);
        }
    }

    public void setTrackAvaliableStatus(int line, boolean status) {
        // Rows at or beyond mTrackLines are only logged, not stored.
        if (line < mTrackLines) {
            mTracksAvaliable.put(line, status);
        } else {
            MLog.error("DanmuViewController", "getLineStatus is line > gapLine , gapLine " + mTrackLines);
        }
    }

    public void startRunDanmu(){
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("DanmuViewController", "WYNOTSHOW  DanmuViewController runDanmu scheduledTaskRunStatus = " + scheduledTaskRunStatus);
        }
        // An empty map is rebuilt so that the loop has rows to report.
        if(mTracksAvaliable.size() <= 0){
            resetLineMap(); // 反正mTracksAvaliable有值，就应该启动计时器，每个500毫秒计算一遍有效轨道集合
        }
        if(!scheduledTaskRunStatus){
            postTask(0);
            scheduledTaskRunStatus = true;             // 启动掉用
        }
    }

    public void uninit(){
        removeTask();
        scheduledTaskRunStatus = false;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("DanmuViewController", "WYNOTSHOW DanmuViewController danmuOpenStatus = null" + " scheduledTaskRunStatus= " + scheduledTaskRunStatus);
        }
        // quitSafely exists from API 18 onward; older releases fall back to quit.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if(mHandlerThread != null) {
                mHandlerThread.quitSafely();
                mHandlerThread = null;
                MLog.debug("DanmuViewController", "[onDestory] quitSafely");
            }
        }else{
            try {
                if(mHandlerThread != null) {
                    mHandlerThread.quit();
                    mHandlerThread = null;
                    MLog.debug("DanmuViewController", "[onDestory] quit");
                }
            } catch (Throwable e) {
                MLog.error("DanmuViewController", e);
            }
        }
    }

    /**
     * 检测收否已经打开弹幕
     * @return
     */
    public boolean isDanmuStart() {
        return mIsDanmuStart.get();
    }

    /**
     *  保存轨道状态（当前轨道中最后一个）
     *
     * */
    public void setTrackStatus(int trackPos, BaseDanmaku danmu ){
        mTracksStatus.put(trackPos,danmu);
    }

    public void postTask(int delay){
        // Drops any pending run first, so only one delayed run is queued at a time.
        removeTask();
        MLog.info("DanmuViewController", "[postTask] delay=" + delay);
        if(mSafeDispatchHandler != null){
            mSafeDispatchHandler.removeCallbacks(scheduRunnable);
            mSafeDispatchHandler.postDelayed(scheduRunnable,delay);
        }
    }
    private void removeTask(){
        MLog.info("DanmuViewController", "[removeTask] ");
        if(mSafeDispatchHandler != null){
            mSafeDispatchHandler.removeCallbacks(scheduRunnable);
        }
    }
}
