/*
 * Builds a fixed-size, clickable broadcast strip in code: a tag icon, a countdown text, a marquee
 * showing the confession text, and an arrow on the right. The constructor sizes the strip, sets
 * the level-one background and creates the children. setData then restyles the background by
 * level, writes the countdown, and composes a styled, span-decorated sentence that it hands to the
 * marquee. The countdown can also be updated on its own through either setter. onDisponse stops
 * the marquee and drops it, after which setData no longer updates the text.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.ui.RevenueMarqueeLayout;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;

public class ConfessionWallBroadcastView extends RelativeLayout {
    private Context mContext;
    private LayoutParams layoutParams;

    /**
     * These sizes are computed once, when the class loads, from the application context held by
     * BasicConfig, so that context must already be set before this class is first used.
     */
    public static final int BroadCastViewWidth = (int) ResolutionUtils.convertDpToPixel(227f, BasicConfig.getInstance().getAppContext());
    public static final int BroadCastViewHeight = (int) ResolutionUtils.convertDpToPixel(22f, BasicConfig.getInstance().getAppContext());

    /**
     * Per-instance pixel sizes: 3dp side margins around the marquee, 154dp of marquee width, 5dp
     * padding on each side of the gift icon span, and a 16dp square gift icon.
     */
    private final int commonMargin = (int) ResolutionUtils.convertDpToPixel(3, BasicConfig.getInstance().getAppContext());
    private final int mMarqueWidth = (int) ResolutionUtils.convertDpToPixel(154f, BasicConfig.getInstance().getAppContext());
    private final int drawablMargin = (int) ResolutionUtils.convertDpToPixel(5f, BasicConfig.getInstance().getAppContext());
    private final int giftIconSize = (int) ResolutionUtils.convertDpToPixel(16f, BasicConfig.getInstance().getAppContext());

    private RecycleImageView mTagRiv;
    private LayoutParams mTagRivLp;
    private TextView mCountDownTimeTv;
    private LayoutParams mCountDownTimeLp;
    private RecycleImageView turnRiv;
    private LayoutParams turnRivLp;
    private RevenueMarqueeLayout mMarqueLayout;
    private LayoutParams mMarqueLayoutLp;

    private String node = "[gift]";// placeholder text covered by the gift icon span

    public void setListener(OnBroadcastViewClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * May stay null; clicks on the strip are then ignored, because the click handler checks it
     * first.
     */
    public OnBroadcastViewClickListener mListener;

    /**
     * topMargin goes into the strip's own 227x22dp RelativeLayout params. The parent must
     * therefore honour RelativeLayout.LayoutParams for the margin to apply.
     */
    public ConfessionWallBroadcastView(Context context, int topMargin) {
        super(context);
        mContext = context;
        layoutParams = new LayoutParams(BroadCastViewWidth, BroadCastViewHeight);
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_comfessionwall_leve_1));
        createBroadCastViewItem();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConfessionWallBroadcastView.this.mListener != null){
                    mListener.onClickBroadCast(v);
                }
            }
        });
    }

    /**
     * Each child is created only while its field is null, so a repeat call adds nothing. Ids are
     * assigned so that the RIGHT_OF and LEFT_OF rules can refer to sibling views.
     */
    private void createBroadCastViewItem() {
        // created tag icon
        if(mTagRiv == null){
            mTagRiv = new RecycleImageView(mContext);
            mTagRiv.setId(R.id.comfessionwall_broadcast_mtagriv);
            mTagRivLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTagRivLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mTagRivLp.addRule(RelativeLayout.CENTER_VERTICAL);
            mTagRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession));
            mTagRivLp.leftMargin = (int) ResolutionUtils.convertDpToPixel(6f, BasicConfig.getInstance().getAppContext());
            mTagRiv.setLayoutParams(mTagRivLp);
            addView(mTagRiv);
        }

        // created count down time
        if(mCountDownTimeTv == null){
            mCountDownTimeTv = new TextView(mContext);
            mCountDownTimeTv.setId(R.id.comfeesionwall_broadcast_countdown_tv);
            mCountDownTimeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mCountDownTimeLp.addRule(RelativeLayout.CENTER_VERTICAL);
            mCountDownTimeLp.addRule(RelativeLayout.RIGHT_OF, R.id.comfessionwall_broadcast_mtagriv);
            mCountDownTimeLp.leftMargin = (int) ResolutionUtils.convertDpToPixel(2f, BasicConfig.getInstance().getAppContext());
            mCountDownTimeTv.setLayoutParams(mCountDownTimeLp);
            mCountDownTimeTv.setTextSize(10.0f);
            mCountDownTimeTv.setTextColor(Color.parseColor("#ffdd00"));
            addView(mCountDownTimeTv);
        }

        // created marque layout to show content
        if(mMarqueLayout == null){
            mMarqueLayout = new RevenueMarqueeLayout(mContext,null);
            mMarqueLayoutLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mMarqueLayoutLp.addRule(RelativeLayout.RIGHT_OF, R.id.comfeesionwall_broadcast_countdown_tv);
            // Refers to the arrow's id even though the arrow is added afterwards. RelativeLayout
            // resolves these rules at layout time, so the order in which the children are added
            // does not matter here.
            mMarqueLayoutLp.addRule(RelativeLayout.LEFT_OF, R.id.comfeesionwall_broadcast_turnriv);
            mMarqueLayoutLp.addRule(RelativeLayout.CENTER_VERTICAL);
            mMarqueLayoutLp.leftMargin = commonMargin;
            mMarqueLayoutLp.rightMargin = commonMargin;
            mMarqueLayout.setLayoutParams(mMarqueLayoutLp);
            mMarqueLayout.setMarqueWidth(mMarqueWidth);
            addView(mMarqueLayout);
        }

        // added arrow
        if(turnRiv == null){
            turnRiv = new RecycleImageView(mContext);
            turnRiv.setId(R.id.comfeesionwall_broadcast_turnriv);
            turnRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_turn));
            turnRivLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            turnRivLp.addRule(RelativeLayout.CENTER_VERTICAL);
            turnRivLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            turnRivLp.rightMargin = (int) ResolutionUtils.convertDpToPixel(9f, BasicConfig.getInstance().getAppContext());
            turnRiv.setLayoutParams(turnRivLp);
            addView(turnRiv);
        }
    }

    /**
     * Modifies the given bean in place by shortening its nicknames. userNick, anchorNick and
     * giftInfo are read without null checks, so the caller must fill them.
     */
    public void setData(WallDetailBean wallDetailBean){
        if(wallDetailBean == null){
            return;
        }
        // A type of 0 or below leaves whatever background is already showing, which is initially
        // level one.
        if(wallDetailBean.type > 0){
            int resId = ConfessionUtils.getBgLevelDrawableId(wallDetailBean.type);
            setBackgroundDrawable(mContext.getResources().getDrawable(resId));
        }

        setCountDownTime(wallDetailBean.time);

        if(mMarqueLayout != null){
            // nicknames longer than 8 characters are cut to 8 and followed by "..."
            boolean endEarly = false;
            if(wallDetailBean.userNick.length() > 8){
                wallDetailBean.userNick = wallDetailBean.userNick.substring(0,8);
                endEarly = true;
            }
            // For example, a 10-character nick becomes its first 8 characters plus "...", 11 in
            // total. Resetting the flag afterwards stops the user's truncation from adding "..."
            // to a short anchor nick.
            if(endEarly){
                StringBuilder userNickBuilder = new StringBuilder(wallDetailBean.userNick);
                userNickBuilder.append("...");
                wallDetailBean.userNick = userNickBuilder.toString();
                endEarly = false;
            }
            if(wallDetailBean.anchorNick.length() > 8){
                wallDetailBean.anchorNick = wallDetailBean.anchorNick.substring(0,8);
                endEarly = true;
            }
            if(endEarly){
                StringBuilder userNickBuilder = new StringBuilder(wallDetailBean.anchorNick);
                userNickBuilder.append("...");
                wallDetailBean.anchorNick = userNickBuilder.toString();
            }

            // The sentence is built in a fixed order: user nick, a 4-character separator, anchor
            // nick, the placeholder, then the gift text. Every span offset below depends on this
            // order.
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append(wallDetailBean.userNick)
                    .append(" 送给 ")
                    .append(wallDetailBean.anchorNick)
                    .append(node)
                    .append(wallDetailBean.giftInfo);

            SpannableStringBuilder sb = new SpannableStringBuilder(contentBuilder.toString());
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    wallDetailBean.userNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.WHITE),
                    0, wallDetailBean.userNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Offsets are cumulative. With userNick "Alice" (5), the separator spans 5 to 9, the
            // anchor "Bob" spans 9 to 12, the 6-character placeholder spans 12 to 18, and giftInfo
            // starts at 18.
            int startSpan = wallDetailBean.userNick.length();
            int length3 = wallDetailBean.userNick.length()+4;
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdd00")),
                    startSpan, length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), startSpan,
                    length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start2 = length3;
            int length2 = length3 + wallDetailBean.anchorNick.length();
            sb.setSpan(new StyleSpan(Typeface.BOLD), start2,
                    length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.WHITE),
                    start2, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int startSpanIcon = length2;
            // The placeholder text occupies the range that the image span covers, so it is drawn
            // as the icon rather than as text.
            int lengthIcon = length2 + node.length();
            final ImageConfig mImageConfig = new ImageConfig(giftIconSize, giftIconSize);
            // Only a cached, 16dp-configured bitmap can be shown right away. The span is built
            // synchronously, so there is no later chance to swap in a loaded image.
            Drawable giftIcon = ImageLoader.getBitmapFromCache(
                    wallDetailBean.getGiftUrl(), mImageConfig);
            if (null == giftIcon) {
                // The asynchronous load only fills the cache and does not touch the current text.
                // A later setData with the same gift URL finds the icon there.
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext()
                        , wallDetailBean.getGiftUrl(),
                        new ImageLoader.BitmapLoadListener() {
                            @Override
                            public void onLoadFailed(Exception e) {
                            }
                            @Override
                            public void onResourceReady(Bitmap bitmap) {
                                if (null != bitmap) {
                                    BitmapDrawable giftIcon = new BitmapDrawable(
                                            BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                                    ImageLoader.addBitmapToCache(wallDetailBean.getGiftUrl(),
                                            giftIcon, mImageConfig);
                                }
                            }
                        });
                // On a cache miss this message shows the bundled default gift icon.
                giftIcon = mContext.getResources().getDrawable(R.drawable.lr_ic_default_gift);
            }
            // Gives the drawable a fixed 16dp square whether it came from the cache or from the
            // default resource, so the image span has a definite size.
            giftIcon.setBounds(0, 0, giftIconSize, giftIconSize);
            sb.setSpan(new CustomImageSpan(giftIcon, DynamicDrawableSpan.ALIGN_CENTER,
                    drawablMargin, drawablMargin), startSpanIcon,
                    lengthIcon, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start5 = lengthIcon;
            int length5 = lengthIcon + wallDetailBean.giftInfo.length();
            sb.setSpan(new StyleSpan(Typeface.BOLD), start5,
                    length5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdd00")),
                    start5, length5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Passes the finished spanned text to the marquee layout, together with the delay
            // settings given in this call.
            mMarqueLayout.setTextDelay(sb,0,false,1500L);
        }
    }

    /**
     * Updates the text only for positive values, so 0 or a negative count leaves the previous text
     * unchanged. For example, 15 shows as "15s".
     */
    public void setCountDownTimeSec(int countSec){
        if(countSec > 0 && mCountDownTimeTv != null){
            StringBuilder sb = new StringBuilder();
            sb.append(countSec).append("s");
            mCountDownTimeTv.setText(sb.toString());
        }
    }

    /**
     * After this call the marquee field stays null, because the child creation only runs from the
     * constructor. Later setData calls then skip the text block and only update the background and
     * the countdown.
     */
    public void onDisponse(){
        if(mMarqueLayout != null){
            mMarqueLayout.reserverAnimation();
            mMarqueLayout = null;
        }
    }

    /**
     * Unlike setCountDownTimeSec, this writes any value, so 0 shows as "0s".
     */
    public void setCountDownTime(int time){
        if(mCountDownTimeTv !=null){
            StringBuilder sb = new StringBuilder();
            sb.append(time).append("s");
            mCountDownTimeTv.setText(sb.toString());
        }
    }

    /**
     * Package-private, so only code in this package can implement it and register through
     * setListener.
     */
    interface OnBroadcastViewClickListener{
        void onClickBroadCast(View view);
    }
}
