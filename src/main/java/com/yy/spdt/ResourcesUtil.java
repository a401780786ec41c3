package com.yy.spdt;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * Resources that differ between flavours (follow button of the mic queue, ...).
 */
public class ResourcesUtil {

    public interface LiveResources {
        /** Background of the "follow" button. */
        int getFollowButtonBgRes();

        /** Text colour of the "follow" button. */
        int getUnfollowTextColor();
    }

    private static LiveResources sResources = new LiveResources() {
        @Override
        public int getFollowButtonBgRes() {
            return R.drawable.bg_lian_mai_apply_enable;
        }

        @Override
        public int getUnfollowTextColor() {
            return R.color.txt_color_unfollow;
        }
    };

    public static LiveResources getResources() {
        return sResources;
    }
}
