/*
 * Gift stream-light controller that adds no behavior of its own; it only passes the
 * FragmentManager on to GiftComponentController.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;

/**
 * 移动直播全屏的流光区域（位置由 StreamLightProxy 决定）
 */
public class EntGiftComponentController extends GiftComponentController {

    public EntGiftComponentController(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
