/*
 * Immutable event with one public final show flag, set at construction and printed by toString.
 */
package com.yy.mobile.ui.basefunction.followguide;

/**
 * 显示/隐藏登录引导私有消息
 */
public class ShowLiveLoginGuideEventArgs {
    public final boolean mIsShow;

    public ShowLiveLoginGuideEventArgs(boolean isShow) {
        mIsShow = isShow;
    }

    @Override
    public String toString() {
        return "ShowLiveLoginGuideEventArgs{mIsShow=" + mIsShow + '}';
    }
}
