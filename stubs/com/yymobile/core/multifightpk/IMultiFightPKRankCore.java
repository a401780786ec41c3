// Stand-in for the host app's multi-person fight PK rank core interface.
package com.yymobile.core.multifightpk;

import com.yymobile.core.IBaseCore;

import io.reactivex.Observable;

public interface IMultiFightPKRankCore extends IBaseCore {
    /** Contribution rank of all guests over the last rankDay days. */
    Observable<MultiFightPK_OnQueryAllGuestContRank_EventArgs> queryAllGuestContRank(int rankDay);
}
