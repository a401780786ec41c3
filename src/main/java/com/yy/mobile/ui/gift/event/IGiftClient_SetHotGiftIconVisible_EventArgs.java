/*
 * Immutable event holding one flag, true to show the hot gift icon and false to hide it.
 */
package com.yy.mobile.ui.gift.event;

/**
 * 热门礼物图标显示/隐藏（投票面板遮挡礼物图标时隐藏）
 */
public class IGiftClient_SetHotGiftIconVisible_EventArgs {
    public final boolean mVisible;

    public IGiftClient_SetHotGiftIconVisible_EventArgs(boolean visible) {
        mVisible = visible;
    }
}
