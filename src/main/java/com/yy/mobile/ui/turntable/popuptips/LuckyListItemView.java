/*
 * One row of the lucky-list popup, built entirely in code from a LuckyListItemInfo. It shows the
 * rank, the grabber's name, the gift's icon and the count in a horizontal line. The info is read
 * only once, in the constructor, so changing it later does not update the row.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.gift.GiftConfigParser;
import com.yy.mobile.imageloader.ImageLoader;

/** One row of the lucky list popup: rank, name, gift icon and count. */
public class LuckyListItemView extends LinearLayout {
    private TextView tvRank;
    private TextView tvName;
    private ImageView ivGift;
    private TextView tvNum;

    public LuckyListItemView(Context context, LuckyListItemInfo info) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The gift icon is a fixed 20 dp square, converted to pixels for this screen.
        int iconSize = (int) ResolutionUtils.convertDpToPixel(20, context);
        tvRank = new TextView(context);
        tvName = new TextView(context);
        ivGift = new ImageView(context);
        tvNum = new TextView(context);
        addView(tvRank, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A zero width with weight 1 lets the name take all the leftover space, which pushes the
        // icon and the count to the right edge. A long name therefore squeezes only itself.
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ivGift, new LayoutParams(iconSize, iconSize));
        addView(tvNum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvRank.setText(String.valueOf(info.rank));
        tvName.setText(info.name);
        // The count is shown after an "x", so a num of "3" reads "x3".
        tvNum.setText("x" + info.num);
        // The gift id is kept as a string and parsed to an int before the gift config looks up its
        // icon path. ImageLoader then loads that path into the icon view.
        String iconUrl = GiftConfigParser.getInstance().getGiftIconPath(StringUtils.safeParseInt(info.id));
        ImageLoader.loadImage(ivGift, iconUrl);
    }
}
