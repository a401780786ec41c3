// Stand-in for the host app's subscribe (follow anchor) core interface.
package com.yymobile.core.subscribe;

import com.yymobile.core.IBaseCore;

import java.util.List;

import io.reactivex.Observable;

public interface ISubscribeCore extends IBaseCore {
    void subscribe(long anchorUid);

    /** Follows the anchor; emits true on success or an error. */
    Observable<Boolean> subscribeObservable(long anchorUid);

    void unSubscribe(long anchorUid);

    void querySubscribe(long anchorUid);

    /** Emits whether the logged-in user follows the anchor. */
    Observable<Boolean> querySubscribeObservable(long anchorUid);

    void queryBookAnchorBatchReq(long uid, List<Long> anchorUids);

    void queryBookAnchorBatchReqNoCache(long uid, List<Long> anchorUids);

    /** Whether a follow state of the anchor is cached. */
    boolean isQuerySubscribeResultHashMap(long anchorUid);

    boolean getQuerySubscribeResultHashMap(long anchorUid);

    void updateSubscribeResultHashMap(long anchorUid, boolean subscribed);
}
