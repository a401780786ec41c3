package com.yy.mobile.ui.richtop.core;

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp;
import com.yymobile.core.IBaseCore;

import java.util.List;

import io.reactivex.Observable;

/**
 * Share ranking (endorsement) of the current channel's anchor: who shared the room and how many
 * viewers their shares attracted.
 */
public interface IShareRankCore extends IBaseCore {

    /** Uid of the anchor whose share ranking is shown. */
    long getCurrentChannelUid();

    /** The last ranking received for this anchor, or null. */
    List<ShareRankRsp.ShareRank> getCacheList(long channelUid);

    Observable<ShareRankRsp> makeRankListReqAsync(long channelUid);
}
