/*
 * Immutable event carrying a guide type and a show flag, both public final and set only by the
 * constructor; toString prints both for logs.
 */
package com.yy.mobile.ui.basefunction.followguide;

/**
 * 显示/隐藏关注引导（公屏输入框上方的 FollowGuideComponent）
 */
public class ShowFollowGuideEventArgs {
    public final int mType;
    public final boolean mIsShow;

    public ShowFollowGuideEventArgs(int type, boolean isShow) {
        mType = type;
        mIsShow = isShow;
    }

    @Override
    public String toString() {
        return "ShowFollowGuideEventArgs{mType=" + mType + ", mIsShow=" + mIsShow + '}';
    }
}
