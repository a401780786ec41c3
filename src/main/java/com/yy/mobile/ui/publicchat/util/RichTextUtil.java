/*
 * Static helpers that turn placeholder tokens in a chat message into inline image spans. The
 * tokens are "[role]", "[truelove]" and "[imgKey]" for common medals. A token is deleted instead
 * when no image is available or show is false. Each deletion takes the same range out of
 * channelMessage.medals and the token out of channelMessage.text, so those fields keep matching
 * the displayed text. The margin helpers give 3 or 4 dp on each side of an image, depending on
 * whether a bracket is next to it. parseTrueLove finishes by calling parseCommonMedal, and
 * parseNickname and filterEmotion work on plain colours and text.
 */
package com.yy.mobile.ui.publicchat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.ui.publicchat.model.medal.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChatMedalInfo;
import com.yymobile.core.role.RoleMobuleUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextUtil {


    /**
     * Returns 3 when the character before the token is ']' (another token), otherwise 4. For
     * example, in "[a][role]" at index 3 the previous character is ']', so the result is 3. Index
     * 0, or an index out of range, gives 0.
     */
    public static int getMedalMarginLeft(String text, int index) {
        int marginLeft = 0;
        if (index > 0 && index < text.length()) {
            if (text.charAt(index - 1) == ']') {
                marginLeft = 3;
            } else {
                marginLeft = 4;
            }
        }
        return marginLeft;
    }

    /**
     * index is the first position after the token. The result is 3 if another token starts there,
     * otherwise 4. If the token ends the text, the index is out of range and the result is 0.
     */
    public static int getMedalMarginRight(String text, int index) {
        int marginRight = 0;
        if (index > 0 && index < text.length()) {
            if (text.charAt(index) == '[') {
                marginRight = 3;
            } else {
                marginRight = 4;
            }
        }
        return marginRight;
    }

    /**
     * For each medal, the drawable id is looked up from its imgKey through ChannelLinkApi and the
     * drawable is taken from the cache. The first "[imgKey]" in the text is replaced with it, or
     * removed.
     */
    public static SpannableStringBuilder parseCommonMedal(ChannelMessage channelMessage, SpannableStringBuilder charElements, boolean show) {
        String content = charElements.toString();
        for (ChatMedalInfo medalInfo : channelMessage.commonMedals) {
            if(medalInfo ==null){
                continue;
            }
            String key = medalInfo.imgKey;
            int drawableId = CoreApiManager.getInstance().getApi(ChannelLinkApi.class).getChatMedalImgId(key);
            String keyTemp = "[" + medalInfo.imgKey + "]";
            Drawable drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(), drawableId);
            int start = content.indexOf(keyTemp);
            // Only tokens that are found and do not end the text are handled. A token in the final
            // position is left as plain text.
            if(start>=0 && start + keyTemp.length() < content.length()){
                if (drawable == null || !show) {
                    //奖牌数据 有异常 删除该数据
                    //去除无对应类型的奖牌，并且仍要保证消亡详情数据一致性
                    charElements.replace(start, start + keyTemp.length(), "");
                    // medals is assumed to share offsets with the builder. It is only trimmed when
                    // it is long enough to hold the range.
                    if (channelMessage.medals.length() >= start + keyTemp.length()) {
                        channelMessage.medals.replace(start, start + keyTemp.length(), "");
                    }
                    // This replace removes every occurrence of the token from text, not only the
                    // first one.
                    channelMessage.text = channelMessage.text.replace(keyTemp,"");
                    content = charElements.toString();
                }else {
                    // Medal drawables keep their natural size, whereas role drawables are forced
                    // to 16×15 dp.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    int marginLeft = getMedalMarginLeft(content, start);
                    int marginRight = getMedalMarginRight(content, start + keyTemp.length());
                    charElements.setSpan(new CustomImageSpan(drawable,
                            2,
                            ResolutionUtils.convertDpToPixel(marginLeft, getContext()),
                            ResolutionUtils.convertDpToPixel(marginRight, getContext())
                    ), start, start + keyTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return charElements;
    }

    /**
     * Replaces the first "[role]" with the role drawable for the sender's uid, scaled to 16×15 dp.
     * If there is no drawable, or show is false, the token is deleted from the builder, medals and
     * text.
     */
    public static SpannableStringBuilder parseRoleLevel(final ChannelMessage channelMessage, SpannableStringBuilder charElements, boolean show) {
        String content = charElements.toString();
        int index = charElements.toString().indexOf("[role]");
        if(index > -1)
        {
            Drawable roleDrawable = RoleMobuleUtil.getModuleDrawable(channelMessage.uid);
            int width = (int)ResolutionUtils.convertDpToPixel(16, getContext());
            int height = (int)ResolutionUtils.convertDpToPixel(15, getContext());
            if(null == roleDrawable || !show)
            {
                charElements.replace(index, index + "[role]".length(), "");
                channelMessage.medals.replace(index, index + "[role]".length(), "");
                channelMessage.text = channelMessage.text.replace("[role]","");
            }else {
                roleDrawable.setBounds(0, 0, width, height);
                int marginLeft = getMedalMarginLeft(content, index);
                int marginRight = getMedalMarginRight(content, index + "[role]".length());
                charElements.setSpan(new CustomImageSpan(roleDrawable,
                        2,
                        ResolutionUtils.convertDpToPixel(marginLeft, getContext()),
                        ResolutionUtils.convertDpToPixel(marginRight, getContext())
                ), index, index + "[role]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return charElements;
    }

    /**
     * Collects every '#' followed by two digits and removes them all from the string. It then puts
     * the first three, two or one of them back in front of the rest. For example, "#01hi#02#03#04"
     * becomes "#01#02#03hi". Input with no such code returns "", even if it contains other text.
     */
    public static String filterEmotion(String para) {
        String temp = "";
        if (TextUtils.isEmpty(para)) {
            return temp;
        }
        StringBuilder str = new StringBuilder();
        Pattern mPattern;
        mPattern = Pattern.compile("#\\d{2}");
        Matcher matcher = mPattern.matcher(para);
        while (matcher.find()) {
            str.append(matcher.group());
        }
        para = matcher.replaceAll("");
        if (str.toString().length() >= 9) {
            temp = str.substring(0, 9) + para;
        } else if (str.toString().length() >= 6) {
            temp = str.substring(0, 6) + para;
        } else if (str.toString().length() >= 3) {
            temp = str.substring(0, 3) + para;
        }
        return temp;
    }


    /**
     * A truelove badge needs either a medal name with a level above 0, or a medal name together
     * with non-empty duanwei and fans levels. Otherwise the "[truelove]" token is left alone.
     */
    public static SpannableStringBuilder parseTrueLove(final ChannelMessage channelMessage, SpannableStringBuilder charElements, boolean show) {
        String content = charElements.toString();
        if (!StringUtils.isEmpty(channelMessage.trueloveMedal) && channelMessage.trueLoveLevel > 0 ||
                !StringUtils.isEmpty(channelMessage.truelovev5duanweiLv) && !StringUtils.isEmpty(channelMessage.trueloveMedal) && !StringUtils.isEmpty(channelMessage.treasureFansLevelV2)) {
            int index = charElements.toString().indexOf("[truelove]");
            if (index > -1) {
                if (show) {
                    int trueloveLv = 0;
                    int fanslv = 0;
                    ImageConfig config = null;
                    String trueloveBg = channelMessage.treasureBgUrlV2MO;
                    Drawable trueloveBgDrawable = null;
                    // CBA messages use a special medal drawable chosen by level and medal name.
                    if (channelMessage.isCBA) {
                        trueloveLv = Integer.valueOf(channelMessage.trueLoveLevel);
                        trueloveBgDrawable = TreasureMedal.instance().getSpecialMedalDrawable(trueloveLv, channelMessage.trueloveMedal, getContext());

                    } else {
                        if (!StringUtils.isEmpty(channelMessage.truelovev5duanweiLv)) {
                            // Integer.valueOf throws NumberFormatException on text that is not a
                            // number, and nothing here catches it.
                            trueloveLv = Integer.valueOf(channelMessage.truelovev5duanweiLv);
                        }
                        if (!StringUtils.isEmpty(channelMessage.treasureFansLevelV2)) {
                            fanslv = Integer.valueOf(channelMessage.treasureFansLevelV2);
                        }
                        // The cache key is the background URL plus "fans", sized to 47×15 dp.
                        config = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, getContext()), (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                        trueloveBgDrawable = ImageLoader.getBitmapFromCache(trueloveBg + "fans", config);
                        // On a cache miss, this message gets a badge composed from the local level
                        // background and fans-level foreground. The remote background is loaded at
                        // the same time. Once it arrives it is resized to 47×15 dp and cached
                        // under the same key, so later messages take the cache-hit branch.
                        if (trueloveBgDrawable == null) {
                            Drawable mBackground = TreasureMedal.instance().getTrueloveLvBg(trueloveLv, getContext());
                            Drawable mForeground = TreasureMedal.instance().getTrueloveFanslvImg(fanslv, getContext());
                            trueloveBgDrawable = TreasureMedal.instance().getTrueloveBg(mBackground, mForeground, channelMessage.trueloveMedal, getContext());
                            //通过地址取到背景图，缓存起来。
                            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), trueloveBg, new ImageLoader.BitmapLoadListener() {

                                @Override
                                public void onResourceReady(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        ImageConfig config = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, getContext()), (int) ResolutionUtils.convertDpToPixel(15, getContext()));

                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext()
                                                .getResources(), TreasureMedal.instance()
                                                .getResizedBitmap(bitmap, (int) ResolutionUtils.convertDpToPixel(47, getContext()), (int) ResolutionUtils.convertDpToPixel(15, getContext())));
                                        ImageLoader.addBitmapToCache(trueloveBg + "fans", bitmapDrawable, config);
                                    }
                                }

                                @Override
                                public void onLoadFailed(Exception e) {
                                }
                            });

                        } else {
                            // On a cache hit, the cached remote bitmap becomes the background and
                            // the fans-level image is laid over it.
                            Drawable mForeground = TreasureMedal.instance().getTrueloveFanslvImg(fanslv, getContext());
                            trueloveBgDrawable = TreasureMedal.instance().getTrueloveBg(trueloveBgDrawable, mForeground, channelMessage.trueloveMedal, getContext());
                        }
                    }

                    // Margins are worked out on content captured before the builder is changed.
                    int marginLeft = RichTextUtil.getMedalMarginLeft(content, index);
                    int marginRight = RichTextUtil.getMedalMarginRight(content, index + "[truelove]".length());
                    if (trueloveBgDrawable == null) {
                        charElements.replace(index, index + "[truelove]".length(), "");
                        channelMessage.medals.replace(index, index + "[truelove]".length(), "");
                        channelMessage.text = channelMessage.text.replace("[truelove]","");
                    } else {
                        trueloveBgDrawable.setBounds(0, 0, trueloveBgDrawable.getIntrinsicWidth(), trueloveBgDrawable.getIntrinsicHeight());
                        charElements.setSpan(new CustomImageSpan(trueloveBgDrawable,
                                2,
                                ResolutionUtils.convertDpToPixel(marginLeft, getContext()),
                                ResolutionUtils.convertDpToPixel(marginRight, getContext())
                        ), index, index + "[truelove]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    charElements.replace(index, index + "[truelove]".length(), "");
                    channelMessage.medals.replace(index, index + "[truelove]".length(), "");
                    channelMessage.text = channelMessage.text.replace("[truelove]","");
                }
            }
        }

        // Common medals are handled after truelove, on the builder that may already be shortened.
        if (!FP.empty(channelMessage.commonMedals)) {
            //加抄常用的奖牌显示
            charElements = parseCommonMedal(channelMessage, charElements, show);
        }

        return charElements;
    }

    /**
     * Colours the whole builder with fakeColor, then adds realColor over the first occurrence of
     * the nickname. A null builder returns null, and an empty nickname keeps only fakeColor.
     */
    public static SpannableStringBuilder parseNickname(ChannelMessage channelMessage, SpannableStringBuilder charElements, int realColor, int fakeColor) {
        if (null == charElements) {
            return null;
        }
        charElements.setSpan(new ForegroundColorSpan(fakeColor), 0, charElements.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(channelMessage.nickname)) {
            int index = charElements.toString().indexOf(channelMessage.nickname);
            if (index >= 0 && index < charElements.length())
                charElements.setSpan(new ForegroundColorSpan(realColor), index, index + channelMessage.nickname.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return charElements;
    }


    /**
     * The application context from BasicConfig, used for dp-to-pixel conversion and for loading
     * drawables.
     */
    public static Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }

}
