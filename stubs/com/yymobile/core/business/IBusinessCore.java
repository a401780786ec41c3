// Stand-in for the host app's live-room shop (goods) core interface.
package com.yymobile.core.business;

import com.yymobile.core.IBaseCore;

import java.util.HashMap;
import java.util.List;

public interface IBusinessCore extends IBaseCore {
    void requestAnchorBusinessPermission(long anchorUid, boolean isLiveRoom, long[] topSids);

    void inquireGoodsLiveRoom(long anchorUid, long topSid, long subSid, int type);

    void requestShelvesList(long anchorUid, int type);

    BusinessGoodsInfo queryLiveRoomGoodsByCache(int mallType, String itemId);

    HashMap<String, BusinessGoodsInfo> getGoodsCacheInfos();

    int getGoodsCacheInfosCount();

    void setAnchorGoodsCacheInfo(List<BusinessGoodsInfo> goods);

    void clearLiveRoomGoodsCache();

    void sendSubscribeGoodsInfo(long uid, long topSid, long subSid, int mallType, String itemId, int op);

    void updateTimer(int mallType, String itemId, long leftTime);

    void setStateInAchorChangeScreen(boolean changing);

    void setShopIconState(boolean visible);

    /** 1 when the shop icon is shown, 0 when hidden. */
    int getShopIconState();
}
