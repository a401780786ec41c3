package com.yy.mobile.ui.publicchat.model.medal.listener;

/**
 * 勋章图片异步加载完成、消息的 spannable 已更新时回调, 让公屏刷新.
 */
public interface IChatCacheUpdateListener {
    void onUpdateCallback();
}
