/*
 * A single shared hub that queues danmaku and hands them to free rows of the danmaku view.
 * appendDanmu and appendSpannableDanMu turn channel messages into GunNewPower items and put them
 * in a queue capped at 100, dropping the oldest. The callback from getDanmuOpenStatus takes one
 * item for each free row and sends it to that row of the view set by setDanmuView. Queuing and
 * sending both need mOpen and mDanmuEnabled to be true, and switching either one off empties the
 * queue. Static state holds the display position and per-type counts that make appendDanmu drop
 * non-combo gift messages.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;

import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 直播间弹幕的汇集处: 各处(礼物, 公屏, 宝箱...)把要飘的消息 append 进来排队,
 * 弹幕层有空闲的行时(getDanmuOpenStatus 的回调)取出来放到该行.
 */
public class LiveDanMuUtil {
    private static final String TAG = "LiveDanMuUtil";
    private static final int MAX_QUEUE_SIZE = 100;
    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread sees a
     * half-built instance.
     */
    private static volatile LiveDanMuUtil sInstance;
    private static DanMuPosition sDanMuPosition = DanMuPosition.TOP;
    /** 礼物流水(普通送礼, 非连击)不飘弹幕 */
    public static final int unSubscribeRunningWaterGiftType = 1;
    /** 各类"不要流水"的订阅数 */
    private static final Map<Integer, Integer> sUnNeedRunningWater = new HashMap<>();

    /**
     * A concurrent queue lets appends and the row callback use it without taking a lock.
     */
    private final ConcurrentLinkedQueue<GunNewPower> mQueue = new ConcurrentLinkedQueue<>();
    private volatile IDanmukuView mDanmuView;
    /**
     * Starts false, so nothing is queued or sent until open(true) is called.
     */
    private volatile boolean mOpen;
    private volatile boolean mDanmuEnabled = true;
    private boolean mSurfaceView;
    private boolean mIgnoreOrientation;
    private int mDanmuTextSize;

    public static LiveDanMuUtil getInstance() {
        if (sInstance == null) {
            synchronized (LiveDanMuUtil.class) {
                if (sInstance == null) {
                    sInstance = new LiveDanMuUtil();
                }
            }
        }
        return sInstance;
    }

    public static DanMuPosition getDanMuPosition() {
        return sDanMuPosition;
    }

    public static void setDanMuPosition(DanMuPosition position) {
        sDanMuPosition = position;
    }

    /** 某处(如手机直播公屏)不要这类流水弹幕时订阅, 不再需要时取消 */
    public static synchronized void subscribleUnNeedRunningWater(int type) {
        Integer count = sUnNeedRunningWater.get(type);
        // Works as a reference count. Two subscribes for a type give 2, and the type stays
        // unneeded until both are removed.
        sUnNeedRunningWater.put(type, count == null ? 1 : count + 1);
    }

    public static synchronized void removeSubscribleUnNeedRunningWater(int type) {
        Integer count = sUnNeedRunningWater.get(type);
        // Removing a type that was never subscribed, or one with count 1, deletes its key, so
        // stored counts never fall below 1.
        if (count == null || count <= 1) {
            sUnNeedRunningWater.remove(type);
        } else {
            sUnNeedRunningWater.put(type, count - 1);
        }
    }

    public static synchronized boolean isUnNeedRunningWater(int type) {
        return sUnNeedRunningWater.containsKey(type);
    }

    /** 频道消息变成一发弹幕排队 */
    public void appendDanmu(ChannelMessage message, Context context) {
        if (message == null || message.text == null || !mOpen || !mDanmuEnabled) {
            return;
        }
        // Only gift messages that are not combo gifts are dropped while type 1 has subscribers.
        // Combo gifts and ordinary messages still pass.
        if (message instanceof GiftChannelMessage && ((GiftChannelMessage) message).type != GiftChannelMessage.GiftType.ComboGift
                && isUnNeedRunningWater(unSubscribeRunningWaterGiftType)) {
            return;
        }
        GunNewPower power = new GunNewPower(message.uid, message.text, -1L);
        power.nickName = message.nickname;
        power.createPowertoShell(context);
        offer(power);
    }

    /** 公屏消息(带昵称)变成一发弹幕排队 */
    public void appendSpannableDanMu(ChannelMessage message, Context context) {
        if (message == null || message.text == null || !mOpen || !mDanmuEnabled) {
            return;
        }
        // A null nickname leaves the text alone. Otherwise the shown text becomes "nick: hi" for
        // nickname nick and text hi.
        String nick = message.nickname == null ? "" : message.nickname + ": ";
        GunNewPower power = new GunNewPower(message.uid, nick + message.text, -1L);
        power.nickName = message.nickname;
        power.createPowertoShell(context);
        offer(power);
    }

    private void offer(GunNewPower power) {
        // When 100 items are waiting, the head is removed first, so the queue keeps the newest
        // 100.
        if (mQueue.size() >= MAX_QUEUE_SIZE) {
            mQueue.poll();
        }
        mQueue.offer(power);
    }

    /** 等待飘出的弹幕数 */
    public int getQueueSize() {
        return mQueue.size();
    }

    /**
     * 行空闲时的回调: 第 level 等级以下的空闲行各放一发.
     */
    public IDanmuOpenStatus getDanmuOpenStatus(final int level) {
        return new IDanmuOpenStatus() {
            @Override
            public void getGunPower(HashMap<Integer, Boolean> danmuOpenStatusMap) {
                // The volatile view is read once, so it cannot become null between the check and
                // sendGunPower.
                IDanmukuView view = mDanmuView;
                if (view == null || !mOpen || !mDanmuEnabled || danmuOpenStatusMap == null) {
                    return;
                }
                // Rows are keys 0 to size-1, and a missing or false entry means the row is busy.
                // For example, with {0:false, 1:true, 2:true} and one queued item, row 1 gets the
                // item and the loop returns at row 2.
                for (int i = 0; i < danmuOpenStatusMap.size(); i++) {
                    Boolean free = danmuOpenStatusMap.get(i);
                    if (free == null || !free) {
                        continue;
                    }
                    GunNewPower power = mQueue.poll();
                    if (power == null) {
                        // Once the queue is empty, the remaining free rows stay idle until the
                        // next callback.
                        return;
                    }
                    view.sendGunPower(power, i);
                }
            }
        };
    }

    public void open(boolean open) {
        MLog.info(TAG, "open: %s", open);
        mOpen = open;
        // Closing drops everything waiting, so reopening does not replay stale messages. Danmaku
        // already on screen are not touched.
        if (!open) {
            mQueue.clear();
        }
    }

    public boolean isOpen() {
        return mOpen;
    }

    public boolean isDanmuEnabled() {
        return mDanmuEnabled;
    }

    public void setDanmuEnabled(boolean enabled) {
        mDanmuEnabled = enabled;
        // Disabling drops the waiting items, the same way closing does.
        if (!enabled) {
            mQueue.clear();
        }
    }

    /**
     * 只切换当前弹幕开关（如横屏屏蔽弹幕时），不当作用户的选择保存
     */
    public void setDanmuEnabledWithoutStoreState(boolean enabled) {
        mDanmuEnabled = enabled;
        if (!enabled) {
            mQueue.clear();
        }
    }

    public void setDanmuView(IDanmukuView danmuView) {
        mDanmuView = danmuView;
    }

    public IDanmukuView getDanmuView() {
        return mDanmuView;
    }

    public void setSurfaceView(boolean surfaceView) {
        mSurfaceView = surfaceView;
    }

    public boolean isSurfaceView() {
        return mSurfaceView;
    }

    public void setIgnoreOrientation(boolean ignoreOrientation) {
        mIgnoreOrientation = ignoreOrientation;
    }

    public void setDanmuTextSize(int textSize) {
        mDanmuTextSize = textSize;
    }

    /** 弹幕层打开着却没在跑时, 重新打开它 */
    public void checkTask(Context context) {
        IDanmukuView view = mDanmuView;
        // The view is restarted only while the hub is open, a view is set and onDanmuSwitch
        // reports it is not running.
        if (mOpen && view != null && !view.onDanmuSwitch()) {
            view.setOpenView();
        }
    }

    public void stopDanmu() {
        // Empties only the waiting queue and leaves the switches and on-screen danmaku as they
        // are. clear also removes the danmaku already shown.
        mQueue.clear();
    }

    public void clear() {
        mQueue.clear();
        IDanmukuView view = mDanmuView;
        if (view != null) {
            view.removeAllDanmakus(true);
        }
    }
}
