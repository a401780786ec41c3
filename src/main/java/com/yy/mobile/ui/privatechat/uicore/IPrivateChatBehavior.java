/*
 * One-method contract; implementations return the popup as a support DialogFragment.
 */
package com.yy.mobile.ui.privatechat.uicore;

import android.support.v4.app.DialogFragment;

/**
 * 私聊弹窗: 给宿主一个新的私聊弹窗实例.
 */
public interface IPrivateChatBehavior {
    DialogFragment getComponent();
}
