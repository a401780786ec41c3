// Stand-in for the host app's gift core interface (querying gift configs and sending gifts).
package com.yymobile.core.gift;

import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yymobile.core.IBaseCore;

import java.util.Map;

import io.reactivex.Observable;

public interface IGiftCore extends IBaseCore {
    GiftContainer getGiftContainer();

    void queryGiftConfig();

    void queryGiftConfig(Map<String, String> extend, String otherParam);

    void queryFreeGift();

    void queryFreeGift(Map<String, String> extendInfo);

    void sendGift(int giftType, long toUid, int num, int targetMicId);

    void sendGift(int giftType, long toUid, int num, int targetMicId, Map<String, String> extend);

    /** Sends a gift; emits the result code (0 = success) or an error. */
    Observable<Integer> sendGiftWithResult(int giftType, long toUid, int num, int targetMicId);

    void sendFreeGift(int giftType, long toUid, int num);

    void sendFreeGift(int giftType, long toUid, int num, Map<String, String> extend);

    void sendLastGift();

    void sendBaseLastGift(Map<String, String> extend);

    void setGiftInterceptor(IGiftInterceptor interceptor);

    void setGiftPaidBroadcastFilter(IGiftPaidBroadcastFilter filter);

    void setGiftComboFloatEffectsBcFilter(IGiftComboBcFilter filter);

    void openFreeGiftStreamlight();

    boolean isChatEmotionShown();

    void requestWallThumpGift();

    void cleanWallThumpConditionEntity();

    void setIsFromWallThumpPay(boolean fromWallThumpPay);

    void requestGiftGuildConfig(int a, int b, int c);

    GiftCoreImpl.GiftGuildInfo getGiftGuidInfo();

    long getLastGuidTimeMillis();

    void setLastGuidTimeMillis(long time);

    void saveGuidInfo();
}
