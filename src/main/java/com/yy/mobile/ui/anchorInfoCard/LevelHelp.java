/*
 * Maps an anchor level to a drawable id from a ten-entry table.
 */
package com.yy.mobile.ui.anchorInfoCard;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 等级图标：按主播等级取名片上的等级图标
 */
public class LevelHelp {

    private static final int[] ZHUBO_LEVEL_DRAWABLES = {
            R.drawable.zhubo_lv_1, R.drawable.zhubo_lv_2, R.drawable.zhubo_lv_3, R.drawable.zhubo_lv_4,
            R.drawable.zhubo_lv_5, R.drawable.zhubo_lv_6, R.drawable.zhubo_lv_7, R.drawable.zhubo_lv_8,
            R.drawable.zhubo_lv_9, R.drawable.zhubo_lv_10
    };

    /**
     * 主播等级图标，等级超过最高一档时用最高一档
     *
     * @return 图标资源 id，等级小于 1 时为 0
     */
    public static int getZhuBoDrawable(int level) {
        if (level <= 0) {
            return 0;
        }
        // Clamps to the table length before converting to a zero-based index: level 3 gives index
        // 2 (zhubo_lv_3), and level 15 gives min(15, 10) - 1 = 9 (zhubo_lv_10).
        return ZHUBO_LEVEL_DRAWABLES[Math.min(level, ZHUBO_LEVEL_DRAWABLES.length) - 1];
    }
}
