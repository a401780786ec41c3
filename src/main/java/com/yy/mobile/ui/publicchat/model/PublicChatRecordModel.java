/*
 * Public chat model for replays: it uses the REPLAY history type with type 1 and otherwise keeps
 * the base behaviour.
 */
package com.yy.mobile.ui.publicchat.model;

/**
 * 回放时的公屏数据: 显示回放里的历史消息, 不请求规则公告.
 */
public class PublicChatRecordModel extends PublicChatBaseModel {

    public PublicChatRecordModel() {
        super(ModelType.REPLAY.type, 1);
    }
}
