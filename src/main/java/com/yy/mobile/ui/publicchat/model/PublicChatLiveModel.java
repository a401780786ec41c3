package com.yy.mobile.ui.publicchat.model;

import android.support.annotation.NonNull;

import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParser;

/**
 * 直播时的公屏数据: 用直播间的解析器, 进频道后请求并显示规则公告.
 */
public class PublicChatLiveModel extends PublicChatBaseModel {

    public PublicChatLiveModel() {
        this(1);
    }

    public PublicChatLiveModel(int type) {
        this(ModelType.LIVE.type, type);
    }

    public PublicChatLiveModel(int historyType, int type) {
        super(historyType, type);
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
