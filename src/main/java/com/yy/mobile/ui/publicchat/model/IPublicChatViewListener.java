/*
 * Callbacks from the chat controller to the chat view. They cover layout placement and sizing
 * depending on whether chat input is switched on, the layout width to use, and the message list,
 * gift drawable and merged message updates to display.
 */
package com.yy.mobile.ui.publicchat.model;

import android.widget.RelativeLayout;

import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.List;

/**
 * 公屏控制器通知公屏界面: 布局位置变化和要显示的数据.
 */
public interface IPublicChatViewListener {
    void onMeasureUILocation(boolean chatInputSwitch);

    void onSetChatListLayoutParams(boolean chatInputSwitch);

    void onSetSmallChatListLayoutParams(boolean chatInputSwitch, int maxWidth);

    int onGetLayoutWidth(boolean isShow);

    void onSetChatData(List<ChannelMessage> channelMessages);

    void onUpdateGiftDrawable(GiftChannelMessage msg);

    void onUpdateMergeMessage(MergeChannelMessage msg);

    void onUpdateLayoutParams(RelativeLayout.LayoutParams lp);
}
