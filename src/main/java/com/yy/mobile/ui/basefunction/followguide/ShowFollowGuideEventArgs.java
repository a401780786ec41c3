package com.yy.mobile.ui.basefunction.followguide;

/**
 * 显示或隐藏关注引导(插件总线), mType 为引导的类型.
 */
public class ShowFollowGuideEventArgs {
    public final int mType;
    public final boolean mIsShow;

    public ShowFollowGuideEventArgs(int type, boolean isShow) {
        this.mType = type;
        this.mIsShow = isShow;
    }

    @Override
    public String toString() {
        return "ShowFollowGuideEventArgs{mType=" + mType + ", mIsShow=" + mIsShow + '}';
    }
}
