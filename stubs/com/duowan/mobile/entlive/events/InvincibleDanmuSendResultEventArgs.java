// Stand-in for the host's bus event InvincibleDanmuSendResultEventArgs.
package com.duowan.mobile.entlive.events;

public class InvincibleDanmuSendResultEventArgs {
    public final int result;
    public final int limitcount;

    public InvincibleDanmuSendResultEventArgs(int result, int limitcount) {
        this.result = result;
        this.limitcount = limitcount;
    }
}
