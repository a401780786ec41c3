/*
 * Declares the week-star core: a weekly-gift query whose result is read back through
 * getGetWeeklyGift, a chest grab by chest id, and a live-mode switch.
 */
package com.yy.mobile.ui.weekstar.core;

import com.yymobile.core.IBaseCore;

import java.util.List;
import java.util.Map;

/**
 * 周星：本周周星礼物与抢宝箱的请求
 */
public interface IWeekStarCore extends IBaseCore {

    /** 本周周星礼物，每项含 type_weekstar_gift_id 等；未查询时为 null */
    List<Map<String, String>> getGetWeeklyGift();

    void queryPMobGetWeeklyGiftReq();

    void queryGrabChestReq(String chestId);

    void setLiveMode(boolean isLiveMode);
}
