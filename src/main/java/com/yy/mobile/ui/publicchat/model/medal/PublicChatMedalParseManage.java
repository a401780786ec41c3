/*
 * Turns a chat message's medal entries into spans by sending each entry to a model class chosen by
 * its parser type. initModelType must run before parseSpannable, since it creates the factory and
 * registers the classes for parser types 4, 2, 5, 6 and 7. parseSpannable threads one builder
 * through every entry, first through the overridable pre-parse hook and then through the entry's
 * model. It finishes with CommonMedalModel when the message has common medals.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yy.mobile.util.FP;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalModelFactory;

import java.util.HashMap;
import java.util.Map;

public class PublicChatMedalParseManage {
    protected MedalModelFactory mPublicChatModelFactory;
    private IChatCacheUpdateListener mIChatCacheUpdateListener;

    public PublicChatMedalParseManage() {
    }

    public void initModelType() {
        mPublicChatModelFactory = new MedalModelFactory();
        mPublicChatModelFactory.injectMedalModel(4, RoleSpannableModel.class);
        mPublicChatModelFactory.injectMedalModel(2, TrueLoveSpannableModel.class);
        mPublicChatModelFactory.injectMedalModel(5, MedalWallSpannableModel.class);
        mPublicChatModelFactory.injectMedalModel(6, ActionSpannableModel.class);
        mPublicChatModelFactory.injectMedalModel(7, TailLightSpannableModel.class);
    }

    public void setCacheUpdateListener(IChatCacheUpdateListener listener) {
        mIChatCacheUpdateListener = listener;
    }

    public SpannableStringBuilder parseSpannable(Context mContext, ChannelMessage message, SpannableStringBuilder spannable) {

        // Entries sit in nested maps. Each entry's output builder is the input for the next, so
        // later models see text already changed by earlier ones.
        for (Map.Entry<Integer, HashMap<Integer, MedalBaseEntry>> entryPriority : message.medalEntryList.entrySet()) {
            HashMap<Integer, MedalBaseEntry> medalsMap = entryPriority.getValue();
            for (Map.Entry<Integer, MedalBaseEntry> entry : medalsMap.entrySet()) {
                MedalBaseEntry entity = entry.getValue();
                spannable = onPreCommonModeParse(spannable, message, entity);
                // Only tail entries receive the cache-update listener; other models get null and
                // never trigger a refresh.
                spannable = commonModelParse(mContext, spannable, message, entity, entity.isTail() ? mIChatCacheUpdateListener : null);
            }
        }

        if (!FP.empty(message.commonMedals)) {
            spannable = CommonMedalModel.getSpannable(mContext, spannable, message);
        }
        return spannable;
    }

    /**
     * 用于预处理逻辑
     */
    protected SpannableStringBuilder onPreCommonModeParse(SpannableStringBuilder spannable, ChannelMessage message,
                                                          MedalBaseEntry entity) {
        return spannable;
    }

    private SpannableStringBuilder commonModelParse(Context context, SpannableStringBuilder spannable,
                                                    ChannelMessage message, MedalBaseEntry entity, IChatCacheUpdateListener listener) {
        BasePublicChatMedalModel commonModel = (BasePublicChatMedalModel)
                mPublicChatModelFactory.getSpannableModelInstance(entity.getParserType());
        // A parser type with no registered model leaves the builder as it was. The model gets its
        // context and listener before getSpannable, which in the shown models uses mContext and
        // the listener.
        if (commonModel != null) {
            commonModel.initialize(context);
            commonModel.setIChatCacheUpdateListener(listener);
            return (SpannableStringBuilder) commonModel.getSpannable(message, spannable, entity);
        }
        return spannable;
    }
}
