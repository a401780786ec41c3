/*
 * Mutable holder for one ranking row that NewPkRankingAdapter reads: rank number, nickname, pick
 * count, portrait URL and whether the current user picked. NewPkRankingAdapter does not read uid.
 */
package com.yy.mobile.ui.pk.model;

/**
 * pk 结束后排名弹窗的一行：主播、名次、票数、我是否投过
 */
public class NewPkRankingModel {

    private long uid;
    private String portraitUrl;
    private int rankNum;
    private String nickName;
    /**
     * Unset fields default to 0, false or null, so a row with no count set shows 0 and no pick
     * marker.
     */
    private int pickCount;
    private boolean hasPick;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPickCount() {
        return pickCount;
    }

    public void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    public boolean isHasPick() {
        return hasPick;
    }

    public void setHasPick(boolean hasPick) {
        this.hasPick = hasPick;
    }
}
