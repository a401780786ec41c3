// Stand-in for the host app's common-screen (chat for bullet comments) core interface.
package com.yymobile.core.commomscreen;

import android.widget.RelativeLayout;

import com.yymobile.core.IBaseCore;
import com.yymobile.core.channel.ChannelMessage;

import java.util.Queue;

public interface ICommonScreenCore extends IBaseCore {
    void addClient();

    void removeClient();

    void onReceiveStatus(boolean receive);

    boolean getReceiveStatus();

    /** Messages sent by the logged-in user, waiting to be shown. */
    Queue<ChannelMessage> getMineMessageCache();

    /** Messages of others, waiting to be shown. */
    Queue<ChannelMessage> getChatCacheList();

    void clearChatCacheList();

    void setVerticalParams(String pluginId, RelativeLayout.LayoutParams params);

    void setVerticalOpenInputParams(String pluginId, RelativeLayout.LayoutParams params);
}
