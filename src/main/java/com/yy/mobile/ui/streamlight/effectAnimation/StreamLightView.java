/*
 * One horizontal row for a gift stream light: a round sender avatar, a column with the sender name
 * and the gift line, the gift icon, and an x-count. setGiftItem fills every part from the gift
 * item and the gift config. updateNum is called again by the controller as combo counts change.
 */
package com.yy.mobile.ui.streamlight.effectAnimation;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftContainer;

/**
 * 一条流光：头像、"昵称 送 礼物名"、礼物图标、"x数量"
 */
public class StreamLightView extends LinearLayout {

    private CircleImageView mHeadView;
    private TextView mNameView;
    private TextView mGiftNameView;
    private RecycleImageView mGiftIconView;
    private TextView mNumView;
    private GiftContainer.GiftItem mGiftItem;
    private boolean isSelf;

    public StreamLightView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The avatar and the gift icon share one 36 dp square, which at density 2 is 72 px.
        int size = (int) ResolutionUtils.convertDpToPixel(36, context);
        mHeadView = new CircleImageView(context);
        addView(mHeadView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mNameView = new TextView(context);
        mGiftNameView = new TextView(context);
        texts.addView(mNameView);
        texts.addView(mGiftNameView);
        addView(texts);
        mGiftIconView = new RecycleImageView(context);
        addView(mGiftIconView, new LayoutParams(size, size));
        mNumView = new TextView(context);
        addView(mNumView);
    }

    public void setGiftItem(GiftContainer.GiftItem giftItem, boolean isSelf) {
        this.mGiftItem = giftItem;
        this.isSelf = isSelf;
        mNameView.setText(giftItem.fromName);
        String giftName = giftItem.giftName;
        GiftConfigItemBase config = GiftConfigParser.getInstance().getGiftConfigItemByType(giftItem.type);
        // The config name is used only when the item has no name of its own; with no config as
        // well, the gift line shows just the prefix.
        if ((giftName == null || giftName.isEmpty()) && config != null) {
            giftName = config.name;
        }
        mGiftNameView.setText("送 " + (giftName == null ? "" : giftName));
        // Images load only for non-null URLs; otherwise the image views stay as they are, which
        // for a new view is empty.
        if (giftItem.headUrl != null) {
            ImageLoader.loadImage(mHeadView, giftItem.headUrl);
        }
        String iconUrl = GiftConfigParser.getInstance().getGiftIconPath(giftItem.type);
        if (iconUrl != null) {
            ImageLoader.loadImage(mGiftIconView, iconUrl);
        }
        // Starts from firstNum when it is positive, else from num: firstNum 1 with num 10 shows
        // x1, and later combo counts arrive through updateNum.
        updateNum(giftItem.firstNum > 0 ? giftItem.firstNum : giftItem.num);
    }

    public void updateNum(int num) {
        mNumView.setText("x" + num);
    }

    public CharSequence getNumText() {
        return mNumView.getText();
    }

    /**
     * Joins the name line and the gift line with one space into a single string.
     */
    public CharSequence getGiftText() {
        return mNameView.getText() + " " + mGiftNameView.getText();
    }

    public GiftContainer.GiftItem getGiftItem() {
        return mGiftItem;
    }

    public boolean isSelf() {
        return isSelf;
    }
}
