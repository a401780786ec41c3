/*
 * Static tables that map small integer indexes to drawable resource ids for task medals, icons and
 * entry backgrounds.
 */
package com.yy.mobile.ui.startask;

import com.yy.mobile.plugin.pluginunionlive.R;

public class TaskCommon {
    /**
     * Every table keeps 0 at index 0, so real ids start at index 1; each combo table holds nine
     * ids after it.
     */
    static public int[] ComboTaskMedalResId = new int[]{0, R.drawable.feiji_icon01_32, R.drawable.feiji_icon02_32, R.drawable.feiji_icon03_32, R.drawable.feiji_icon04_32, R.drawable.feiji_icon05_32, R.drawable.feiji_icon06_32, R.drawable.feiji_icon07_32, R.drawable.feiji_icon08_32, R.drawable.feiji_icon09_32};
    static public int[] ComboTaskBigMedalResId = new int[]{0, R.drawable.feiji_icon01_me_72, R.drawable.feiji_icon02_me_72, R.drawable.feiji_icon03_me_72, R.drawable.feiji_icon04_me_72, R.drawable.feiji_icon05_me_72, R.drawable.feiji_icon06_me_72, R.drawable.feiji_icon07_me_72, R.drawable.feiji_icon08_me_72, R.drawable.feiji_icon09_me_72};
    static public int[] StarTaskIconResIds = new int[]{0,R.drawable.mission_medal01, R.drawable.mission_medal02, R.drawable.mission_medal03};
    static public int[] ComsumeTaskIconResIds = new int[]{0,R.drawable.comsume_task_xz_1, R.drawable.comsume_task_xz_2, R.drawable.comsume_task_xz_3, R.drawable.comsume_task_xz_4};
    /**
     * Indexes 1 to 3 share the low background and only index 4 uses the other one, so [2] and [3]
     * return the same id.
     */
    static public int[] ComsumeTaskBgResIds = new int[]{0,R.drawable.comsume_enter_bg_low, R.drawable.comsume_enter_bg_low, R.drawable.comsume_enter_bg_low, R.drawable.comsume_enter_bg};
    /**
     * Seven ids follow the 0: indexes 1 and 2 give the king background and 3 to 7 the lord
     * background; index 8 or more throws ArrayIndexOutOfBoundsException.
     */
    static public int[] NobleTaskBgResIds = new int[]{0,R.drawable.king_enter_bg,R.drawable.king_enter_bg,R.drawable.lord_enter_bg,R.drawable.lord_enter_bg,R.drawable.lord_enter_bg,R.drawable.lord_enter_bg,R.drawable.lord_enter_bg};
}
