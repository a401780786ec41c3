/*
 * Plain mutable holder; the constructor sets the broadcast and its config, and isFromCommon starts
 * false until a caller sets it.
 */
package com.yy.mobile.ui.gift;

import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftProtocol;

/**
 * 大礼物动画队列里的一条：广播 + 大礼物配置
 */
public class Entity {

    public GiftProtocol.PPaidGiftBroadcastSingle gift;

    public GiftConfigParser.BigGiftInfo bigGiftInfo;

    public boolean isFromCommon;

    public Entity(GiftProtocol.PPaidGiftBroadcastSingle gift, GiftConfigParser.BigGiftInfo bigGiftInfo) {
        this.gift = gift;
        this.bigGiftInfo = bigGiftInfo;
    }
}
