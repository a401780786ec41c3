/*
 * Renders an activity medal image into a chat message's text, or removes the entry's note text
 * when no image should show. When the medal has a URL and isIcnShow allows it, a cached image is
 * drawn at full size at once. On a cache miss the medal is drawn at 1 by 1 with a default drawable
 * and the image is fetched in the background. When that fetch succeeds, message.spannable is
 * rebuilt and the cache-update listener is told.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

/*
 * 动态徽章
 * */
public class ActionSpannableModel extends BasePublicChatMedalModel {
    /**
     * Display size in pixels is read from IActMedalCore once per instance; it is used when the
     * image is already cached or has just loaded.
     */
    public int height = ICoreManagerBase.getCore(IActMedalCore.class).getMedalHeight(BasicConfig.getInstance().getAppContext());
    public int width = ICoreManagerBase.getCore(IActMedalCore.class).getMedalWidth(BasicConfig.getInstance().getAppContext());

    /**
     * Called after an async load has replaced message.spannable so the chat can refresh. When
     * null, the update still happens but nobody is told.
     */
    public IChatCacheUpdateListener mIChatCacheUpdateListener;

    @Override
    public void setIChatCacheUpdateListener(IChatCacheUpdateListener listener) {
        mIChatCacheUpdateListener = listener;
    }

    @SuppressLint("ImageLoader")
    @Override
    public SpannableStringBuilder getSpannable(ChannelMessage message, Spannable spannable, MedalBaseEntry entity) {
        checkIconVisible(message);
        MedalTailEntry mEntity = (MedalTailEntry) entity;
        SpannableStringBuilder stringBuilder = (SpannableStringBuilder) spannable;

        //动态徽章
        final String url = mEntity.getActMedalInfo().url;
        // The image branch needs a non-empty URL and isIcnShow, which is read after
        // checkIconVisible(message) has run; otherwise control falls to the note-removal step.
        if (!FP.empty(url) && isIcnShow) {
            Drawable drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
            SpannableStringBuilder sp;
            if (drawable == null) {
                // Cache miss: the text is built now with the default drawable at 1 by 1 so the
                // message can show at once, while the real image is fetched.
                sp = mEntity.getActMedalInfo().getMedalMessage(mContext, message, stringBuilder, R.drawable.xunzhang_default_bitmap, 1, 1);
                final Resources resources = mContext.getResources();
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onLoadFailed(Exception e) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (bitmap != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                            ImageLoader.addBitmapToCache(url, bitmapDrawable, ImageConfig.smallImageConfig());
                            if (mContext != null) {
                                try {
                                    message.spannable = mEntity.getActMedalInfo().getMedalMessage(mContext, message, stringBuilder, R.drawable.xunzhang_default_bitmap, width, height);
                                    if (mIChatCacheUpdateListener != null) {
                                        mIChatCacheUpdateListener.onUpdateCallback();
                                    }
                                } catch (Throwable throwable) {
                                    MLog.error("ActionSpannableModel", throwable);
                                    MLog.error("ActionSpannableModel", stringBuilder.toString());
                                }
                            }
                        }
                    }
                });
            } else {
                sp = mEntity.getActMedalInfo().getMedalMessage(mContext, message, stringBuilder, R.drawable.xunzhang_default_bitmap, width, height);
            }
            return sp;
        }
        // Only the first occurrence of the note is cut. For text "Hi NOTE" and note "NOTE",
        // startIndex is 3 and characters 3 to 7 go, leaving "Hi ". An absent note leaves the
        // builder unchanged.
        int startIndex = stringBuilder.toString().indexOf(mEntity.getNote());
        if (startIndex > -1) {
            stringBuilder.replace(startIndex, startIndex + mEntity.getNote().length(), "");
        }
        return stringBuilder;
    }
}
