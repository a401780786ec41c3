/*
 * Draws one medal into danmaku text using a public-chat medal model chosen by the subclass. Each
 * getSpannable call builds a fresh model, initialises it with the stored context and, when a
 * listener is set, registers a cache-update callback that sends message.spannable to that
 * listener. initialize and setAppendDanMuListener must come first, because getSpannable reads
 * their values at call time.
 */
package com.yy.live.module.giftdanmu.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.live.module.giftdanmu.model.listener.IAppendDanMuListener;
import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

/**
 * 弹幕勋章模型的基类: 弹幕与公屏画同样的勋章, 由对应的公屏勋章模型把占位文字换成图标;
 * 图标异步加载好后, 把重新拼好的弹幕交给 {@link IAppendDanMuListener} 追加出去.
 */
public abstract class BaseDanMuModel {
    protected Context mContext;
    protected IAppendDanMuListener mAppendDanMuListener;

    public void initialize(Context context) {
        mContext = context;
    }

    public void setAppendDanMuListener(IAppendDanMuListener listener) {
        mAppendDanMuListener = listener;
    }

    /** 画这种勋章的公屏勋章模型 */
    protected abstract BasePublicChatMedalModel createMedalModel();

    public Spannable getSpannable(final ChannelMessage message, Spannable spannable, MedalBaseEntry entity) {
        // A fresh model per call means each callback stays tied to its own message.
        BasePublicChatMedalModel model = createMedalModel();
        model.initialize(mContext);
        // The listener is captured here, so a later setAppendDanMuListener does not affect
        // callbacks already registered.
        final IAppendDanMuListener listener = mAppendDanMuListener;
        if (listener != null) {
            model.setIChatCacheUpdateListener(new IChatCacheUpdateListener() {
                @Override
                public void onUpdateCallback() {
                    // The callback reads message.spannable when it fires, not the text returned
                    // here. A null value sends nothing.
                    if (message.spannable != null) {
                        listener.appendDanMu(message.spannable);
                    }
                }
            });
        }
        // A SpannableStringBuilder is passed on as the same object. Any other Spannable is first
        // copied into a new builder.
        SpannableStringBuilder sp = spannable instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) spannable : new SpannableStringBuilder(spannable);
        return model.getSpannable(message, sp, entity);
    }
}
