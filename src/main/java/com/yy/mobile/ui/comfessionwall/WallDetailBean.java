/*
 * Carries the fields a confession-wall detail view or fly-in broadcast shows. The gift icon is not
 * stored; getGiftUrl looks it up in the gift config by giftId on each call.
 */
package com.yy.mobile.ui.comfessionwall;

import com.yymobile.core.gift.GiftConfigParser;

/**
 * 表白墙详情/飞入广播显示的数据.
 */
public class WallDetailBean {
    /** 表白墙样式(等级) */
    public int type;
    /** 剩余秒数 */
    public int time;
    public String userNick;
    public String anchorNick;
    public int giftId;
    /** 礼物数量 x 组数 */
    public String giftInfo;
    public boolean isCurrentInChannel;

    public String getGiftUrl() {
        return GiftConfigParser.getInstance().getGiftIconPath(giftId);
    }
}
