// Stand-in for the ent-live-core library's private-chat core: the channel's one-to-one messages and unread counts.
package com.yy.mobile.ui.privatechat.uicore;

import com.yymobile.core.channel.ChannelOneChat0neMessage;
import com.yymobile.core.IBaseCore;

import java.util.List;

public interface IPrivateChatCore extends IBaseCore {
    List<ChannelOneChat0neMessage> getChannelOneChat0neMessageList();

    ChannelOneChat0neMessage getLastChannelOneChat0neMessage();

    /** Whether the safety notice should be shown under the latest message now. */
    boolean isShowYYSafeNotice();

    int getUnReadMessageCount(long uid);
}
