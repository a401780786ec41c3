/*
 * Immutable carrier of one boolean: the constructor fixes it and getResult returns that value
 * unchanged.
 */
package com.yy.mobile.ui.plugincenter.event;

/**
 * 插件配置（small）更新结束，result 为是否更新成功；发在 "Live" 总线上
 */
public class PluginUpdateFinishEventArgs {
    private final boolean mResult;

    public PluginUpdateFinishEventArgs(boolean result) {
        mResult = result;
    }

    public boolean getResult() {
        return mResult;
    }
}
