/*
 * Lets each live-room template decide whether the confession wall loads, and where its badge
 * container and detail panel sit, expressed as RelativeLayout parameters.
 */
package com.yy.mobile.ui.comfessionwall;

import android.widget.RelativeLayout;

/**
 * 表白墙在某个直播间模板中的驱动: 是否加载表白墙, 以及角标和详情面板在该模板中的位置.
 */
public abstract class BaseDrive {
    public abstract boolean isLoadDrive();

    public abstract RelativeLayout.LayoutParams getContainerLayoutParams();

    public abstract RelativeLayout.LayoutParams getDetailLayoutParams();
}
