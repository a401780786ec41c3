/*
 * Plain data for one queued dialog: type 1 uses the week-star fields, and other types use url,
 * urlType, sizes and needCloseButton.
 */
package com.yy.mobile.ui.common;

public class DialogViewEntity {

    public int type;
    //type=1 url默认为空
    public String url ="";
    public int urlType;
    public int danGrade;
    public String anchorNick = "";
    public long anchorid;
    public String chestId = "";

    public int pw;
    public int ph;
    public int lw;
    public int lh;
    public boolean needCloseButton = false;

}
