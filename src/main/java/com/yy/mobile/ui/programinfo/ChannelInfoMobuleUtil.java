/*
 * The sid is ignored: every call returns the normal official logo background drawable.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 官方频道节目单的背景：按频道 sid 取对应的底图
 */
public class ChannelInfoMobuleUtil {

    public static int getSidToModuleResource(long sid) {
        return R.drawable.official_liveroom_logobg_normal;
    }
}
