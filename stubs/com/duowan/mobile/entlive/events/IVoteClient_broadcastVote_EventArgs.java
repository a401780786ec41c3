// Stand-in for the host's bus event args of IVoteClient.broadcastVote().
package com.duowan.mobile.entlive.events;

public class IVoteClient_broadcastVote_EventArgs {
    public final int mFlag;

    public IVoteClient_broadcastVote_EventArgs(int flag) {
        this.mFlag = flag;
    }
}
