/*
 * Maps a level and a pixel size to a drawable resource id taken from the small or the big table; a
 * result of 0 means no icon.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 贵族身份图标：按等级(1-7)和尺寸取图，0 或越界时无图标
 */
public class EntIdentityIconSet {

    /**
     * Slot 0 holds 0, so a level indexes the table directly: level 3 gives ent_identity_small_3.
     */
    private static final int[] ICONS_SMALL = new int[]{0,
            R.drawable.ent_identity_small_1, R.drawable.ent_identity_small_2, R.drawable.ent_identity_small_3,
            R.drawable.ent_identity_small_4, R.drawable.ent_identity_small_5, R.drawable.ent_identity_small_6,
            R.drawable.ent_identity_small_7};

    private static final int[] ICONS_BIG = new int[]{0,
            R.drawable.ent_identity_big_1, R.drawable.ent_identity_big_2, R.drawable.ent_identity_big_3,
            R.drawable.ent_identity_big_4, R.drawable.ent_identity_big_5, R.drawable.ent_identity_big_6,
            R.drawable.ent_identity_big_7};

    /**
     * @param level 贵族等级
     * @param size  图标尺寸(px)，大于 60 取大图
     */
    public static int getIconResId(int level, int size) {
        // The bound comes from ICONS_SMALL's length of 8, so only levels 1 to 7 pass, while 0,
        // negative values and 8 or more return 0; ICONS_BIG has the same length.
        if (level <= 0 || level >= ICONS_SMALL.length) {
            return 0;
        }
        // Size 61 selects the big icon, and size 60 the small one.
        return size > 60 ? ICONS_BIG[level] : ICONS_SMALL[level];
    }
}
