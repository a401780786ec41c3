/*
 * An event holding the chosen anchor's pick info. GiftIconViewController's binder passes it from
 * the default RxBus to onNewPkShowGift.
 */
package com.yy.live.module.giftmodule.event;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;

/**
 * 礼物 pk 中选了一位主播：打开礼物面板，收礼人为该主播.
 */
public class NewPkShowGiftEvent {

    public final Activity.AnchorPickInfo anchorPickInfo;

    public NewPkShowGiftEvent(Activity.AnchorPickInfo anchorPickInfo) {
        this.anchorPickInfo = anchorPickInfo;
    }
}
