/*
 * Named result codes for a gift-send attempt, with 0 meaning success; each is a plain int literal
 * except the not-enough code, which reuses the GiftProtocol.PSendGiftRsp constant so both places
 * share one value.
 */
package com.yy.mobile.ui.gift;

import com.yymobile.core.gift.GiftProtocol;

/**
 * 送礼结果码（道具服务 PSendGiftRsp 的 result）
 */
public class GiftHelper {
    public static final int PAID_GIFT_PROPS_SUCCESSFUL = 0;
    public static final int PAID_GIFT_PROPS_UNUSE = 1;
    /** 余额不足 */
    public static final int PAID_GIFT_PROPS_NOT_ENOUCH = GiftProtocol.PSendGiftRsp.PAID_GIFT_PROPS_NOT_ENOUCH;
    public static final int PAID_GIFT_PROPS_SENDTOONESELF = 3;
    public static final int PAID_GIFT_PROPS_NOTONFIRSTMIC = 4;
    public static final int PAID_GIFT_PROPS_TICKET_NOTASINGER = 5;
    public static final int PAID_GIFT_PROPS_EXCEED_LIMIT = 6;
    public static final int PAID_GIFT_PROPS_USER_OP_FREQUENTLY = 7;
    public static final int PAID_GIFT_PROPS_USER_NOT_IN_MATCH = 8;
    public static final int PAID_GIFT_PROPS_VOTESRV_ERR = 9;
    public static final int PAID_GIFT_PROPS_VOTE_ALREADY_END = 10;
    public static final int PAID_GIFT_PROPS_VOTE_PAUSE = 11;
    public static final int PAID_GIFT_PROPS_YB_FREEZE = 12;
    public static final int FREE_GIFT_PROPS_NOT_ENOUGH = 13;
    public static final int PAID_GIFT_PROPS_ACCOUNT_FREEZE = 14;
    public static final int PAID_GIFT_PROPS_LOCK_MONEY = 15;
    /** 通用错误，服务端放在 extend["2"] 里返回 */
    public static final Integer PAID_GIFT_PROPS_COMMON_ERROR = 103590;
}
