/*
 * Public chat model for live rooms. On top of PublicChatBaseModel, it parses with PublicChatParser
 * and requests the notice after each successful channel join. It also ties the shared event
 * receiver and merge manager to this model's host activity name. deInitModel releases both before
 * the base teardown, and entry messages may be taken by the merge manager before display.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.MergeMessageManager;
import com.yy.mobile.ui.publicchat.PublicChatEventReceiver;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParser;
import com.yymobile.core.channel.ChannelMessage;

/**
 * 直播时的公屏数据: 用直播间的解析器, 进频道后请求并显示规则公告;
 * 收宿主的频道消息, 进场消息合并成一行轮换显示.
 */
public class PublicChatLiveModel extends PublicChatBaseModel {

    public PublicChatLiveModel() {
        // The no-argument form uses type 1 with the LIVE history type.
        this(1);
    }

    public PublicChatLiveModel(int type) {
        this(ModelType.LIVE.type, type);
    }

    public PublicChatLiveModel(int historyType, int type) {
        super(historyType, type);
    }

    @Override
    public void initModel(Context context) {
        super.initModel(context);
        PublicChatEventReceiver.instance().onCreate(generateHostActivityName());
        MergeMessageManager.Companion.getInstance().onCreate(generateHostActivityName());
    }

    @Override
    public void deInitModel() {
        PublicChatEventReceiver.instance().onDestroy(generateHostActivityName());
        MergeMessageManager.Companion.getInstance().onDestroy(generateHostActivityName());
        super.deInitModel();
    }

    @Override
    public boolean onInterceptBeforeShow(@NonNull ChannelMessage message) {
        // Returns true only for an EnterChannelMessage that MergeMessageManager.mergeMessage
        // accepts as an ENTER merge. Every other message returns false.
        return message instanceof EnterChannelMessage && MergeMessageManager.Companion.getInstance()
                .mergeMessage(message, MergeChannelMessage.MergeMessageType.ENTER);
    }

    @NonNull
    @Override
    protected PublicChatBaseParser onCreateParser() {
        return new PublicChatParser();
    }

    @Override
    protected void onJoinChannelSuccess() {
        super.onJoinChannelSuccess();
        requestNotice();
    }
}
