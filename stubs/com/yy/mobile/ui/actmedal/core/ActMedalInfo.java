// Stand-in for the ent-live-core library's activity medal: its icon url, drawn in place of its note in chat.
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yymobile.core.channel.ChannelMessage;

public class ActMedalInfo {
    public static final String NOTE = "[actmedal]";

    public String url;

    public ActMedalInfo(String url) {
        this.url = url;
    }

    /** Puts the medal icon (cached by url, else {@code defaultRes}) over the medal note in {@code builder}. */
    public SpannableStringBuilder getMedalMessage(Context context, ChannelMessage message, SpannableStringBuilder builder,
                                                  int defaultRes, int width, int height) {
        int start = builder.toString().indexOf(NOTE);
        if (start < 0) {
            return builder;
        }
        Drawable drawable = url == null ? null : ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
        if (drawable == null) {
            drawable = context.getResources().getDrawable(defaultRes);
        }
        drawable.setBounds(0, 0, width, height);
        builder.setSpan(new ImageSpan(drawable), start, start + NOTE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
