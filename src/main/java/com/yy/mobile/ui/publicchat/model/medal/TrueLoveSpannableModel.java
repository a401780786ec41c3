/*
 * Replaces a true-love (fan group) medal note in a chat message with an image span built from
 * level drawables. getSpannable locates the note and picks a drawable: a special medal for CBA
 * entries, otherwise a composite of the fan-level image over a background. The background is the
 * cached remote image when present; if not, a local level background is used while a background
 * load fills the cache for later renders. When a drawable exists and the range is valid, it is set
 * as a CustomImageSpan. If not, the note is removed from the builder, channelMessage.medals and
 * channelMessage.text. Logging happens only for the logged-in user's own messages.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTrueLoveEntry;

public class TrueLoveSpannableModel extends BasePublicChatMedalModel {

    @SuppressLint("ImageLoader")
    @Override
    public SpannableStringBuilder getSpannable(final ChannelMessage channelMessage, Spannable spannableStringBuilder, MedalBaseEntry entity) {
        checkIconVisible(channelMessage);
        MedalTrueLoveEntry mEntity = (MedalTrueLoveEntry) entity;
        SpannableStringBuilder sp = (SpannableStringBuilder) spannableStringBuilder;
        String spString = sp.toString();
        int startIdx = sp.toString().indexOf(mEntity.getNote());
        int endIdx = startIdx + mEntity.getNote().length();
        if (startIdx > -1) {
            // When icons are hidden, the note text is left in place. This differs from the
            // tail-light model, which deletes it.
            if (isIcnShow) {
                Drawable mDrawable = null;
                int loveLv = 0;
                int fansLv = 0;
                final String trueloveString = mEntity.treasureBgUrlV2MO;
                // CBA entries use trueLoveLevel and the group name directly and skip the remote
                // image and the fans level.
                if (mEntity.isCBA) {
                    loveLv = mEntity.trueLoveLevel;
                    mDrawable = TreasureMedal.instance().getSpecialMedalDrawable(loveLv, mEntity.treasureGroupMedalName, mContext);
                } else {
                    if (!StringUtils.isEmpty(mEntity.treasureGroupLevelV2)) {
                        // Integer.valueOf throws NumberFormatException on non-numeric text. For
                        // example "12" gives level 12, and an empty field keeps 0.
                        loveLv = Integer.valueOf(mEntity.treasureGroupLevelV2);
                    }
                    if (!StringUtils.isEmpty(mEntity.treasureFansLevelV2)) {
                        fansLv = Integer.valueOf(mEntity.treasureFansLevelV2);
                    }
                    // Cache entries are sized 47x15 dp; the load callback below uses the same
                    // size, so lookup and store match.
                    ImageConfig scFansImgeconfig = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, mContext), (int) ResolutionUtils.convertDpToPixel(15, mContext));
                    // The key is the remote URL with "fans" appended, which keeps the resized copy
                    // apart from any entry stored under the bare URL.
                    Drawable cacheMedalDrawable = ImageLoader.getBitmapFromCache(trueloveString + "fans", scFansImgeconfig);
                    if (cacheMedalDrawable == null) {
                        if (tureLoveModelIsCurrentUser(channelMessage.uid)) {
                            MLog.info("TrueLoveSpannableModel", "cacheMedalDrawable = null need load from net!");
                        }

                        // Fallback composite: a local background for the group level plus the
                        // fans-level image, used until the remote image is cached.
                        Drawable firstDrawable = TreasureMedal.instance().getTrueloveLvBg(loveLv, mContext);
                        Drawable secondDrawable = TreasureMedal.instance().getTrueloveFanslvImg(fansLv, mContext);
                        mDrawable = TreasureMedal.instance().getTrueloveBg(firstDrawable, secondDrawable, mEntity.treasureGroupMedalName, mContext);
                        // The callback only fills the cache and does not update this message; the
                        // remote background appears the next time a message is built.
                        ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), trueloveString, new ImageLoader.BitmapLoadListener() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                if (resource != null) {
                                    ImageConfig scFansImgeconfig = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, mContext), (int) ResolutionUtils.convertDpToPixel(15, mContext));
                                    // The bitmap is scaled to 47x15 dp before caching, so cache
                                    // hits need no resizing.
                                    Drawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), TreasureMedal.instance().getResizedBitmap(resource, (int) ResolutionUtils.convertDpToPixel(47, mContext), (int) ResolutionUtils.convertDpToPixel(15, mContext)));
                                    ImageLoader.addBitmapToCache(trueloveString + "fans", drawable, scFansImgeconfig);
                                    if (tureLoveModelIsCurrentUser(channelMessage.uid)) {
                                        MLog.info("TrueLoveSpannableModel", "user trueloveMedal load from net is onResourceReady!");
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e) {
                            }
                        });
                    } else {
                        Drawable secondDrawable = TreasureMedal.instance().getTrueloveFanslvImg(fansLv, mContext);
                        // The cached remote image takes the place of the local level background as
                        // the first layer.
                        mDrawable = TreasureMedal.instance().getTrueloveBg(cacheMedalDrawable, secondDrawable, mEntity.treasureGroupMedalName, mContext);
                    }
                }

                if (mDrawable != null && CheckIndexUtils.isSafeRange(startIdx, endIdx, sp.length())) {
                    // Margins are computed on spString, the text as it was before any edit, around
                    // the note's start and end positions.
                    int lMargin = MedalMarginUtils.getMedalMarginLeft(spString, startIdx);
                    int rMargin = MedalMarginUtils.getMedalMarginRight(spString, endIdx);
                    // Bounds use the drawable's intrinsic size, so the span is as large as the
                    // composed image.
                    mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                    sp.setSpan(new CustomImageSpan(mDrawable, 2, ResolutionUtils.convertDpToPixel(lMargin, mContext), ResolutionUtils.convertDpToPixel(rMargin, mContext)), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (tureLoveModelIsCurrentUser(channelMessage.uid)) {
                        MLog.info("TrueLoveSpannableModel", "user trueloveMedal Spannable is Created!");
                    }
                } else {
                    if (tureLoveModelIsCurrentUser(channelMessage.uid)) {
                        MLog.info("TrueLoveSpannableModel", "user trueloveMedal is Replace because of medalDrawable = null or CheckIndexUtils.isSafeRange is false");
                    }
                    if (endIdx <= sp.length()) {
                        // The same range is removed from channelMessage.medals so it stays aligned
                        // with the builder's edits; both are skipped if endIdx is past the end.
                        sp.replace(startIdx, endIdx, "");
                        channelMessage.medals.replace(startIdx, endIdx, "");
                    }
                    // String.replace removes every occurrence of the note from the plain text, not
                    // only the one found above.
                    channelMessage.text = channelMessage.text.replace(mEntity.getNote(), "");
                }
            }
        } else {
            if (tureLoveModelIsCurrentUser(channelMessage.uid)) {
                MLog.info("TrueLoveSpannableModel", "user trueloveMedal is Replace because of not found truelove medal Tag");
            }
        }
        return sp;
    }

    /**
     * True only when someone is logged in and the message's uid equals the logged-in uid, so
     * logging is limited to the viewer's own medal.
     */
    public boolean tureLoveModelIsCurrentUser(long messageUid) {
        return LoginUtil.isLogined() && LoginUtil.getUid() == messageUid;
    }
}
