/*
 * Maps the integer levels carried by confession-wall broadcasts to drawable resource ids, using
 * fixed comparisons with no lookup table; any value that matches no branch falls back to the
 * level-one resource.
 */
package com.yy.mobile.ui.comfessionwall;

import com.yy.mobile.plugin.pluginunionlive.R;

public class ConfessionUtils {
    /**
     * Type 2 and type 3 select their own backgrounds; every other value, including 0, 1 and
     * negatives, keeps the level-one default.
     */
    public static int getBgLevelDrawableId(int broadCastType){
        int drawableId = R.drawable.bg_comfessionwall_leve_1;
        if(broadCastType == 2){
            drawableId = R.drawable.bg_comfessionwall_leve_2;
        }else if(broadCastType == 3){
            drawableId = R.drawable.bg_comfessionwall_leve_3;
        }
        return drawableId;
    }

    /**
     * Levels 3 and 2 get their own heart icons; any other level, for example 0 or 5, yields the
     * level-one heart.
     */
    public static int getHeartIconDrawableId(int heartLevel){
        int drawableId = R.drawable.icon_liveroom_confession_love1;
        if(heartLevel == 3){
            drawableId = R.drawable.icon_liveroom_confession_love3;
        }else if(heartLevel == 2){
            drawableId = R.drawable.icon_liveroom_confession_love2;
        }
        return drawableId;
    }

    /**
     * Levels 2 and 3 share one flash drawable, and both remaining branches return the level-one
     * flash, so any other value behaves like 1.
     */
    public static int getFlashAnimatorDrawableId(int heartLevel){
        int drawableId;
        if(heartLevel == 3 || heartLevel == 2){
            drawableId = R.drawable.confession_flash_2_3;
        }else if(heartLevel == 1){
            drawableId = R.drawable.confession_flash_1;
        }else{
            drawableId = R.drawable.confession_flash_1;
        }
        return drawableId;
    }
}
