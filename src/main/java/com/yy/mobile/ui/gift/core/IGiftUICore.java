/*
 * Contract for gift UI state; in GiftUICoreImpl, callers who want listeners told of icon
 * visibility changes use showGiftIcon or hideGiftIcon rather than setGiftIconVisible.
 */
package com.yy.mobile.ui.gift.core;

import android.graphics.Rect;

import com.yymobile.core.IBaseCore;

/**
 * 礼物界面的状态：礼物图标的可见性与位置，礼物面板是否正在显示
 */
public interface IGiftUICore extends IBaseCore {
    void setGiftIconVisible(boolean visible);

    boolean isGiftIconVisible();

    void showGiftIcon();

    void hideGiftIcon();

    Rect getGiftIconPosition();

    void setGiftIconPosition(Rect position);

    boolean isGiftComponentShow();
}
