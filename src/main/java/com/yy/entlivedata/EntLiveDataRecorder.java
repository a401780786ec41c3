/*
 * Keeps a process-wide singleton that, while started, stores each recorded object in a list under
 * its string key, so callers can read how many times a key was recorded. startRecord sets the
 * started flag and stamps the uptime. stopRecord only clears the flag. A record call made while
 * stopped empties every list instead of adding, so counts survive stopRecord until the next record
 * call or stopAndClearRecord.
 */
package com.yy.entlivedata;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单的记录，按 key 统计记录次数
 */
public class EntLiveDataRecorder {
    private static final EntLiveDataRecorder INSTANCE = new EntLiveDataRecorder();

    public static EntLiveDataRecorder getInstance() {
        return INSTANCE;
    }

    private long mStarteTime;
    private boolean mIsStarted;

    private Map<String,List<Object>> mRecords = new HashMap<>();

    /**
     * 主播打开了直播间
     */
    public void startRecord(){
        mIsStarted = true;
        mStarteTime = SystemClock.uptimeMillis();
    }

    /**
     * 主播关闭或退出了直播间
     */
    public void stopRecord(){
        //先只给个标识位
        mIsStarted = false;
    }

    public long getRecordDuration(){
        // Measured in uptime milliseconds. It keeps growing after stopRecord, and after
        // stopAndClearRecord resets the start to 0 it returns the whole uptime.
        return SystemClock.uptimeMillis() - mStarteTime;
    }

    public void stopAndClearRecord(){
        stopRecord();
        mRecords.clear();
        mStarteTime = 0;
    }

    /**
     * 只是记录了次数，不关心内容
     * 只有在开始记录后才能记录成功
     */
    public void record(@NonNull String key){
        // A fresh Object is stored only so the call counts as one entry.
        record(key,new Object());
    }

    public void record(@NonNull String key,@NonNull Object data){
        if(mIsStarted) {
            if (mRecords.containsKey(key)) {
                List<Object> list = mRecords.get(key);
                list.add(data);
            } else {
                ArrayList<Object> list = new ArrayList<>();
                list.add(data);
                mRecords.put(key, list);
            }
            MLog.debug("EntLiveDataMgr", "entlivedata record :" + data.toString());
        }else{
            //没开始就clean
            if (!mRecords.isEmpty()) {
                mRecords.clear();
            }
        }
    }

    public int getRecorder(@NonNull String key){
        if(mRecords.containsKey(key)){
            // The list size is the number of record calls made for this key while started; an
            // unknown key gives 0.
            return mRecords.get(key).size();
        }
        return 0;
    }
}
