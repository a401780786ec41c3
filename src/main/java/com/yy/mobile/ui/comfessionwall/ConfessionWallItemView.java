/*
 * Lays out, in code with no XML, a horizontal row of sender portrait, heart icon and anchor
 * portrait. The portraits are fixed squares and the heart keeps its own size. Each refresh loads
 * both avatar URLs with a default portrait placeholder and picks the heart drawable from the
 * style.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

/**
 * 表白墙角标里的头像组: 送礼人头像, 表白的心, 主播头像.
 */
public class ConfessionWallItemView extends LinearLayout {
    private final ImageView fromPortrait;
    private final ImageView heart;
    private final ImageView toPortrait;

    public ConfessionWallItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Converted once so both portraits share the same pixel size.
        int size = (int) ResolutionUtils.convertDpToPixel(24, context);
        fromPortrait = new ImageView(context);
        heart = new ImageView(context);
        toPortrait = new ImageView(context);
        addView(fromPortrait, new LayoutParams(size, size));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(toPortrait, new LayoutParams(size, size));
    }

    /**
     * init only delegates to update, so the first binding and later refreshes behave the same.
     */
    public void init(String fromUrl, String toUrl, int style) {
        update(fromUrl, toUrl, style);
    }

    public void update(String fromUrl, String toUrl, int style) {
        ImageLoader.loadImage(fromPortrait, fromUrl, R.drawable.default_portrait);
        ImageLoader.loadImage(toPortrait, toUrl, R.drawable.default_portrait);
        heart.setImageResource(ConfessionUtils.getHeartIconDrawableId(style));
    }
}
