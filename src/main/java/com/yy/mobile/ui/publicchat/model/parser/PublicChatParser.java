/*
 * A live-room parser that adds a channel check on top of the base empty-message filter.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;

/**
 * 直播间公屏的解析: 在基本解析之上, 不显示别的子频道发来的普通消息.
 */
public class PublicChatParser extends PublicChatBaseParser {

    @Override
    protected boolean isNeedFilterMessage(ChannelMessage message) {
        if (super.isNeedFilterMessage(message)) {
            return true;
        }
        if (message.sid > 0 && ICoreManagerBase.getChannelLinkCore() != null
                && ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo() != null) {
            long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            // A message with a positive sid is dropped unless it is the current subSid or topSid,
            // or a subscribed cross-channel. For example, sid 5 in top 1 / sub 2 is dropped. A sid
            // of 0, or missing channel info, keeps the message.
            return message.sid != subSid && message.sid != topSid && !isOtherChannelMessage(message.sid);
        }
        return false;
    }
}
