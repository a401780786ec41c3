/*
 * Turns a tail-light medal note inside a chat message into a medal image span. getSpannable finds
 * the note text, looks up the image URL for the user's highest-priority medal-wall medal, and
 * either hands off to parseMedalWallMedal or deletes the note. On a cache hit the medal is drawn
 * at once at the medal core's width and height. On a miss a 1x1 placeholder is used, and a
 * background load later caches the bitmap, rebuilds message.spannable at full size and notifies
 * mIChatCacheUpdateListener.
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
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.cavalier.TaskProtocol;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

public class TailLightSpannableModel extends BasePublicChatMedalModel {
    /**
     * Called after a background load has replaced the message's spannable, so the chat list can
     * redraw it; it may be null, and then no refresh is signalled.
     */
    public IChatCacheUpdateListener mIChatCacheUpdateListener;
    /**
     * Read once per instance from the act-medal core with the application context; these full
     * sizes are used only once the real image is in the cache.
     */
    public int height = ICoreManagerBase.getCore(IActMedalCore.class).getMedalHeight(BasicConfig.getInstance().getAppContext());
    public int width = ICoreManagerBase.getCore(IActMedalCore.class).getMedalWidth(BasicConfig.getInstance().getAppContext());

    @Override
    public void setIChatCacheUpdateListener(IChatCacheUpdateListener listener) {
        mIChatCacheUpdateListener = listener;
    }

    @Override
    public SpannableStringBuilder getSpannable(ChannelMessage channelMessage, Spannable spannableStringBuilder, MedalBaseEntry entity) {
        // Runs before isIcnShow is read below; that flag decides whether the medal is drawn or its
        // note text is removed.
        checkIconVisible(channelMessage);
        MedalTailEntry mEntity = (MedalTailEntry) entity;
        SpannableStringBuilder sp = (SpannableStringBuilder) spannableStringBuilder;
        // Only the first occurrence of the note is handled. endIdx is also computed when the note
        // is absent, but it is only used once startIdx is at least 0.
        int startIdx = sp.toString().indexOf(mEntity.getNote());
        int endIdx = startIdx + mEntity.getNote().length();
        // If the note is not in the text, the builder is returned unchanged.
        if (startIdx > -1) {
            // Example: text length 20 with the note at 5 and length 4 gives the range 5 to 9,
            // which is checked against the length before any edit.
            if (isIcnShow && CheckIndexUtils.isSafeRange(startIdx, endIdx, spannableStringBuilder.length())) {
                int MedalWallMedalId = mEntity.getUserMedalWallMaxPriorityId();
                // Maps the medal-wall id to the tail-light image URL. An empty result means there
                // is no image, so the note is stripped instead.
                String mLightId = ICoreManagerBase.getCore(ITaskCore.class).getTailLightIdUrl(MedalWallMedalId, TaskProtocol.MEDAL_TYPE.MOB_TAILLIGHT);
                if (!TextUtils.isEmpty(mLightId)) {
                    sp = parseMedalWallMedal(mContext, channelMessage, sp, mLightId);
                } else {
                    sp.replace(startIdx, endIdx, "");
                }
            } else {
                // The note is deleted when icons are hidden or the range check fails, so the raw
                // tag text never shows.
                sp.replace(startIdx, endIdx, "");
            }
        }
        return sp;
    }


    @SuppressLint("ImageLoader")
    private SpannableStringBuilder parseMedalWallMedal(final Context context, final ChannelMessage message, final SpannableStringBuilder spannable, final String urlString) {
        // An empty URL leaves the text untouched rather than inserting a placeholder.
        if (FP.empty(urlString)) {
            return spannable;
        }
        SpannableStringBuilder resultSpannable;
        Drawable cacheDrawable = ImageLoader.getBitmapFromCache(urlString, ImageConfig.smallImageConfig());
        if (cacheDrawable == null) {
            // Show a 1x1 placeholder until the medal image is loaded
            resultSpannable = TaskCoreProxy.newInstance().getMedalMessage(context, message, spannable, R.drawable.xunzhang_default_bitmap, 1, 1, urlString);
            // The load runs asynchronously, so this method returns the placeholder version now and
            // the full-size version arrives later through the listener.
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), urlString, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    if (resource == null) {
                        return;
                    }
                    Drawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), resource);
                    // The bitmap is cached before the context check, so a later render hits the
                    // cache even if this update is skipped.
                    ImageLoader.addBitmapToCache(urlString, drawable, ImageConfig.smallImageConfig());

                    if (context == null) {
                        return;
                    }
                    try {
                        // Builds from the same spannable captured by this call and stores the
                        // result on the message, because getSpannable has already returned. Any
                        // failure here is only logged.
                        message.spannable = TaskCoreProxy.newInstance().getMedalMessage(context, message, spannable, R.drawable.xunzhang_default_bitmap, width, height, urlString);
                        if (mIChatCacheUpdateListener != null) {
                            mIChatCacheUpdateListener.onUpdateCallback();
                        }
                    } catch (Throwable e) {
                        MLog.error("TailLightSpannableModel", e);
                        MLog.error("TailLightSpannableModel", spannable.toString());
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                }
            });
        } else {
            // Cache hit: the medal is drawn immediately at full width and height with no
            // background load.
            resultSpannable = TaskCoreProxy.newInstance().getMedalMessage(context, message, spannable, R.drawable.xunzhang_default_bitmap, width, height, urlString);
        }

        return resultSpannable;
    }

}
