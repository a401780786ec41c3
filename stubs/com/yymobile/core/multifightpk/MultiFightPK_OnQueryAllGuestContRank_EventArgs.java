// Stand-in for the host app's answer of a guest contribution rank query (rankDay 1 or 7).
package com.yymobile.core.multifightpk;

import java.util.List;

public class MultiFightPK_OnQueryAllGuestContRank_EventArgs {
    public final int rankDay;
    public final List<GuestContRankInfo> list;

    public MultiFightPK_OnQueryAllGuestContRank_EventArgs(int rankDay, List<GuestContRankInfo> list) {
        this.rankDay = rankDay;
        this.list = list;
    }
}
