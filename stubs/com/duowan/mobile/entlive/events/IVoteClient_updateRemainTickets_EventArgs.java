// Stand-in for the host's bus event args of IVoteClient.updateRemainTickets().
package com.duowan.mobile.entlive.events;

public class IVoteClient_updateRemainTickets_EventArgs {
    public final int mRemainTickets;

    public IVoteClient_updateRemainTickets_EventArgs(int remainTickets) {
        this.mRemainTickets = remainTickets;
    }
}
