// Stand-in for the host's bus event args of IVoteClient.closeVote().
package com.duowan.mobile.entlive.events;

public class IVoteClient_closeVote_EventArgs {
    public IVoteClient_closeVote_EventArgs() {
    }
}
