/*
 * Hides the inherited noble privilege layout right after the base constructor, so every instance
 * starts without it.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.content.Context;
import android.view.View;

/**
 * vivo 渠道的用户信息卡片：没有贵族中心入口
 */
public class VivoUserInfoView extends UserInfoView {

    public VivoUserInfoView(Context context) {
        super(context);
        noblePrivilegeLayout.setVisibility(View.GONE);
    }
}
