/*
 * Adapts the live public chat for this screen: enter-channel messages are dropped unless the
 * logged-in user is broadcasting outside MOBILE_LIVE_TYPE_LIAN_MAI, gift messages other than combo
 * gifts are dropped, and combo gift text is rewritten into a fixed pattern before parsing. A
 * running-water gift subscription is added when the model is built and removed when the channel is
 * left.
 */
package com.yy.mobile.ui.publicchat.model;

import android.support.annotation.NonNull;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.model.parser.NSPublicChatParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveType;

import org.jetbrains.annotations.NotNull;

public class NSPublicChatLiveModel extends PublicChatLiveModel {

    /**
     * Filled with an empty name, the gift type id, the gift count and the combo count, in that
     * order.
     */
    private final String giftComboTextFormat = "%s 送了{%d}%dx%d组";

    public NSPublicChatLiveModel(int historyType, int type) {
        super(historyType, type);

        // Undone in onLeaveChannelSuccess with the same gift type constant.
        LiveDanMuUtil.subscribleUnNeedRunningWater(LiveDanMuUtil.unSubscribeRunningWaterGiftType);
    }

    @NonNull
    @Override
    protected PublicChatBaseParser onCreateParser() {
        return new NSPublicChatParser();
    }

    @Override
    public boolean onInterceptBeforeParse(@NotNull ChannelMessage message) {
        // Returning true drops the message before parsing; anything not filtered here goes on to
        // the parent's interception.
        if (message instanceof EnterChannelMessage) {
            if (!allowShowEnterMessage()) {
                // 不允许显示进频道消息时，过滤掉
                return true;
            }
        } else if (message instanceof GiftChannelMessage) {
            if (((GiftChannelMessage) message).type != GiftChannelMessage.GiftType.ComboGift) {
                return true;
            }
        }
        return super.onInterceptBeforeParse(message);
    }

    @Override
    protected void onProcessBeforeParse(@NonNull ChannelMessage message) {
        // 连击礼物消息按固定格式重写文本
        if (message instanceof GiftChannelMessage &&
                ((GiftChannelMessage) message).type == GiftChannelMessage.GiftType.ComboGift) {
            // Example: giftTypeId 20, giftNumber 1, giftComboNumber 5 gives " 送了{20}1x5组", with a
            // leading space because the name slot is empty. This runs before super, so the parent
            // step sees the new text.
            message.text = String.format(giftComboTextFormat, "",
                    ((GiftChannelMessage) message).giftTypeId,
                    ((GiftChannelMessage) message).giftNumber,
                    ((GiftChannelMessage) message).giftComboNumber);
        }
        super.onProcessBeforeParse(message);
    }

    private boolean allowShowEnterMessage() {
        // Enter messages are hidden in every other case, including when the user is not in mobile
        // live.
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive() &&
                ICoreManagerBase.getCore(IMobileLiveCore.class)
                        .getMobileLiveType() != MobileLiveType.MOBILE_LIVE_TYPE_LIAN_MAI) {
            return true;
        }
        return false;
    }

    @Override
    public void onLeaveChannelSuccess() {
        super.onLeaveChannelSuccess();
        LiveDanMuUtil.removeSubscribleUnNeedRunningWater(LiveDanMuUtil.unSubscribeRunningWaterGiftType);
    }
}
