// Stand-in for the host's bus event args of IVoteClient.switchVote().
package com.duowan.mobile.entlive.events;

public class IVoteClient_switchVote_EventArgs {
    public final int mState;

    public IVoteClient_switchVote_EventArgs(int state) {
        this.mState = state;
    }
}
