/*
 * Shows the private chat panel for one peer: it builds a PrivateChatComponent, stores the uid in
 * its arguments under "uid", and shows it on the given FragmentManager with the tag
 * "PrivateChatComponent".
 */
package com.yy.mobile.ui.basicfunction;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.privatechat.PrivateChatComponent;
import com.yy.mobile.util.log.MLog;

/**
 * 基础功能里弹出的界面
 */
public class BasicFunctionViewUtils {

    private static final String TAG = "BasicFunctionViewUtils";
    private static final String PRIVATE_CHAT_TAG = "PrivateChatComponent";

    /**
     * 弹出私聊面板，uid 为要聊的人
     */
    public static void showPrivateChatComponent(FragmentManager fragmentManager, long uid) {
        if (fragmentManager == null) {
            return;
        }
        // While a panel is already attached under this tag, a repeat call does nothing. A null
        // manager also returns at once.
        if (fragmentManager.findFragmentByTag(PRIVATE_CHAT_TAG) != null) {
            MLog.info(TAG, "showPrivateChatComponent: already showing");
            return;
        }
        MLog.info(TAG, "showPrivateChatComponent uid = " + uid);
        PrivateChatComponent component = PrivateChatComponent.newInstance();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        component.setArguments(args);
        component.show(fragmentManager, PRIVATE_CHAT_TAG);
    }
}
