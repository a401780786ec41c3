/*
 * Callback through which the chat data model gives its controller a batch of parsed messages, a
 * gift message with an updated drawable, or a merged message to refresh.
 */
package com.yy.mobile.ui.publicchat.model;

import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.Collection;

/**
 * 公屏数据模型把解析好的消息交给控制器.
 */
public interface IPublicChatFlushDataListener {
    void setChatData(Collection<? extends ChannelMessage> list);

    void updateGiftDrawable(GiftChannelMessage giftchannelMessage);

    void updateMergeMessage(MergeChannelMessage mergeChannelMessage);
}
