/*
 * Role medal model that strips the medal's note text from the message instead of drawing an icon.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

/*
 * 角色勋章: 角色图标由昵称前的身份图标画出, 这里只去掉勋章的占位文字
 * */
public class RoleSpannableModel extends BasePublicChatMedalModel {

    @Override
    public SpannableStringBuilder getSpannable(ChannelMessage message, Spannable spannable, MedalBaseEntry entity) {
        // The cast is unchecked, so callers must pass a SpannableStringBuilder, which is then
        // edited in place.
        SpannableStringBuilder sp = (SpannableStringBuilder) spannable;
        int startIdx = sp.toString().indexOf(entity.getNote());
        // Only the first occurrence is removed. For example, note "[r]" in "a[r]b[r]" leaves
        // "ab[r]".
        if (startIdx > -1) {
            sp.replace(startIdx, startIdx + entity.getNote().length(), "");
        }
        return sp;
    }
}
