/*
 * User info card variant that hides the noble privilege layout when it is constructed.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.content.Context;
import android.view.View;

/**
 * 主播端（vivo/heytap 主播版）的用户信息卡片：没有贵族中心入口和真爱宝箱
 */
public class YYAnchorUserInfoView extends UserInfoView {

    public YYAnchorUserInfoView(Context context) {
        super(context);
        noblePrivilegeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTreasureLove(boolean show) {
        // Ignores the requested value: even showTreasureLove(true) reaches the base class as
        // false.
        super.showTreasureLove(false);
    }
}
