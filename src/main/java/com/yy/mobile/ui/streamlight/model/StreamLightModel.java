/*
 * Turns paid gift broadcasts into entries in two queues and two maps, which the getters expose.
 * onPaidGiftSendBroadcast validates each gift and builds a GiftItem. A positive grade sends it to
 * offerBigGift and any other grade to offerSmallGift, and each of those splits on whether the
 * sender is the logged-in user. Small gifts with the same sender and type merge into one map entry
 * until endStreamLight removes it. A listener learns which flash level got new data and when all
 * four collections go from empty to non-empty.
 */
package com.yy.mobile.ui.streamlight.model;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.IGiftCore;

import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 流光数据：大礼物队列（他人/自己）与小礼物连送表（key 为 fromUid_type）
 */
public class StreamLightModel implements EventCompat {

    public interface OnSmallGiftChangeListener {
        /** 有新数据进入某一级队列 */
        void onFlashDataChange(GiftContainer.GiftFlashLevel level);

        /** 所有队列由空变为有数据 */
        void onFlashHasData();
    }

    protected Queue<GiftContainer.GiftItem> bigGifts = new ConcurrentLinkedQueue<>();
    protected Queue<GiftContainer.GiftItem> myBigGifts = new ConcurrentLinkedQueue<>();
    /**
     * Insertion ordered and keyed fromUid_type. Within this class it is read and written only
     * while holding the model's lock.
     */
    protected LinkedHashMap<String, GiftContainer.GiftItem> smallGiftHashMap = new LinkedHashMap<>();
    protected LinkedHashMap<String, GiftContainer.GiftItem> smallGiftSelfHashMap = new LinkedHashMap<>();
    protected OnSmallGiftChangeListener onSmallGiftChangeListener;

    private EventBinder mStreamLightModelSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused, and its own invoke flag keeps repeated binds from
        // subscribing twice.
        if (mStreamLightModelSniperEventBinder == null) {
            mStreamLightModelSniperEventBinder = new StreamLightModel$$EventBinder();
        }
        mStreamLightModelSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mStreamLightModelSniperEventBinder != null) {
            mStreamLightModelSniperEventBinder.unBindEvent();
        }
    }

    public void setOnSmallGiftChangeListener(OnSmallGiftChangeListener listener) {
        this.onSmallGiftChangeListener = listener;
    }

    public Queue<GiftContainer.GiftItem> getBigGifts() {
        return bigGifts;
    }

    public Queue<GiftContainer.GiftItem> getMyBigGifts() {
        return myBigGifts;
    }

    /**
     * Returns the live map rather than a copy, so callers see changes made under the model's lock.
     */
    public LinkedHashMap<String, GiftContainer.GiftItem> getSmallGiftHashMap() {
        return smallGiftHashMap;
    }

    public LinkedHashMap<String, GiftContainer.GiftItem> getSmallGiftSelfHashMap() {
        return smallGiftSelfHashMap;
    }

    /**
     * Sums the sizes of all four collections. It is synchronized so the map sizes are read under
     * the same lock that guards their updates.
     */
    public synchronized boolean isEmpty() {
        return smallGiftHashMap.size() + smallGiftSelfHashMap.size() + bigGifts.size() + myBigGifts.size() == 0;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPaidGiftSendBroadcast(IGiftClient_onPaidGiftSendBroadcast_EventArgs busEventArgs) {
        GiftProtocol.PPaidGiftBroadcastSingle gift = busEventArgs.mGift;
        // Drops the broadcast when the gift, its sender, its type or its count is missing. Gift
        // types with no config item are dropped just after.
        if (gift == null || gift.fromId == null || gift.type == null || gift.num == null) {
            return;
        }
        if (GiftConfigParser.getInstance().getGiftConfigItemByType(gift.type) == null) {
            return;
        }
        GiftContainer.GiftItem giftItem = new GiftContainer.GiftItem();
        giftItem.fromUid = gift.fromId;
        giftItem.fromName = gift.fromName;
        giftItem.toUid = gift.toId == null ? 0 : gift.toId;
        giftItem.toName = gift.toName;
        giftItem.num = gift.num;
        giftItem.type = gift.type;
        giftItem.headUrl = gift.detailInfo.get("headUrl");
        giftItem.medalUrl = gift.detailInfo.get("medalUrl");
        giftItem.fromNoble = StringUtils.safeParseInt(gift.detailInfo.get("noble"));
        giftItem.isPaid = true;
        // The grade comes from the gift container for this type and count, and any grade above 0
        // makes it a big gift.
        giftItem.grade = ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().getGradeByType(gift.type, gift.num);
        boolean isSelf = giftItem.fromUid == LoginUtil.getUid();
        if (giftItem.grade > 0) {
            offerBigGift(giftItem, isSelf);
        } else {
            offerSmallGift(giftItem, isSelf);
        }
    }

    private void offerBigGift(GiftContainer.GiftItem giftItem, boolean isSelf) {
        // wasEmpty is read before the add so notifyChange can tell whether this gift is the first
        // item across all four collections.
        boolean wasEmpty = isEmpty();
        giftItem.giftFlashLevel = isSelf ? GiftContainer.GiftFlashLevel.LEVEL_ONE : GiftContainer.GiftFlashLevel.LEVEL_THREE;
        (isSelf ? myBigGifts : bigGifts).add(giftItem);
        notifyChange(giftItem.giftFlashLevel, wasEmpty);
    }

    private void offerSmallGift(GiftContainer.GiftItem giftItem, boolean isSelf) {
        boolean wasEmpty;
        synchronized (this) {
            wasEmpty = isEmpty();
            LinkedHashMap<String, GiftContainer.GiftItem> map = isSelf ? smallGiftSelfHashMap : smallGiftHashMap;
            // For example, sender 1001 sending type 20 gives key "1001_20", so repeated sends of
            // that gift by that sender share one entry.
            String key = giftItem.fromUid + "_" + giftItem.type;
            GiftContainer.GiftItem old = map.get(key);
            if (old != null) {
                // 同一人连送同一礼物：累加到正在播放的那条
                old.num += giftItem.num;
                // Each merge bumps shouldShowNum and records the running total under it: an entry
                // at num 10 that receives 5 stores 15 under the next shouldShowNum. A merge
                // returns without notifying, and wasEmpty would be false anyway because the map
                // already held this key.
                old.shouldShowNum++;
                old.numList.put(old.shouldShowNum, old.num);
                return;
            }
            // firstNum keeps the count of the send that created the entry, while later merges
            // change only num.
            giftItem.firstNum = giftItem.num;
            giftItem.giftFlashLevel = isSelf ? GiftContainer.GiftFlashLevel.LEVEL_TWO : GiftContainer.GiftFlashLevel.LEVEL_FOUR;
            map.put(key, giftItem);
        }
        // Notification runs after the lock is released, so listener code never holds the model's
        // lock.
        notifyChange(giftItem.giftFlashLevel, wasEmpty);
    }

    private void notifyChange(GiftContainer.GiftFlashLevel level, boolean wasEmpty) {
        if (onSmallGiftChangeListener != null) {
            onSmallGiftChangeListener.onFlashDataChange(level);
            // onFlashHasData fires only on the empty-to-non-empty transition, while
            // onFlashDataChange fires for every new entry or queued big gift.
            if (wasEmpty) {
                onSmallGiftChangeListener.onFlashHasData();
            }
        }
    }

    /**
     * 所有此类型的礼物运行标识，key是fromUid_giftType
     */
    public void runingStateChange(String key, boolean isSelf, boolean state) {
        // Does nothing when no entry has this key, for example after endStreamLight removed it.
        synchronized (this) {
            GiftContainer.GiftItem item = (isSelf ? smallGiftSelfHashMap : smallGiftHashMap).get(key);
            if (item != null) {
                item.isRunning = state;
            }
        }
    }

    /**
     * Removing the entry ends merging for that key. The next gift with the same sender and type
     * creates a fresh entry and notifies again.
     */
    public void endStreamLight(String key, boolean isSelf) {
        synchronized (this) {
            (isSelf ? smallGiftSelfHashMap : smallGiftHashMap).remove(key);
        }
    }

    /**
     * Only unregisters this model through ICoreManagerBase and leaves the queues and maps as they
     * are.
     */
    public void destory() {
        ICoreManagerBase.removeClient(this);
    }
}
