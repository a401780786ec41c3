/*
 * Renders a user's medal-wall medal into a chat message in place of the entry's note text.
 * getSpannable locates the note and asks ITaskCore for the image URL of the highest-priority
 * medal-wall id. It then either hands off to parseMedalWallMedal or deletes the note.
 * parseMedalWallMedal draws from the image cache when it can, or at 1 by 1 with a default drawable
 * while the image loads. Once the image arrives it rebuilds message.spannable and notifies the
 * listener.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.cavalier.TaskProtocol;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

public class MedalWallSpannableModel extends BasePublicChatMedalModel {

    /**
     * Full display size from IActMedalCore, read once per instance, for cached and freshly loaded
     * images.
     */
    public int height = ICoreManagerBase.getCore(IActMedalCore.class).getMedalHeight(BasicConfig.getInstance().getAppContext());
    public int width = ICoreManagerBase.getCore(IActMedalCore.class).getMedalWidth(BasicConfig.getInstance().getAppContext());
    public IChatCacheUpdateListener mIChatCacheUpdateListener;

    @Override
    public void setIChatCacheUpdateListener(IChatCacheUpdateListener listener) {
        mIChatCacheUpdateListener = listener;
    }

    @Override
    public SpannableStringBuilder getSpannable(ChannelMessage message, Spannable spannable, MedalBaseEntry mentity) {
        checkIconVisible(message);

        MedalTailEntry mEntity = (MedalTailEntry) mentity;
        SpannableStringBuilder stringBuilder = (SpannableStringBuilder) spannable;

        // Only the first occurrence of the note is handled; if it is absent, startIndex is -1 and
        // the builder is returned untouched. For "Hi NOTE" with note "NOTE", startIndex is 3 and
        // endIndex 7.
        int startIndex = stringBuilder.toString().indexOf(mEntity.getNote());
        int endIndex = startIndex + mEntity.getNote().length();

        //勋章墙勋章
        if (startIndex > -1) {
            int medalWallMedalId = mEntity.getUserMedalWallMaxPriorityId();
            String url = ICoreManagerBase.getCore(ITaskCore.class).getMedalIdUrl(medalWallMedalId, TaskProtocol.MEDAL_TYPE.MOB_TAILLIGHT);
            // Drawing needs all three: icons allowed for this message, a non-empty URL, and a
            // range CheckIndexUtils accepts against the span length. If any fails, the note text
            // is just removed.
            if (isIcnShow && !TextUtils.isEmpty(url) && CheckIndexUtils.isSafeRange(startIndex, endIndex, spannable.length())) {
                stringBuilder = parseMedalWallMedal(mContext, message, stringBuilder, url);
            } else {
                stringBuilder.replace(startIndex, endIndex, "");
            }
        }
        return stringBuilder;
    }

    /**
     * 解析勋章墙勋章
     */
    @SuppressLint("ImageLoader")
    private SpannableStringBuilder parseMedalWallMedal(final Context context, ChannelMessage message, SpannableStringBuilder spannable, final String url) {
        // A cache hit draws at full width and height right away. A miss draws at 1 by 1 now and
        // relies on the load callback to redraw.
        final Drawable drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
        if (drawable == null) {
            final SpannableStringBuilder tempSpannable = spannable;
            TaskCoreProxy.newInstance().getMedalMessage(context, message, spannable, R.drawable.xunzhang_default_bitmap, 1, 1, url);
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    // The bitmap is cached with the small config under the URL, so later messages
                    // with this medal take the cached branch. The rebuild uses the builder
                    // captured as tempSpannable, and any exception is logged together with its
                    // text.
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                        ImageLoader.addBitmapToCache(url, bitmapDrawable, ImageConfig.smallImageConfig());
                        if (context != null) {
                            try {
                                message.spannable = TaskCoreProxy.newInstance().getMedalMessage(context, message, tempSpannable, R.drawable.xunzhang_default_bitmap, width, height, url);
                                if (mIChatCacheUpdateListener != null) {
                                    mIChatCacheUpdateListener.onUpdateCallback();
                                }
                            } catch (Throwable throwable) {
                                MLog.error("MedalWallSpannableModel", throwable);
                                MLog.error("MedalWallSpannableModel", tempSpannable.toString());
                            }
                        }
                    }
                }
            });
        } else {
            TaskCoreProxy.newInstance().getMedalMessage(context, message, spannable, R.drawable.xunzhang_default_bitmap, width, height, url);
        }
        // Returns the builder it received. The later rebuild reaches the chat only through
        // message.spannable and the listener.
        return spannable;
    }
}
