// Stand-in for the host's bus event args of IVoteClient.updateVoteInfo().
package com.duowan.mobile.entlive.events;

import com.yy.live.module.vote.core.Vote;

public class IVoteClient_updateVoteInfo_EventArgs {
    private final Vote.VoteInfo vif;

    public IVoteClient_updateVoteInfo_EventArgs(Vote.VoteInfo vif) {
        this.vif = vif;
    }

    public Vote.VoteInfo getVif() {
        return vif;
    }
}
