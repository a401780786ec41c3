/*
 * Holds one seat's outcome in read-only fields set once by the constructor, with no checks on the
 * values. toString lists every field except logoUrl.
 */
package com.yy.mobile.ui.turntable.bigwinner;

/** One seat of a Big Winner game: who sat there and the score of the gift drawn for the seat. */
public class BigWinnerResult {
    private long uid;
    private String nick;
    private String logoUrl;
    private long score;
    private int giftId;
    private int giftNum;

    public BigWinnerResult(long uid, String nick, String logoUrl, long score, int giftId, int giftNum) {
        this.uid = uid;
        this.nick = nick;
        this.logoUrl = logoUrl;
        this.score = score;
        this.giftId = giftId;
        this.giftNum = giftNum;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public long getScore() {
        return score;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    @Override
    public String toString() {
        return "BigWinnerResult{uid=" + uid + ", nick=" + nick + ", score=" + score + ", giftId=" + giftId
                + ", giftNum=" + giftNum + "}";
    }
}
