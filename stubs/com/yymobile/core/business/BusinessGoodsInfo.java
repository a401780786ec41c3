// Stand-in for the host app's goods item sold in a live room.
package com.yymobile.core.business;

public class BusinessGoodsInfo {
    public int mallType;
    public String itemId;
    public String title;
    public String picUrl;
    public String price;
    public String realCommission;
    public String pid;
    public String pidLink;
    public String shareLink;
    public String taoToken;
    /** 1: on sale. */
    public int status;
    public int num;
    /** 1: hot item. */
    public int isHot;
    public boolean isRecommending;

    public boolean isRecommending() {
        return isRecommending;
    }
}
