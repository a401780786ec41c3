/*
 * Maps a group level to one of four medal drawables, stepping up at levels 6, 11 and 16.
 */
package com.yy.live.module.treasure;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 真爱团等级对应的勋章底图
 */
public class UIResHelper {

    public static int getTreasureGroupMedalRes(long groupLevel) {
        // The checks run from the highest threshold down, so level 12 returns lv3, while 5, 0 and
        // negative levels fall through to lv1.
        if (groupLevel >= 16) {
            return R.drawable.treasure_group_medal_lv4;
        } else if (groupLevel >= 11) {
            return R.drawable.treasure_group_medal_lv3;
        } else if (groupLevel >= 6) {
            return R.drawable.treasure_group_medal_lv2;
        }
        return R.drawable.treasure_group_medal_lv1;
    }
}
