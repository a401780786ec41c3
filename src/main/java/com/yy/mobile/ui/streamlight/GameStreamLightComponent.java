/*
 * Uses the game chat list height as the bottom value, reading the dimension resource in pixels and
 * converting it to dp.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

/**
 * 游戏模板的流光：聊天区更矮，流光贴近底部
 */
public class GameStreamLightComponent extends StreamLightComponent {

    @Override
    protected int bottomValueConfig() {
        return (int) ResolutionUtils.convertPixelsToDp(
                getContent().getResources().getDimensionPixelSize(R.dimen.game_chatlist_height), getContext());
    }
}
