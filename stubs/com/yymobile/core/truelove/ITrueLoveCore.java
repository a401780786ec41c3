// Stand-in for the host app's "true love" (fan group) core interface.
package com.yymobile.core.truelove;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.IBaseCore;

import java.util.List;

public interface ITrueLoveCore extends IBaseCore {
    void queryAllTloveAnchor(long uid);

    void queryAnchorRoomId(long anchorUid);

    /** Room id known for the anchor, 0 when unknown. */
    long getRoomId(long anchorUid);

    void queryTreasureGroupUserInfo(long anchorUid, int offset, int size);

    void queryTreasureGroupRankInfo(long anchorUid, int offset, int size);

    void queryTreasureInfosByUid(List<Uint32> uids, int type);

    void queryIsDueOver(long uid, long anchorUid);

    void queryCloseXuFeiTips(long uid, long anchorUid);

    void queryTreasureFirstSignIn(long uid, long anchorUid);

    void setMedalFlag(boolean flag);
}
