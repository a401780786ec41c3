/*
 * Base for medal models that rewrite a message's spannable for one medal type. initialize supplies
 * the Context. checkIconVisible then sets isIcnShow from it, and that value is shared by every
 * message this instance handles.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.text.Spannable;

import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

/**
 * 公屏勋章模型的基类: 把一种勋章的占位文字换成勋章图标.
 */
public abstract class BasePublicChatMedalModel {
    protected Context mContext;
    /** 本条消息是否显示勋章图标 */
    protected boolean isIcnShow = true;

    public void initialize(Context context) {
        mContext = context;
    }

    /** 图片异步加载后需要刷新公屏的勋章覆盖此方法 */
    public void setIChatCacheUpdateListener(IChatCacheUpdateListener listener) {
    }

    /** 有界面上下文时才画图标, 否则只去掉占位文字 */
    protected void checkIconVisible(ChannelMessage message) {
        // Icons need both a Context and a message; either one being null turns icons off for this
        // call.
        isIcnShow = mContext != null && message != null;
    }

    public abstract Spannable getSpannable(ChannelMessage message, Spannable spannable, MedalBaseEntry entity);
}
