/*
 * Inserts each common medal image of a message in front of its nickname as an image span. Cached
 * images are drawn at once. Missing ones start an async load into the cache and are skipped, so
 * they appear only on a later rebuild. The builder passed in is changed in place and returned.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChatMedalInfo;

/*
 * 通用勋章: 消息带的勋章图片(imgKey)画在昵称前面, 图片未缓存时先去加载, 下次刷新再画
 * */
public class CommonMedalModel {
    private static final String MEDAL_PLACE = "[medal]";

    @SuppressLint("ImageLoader")
    public static SpannableStringBuilder getSpannable(Context context, SpannableStringBuilder spannable, ChannelMessage message) {
        // With no context or no medals, the spannable is returned unchanged.
        if (context == null || FP.empty(message.commonMedals)) {
            return spannable;
        }
        // Insertion starts at the nickname's first occurrence, or at 0 if the nickname is empty or
        // not found. For example, "Hi Bob" with nickname "Bob" gives index 3.
        int insertIdx = FP.empty(message.nickname) ? 0 : Math.max(spannable.toString().indexOf(message.nickname), 0);
        for (ChatMedalInfo info : message.commonMedals) {
            if (info == null || FP.empty(info.imgKey)) {
                continue;
            }
            final String url = info.imgKey;
            Drawable drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
            if (drawable == null) {
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (bitmap != null) {
                            ImageLoader.addBitmapToCache(url, new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap), ImageConfig.smallImageConfig());
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                    }
                });
                // This medal is skipped for now; the callback only fills the cache and does not
                // refresh the chat.
                continue;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannable.insert(insertIdx, MEDAL_PLACE);
            spannable.setSpan(new CustomImageSpan(drawable, CustomImageSpan.ALIGN_CENTER, 0f, ResolutionUtils.convertDpToPixel(2, context)),
                    insertIdx, insertIdx + MEDAL_PLACE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Advancing by the placeholder length keeps medals in list order, each after the
            // previous one. For example, two medals starting at index 3 take 3..10 and 10..17.
            insertIdx += MEDAL_PLACE.length();
        }
        return spannable;
    }
}
